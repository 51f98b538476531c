/*
 * Tells Castor how an ExpiresAfter object maps to the XML name expiresAfter, with an int attribute
 * number and an enum attribute expirationPeriod. The constructor builds one field descriptor per
 * attribute and pairs each with an anonymous handler. Castor calls the handler to read a value
 * when marshalling and to store one when unmarshalling. The getters after the constructor report
 * the class, the XML name and the namespace settings fixed there; no namespace URI or prefix is
 * set, so both stay null.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.ExpiresAfter;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for ExpiresAfter.
 */
public class ExpiresAfterDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    /**
     * Never assigned, so getNameSpacePrefix returns null.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ExpiresAfterDescriptor() {
        super();
        _nsURI = null;
        _xmlName = "expiresAfter";
        _elementDefinition = false;

        // desc and handler are reused for each field in turn, so each pair must be registered with
        // addFieldDescriptor before the variables are overwritten.
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- ExpiresAfter#number
        desc = new XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_number", "number", NodeType.Attribute);
        // Castor calls getValue when writing the number attribute and calls setValue with the
        // parsed Integer when reading it.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ExpiresAfter target = (ExpiresAfter) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasNumber()) {
                    return null;
                }
                return java.lang.Integer.valueOf(target.getNumber());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExpiresAfter target = (ExpiresAfter) object;
                    // A null value clears the has-flag through deleteNumber instead of being
                    // unboxed, which would throw.
                    if (value == null) {
                        target.deleteNumber();
                        return;
                    }
                    // Example: number="30" arrives as Integer 30 and is stored as int 30; a value
                    // of any other type fails this cast.
                    target.setNumber(((java.lang.Integer) value).intValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Returns null because an attribute value is built from its text, not from a new
            // object.
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- ExpiresAfter#expirationPeriod
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.types.ExpirationPeriodType.class, "_expirationPeriod", "expirationPeriod", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ExpiresAfter target = (ExpiresAfter) object;
                return target.getExpirationPeriod();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExpiresAfter target = (ExpiresAfter) object;
                    target.setExpirationPeriod((com.qualara.execution.xml.types.ExpirationPeriodType) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        // Castor-style enum: written with toString() and read back through valueOf(String).
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.qualara.execution.xml.types.ExpirationPeriodType.class, handler);
        // Marked immutable, so the enum value is replaced as a whole through setValue rather than
        // changed in place.
        desc.setImmutable(true);
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    /**
     * Returns null, so no access mode is declared for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * _identity is never assigned in this class, so this always defers to the superclass.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return ExpiresAfter.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * Castor validates ExpiresAfter instances with this descriptor itself, using the field
     * descriptors registered in the constructor.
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
