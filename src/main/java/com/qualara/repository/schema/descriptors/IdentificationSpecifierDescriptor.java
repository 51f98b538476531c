package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.IdentificationSpecifier;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for IdentificationSpecifier.
 */
public class IdentificationSpecifierDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    /**
     * Set to false in the constructor and never changed; isElementDefinition reports it.
     */
    private boolean _elementDefinition;
    /**
     * Never assigned in this class, so getNameSpacePrefix returns null.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned in this class, so getIdentity always falls back to the superclass's identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public IdentificationSpecifierDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "IdentificationSpecifier";
        _elementDefinition = false;

        // desc and handler are reused for every property. Each block attaches its handler to desc
        // before addFieldDescriptor registers it, then reassigns desc for the next property.
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- IdentificationSpecifier#identifier
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Identifier.class, "_identifier", "Identifier", NodeType.Element);
        // getValue casts its argument to IdentificationSpecifier without a try block, so any other
        // object type fails with an unwrapped ClassCastException.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final IdentificationSpecifier target = (IdentificationSpecifier) object;
                return target.getIdentifier();
            }

            // Any failure here is rethrown as an IllegalStateException that carries only the
            // original's toString text. That includes a ClassCastException when value is not an
            // Identifier.
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final IdentificationSpecifier target = (IdentificationSpecifier) object;
                    target.setIdentifier((com.qualara.repository.schema.Identifier) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Supplies an empty Identifier for Castor to fill while reading the Identifier child
            // element.
            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.Identifier();
            }
        };
        desc.setHandler(handler);
        // Element fields are qualified with the repository namespace; the showexpired attribute
        // below is registered with no namespace URI.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- IdentificationSpecifier#version
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Version.class, "_version", "Version", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final IdentificationSpecifier target = (IdentificationSpecifier) object;
                return target.getVersion();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final IdentificationSpecifier target = (IdentificationSpecifier) object;
                    target.setVersion((com.qualara.repository.schema.Version) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // A fresh Version is created for each Version element read; the same element type
                // is also mapped by the Resource descriptor.
                return new com.qualara.repository.schema.Version();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- IdentificationSpecifier#showexpired
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_showexpired", "showexpired", NodeType.Attribute);
        // showexpired is a primitive boolean, so this handler boxes it to Boolean and uses
        // hasShowexpired to tell an unset attribute from false.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final IdentificationSpecifier target = (IdentificationSpecifier) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasShowexpired()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getShowexpired());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final IdentificationSpecifier target = (IdentificationSpecifier) object;
                    // A null value clears the field through deleteShowexpired. Unboxing null in
                    // the setter call would throw NullPointerException.
                    if (value == null) {
                        target.deleteShowexpired();
                        return;
                    }
                    // Expects Castor to have already turned the attribute text into a Boolean. For
                    // showexpired="true" this calls setShowexpired(true).
                    target.setShowexpired(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Returns null because an attribute value is a Boolean, not a child object for this
            // handler to create.
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- IdentificationSpecifier#encryptionKey
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.EncryptionKey.class, "_encryptionKey", "EncryptionKey", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final IdentificationSpecifier target = (IdentificationSpecifier) object;
                return target.getEncryptionKey();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final IdentificationSpecifier target = (IdentificationSpecifier) object;
                    target.setEncryptionKey((com.qualara.repository.schema.EncryptionKey) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Supplies an empty EncryptionKey for Castor to populate from the EncryptionKey
                // child element.
                return new com.qualara.repository.schema.EncryptionKey();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);
    }

    /**
     * Returns null, leaving the access mode unspecified for this descriptor.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return IdentificationSpecifier.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * The descriptor acts as its own type validator, using the validation it inherits from
     * XMLClassDescriptorImpl.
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
