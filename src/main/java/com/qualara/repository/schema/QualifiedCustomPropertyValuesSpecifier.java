/*
 * Holds an identification specifier, a resource specifier and an ordered list of custom property
 * values, and binds them to XML through the Castor library. The two specifiers are single
 * references kept through their setters and getters, while every list method reads or changes the
 * one ArrayList made in the constructor. validate and isValid let Castor check the object, the
 * marshal methods write it as XML, and the static unmarshal method builds a new instance from a
 * Reader. No method clones what it stores, so the caller and this object share each value passed
 * in.
 */
package com.qualara.repository.schema;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Specifies the custom property values associated with the
 * resource
 */
public class QualifiedCustomPropertyValuesSpecifier implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private com.qualara.repository.schema.IdentificationSpecifier _identificationSpecifier;

    /**
     * Stays null until setResourceSpecifier is called; the getter returns the stored reference as
     * is.
     */
    private com.qualara.repository.schema.ResourceSpecifier _resourceSpecifier;

    /**
     * Raw list created once in the constructor and never replaced, so it is never null; the add
     * and set methods only accept CustomPropertyValue, which keeps the casts on the way out valid.
     */
    private java.util.List _customPropertyValueList;


      //----------------/
     //- Constructors -/
    //----------------/

    public QualifiedCustomPropertyValuesSpecifier() {
        super();
        // Creating the list here lets every list method use it at once, with no null check, even
        // on an instance that never had a value added.
        _customPropertyValueList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addCustomPropertyValue
     * 
     * @param vCustomPropertyValue
     */
    public void addCustomPropertyValue(
            com.qualara.repository.schema.CustomPropertyValue vCustomPropertyValue)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end of the list; a null argument is stored like any other element and
        // later returned as null.
        _customPropertyValueList.add(vCustomPropertyValue);
    } //-- void addCustomPropertyValue(com.qualara.repository.schema.CustomPropertyValue) 

    /**
     * Method addCustomPropertyValue
     * 
     * @param index
     * @param vCustomPropertyValue
     */
    public void addCustomPropertyValue(
            int index,
            com.qualara.repository.schema.CustomPropertyValue vCustomPropertyValue)
        throws java.lang.IndexOutOfBoundsException
    {
        // ArrayList accepts any index from 0 to the current size, so with 3 elements index 3
        // appends and index 4 throws IndexOutOfBoundsException; later elements shift up by one.
        _customPropertyValueList.add(index, vCustomPropertyValue);
    } //-- void addCustomPropertyValue(int, com.qualara.repository.schema.CustomPropertyValue) 

    /**
     * Method enumerateCustomPropertyValue
     */
    public java.util.Enumeration enumerateCustomPropertyValue()
    {
        // The enumeration walks the live list, so adding or removing elements while it is in use
        // can make it fail with a ConcurrentModificationException.
        return Collections.enumeration(_customPropertyValueList);
    } //-- java.util.Enumeration enumerateCustomPropertyValue() 

    /**
     * Method getCustomPropertyValue
     * 
     * @param index
     */
    public com.qualara.repository.schema.CustomPropertyValue getCustomPropertyValue(
            int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _customPropertyValueList.size())) {
            // The message shows the valid range from the current size, so with 3 elements and
            // index 5 it reads range [0..2], and on an empty list it reads [0..-1].
            throw new IndexOutOfBoundsException("getCustomPropertyValue: Index value '" + index + "' not in range [0.." + (_customPropertyValueList.size() - 1) + "]");
        }
        
        return (com.qualara.repository.schema.CustomPropertyValue) _customPropertyValueList.get(index);
    } //-- com.qualara.repository.schema.CustomPropertyValue getCustomPropertyValue(int) 

    /**
     * Method getCustomPropertyValue
     */
    public com.qualara.repository.schema.CustomPropertyValue[] getCustomPropertyValue()
    {
        // Builds a new array with the list's current size and copies each reference in order; an
        // empty list gives a zero-length array, and changing the array leaves the list untouched.
        int size = _customPropertyValueList.size();
        com.qualara.repository.schema.CustomPropertyValue[] mArray = new com.qualara.repository.schema.CustomPropertyValue[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.qualara.repository.schema.CustomPropertyValue) _customPropertyValueList.get(index);
        }
        return mArray;
    } //-- com.qualara.repository.schema.CustomPropertyValue[] getCustomPropertyValue() 

    /**
     * Method getCustomPropertyValueCount
     */
    public int getCustomPropertyValueCount()
    {
        // Gives the upper bound for the indexed get, set and remove methods: valid indexes run
        // from 0 to this count minus one.
        return _customPropertyValueList.size();
    } //-- int getCustomPropertyValueCount() 

    /**
     * Returns the value of field 'identificationSpecifier'.
     * 
     * @return the value of field 'identificationSpecifier'.
     */
    public com.qualara.repository.schema.IdentificationSpecifier getIdentificationSpecifier()
    {
        return this._identificationSpecifier;
    } //-- com.qualara.repository.schema.IdentificationSpecifier getIdentificationSpecifier() 

    /**
     * Returns the value of field 'resourceSpecifier'.
     * 
     * @return the value of field 'resourceSpecifier'.
     */
    public com.qualara.repository.schema.ResourceSpecifier getResourceSpecifier()
    {
        return this._resourceSpecifier;
    } //-- com.qualara.repository.schema.ResourceSpecifier getResourceSpecifier() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // validate signals failure only by throwing, so catching it here is what turns a
            // failed check into a false result.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateCustomPropertyValue
     */
    public java.util.Iterator iterateCustomPropertyValue()
    {
        // Returns the list's own iterator, so its remove call deletes from this object, and
        // changing the list by other means during iteration can raise
        // ConcurrentModificationException.
        return _customPropertyValueList.iterator();
    } //-- java.util.Iterator iterateCustomPropertyValue() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        // Castor writes the whole object to the Writer, and a failed check comes back as the
        // declared ValidationException rather than as partial output.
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
     * Method removeAllCustomPropertyValue
     */
    public void removeAllCustomPropertyValue()
    {
        _customPropertyValueList.clear();
    } //-- void removeAllCustomPropertyValue() 

    /**
     * Method removeCustomPropertyValue
     * 
     * @param vCustomPropertyValue
     */
    public boolean removeCustomPropertyValue(
            com.qualara.repository.schema.CustomPropertyValue vCustomPropertyValue)
    {
        // Removes only the first element equal to the argument and returns false when none
        // matches; any later duplicates stay in the list.
        return _customPropertyValueList.remove(vCustomPropertyValue);
    } //-- boolean removeCustomPropertyValue(com.qualara.repository.schema.CustomPropertyValue) 

    /**
     * Method removeCustomPropertyValueAt
     * 
     * @param index
     */
    public com.qualara.repository.schema.CustomPropertyValue removeCustomPropertyValueAt(
            int index)
    {
        // There is no explicit bounds check here, so ArrayList itself throws
        // IndexOutOfBoundsException for a bad index; later elements shift down by one.
        java.lang.Object obj = _customPropertyValueList.remove(index);
        return (com.qualara.repository.schema.CustomPropertyValue) obj;
    } //-- com.qualara.repository.schema.CustomPropertyValue removeCustomPropertyValueAt(int) 

    /**
     * Method setCustomPropertyValue
     * 
     * @param index
     * @param vCustomPropertyValue
     */
    public void setCustomPropertyValue(
            int index,
            com.qualara.repository.schema.CustomPropertyValue vCustomPropertyValue)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _customPropertyValueList.size())) {
            // Unlike the indexed add, set rejects index equal to size, because it can only replace
            // an existing element.
            throw new IndexOutOfBoundsException("setCustomPropertyValue: Index value '" + index + "' not in range [0.." + (_customPropertyValueList.size() - 1) + "]");
        }
        
        _customPropertyValueList.set(index, vCustomPropertyValue);
    } //-- void setCustomPropertyValue(int, com.qualara.repository.schema.CustomPropertyValue) 

    /**
     * Method setCustomPropertyValue
     * 
     * @param vCustomPropertyValueArray
     */
    public void setCustomPropertyValue(
            com.qualara.repository.schema.CustomPropertyValue[] vCustomPropertyValueArray)
    {
        //-- copy array
        _customPropertyValueList.clear();
        // The list is cleared first, so the array fully replaces the old contents in its own
        // order; an empty array leaves the list empty, and later changes to the array do not
        // affect the list.
        for (int i = 0; i < vCustomPropertyValueArray.length; i++) {
                _customPropertyValueList.add(vCustomPropertyValueArray[i]);
        }
    } //-- void setCustomPropertyValue(com.qualara.repository.schema.CustomPropertyValue[]) 

    /**
     * Sets the value of field 'identificationSpecifier'.
     * 
     * @param identificationSpecifier the value of field
     * 'identificationSpecifier'.
     */
    public void setIdentificationSpecifier(
            com.qualara.repository.schema.IdentificationSpecifier identificationSpecifier)
    {
        this._identificationSpecifier = identificationSpecifier;
    } //-- void setIdentificationSpecifier(com.qualara.repository.schema.IdentificationSpecifier) 

    /**
     * Sets the value of field 'resourceSpecifier'.
     * 
     * @param resourceSpecifier the value of field
     * 'resourceSpecifier'.
     */
    public void setResourceSpecifier(
            com.qualara.repository.schema.ResourceSpecifier resourceSpecifier)
    {
        this._resourceSpecifier = resourceSpecifier;
    } //-- void setResourceSpecifier(com.qualara.repository.schema.ResourceSpecifier) 

    /**
     * Method unmarshalQualifiedCustomPropertyValuesSpecifier
     * 
     * @param reader
     */
    public static com.qualara.repository.schema.QualifiedCustomPropertyValuesSpecifier unmarshalQualifiedCustomPropertyValuesSpecifier(
            java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor creates and fills a new instance from the Reader's XML, and the cast is valid
        // because this class is the target type passed in.
        return (com.qualara.repository.schema.QualifiedCustomPropertyValuesSpecifier) org.exolab.castor.xml.Unmarshaller.unmarshal(com.qualara.repository.schema.QualifiedCustomPropertyValuesSpecifier.class, reader);
    } //-- com.qualara.repository.schema.QualifiedCustomPropertyValuesSpecifier unmarshalQualifiedCustomPropertyValuesSpecifier(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, so no checking state carries over between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
