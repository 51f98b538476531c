package com.qualara.repository.schema.descriptors;

/**
 * Class ModificationDateDescriptor.
 */
@SuppressWarnings("serial")
public class ModificationDateDescriptor extends com.qualara.repository.schema.descriptors.ImmutableMetadataDescriptor {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private boolean _elementDefinition;
    /**
     * Never assigned, so getIdentity always defers to the parent descriptor.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ModificationDateDescriptor() {
        super();
        // Links to the parent descriptor without copying its fields, so inherited fields stay on
        // the parent and are found through it.
        setExtendsWithoutFlatten(new ImmutableMetadataDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ModificationDate";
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
                com.qualara.repository.schema.ModificationDate target = (com.qualara.repository.schema.ModificationDate) object;
                return target.getValue();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.qualara.repository.schema.ModificationDate target = (com.qualara.repository.schema.ModificationDate) object;
                    target.setValue( (java.util.Date) value);
                }
                catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from a non-Date value, is
                    // rethrown as IllegalStateException with only the cause's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Gives the unmarshaller a fresh Date to fill in; it is not the parsed value
                // itself.
                return new java.util.Date();
            }
        };
        // Wraps the plain handler so the attribute text is converted between xs:dateTime strings
        // and Date; the inner handler only sees Date objects.
        teh_value = new org.exolab.castor.xml.handlers.DateFieldHandler(teh_value);
        // Immutable so the value is replaced as a whole through setValue instead of being changed
        // in place.
        _value.setImmutable(true);
        _value.setSchemaType("dateTime");
        _value.setHandler( teh_value );
        _value.setMultivalued(false);
        // Added only after the handler is set, because the descriptor holds the handler it is
        // given.
        addFieldDescriptor(_value);
        
        //-- validation code for: _value
        fhv_value = new org.exolab.castor.xml.FieldValidator();
        // Checks the attribute against xs:dateTime lexical rules during validation.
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
        // Uses the parent descriptor's identity when this type declares none.
        return _identity == null ? super.getIdentity() : _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.qualara.repository.schema.ModificationDate.class;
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
