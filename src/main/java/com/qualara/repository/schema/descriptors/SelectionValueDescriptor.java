/*
 * Tells Castor how SelectionValue maps to a SelectionValue element in the repository namespace
 * with two attributes, value and isSelected. The constructor registers one descriptor and handler
 * per attribute. The string attribute passes straight through getValue and setValue. The boolean
 * attribute is boxed on read, unboxed on write, and keeps an unset state mapped to null. Instances
 * are created by the SelectValue descriptor's newInstance and are then filled through these
 * handlers.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.SelectionValue;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for SelectionValue.
 */
public class SelectionValueDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public SelectionValueDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "SelectionValue";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- SelectionValue#value
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_value", "value", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final SelectionValue target = (SelectionValue) object;
                return target.getValue();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final SelectionValue target = (SelectionValue) object;
                    // A non-String value fails the cast and is rethrown as IllegalStateException
                    // carrying only the cause's toString text.
                    target.setValue((java.lang.String) value);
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

        //-- SelectionValue#isSelected
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isSelected", "isSelected", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final SelectionValue target = (SelectionValue) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasIsSelected()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getIsSelected());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final SelectionValue target = (SelectionValue) object;
                    // Null is the unset marker, so it clears isSelected through deleteIsSelected
                    // rather than unboxing, which would throw.
                    if (value == null) {
                        target.deleteIsSelected();
                        return;
                    }
                    // Example: Boolean.FALSE converted from isSelected="false" calls
                    // setIsSelected(false), which is distinct from the unset state that a null
                    // value produces.
                    target.setIsSelected(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Null because the attribute holds a simple value and no child object has to be
                // constructed.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Inherited identity is used because _identity is never assigned in this class.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return SelectionValue.class;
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
