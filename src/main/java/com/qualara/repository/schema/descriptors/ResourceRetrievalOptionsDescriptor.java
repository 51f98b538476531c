/*
 * Tells Castor how ResourceRetrievalOptions maps to a ResourceRetrievalOptions element in the
 * repository namespace with three attributes: showExpired, encryptKey and encryptAlgorithm. The
 * constructor registers a descriptor and an anonymous handler for each attribute in that order.
 * The handlers move values between the attribute and the object through the class's getters and
 * setters. The boolean attribute also carries an unset state mapped to and from null, while the
 * two string attributes pass through unchanged.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.ResourceRetrievalOptions;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for ResourceRetrievalOptions.
 */
public class ResourceRetrievalOptionsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ResourceRetrievalOptionsDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ResourceRetrievalOptions";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- ResourceRetrievalOptions#showExpired
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_showExpired", "showExpired", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ResourceRetrievalOptions target = (ResourceRetrievalOptions) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasShowExpired()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getShowExpired());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ResourceRetrievalOptions target = (ResourceRetrievalOptions) object;
                    // A null value returns the field to its unset state through deleteShowExpired
                    // instead of unboxing null, which would throw a NullPointerException.
                    if (value == null) {
                        target.deleteShowExpired();
                        return;
                    }
                    // Example: Boolean.TRUE converted from showExpired="true" becomes
                    // setShowExpired(true); a value of any other type fails the cast here.
                    target.setShowExpired(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    // The cast or setter failure is rethrown as IllegalStateException carrying
                    // only the cause's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Returns null since an attribute holds a simple value, not a child object that
                // must be created first.
                return null;
            }
        };
        desc.setHandler(handler);
        // Each descriptor is added with its handler before desc and handler are reassigned for the
        // next attribute, which is what lets the two locals be reused.
        addFieldDescriptor(desc);

        //-- ResourceRetrievalOptions#encryptKey
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_encryptKey", "encryptKey", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ResourceRetrievalOptions target = (ResourceRetrievalOptions) object;
                // Returns the string as held, null included; unlike showExpired there is no
                // separate unset flag.
                return target.getEncryptKey();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ResourceRetrievalOptions target = (ResourceRetrievalOptions) object;
                    // Any object that is not a String fails the cast and ends up as
                    // IllegalStateException.
                    target.setEncryptKey((java.lang.String) value);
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

        //-- ResourceRetrievalOptions#encryptAlgorithm
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_encryptAlgorithm", "encryptAlgorithm", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ResourceRetrievalOptions target = (ResourceRetrievalOptions) object;
                // Same pass-through as encryptKey: whatever getEncryptAlgorithm returns, null
                // included, is the attribute value.
                return target.getEncryptAlgorithm();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ResourceRetrievalOptions target = (ResourceRetrievalOptions) object;
                    target.setEncryptAlgorithm((java.lang.String) value);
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

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Falls back to the superclass identity, since _identity is never assigned in this class.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return ResourceRetrievalOptions.class;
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
