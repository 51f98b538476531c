/*
 * Maps DescriptionList to XML for Castor: besides the inherited attributes it has one repeating
 * child element, descriptionEntry, handled as a collection. On writing, Castor takes all entries
 * from getValue; on reading, it creates one DescriptionEntry per element through newInstance,
 * fills it and hands it to setValue.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.DescriptionList;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for DescriptionList.
 */
public class DescriptionListDescriptor extends BaseparameterTypeDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public DescriptionListDescriptor() {
        super();
        // super() has already registered the inherited attributes here; this additionally records
        // a separate BaseparameterTypeDescriptor as the parent.
        setExtendsWithoutFlatten(new BaseparameterTypeDescriptor());
        _nsURI = null;
        _xmlName = "descriptionList";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- DescriptionList#descriptionEntry
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.DescriptionEntry.class, "_descriptionEntryList", "descriptionEntry", NodeType.Element);
        // getValue gives Castor all entries for writing as repeated descriptionEntry elements,
        // while setValue takes one entry per call.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final DescriptionList target = (DescriptionList) object;
                return target.getDescriptionEntry();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final DescriptionList target = (DescriptionList) object;
                    // Each unmarshalled entry is passed to addDescriptionEntry one at a time;
                    // clearing the list is left to resetValue below.
                    target.addDescriptionEntry((com.qualara.execution.xml.DescriptionEntry) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Clears the entries through removeAllDescriptionEntry; any exception is rewrapped the
            // same way as in setValue.
            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final DescriptionList target = (DescriptionList) object;
                    target.removeAllDescriptionEntry();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Unlike the attribute handlers, this returns a new empty DescriptionEntry, the
                // object Castor fills from each descriptionEntry element before passing it to
                // setValue.
                return new com.qualara.execution.xml.DescriptionEntry();
            }
        };
        desc.setHandler(handler);
        // Marks the field as multivalued, matching the collection-style getValue and the add-style
        // setValue above.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return DescriptionList.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
