package com.qualara.repository.schema;

/**
 * A literal value to be used in a query in place of a parameter marker
 */
public class ParameterMarkerValue implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private int _marker;

    /**
     * keeps track of state for field: _marker
     */
    private boolean _has_marker;

    /**
     * used as a wrapper for the choice items
     */
    private java.lang.Object _choiceValue;

    /**
     * The has-flag beside this primitive separates a set value from the default 0.0, which is also
     * a legal number.
     */
    private double _numberValue;

    /**
     * keeps track of state for field: _numberValue
     */
    private boolean _has_numberValue;

    private java.util.Date _dateValue;

    /**
     * The has-flag beside this primitive separates an explicit false from never having been set.
     */
    private boolean _booleanValue;

    /**
     * keeps track of state for field: _booleanValue
     */
    private boolean _has_booleanValue;

    private java.lang.String _stringValue;

    private byte[] _byteValue;


      //----------------/
     //- Constructors -/
    //----------------/

    public ParameterMarkerValue() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteBooleanValue
     */
    public void deleteBooleanValue()
    {
        // Only the flag is cleared; the stored boolean and the choice wrapper keep their last
        // values.
        this._has_booleanValue= false;
    } //-- void deleteBooleanValue() 

    /**
     * Method deleteMarker
     */
    public void deleteMarker()
    {
        // Only the flag is cleared; getMarker still returns the last number set.
        this._has_marker= false;
    } //-- void deleteMarker() 

    /**
     * Method deleteNumberValue
     */
    public void deleteNumberValue()
    {
        // Only the flag is cleared; the stored number and the choice wrapper keep their last
        // values.
        this._has_numberValue= false;
    } //-- void deleteNumberValue() 

    /**
     * Returns the value of field 'booleanValue'.
     * 
     * @return the value of field 'booleanValue'.
     */
    public boolean getBooleanValue()
    {
        return this._booleanValue;
    } //-- boolean getBooleanValue() 

    /**
     * Returns the value of field 'byteValue'.
     * 
     * @return the value of field 'byteValue'.
     */
    public byte[] getByteValue()
    {
        return this._byteValue;
    } //-- byte[] getByteValue() 

    /**
     * Returns the value of field 'choiceValue'. The field
     * 'choiceValue' has the following description: used as a
     * wrapper for the choice items
     * 
     * @return the value of field 'choiceValue'.
     */
    public java.lang.Object getChoiceValue()
    {
        // Returns whichever value setter ran last, or null if none has run.
        return this._choiceValue;
    } //-- java.lang.Object getChoiceValue() 

    /**
     * Returns the value of field 'dateValue'.
     * 
     * @return the value of field 'dateValue'.
     */
    public java.util.Date getDateValue()
    {
        return this._dateValue;
    } //-- java.util.Date getDateValue() 

    /**
     * Returns the value of field 'marker'.
     * 
     * @return the value of field 'marker'.
     */
    public int getMarker()
    {
        return this._marker;
    } //-- int getMarker() 

    /**
     * Returns the value of field 'numberValue'.
     * 
     * @return the value of field 'numberValue'.
     */
    public double getNumberValue()
    {
        return this._numberValue;
    } //-- double getNumberValue() 

    /**
     * Returns the value of field 'stringValue'.
     * 
     * @return the value of field 'stringValue'.
     */
    public java.lang.String getStringValue()
    {
        return this._stringValue;
    } //-- java.lang.String getStringValue() 

    /**
     * Method hasBooleanValue
     */
    public boolean hasBooleanValue()
    {
        return this._has_booleanValue;
    } //-- boolean hasBooleanValue() 

    /**
     * Method hasMarker
     */
    public boolean hasMarker()
    {
        return this._has_marker;
    } //-- boolean hasMarker() 

    /**
     * Method hasNumberValue
     */
    public boolean hasNumberValue()
    {
        return this._has_numberValue;
    } //-- boolean hasNumberValue() 

    /**
     * Returns the value of field 'booleanValue'.
     * 
     * @return the value of field 'booleanValue'.
     */
    public boolean isBooleanValue()
    {
        return this._booleanValue;
    } //-- boolean isBooleanValue() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Validation failure becomes false here; any other runtime exception from the validator
        // still propagates.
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
     * Sets the value of field 'booleanValue'.
     * 
     * @param booleanValue the value of field 'booleanValue'.
     */
    public void setBooleanValue(boolean booleanValue)
    {
        this._booleanValue = booleanValue;
        // The choice wrapper holds the last value set by any of the value setters, so setting a
        // boolean after a string makes the boolean the one carried here.
        this._choiceValue = new Boolean(booleanValue);
        this._has_booleanValue = true;
    } //-- void setBooleanValue(boolean) 

    /**
     * Sets the value of field 'byteValue'.
     * 
     * @param byteValue the value of field 'byteValue'.
     */
    public void setByteValue(byte[] byteValue)
    {
        this._byteValue = byteValue;
        // The array is stored by reference in both fields, so later changes to the caller's array
        // show through either getter.
        this._choiceValue = byteValue;
    } //-- void setByteValue(byte[]) 

    /**
     * Sets the value of field 'dateValue'.
     * 
     * @param dateValue the value of field 'dateValue'.
     */
    public void setDateValue(java.util.Date dateValue)
    {
        this._dateValue = dateValue;
        // Setting a date replaces the choice wrapper but leaves the fields of earlier value
        // setters, and their has-flags, untouched.
        this._choiceValue = dateValue;
    } //-- void setDateValue(java.util.Date) 

    /**
     * Sets the value of field 'marker'.
     * 
     * @param marker the value of field 'marker'.
     */
    public void setMarker(int marker)
    {
        this._marker = marker;
        // Without this flag a marker of 0 could not be told apart from an unset marker.
        this._has_marker = true;
    } //-- void setMarker(int) 

    /**
     * Sets the value of field 'numberValue'.
     * 
     * @param numberValue the value of field 'numberValue'.
     */
    public void setNumberValue(double numberValue)
    {
        this._numberValue = numberValue;
        // Boxed so the choice wrapper, typed as Object, can hold the primitive alongside the
        // reference-typed values.
        this._choiceValue = new Double(numberValue);
        this._has_numberValue = true;
    } //-- void setNumberValue(double) 

    /**
     * Sets the value of field 'stringValue'.
     * 
     * @param stringValue the value of field 'stringValue'.
     */
    public void setStringValue(java.lang.String stringValue)
    {
        this._stringValue = stringValue;
        // A null string still overwrites the choice wrapper, clearing whatever value was chosen
        // before.
        this._choiceValue = stringValue;
    } //-- void setStringValue(java.lang.String) 

    /**
     * Method unmarshalParameterMarkerValue
     * 
     * @param reader
     */
    public static com.qualara.repository.schema.ParameterMarkerValue unmarshalParameterMarkerValue(
            java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because the class passed in is this type; unmarshalling fails with an
        // exception rather than returning a different type.
        return (com.qualara.repository.schema.ParameterMarkerValue) org.exolab.castor.xml.Unmarshaller.unmarshal(com.qualara.repository.schema.ParameterMarkerValue.class, reader);
    } //-- com.qualara.repository.schema.ParameterMarkerValue unmarshalParameterMarkerValue(java.io.Reader) 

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
