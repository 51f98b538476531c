package com.qualara.repository.schema.descriptors;

/**
 * Class ObjectLastModifiedDateDescriptor.
 */
@SuppressWarnings("serial")
public class ObjectLastModifiedDateDescriptor extends com.qualara.repository.schema.descriptors.ImmutableMetadataDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ObjectLastModifiedDateDescriptor() {
        super();
        // Links to ImmutableMetadataDescriptor without copying its fields.
        setExtendsWithoutFlatten(new ImmutableMetadataDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ObjectLastModifiedDate";
        _elementDefinition = false;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl                                     _value = null;
        org.exolab.castor.mapping.FieldHandler                                                teh_value = null;
        org.exolab.castor.xml.FieldValidator                                                  fhv_value = null;
        
        //-- internal class definition for field _value
        _value = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_value", "value", org.exolab.castor.xml.NodeType.Attribute);
        teh_value = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.qualara.repository.schema.ObjectLastModifiedDate target = (com.qualara.repository.schema.ObjectLastModifiedDate) object;
                return target.getValue();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.qualara.repository.schema.ObjectLastModifiedDate target = (com.qualara.repository.schema.ObjectLastModifiedDate) object;
                    target.setValue( (java.util.Date) value);
                }
                catch (java.lang.Exception ex) {
                    // Any failure, including a non-Date value, is rethrown as
                    // IllegalStateException carrying only the cause's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Date for the unmarshaller to fill; not the parsed value.
                return new java.util.Date();
            }
        };
        // Wraps the handler so xs:dateTime text converts to and from Date; the inner handler sees
        // only Date objects.
        teh_value = new org.exolab.castor.xml.handlers.DateFieldHandler(teh_value);
        // Immutable: the value is replaced through setValue rather than changed in place.
        _value.setImmutable(true);
        _value.setSchemaType("dateTime");
        _value.setHandler( teh_value );
        _value.setMultivalued(false);
        addFieldDescriptor(_value);
        
        //-- validation code for: _value
        fhv_value = new org.exolab.castor.xml.FieldValidator();
        // Checks the attribute against xs:dateTime rules during validation.
        org.exolab.castor.xml.validators.DateTimeValidator typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
        fhv_value.setValidator(typeValidator);
        _value.setValidator(fhv_value);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // Uses the parent's identity when none is set here.
        return _identity == null ? super.getIdentity() : _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.qualara.repository.schema.ObjectLastModifiedDate.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        return _elementDefinition;
    }

}
