/*
 * Tells Castor how AssociatedKeywordList maps to XML: one multivalued field of Keyword child
 * elements in the repository namespace, read and written through an anonymous handler. On
 * unmarshalling, Castor asks newInstance for an empty Keyword, fills it, then passes it to
 * setValue, which appends it. On marshalling, getValue supplies the current keywords. The
 * remaining getters report the fixed names and flags set in the constructor.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.AssociatedKeywordList;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for AssociatedKeywordList.
 */
public class AssociatedKeywordListDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public AssociatedKeywordListDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "AssociatedKeywordList";
        // False marks this as describing a type rather than a top-level element declaration.
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- AssociatedKeywordList#keyword
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Keyword.class, "_keywordList", "Keyword", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final AssociatedKeywordList target = (AssociatedKeywordList) object;
                return target.getKeyword();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final AssociatedKeywordList target = (AssociatedKeywordList) object;
                    target.addKeyword((com.qualara.repository.schema.Keyword) value);
                } catch (final Exception ex) {
                    // Any failure, such as a value that is not a Keyword, is rethrown as
                    // IllegalStateException carrying only the original's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final AssociatedKeywordList target = (AssociatedKeywordList) object;
                    // Empties the existing list in place instead of assigning a new one.
                    target.removeAllKeyword();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.Keyword();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Multivalued, so each repeated Keyword element goes through setValue and is appended
        // rather than overwriting the one before.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Uses the superclass identity unless _identity holds one.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return AssociatedKeywordList.class;
    }

    public java.lang.String getNameSpacePrefix() {
        // The constructor assigns no prefix, so this returns null.
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own TypeValidator for this class.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
