/*
 * Tells Castor how a JobStepCustomProperty maps to the XML name jobStepCustomProperty, with two
 * string attributes, id and label. It extends BaseparameterTypeDescriptor and is itself the base
 * of the date, number, string, yes/no and select descriptors. Their constructors run this one
 * through super(), so the id and label descriptors land on their instances too. Each attribute
 * handler reads through a getter on marshal and writes through a setter on unmarshal; as plain
 * strings, neither needs conversion or a has-flag.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.JobStepCustomProperty;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for JobStepCustomProperty.
 */
public class JobStepCustomPropertyDescriptor extends BaseparameterTypeDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public JobStepCustomPropertyDescriptor() {
        // Runs the BaseparameterTypeDescriptor constructor on this instance, so any fields it
        // registers come first.
        super();
        // Records a fresh BaseparameterTypeDescriptor as the parent type without copying its field
        // descriptors; subclasses overwrite this link after super() returns.
        setExtendsWithoutFlatten(new BaseparameterTypeDescriptor());
        _nsURI = null;
        // Subclasses keep their own private _xmlName and override getXMLName, so they do not
        // report this value.
        _xmlName = "jobStepCustomProperty";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- JobStepCustomProperty#id
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_id", "id", NodeType.Attribute);
        // Castor calls getValue to write the id attribute and setValue with the attribute text to
        // read it.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final JobStepCustomProperty target = (JobStepCustomProperty) object;
                return target.getId();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomProperty target = (JobStepCustomProperty) object;
                    // A null value stores null; a non-String value fails the cast and is rethrown
                    // as IllegalStateException.
                    target.setId((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Null because string attributes are built from their text.
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- JobStepCustomProperty#label
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_label", "label", NodeType.Attribute);
        // The label handler works like the id handler, against getLabel and setLabel.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final JobStepCustomProperty target = (JobStepCustomProperty) object;
                return target.getLabel();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomProperty target = (JobStepCustomProperty) object;
                    target.setLabel((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    /**
     * Returns null, so no access mode is declared.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * _identity is never assigned, so the superclass identity is used.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return JobStepCustomProperty.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * This descriptor validates instances against the id and label descriptors it holds.
     */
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
