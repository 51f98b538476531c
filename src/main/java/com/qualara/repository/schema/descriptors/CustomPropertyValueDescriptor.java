/*
 * Describes to Castor how CustomPropertyValue maps to XML in the repository namespace: identifier
 * and label become attributes, while Freeform and Select become namespace-qualified child
 * elements. The constructor builds one field descriptor per property, attaches an anonymous
 * handler that reads and writes that property through its getter and setter, and registers it.
 * Marshalling calls getValue; unmarshalling calls newInstance for elements and then setValue. The
 * getters below report the fixed name, namespace and class that Castor uses to locate this
 * mapping.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.CustomPropertyValue;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for CustomPropertyValue.
 */
public class CustomPropertyValueDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public CustomPropertyValueDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "CustomPropertyValue";
        _elementDefinition = false;

        // desc and handler are reassigned for each field below, and each descriptor keeps the
        // handler set on it before the variables are reused.
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- CustomPropertyValue#identifier
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_identifier", "identifier", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                // The cast sits outside any try, so a non-CustomPropertyValue object surfaces as
                // ClassCastException rather than IllegalStateException.
                final CustomPropertyValue target = (CustomPropertyValue) object;
                return target.getIdentifier();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomPropertyValue target = (CustomPropertyValue) object;
                    target.setIdentifier((java.lang.String) value);
                } catch (final Exception ex) {
                    // Any failure, including a ClassCastException when the value is not a String,
                    // is rethrown as IllegalStateException carrying only the original's toString
                    // text, not the exception itself as cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // A String attribute needs no container object, so no instance is supplied.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- CustomPropertyValue#label
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_label", "label", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final CustomPropertyValue target = (CustomPropertyValue) object;
                return target.getLabel();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomPropertyValue target = (CustomPropertyValue) object;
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

        //-- CustomPropertyValue#freeform
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.FreeformValue.class, "_freeform", "Freeform", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final CustomPropertyValue target = (CustomPropertyValue) object;
                return target.getFreeform();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomPropertyValue target = (CustomPropertyValue) object;
                    target.setFreeform((com.qualara.repository.schema.FreeformValue) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // When a Freeform child element starts, unmarshalling asks for a fresh
                // FreeformValue, whose fields FreeformValueDescriptor describes; once filled, the
                // object is passed to setValue.
                return new com.qualara.repository.schema.FreeformValue();
            }
        };
        desc.setHandler(handler);
        // Child elements are qualified with the repository namespace, unlike the identifier and
        // label attributes, which are given no namespace here.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- CustomPropertyValue#select
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.SelectValue.class, "_select", "Select", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final CustomPropertyValue target = (CustomPropertyValue) object;
                return target.getSelect();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomPropertyValue target = (CustomPropertyValue) object;
                    target.setSelect((com.qualara.repository.schema.SelectValue) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Same pattern as Freeform: a new SelectValue is created for each Select element
                // before its content is read.
                return new com.qualara.repository.schema.SelectValue();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never set here, so the identity descriptor always comes from
        // XMLClassDescriptorImpl.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return CustomPropertyValue.class;
    }

    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so this returns null and no preferred prefix is declared.
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own TypeValidator, so validation runs through the checks
        // XMLClassDescriptorImpl performs over the registered field descriptors.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        // false marks CustomPropertyValue as described by a type rather than by a global element
        // declaration.
        return _elementDefinition;
    }
}
