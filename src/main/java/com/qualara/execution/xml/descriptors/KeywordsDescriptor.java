/*
 * Tells Castor how to map a Keywords object to and from a "keywords" XML element. The constructor
 * sets the element name and attaches a BaseparameterTypeDescriptor as the parent descriptor. It
 * then registers one field descriptor, whose handler reads and writes the single nested "value"
 * element through the Keywords getter and setter. The remaining methods only hand Castor the fixed
 * facts recorded in the constructor.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.Keywords;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for Keywords.
 */
public class KeywordsDescriptor extends BaseparameterTypeDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public KeywordsDescriptor() {
        super();
        // The parent descriptor is attached without flattening, so its fields stay on it and are
        // not copied into this descriptor's own field list.
        setExtendsWithoutFlatten(new BaseparameterTypeDescriptor());
        _nsURI = null;
        _xmlName = "keywords";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- Keywords#value
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.Value.class, "_value", "value", NodeType.Element);
        // When marshalling, Castor reads the Value through getValue. When unmarshalling, it first
        // builds an empty Value with newInstance, fills it from the child element, and then stores
        // it with setValue.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Keywords target = (Keywords) object;
                return target.getValue();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Keywords target = (Keywords) object;
                    target.setValue((com.qualara.execution.xml.Value) value);
                } catch (final Exception ex) {
                    // Any failure here surfaces as IllegalStateException carrying only the
                    // original exception's text. That includes a value that is not a Value, which
                    // fails the cast.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.Value();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return Keywords.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor itself acts as the type validator Castor runs against Keywords objects.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
