/*
 * Describes to Castor how EncryptionKey maps to XML in the repository namespace, as a type with
 * two string attributes, key and algorithm, and no child elements. Each attribute gets a field
 * descriptor whose anonymous handler casts the target to EncryptionKey, then calls its getter when
 * marshalling or its setter when unmarshalling. It extends XMLClassDescriptorImpl directly, so no
 * base mapping contributes fields.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.EncryptionKey;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for EncryptionKey.
 */
public class EncryptionKeyDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public EncryptionKeyDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "EncryptionKey";
        _elementDefinition = false;

        // The two locals are reassigned for each attribute, and each descriptor is registered only
        // after its own handler is attached.
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- EncryptionKey#key
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_key", "key", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final EncryptionKey target = (EncryptionKey) object;
                return target.getKey();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EncryptionKey target = (EncryptionKey) object;
                    // The value is cast to String inside the try, so a value of another type
                    // becomes an IllegalStateException rather than a ClassCastException.
                    target.setKey((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // String attributes need no container object, so no instance is created.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- EncryptionKey#algorithm
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_algorithm", "algorithm", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final EncryptionKey target = (EncryptionKey) object;
                return target.getAlgorithm();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final EncryptionKey target = (EncryptionKey) object;
                    // As with key, a null value reaches setAlgorithm unchanged.
                    target.setAlgorithm((java.lang.String) value);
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
        // _identity is never assigned here, so identity comes from XMLClassDescriptorImpl.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return EncryptionKey.class;
    }

    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned, so no preferred namespace prefix is reported.
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // Validation uses this descriptor itself, checking against its registered field
        // descriptors.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        // false: EncryptionKey is described as a type, not as a global element.
        return _elementDefinition;
    }
}
