/*
 * Describes to Castor how Term maps to XML: the Term element or type in the repository namespace,
 * with no field descriptors added here, so only what the base class supplies is marshalled. The
 * getters hand Castor the fixed names set in the constructor.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.Term;

/**
 * Castor class descriptor for Term.
 */
public class TermDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public TermDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "Term";
        // False marks this as describing a type rather than a global element declaration.
        _elementDefinition = false;
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Uses the inherited identity whenever _identity is null.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return Term.class;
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
