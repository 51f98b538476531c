package com.qualara.execution.xml;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Boolean.
 */
public class Boolean extends BaseparameterType implements Serializable {
    
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    
    /**
     * field for holding a "default" value for this bound
     * parameter.
     */
    private boolean _default;
    
    /**
     * keeps track of state for field: _default
     */
    private boolean _has_default;
    
    /**
     * This bound parameter's value.
     */
    private boolean _value;
    
    /**
     * keeps track of state for field: _value
     */
    private boolean _has_value;
    
    
      //----------------/
     //- Constructors -/
    //----------------/
    
    public Boolean() {
        super();
    } //-- Boolean()
    
    
      //-----------/
     //- Methods -/
    //-----------/
    
    /**
     * Method deleteDefault
     */
    public void deleteDefault()
    {
        // Clears only the presence flag. _default keeps its last value, and getDefault still
        // returns it.
        this._has_default= false;
    } //-- void deleteDefault() 

    /**
     * Method deleteValue
     */
    public void deleteValue()
    {
        // Clears only the presence flag. _value keeps its last value, and getValue still returns
        // it.
        this._has_value= false;
    } //-- void deleteValue() 

    /**
     * Returns the value of field 'default'. The field 'default'
     * has the following description: field for holding a
     * "default" value for this bound parameter.
     * 
     * @return the value of field 'default'.
     */
    public boolean getDefault()
    {
        // Returns false when never set. Use hasDefault to tell "unset" from an explicit false.
        return this._default;
    } //-- boolean getDefault() 

    /**
     * Returns the value of field 'value'. The field 'value' has
     * the following description: This bound parameter's value.
     * 
     * @return the value of field 'value'.
     */
    public boolean getValue()
    {
        // Returns false when never set. Use hasValue to tell "unset" from an explicit false.
        return this._value;
    } //-- boolean getValue() 

    /**
     * Method hasDefault
     */
    public boolean hasDefault()
    {
        return this._has_default;
    } //-- boolean hasDefault() 

    /**
     * Method hasValue
     */
    public boolean hasValue()
    {
        return this._has_value;
    } //-- boolean hasValue() 

    /**
     * Returns the value of field 'default'. The field 'default'
     * has the following description: field for holding a
     * "default" value for this bound parameter.
     * 
     * @return the value of field 'default'.
     */
    public boolean isDefault()
    {
        return this._default;
    } //-- boolean isDefault() 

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
     * Returns the value of field 'value'. The field 'value' has
     * the following description: This bound parameter's value.
     * 
     * @return the value of field 'value'.
     */
    public boolean isValue()
    {
        return this._value;
    } //-- boolean isValue() 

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
     * Sets the value of field 'default'. The field 'default' has
     * the following description: field for holding a "default"
     * value for this bound parameter.
     * 
     * @param _default the value of field 'default'.
     */
    public void setDefault(boolean _default)
    {
        // The value and its presence flag are set together, so hasDefault reports true afterwards.
        this._default = _default;
        this._has_default = true;
    } //-- void setDefault(boolean) 

    /**
     * Sets the value of field 'value'. The field 'value' has the
     * following description: This bound parameter's value.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(boolean value)
    {
        // The value and its presence flag are set together, so hasValue reports true afterwards.
        this._value = value;
        this._has_value = true;
    } //-- void setValue(boolean) 

    /**
     * Method unmarshalBoolean
     * 
     * @param reader
     */
    public static BaseparameterType unmarshalBoolean(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Inside this package, unqualified Boolean means this class, not java.lang.Boolean. The
        // declared return type is the base class, so callers must cast to reach getValue or
        // getDefault.
        return (BaseparameterType) Unmarshaller.unmarshal(Boolean.class, reader);
    } //-- BaseparameterType unmarshalBoolean(java.io.Reader) 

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
