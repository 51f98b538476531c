/*
 * Describes to Castor how FreeformValue maps to XML: a type named FreeformValue in the repository
 * namespace with five attributes and no child elements. stringValue passes through unchanged.
 * numberValue and booleanValue are primitives whose handlers use has and delete methods so that an
 * unset value and an absent attribute map to each other. dateValue is carried as text and
 * converted to and from a Castor Date, and type is an enumeration converted through a wrapping
 * EnumFieldHandler. Each handler reads through a getter on marshalling and writes through a setter
 * on unmarshalling.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.FreeformValue;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for FreeformValue.
 */
public class FreeformValueDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public FreeformValueDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "FreeformValue";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- FreeformValue#stringValue
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_stringValue", "stringValue", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final FreeformValue target = (FreeformValue) object;
                return target.getStringValue();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final FreeformValue target = (FreeformValue) object;
                    target.setStringValue((java.lang.String) value);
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

        //-- FreeformValue#numberValue
        desc = new XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_numberValue", "numberValue", NodeType.Attribute);
        // Double.TYPE declares the field as primitive double, so Castor converts the attribute
        // text to a Double before setValue sees it; for example, numberValue="2.5" arrives as
        // Double 2.5.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final FreeformValue target = (FreeformValue) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasNumberValue()) {
                    return null;
                }
                // Boxes the primitive for Castor, so a stored 2.5 is returned as Double 2.5 and
                // written as the attribute text.
                return java.lang.Double.valueOf(target.getNumberValue());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final FreeformValue target = (FreeformValue) object;
                    // A null value clears the number through deleteNumberValue and returns early,
                    // because unboxing null on the next line would throw.
                    if (value == null) {
                        target.deleteNumberValue();
                        return;
                    }
                    // A value of another type fails this cast and is rethrown as
                    // IllegalStateException with only the original's text.
                    target.setNumberValue(((java.lang.Double) value).doubleValue());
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

        //-- FreeformValue#booleanValue
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_booleanValue", "booleanValue", NodeType.Attribute);
        // Declared as primitive boolean, so the attribute text reaches setValue already converted
        // to a Boolean.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final FreeformValue target = (FreeformValue) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasBooleanValue()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getBooleanValue());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final FreeformValue target = (FreeformValue) object;
                    // Clears the value on null and returns before the unboxing below, mirroring
                    // numberValue.
                    if (value == null) {
                        target.deleteBooleanValue();
                        return;
                    }
                    target.setBooleanValue(((java.lang.Boolean) value).booleanValue());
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

        //-- FreeformValue#dateValue
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_dateValue", "dateValue", NodeType.Attribute);
        // The descriptor declares String, so dates travel as text and this handler does the
        // conversion both ways.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final FreeformValue target = (FreeformValue) object;
                // getDateValue is called twice. A null date yields null so the attribute is
                // omitted; otherwise the date's toString text is written.
                return target.getDateValue() == null ? null : target.getDateValue().toString();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final FreeformValue target = (FreeformValue) object;
                    // parseDate turns the attribute text into a Castor Date, and text it cannot
                    // parse throws an exception that is rethrown below as IllegalStateException. A
                    // null value clears the date.
                    target.setDateValue(value == null ? null : org.exolab.castor.types.Date.parseDate((String) value));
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

        //-- FreeformValue#type
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.types.CustomPropertyValueType.class, "_type", "type", NodeType.Attribute);
        // This inner handler moves CustomPropertyValueType objects; string conversion happens in
        // the wrapper built after it.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final FreeformValue target = (FreeformValue) object;
                return target.getType();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final FreeformValue target = (FreeformValue) object;
                    target.setType((com.qualara.repository.schema.types.CustomPropertyValueType) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        // Castor-style enum: written with toString() and read back through valueOf(String).
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.qualara.repository.schema.types.CustomPropertyValueType.class, handler);
        // Marks the field's value as immutable, so Castor treats each CustomPropertyValueType as a
        // whole value supplied through the handler rather than an object to be filled in.
        desc.setImmutable(true);
        // The wrapping EnumFieldHandler is what gets registered. Registering the inner handler
        // instead would pass raw strings to setType, where the cast would fail.
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so identity comes from XMLClassDescriptorImpl.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return FreeformValue.class;
    }

    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no preferred prefix is reported.
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // This descriptor handles validation itself, over the five registered fields.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        // false: FreeformValue is described as a type, not as a global element.
        return _elementDefinition;
    }
}
