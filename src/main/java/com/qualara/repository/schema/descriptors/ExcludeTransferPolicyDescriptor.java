/*
 * Maps an ExcludeTransferPolicy to XML as a transfer policy, under its own XML name and namespace.
 * No fields are declared here, so everything it marshals comes from the transfer-policy descriptor
 * set as its parent.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.ExcludeTransferPolicy;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

public class ExcludeTransferPolicyDescriptor extends TransferPolicyDescriptor {
    private boolean _elementDefinition;

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private XMLFieldDescriptor _identity;

    public ExcludeTransferPolicyDescriptor() {
        super();
        // Links the transfer-policy descriptor as the parent type, without flattening its fields
        // into this one.
        setExtendsWithoutFlatten(new TransferPolicyDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ExcludeTransferPolicy";
        _elementDefinition = false;
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        // _identity is never assigned, so the identity always comes from the transfer-policy
        // descriptor.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public Class getJavaClass() {
        return ExcludeTransferPolicy.class;
    }

    @Override
    public String getNameSpacePrefix() {
        // No prefix is ever assigned, so this returns null.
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
