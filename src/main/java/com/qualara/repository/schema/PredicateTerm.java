/*
 * Gives a Term subtype its own XML binding through the Castor library; the class adds no fields of
 * its own. validate runs a fresh Castor Validator over the object, isValid turns that into a yes
 * or no answer, the two marshal methods write the object as XML, and the static unmarshal method
 * builds a new instance from a Reader.
 */
package com.qualara.repository.schema;

/**
 * A predicate 
 */
public class PredicateTerm extends com.qualara.repository.schema.Term 
implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public PredicateTerm() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Only a ValidationException becomes false here; any other exception thrown while
        // validating still reaches the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshalPredicateTerm
     * 
     * @param reader
     */
    public static com.qualara.repository.schema.Term unmarshalPredicateTerm(
            java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor is asked for a PredicateTerm, so the object returned is a PredicateTerm even
        // though the declared type is the parent Term, and callers may cast it back down.
        return (com.qualara.repository.schema.Term) org.exolab.castor.xml.Unmarshaller.unmarshal(com.qualara.repository.schema.PredicateTerm.class, reader);
    } //-- com.qualara.repository.schema.Term unmarshalPredicateTerm(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
