/*
 * Tells Castor how Author maps to XML: its single value string is written and read as a value
 * attribute through an anonymous handler. The inherited MutableMetadata descriptor is recorded as
 * the base type without copying its fields in. The getters report the names and flags fixed in the
 * constructor.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.Author;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for Author.
 */
public class AuthorDescriptor extends MutableMetadataDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public AuthorDescriptor() {
        super();
        // Links the base descriptor for inheritance while keeping its fields out of this
        // descriptor's own field list.
        setExtendsWithoutFlatten(new MutableMetadataDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "Author";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- Author#value
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_value", "value", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Author target = (Author) object;
                return target.getValue();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Author target = (Author) object;
                    target.setValue((java.lang.String) value);
                } catch (final Exception ex) {
                    // A non-String value or other failure surfaces as IllegalStateException with
                    // only the original's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // No object is created for this field; Castor hands the attribute text to setValue
                // as a String.
                return null;
            }
        };
        desc.setHandler(handler);
        // Unlike the list descriptors, no namespace is set on this attribute field.
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Falls back to the superclass identity while _identity is null.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return Author.class;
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
