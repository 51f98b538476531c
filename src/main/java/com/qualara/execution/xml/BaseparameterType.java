package com.qualara.execution.xml;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class BaseparameterType.
 */
public class BaseparameterType implements Serializable {
    
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    
    /**
     * The object type original value supplied by the client.
     */
    private String _objectType;
    
    /**
     * The parameter name supplied ba the client.
     */
    private String _name;
    
    /**
     * field for holding a "required" value for this bound parameter.
     */
    private boolean _required;
    
    /**
     * keeps track of state for field: _required
     */
    private boolean _has_required;
    
    /**
     * field for holding a "hidden" value for this bound parameter.
     */
    private boolean _hidden = false;
    
    /**
     * keeps track of state for field: _hidden
     */
    private boolean _has_hidden;
    
    /**
     * Bound parameter description supplied by the client.
     */
    private String _description;
    
    
      //----------------/
     //- Constructors -/
    //----------------/
    
    public BaseparameterType() {
        super();
    } //-- BaseparameterType()
    
    
      //-----------/
     //- Methods -/
    //-----------/
    
    /**
     * Method deleteHidden
     */
    public void deleteHidden()
    {
        // Clears only the presence flag. _hidden keeps its last value, so getHidden and isHidden
        // still return it afterwards.
        this._has_hidden= false;
    } //-- void deleteHidden() 

    /**
     * Method deleteRequired
     */
    public void deleteRequired()
    {
        // Clears only the presence flag. _required keeps its last value, so getRequired and
        // isRequired still return it.
        this._has_required= false;
    } //-- void deleteRequired() 

    /**
     * Returns the value of field 'description'. The field
     * 'description' has the following description: Bound parameter
     * description supplied by the client.
     * 
     * @return the value of field 'description'.
     */
    public String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription() 

    /**
     * Returns the value of field 'hidden'. The field 'hidden' has
     * the following description: field for holding a "hidden"
     * value for this bound parameter.
     * 
     * @return the value of field 'hidden'.
     */
    public boolean getHidden()
    {
        // Returns the same field as isHidden. A value comes back even when hasHidden is false, so
        // check hasHidden to tell "unset" from an explicit false.
        return this._hidden;
    } //-- boolean getHidden() 

    /**
     * Returns the value of field 'name'. The field 'name' has the
     * following description: The parameter name supplied ba the
     * client.
     * 
     * @return the value of field 'name'.
     */
    public String getName()
    {
        return this._name;
    } //-- java.lang.String getName() 

    /**
     * Returns the value of field 'objectType'. The field
     * 'objectType' has the following description: The object type
     * original value supplied by the client.
     * 
     * @return the value of field 'objectType'.
     */
    public String getObjectType()
    {
        return this._objectType;
    } //-- java.lang.String getObjectType() 

    /**
     * Returns the value of field 'required'. The field 'required'
     * has the following description: field for holding a
     * "required" value for this bound parameter.
     * 
     * @return the value of field 'required'.
     */
    public boolean getRequired()
    {
        // Returns false when never set. Only hasRequired distinguishes that case from an explicit
        // false.
        return this._required;
    } //-- boolean getRequired() 

    /**
     * Method hasHidden
     */
    public boolean hasHidden()
    {
        // True only between a setHidden call and the next deleteHidden call.
        return this._has_hidden;
    } //-- boolean hasHidden() 

    /**
     * Method hasRequired
     */
    public boolean hasRequired()
    {
        // True only between a setRequired call and the next deleteRequired call.
        return this._has_required;
    } //-- boolean hasRequired() 

    /**
     * Returns the value of field 'hidden'. The field 'hidden' has
     * the following description: field for holding a "hidden"
     * value for this bound parameter.
     * 
     * @return the value of field 'hidden'.
     */
    public boolean isHidden()
    {
        return this._hidden;
    } //-- boolean isHidden() 

    /**
     * Returns the value of field 'required'. The field 'required'
     * has the following description: field for holding a
     * "required" value for this bound parameter.
     * 
     * @return the value of field 'required'.
     */
    public boolean isRequired()
    {
        return this._required;
    } //-- boolean isRequired() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException is turned into false, and its details are discarded. Call
            // validate directly to see why an object fails.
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
        // Uses Castor's static marshal with default settings, not the shared resolver that
        // CastorSerializer uses.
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
     * Sets the value of field 'description'. The field
     * 'description' has the following description: Bound parameter
     * description supplied by the client.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String) 

    /**
     * Sets the value of field 'hidden'. The field 'hidden' has the
     * following description: field for holding a "hidden" value
     * for this bound parameter.
     * 
     * @param hidden the value of field 'hidden'.
     */
    public void setHidden(boolean hidden)
    {
        // The value and its presence flag are always set together. Skipping the flag would make
        // hasHidden report the field as unset.
        this._hidden = hidden;
        this._has_hidden = true;
    } //-- void setHidden(boolean) 

    /**
     * Sets the value of field 'name'. The field 'name' has the
     * following description: The parameter name supplied ba the
     * client.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(String name)
    {
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Sets the value of field 'objectType'. The field 'objectType'
     * has the following description: The object type original
     * value supplied by the client.
     * 
     * @param objectType the value of field 'objectType'.
     */
    public void setObjectType(String objectType)
    {
        this._objectType = objectType;
    } //-- void setObjectType(java.lang.String) 

    /**
     * Sets the value of field 'required'. The field 'required' has
     * the following description: field for holding a "required"
     * value for this bound parameter.
     * 
     * @param required the value of field 'required'.
     */
    public void setRequired(boolean required)
    {
        // As with hidden, the presence flag is set in the same call so that hasRequired reflects
        // this assignment.
        this._required = required;
        this._has_required = true;
    } //-- void setRequired(boolean) 

    /**
     * Method unmarshalBaseparameterType
     * 
     * @param reader
     */
    public static BaseparameterType unmarshalBaseparameterType(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds an instance of this class from the reader. Parse and binding failures
        // surface as MarshalException or ValidationException.
        return (BaseparameterType) Unmarshaller.unmarshal(BaseparameterType.class, reader);
    } //-- BaseparameterType unmarshalBaseparameterType(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is created on every call, so nothing is shared between validations.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

}
