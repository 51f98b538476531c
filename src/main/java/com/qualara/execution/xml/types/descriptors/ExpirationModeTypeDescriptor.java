package com.qualara.execution.xml.types.descriptors;

import com.qualara.execution.xml.types.ExpirationModeType;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

public class ExpirationModeTypeDescriptor
extends XMLClassDescriptorImpl {
    private String _nsURI;
    private boolean _elementDefinition;
    private String _xmlName;
    private String _nsPrefix;
    /**
     * Not set anywhere here, so getIdentity returns null.
     */
    private XMLFieldDescriptor _identity;

    public ExpirationModeTypeDescriptor() {
        super();
        _nsURI = null;
        _xmlName = "ExpirationModeType";
        _elementDefinition = false;
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        return _identity;
    }

    @Override
    public Class getJavaClass() {
        return ExpirationModeType.class;
    }

    @Override
    public String getNameSpacePrefix() {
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
