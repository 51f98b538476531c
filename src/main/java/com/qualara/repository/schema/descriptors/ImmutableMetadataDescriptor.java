/*
 * Gives Castor the XML mapping for ImmutableMetadata, an element in the repository namespace that
 * adds no fields of its own. Its fields come from the metadata base descriptor it is linked to.
 * Its overridden getters report this class, XML name and namespace rather than the base's.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.ImmutableMetadata;

/**
 * Castor class descriptor for ImmutableMetadata.
 */
public class ImmutableMetadataDescriptor extends MetadataBaseDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ImmutableMetadataDescriptor() {
        super();
        // Links a separate MetadataBaseDescriptor instance as the parent descriptor; "without
        // flatten" means its field descriptors are not copied into this one.
        setExtendsWithoutFlatten(new MetadataBaseDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ImmutableMetadata";
        _elementDefinition = false;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return ImmutableMetadata.class;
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

    /**
     * Returns this class's own _xmlName, ImmutableMetadata, not the name held privately by the
     * superclass.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
