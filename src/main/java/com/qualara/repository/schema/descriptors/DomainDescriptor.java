/*
 * Maps a Domain to XML as a folder type, under its own XML name and namespace. It declares no
 * fields of its own, so all of its fields come from the folder descriptor it extends.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.Domain;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

public class DomainDescriptor extends FolderDescriptor {
    private boolean _elementDefinition;

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private XMLFieldDescriptor _identity;

    public DomainDescriptor() {
        super();
        // Links the folder descriptor as the parent type, without flattening its fields into this
        // one.
        setExtendsWithoutFlatten(new FolderDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "Domain";
        _elementDefinition = false;
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        // _identity is never assigned here, so the identity always comes from the folder
        // descriptor.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public Class getJavaClass() {
        return Domain.class;
    }

    @Override
    public String getNameSpacePrefix() {
        // No prefix is set in this class, so this returns null.
        return _nsPrefix;
    }

    @Override
    public String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public TypeValidator getValidator() {
        return this;
    }

    @Override
    public String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
