package com.qualara.repository.schema.descriptors;

/**
 * Class NestedTermDescriptor.
 */
@SuppressWarnings("serial")
public class NestedTermDescriptor extends com.qualara.repository.schema.descriptors.TermDescriptor {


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

    public NestedTermDescriptor() {
        super();
        // Links to TermDescriptor without copying its fields; the inherited ones are read through
        // the parent.
        setExtendsWithoutFlatten(new TermDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "NestedTerm";
        _elementDefinition = false;
        // Child elements must appear in the order they are added with addSequenceElement.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl                                     _term = null;
        org.exolab.castor.mapping.FieldHandler                                                teh_term = null;
        org.exolab.castor.xml.FieldValidator                                                  fhv_term = null;
        
        //-- internal class definition for field _term
        _term = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.qualara.repository.schema.Term.class, "_termList", "term", org.exolab.castor.xml.NodeType.Element);
        teh_term = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                com.qualara.repository.schema.NestedTerm target = (com.qualara.repository.schema.NestedTerm) object;
                return target.getTerm();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.qualara.repository.schema.NestedTerm target = (com.qualara.repository.schema.NestedTerm) object;
                    // Each unmarshalled term element is appended, so repeated elements build up
                    // the list in document order.
                    target.addTerm( (com.qualara.repository.schema.Term) value);
                }
                catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    com.qualara.repository.schema.NestedTerm target = (com.qualara.repository.schema.NestedTerm) object;
                    // Clears all terms so a reset does not leave stale entries before new ones are
                    // added.
                    target.removeAllTerm();
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Each new term element starts as an empty Term that the unmarshaller then fills.
                return new com.qualara.repository.schema.Term();
            }
        };
        _term.setSchemaType( "list" );
        _term.setComponentType("Term");
        _term.setHandler(teh_term);
        _term.setNameSpaceURI( "http://xml.qualara.com/repository" );
        // Required together with minOccurs 1 below: a NestedTerm with no term child fails
        // validation.
        _term.setRequired(true);
        _term.setMultivalued(true);
        addFieldDescriptor(_term);
        // Registers the field in the sequence; without it the ordering set above does not apply to
        // term.
        addSequenceElement(_term);
        
        //-- validation code for: _term
        fhv_term = new org.exolab.castor.xml.FieldValidator();
        // At least one term is needed; there is no upper limit.
        fhv_term.setMinOccurs(1);
        _term.setValidator(fhv_term);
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
        // Falls back to TermDescriptor's identity when none is set here.
        return _identity == null ? super.getIdentity() : _identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.qualara.repository.schema.NestedTerm.class;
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
