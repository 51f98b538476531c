package com.qualara.repository.schema.descriptors;

/**
 * Class OptionsDescriptor.
 */
@SuppressWarnings("serial")
public class OptionsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public OptionsDescriptor() {
        // Extends XMLClassDescriptorImpl directly, so it has no parent type to inherit fields or
        // identity from.
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "Options";
        _elementDefinition = false;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl                                     _cascadedelta = null;
        org.exolab.castor.mapping.FieldHandler                                                teh_cascadedelta = null;
        org.exolab.castor.xml.FieldValidator                                                  fhv_cascadedelta = null;
        
        //-- internal class definition for field _cascadedelta
        _cascadedelta = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "_cascadedelta", "cascadedelta", org.exolab.castor.xml.NodeType.Attribute);
        teh_cascadedelta = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.qualara.repository.schema.Options target = (com.qualara.repository.schema.Options) object;
                // Returns null when the flag was never set, so the marshaller leaves the attribute
                // out instead of writing false.
                if (!target.hasCascadedelta())
                    return null;
                // Boxes to the shared Boolean constants.
                return (target.getCascadedelta() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.qualara.repository.schema.Options target = (com.qualara.repository.schema.Options) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A primitive cannot hold null, so null clears the has-flag instead,
                        // making the attribute absent again.
                        target.deleteCascadedelta();
                        return;
                    }
                    // A value that is not a Boolean fails this unboxing cast and is rethrown below
                    // as IllegalStateException.
                    target.setCascadedelta( (boolean) value);
                }
                catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Null because a primitive boolean needs no instance created before setting.
                return null;
            }
        };
        _cascadedelta.setSchemaType("boolean");
        _cascadedelta.setHandler( teh_cascadedelta );
        _cascadedelta.setMultivalued(false);
        // Not marked required, so a missing attribute passes validation.
        addFieldDescriptor(_cascadedelta);
        
        //-- validation code for: _cascadedelta
        fhv_cascadedelta = new org.exolab.castor.xml.FieldValidator();
        {
        	//-- initialize attribute validators
        	org.exolab.castor.xml.validators.BooleanValidator cascadedeltaValidator = new org.exolab.castor.xml.validators.BooleanValidator();
        	fhv_cascadedelta.setValidator(cascadedeltaValidator);
        }
        _cascadedelta.setValidator(fhv_cascadedelta);
        
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl                                     _setparent = null;
        org.exolab.castor.mapping.FieldHandler                                                teh_setparent = null;
        org.exolab.castor.xml.FieldValidator                                                  fhv_setparent = null;
        
        //-- internal class definition for field _setparent
        _setparent = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(boolean.class, "_setparent", "setparent", org.exolab.castor.xml.NodeType.Attribute);
        teh_setparent = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.qualara.repository.schema.Options target = (com.qualara.repository.schema.Options) object;
                // Unset means no attribute is written, which is not the same as writing false.
                if (!target.hasSetparent())
                    return null;
                return (target.getSetparent() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.qualara.repository.schema.Options target = (com.qualara.repository.schema.Options) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // Null clears the has-flag, since the primitive field cannot hold null.
                        target.deleteSetparent();
                        return;
                    }
                    // A value that is not a Boolean fails this cast and is rethrown as
                    // IllegalStateException.
                    target.setSetparent( (boolean) value);
                }
                catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        _setparent.setSchemaType("boolean");
        _setparent.setHandler( teh_setparent );
        _setparent.setMultivalued(false);
        addFieldDescriptor(_setparent);
        
        //-- validation code for: _setparent
        fhv_setparent = new org.exolab.castor.xml.FieldValidator();
        {
        	//-- initialize attribute validators
        	org.exolab.castor.xml.validators.BooleanValidator setparentValidator = new org.exolab.castor.xml.validators.BooleanValidator();
        	// Only "true", "false", "1" and "0" are valid xs:boolean text.
        	fhv_setparent.setValidator(setparentValidator);
        }
        _setparent.setValidator(fhv_setparent);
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
        // No identity field is assigned and there is no parent to fall back on, so this is always
        // null.
        return _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.qualara.repository.schema.Options.class;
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
