package com.qualara.execution.xml;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class DescriptionEntry.
 */
public class DescriptionEntry
extends BaseparameterType
implements Serializable
{
    
    
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/
    
    /**
     * Language of this description.
     */
    private String _language;
    
    /**
     * Bound parameter description in this language.
     */
    private String _value;
    
    
      //----------------/
     //- Constructors -/
    //----------------/
    
    public DescriptionEntry() {
        // As a BaseparameterType subclass, an entry also carries the name, objectType, required,
        // hidden and description fields besides its language and value.
        super();
    } //-- DescriptionEntry()
    
    
      //-----------/
     //- Methods -/
    //-----------/
    
    /**
     * Returns the value of field 'language'. The field 'language'
     * has the following description: Language of this description.
     * 
     * @return the value of field 'language'.
     */
    public String getLanguage()
    {
        // Null until setLanguage is called. String fields have no presence flag, so null is the
        // only sign of "unset".
        return this._language;
    } //-- java.lang.String getLanguage() 

    /**
     * Returns the value of field 'value'. The field 'value' has
     * the following description: Bound parameter description in
     * this language.
     * 
     * @return the value of field 'value'.
     */
    public String getValue()
    {
        // Null until setValue is called. This value is separate from the inherited description
        // field.
        return this._value;
    } //-- java.lang.String getValue() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException is turned into false, and its details are discarded.
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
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
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'language'. The field 'language' has
     * the following description: Language of this description.
     * 
     * @param language the value of field 'language'.
     */
    public void setLanguage(String language)
    {
        this._language = language;
    } //-- void setLanguage(java.lang.String) 

    /**
     * Sets the value of field 'value'. The field 'value' has the
     * following description: Bound parameter description in this
     * language.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(String value)
    {
        this._value = value;
    } //-- void setValue(java.lang.String) 

    /**
     * Method unmarshalDescriptionEntry
     * 
     * @param reader
     */
    public static BaseparameterType unmarshalDescriptionEntry(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The declared return type is the base class, so callers must cast to DescriptionEntry to
        // reach getLanguage and getValue.
        return (BaseparameterType) Unmarshaller.unmarshal(DescriptionEntry.class, reader);
    } //-- BaseparameterType unmarshalDescriptionEntry(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

}
