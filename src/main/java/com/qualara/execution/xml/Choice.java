package com.qualara.execution.xml;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Choice.
 */
public class Choice extends BaseparameterType implements Serializable
{
    
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    
    /**
     * field for holding the list of valid choice items.
     */
    private java.util.Vector _itemList= new Vector();
    
    /**
     * List of parameter values represented by this bound
     * parameter.
     */
    private java.util.Vector _valueList= new Vector();
    
    /**
     * List of default values for the associated bound parameter.
     */
    private java.util.Vector _defaultList= new Vector();
    
    
    //----------------/
    //- Constructors -/
    //----------------/
    
    public Choice()
    {
        super();
    } //-- Choice()
    
    
    //-----------/
    //- Methods -/
    //-----------/
    
    /**
     * Method addDefault
     * 
     * @param vDefault
     * @throws IndexOutOfBoundsException
     */
    public void addDefault(String vDefault) throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end of the list. Duplicates and null are accepted as they are.
        _defaultList.addElement(vDefault);
    } //-- void addDefault(java.lang.String)
    
    /**
     * Method addDefault
     * 
     * @param index
     * @param vDefault
     * @throws IndexOutOfBoundsException
     */
    public void addDefault(int index, String vDefault) throws java.lang.IndexOutOfBoundsException
    {
        // index may range from 0 to the current size, and size itself appends. For example, on a
        // list of 2, index 2 appends and index 3 throws.
        _defaultList.add(index, vDefault);
    } //-- void addDefault(int, java.lang.String)
    
    /**
     * Method addItem
     * 
     * @param vItem
     * @throws IndexOutOfBoundsException
     */
    public void addItem(Item vItem) throws java.lang.IndexOutOfBoundsException
    {
        _itemList.addElement(vItem);
    } //-- void addItem(Item)
    
    /**
     * Method addItem
     * 
     * @param index
     * @param vItem
     * @throws IndexOutOfBoundsException
     */
    public void addItem(int index, Item vItem) throws java.lang.IndexOutOfBoundsException
    {
        // Same index rule as addDefault. Existing items at and after index shift up by one.
        _itemList.add(index, vItem);
    } //-- void addItem(int, Item)
    
    /**
     * Method addValue
     * 
     * @param vValue
     * @throws IndexOutOfBoundsException
     */
    public void addValue(String vValue) throws java.lang.IndexOutOfBoundsException
    {
        _valueList.addElement(vValue);
    } //-- void addValue(java.lang.String)
    
    /**
     * Method addValue
     * 
     * @param index
     * @param vValue
     * @throws IndexOutOfBoundsException
     */
    public void addValue(int index, String vValue) throws java.lang.IndexOutOfBoundsException
    {
        // Same index rule as addDefault. Existing values at and after index shift up by one.
        _valueList.add(index, vValue);
    } //-- void addValue(int, java.lang.String)
    
    /**
     * Method enumerateDefault
     */
    public java.util.Enumeration enumerateDefault()
    {
        // The enumeration reads the live list and is not fail-fast, so changes made while
        // enumerating appear or are skipped without any error.
        return _defaultList.elements();
    } //-- java.util.Enumeration enumerateDefault()
    
    /**
     * Method enumerateItem
     */
    public java.util.Enumeration enumerateItem()
    {
        return _itemList.elements();
    } //-- java.util.Enumeration enumerateItem()
    
    /**
     * Method enumerateValue
     */
    public java.util.Enumeration enumerateValue()
    {
        return _valueList.elements();
    } //-- java.util.Enumeration enumerateValue()
    
    /**
     * Method getDefault
     * 
     * @param index
     * @throws IndexOutOfBoundsException
     */
    public String getDefault(int index) throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _defaultList.size()) {
            // On an empty list, the message reads "not in range [0..-1]", since size - 1 is -1.
            throw new IndexOutOfBoundsException("getDefault: Index value '" + index + "' not in range [0.." + (_defaultList.size() - 1) + "]");
        }
        
        // The cast assumes only strings were stored, which holds when entries come through this
        // class's methods.
        return (String) _defaultList.get(index);
    } //-- java.lang.String getDefault(int)
    
    /**
     * Returns the value of field 'default'. The field 'default'
     * has the following description: List of default values for
     * the associated bound parameter.
     * 
     * @return the value of field 'default'.
     */
    public String[] getDefault()
    {
        // Returns a new array holding the same references, so resizing it leaves the list
        // unchanged. An empty list gives a zero-length array, never null.
        String[] array = new String[0];
        return (String[]) _defaultList.toArray(array);
    } //-- java.lang.String[] getDefault()
    
    /**
     * Method getDefaultCount
     */
    public int getDefaultCount()
    {
        return _defaultList.size();
    } //-- int getDefaultCount()
    
    /**
     * Method getItem
     * 
     * @param index
     * @throws IndexOutOfBoundsException
     */
    public Item getItem(int index) throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _itemList.size()) {
            // Same bounds rule as getDefault. An empty list reports the range [0..-1].
            throw new IndexOutOfBoundsException("getItem: Index value '" + index + "' not in range [0.." + (_itemList.size() - 1) + "]");
        }
        
        return (Item) _itemList.get(index);
    } //-- Item getItem(int)
    
    /**
     * Returns the value of field 'itemList'. The field 'itemList'
     * has the following description: field for holding the list
     * of valid choice items.
     * 
     * @return the value of field 'itemList'.
     */
    public Item[] getItem()
    {
        // Returns a new array of the current items. An empty list gives a zero-length array, never
        // null.
        Item[] array = new Item[0];
        return (Item[]) _itemList.toArray(array);
    } //-- Item[] getItem()
    
    /**
     * Method getItemCount
     */
    public int getItemCount()
    {
        return _itemList.size();
    } //-- int getItemCount()
    
    /**
     * Method getValue
     * 
     * @param index
     * @throws IndexOutOfBoundsException
     */
    public String getValue(int index) throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _valueList.size()) {
            // Same bounds rule as getDefault. An empty list reports the range [0..-1].
            throw new IndexOutOfBoundsException("getValue: Index value '" + index + "' not in range [0.." + (_valueList.size() - 1) + "]");
        }
        
        return (String) _valueList.get(index);
    } //-- java.lang.String getValue(int)
    
    /**
     * Returns the value of field 'value'. The field 'value' has
     * the following description: List of parameter values
     * represented by this bound parameter.
     * 
     * @return the value of field 'value'.
     */
    public String[] getValue()
    {
        // Returns a new array of the current values. An empty list gives a zero-length array,
        // never null.
        String[] array = new String[0];
        return (String[]) _valueList.toArray(array);
    } //-- java.lang.String[] getValue()
    
    /**
     * Method getValueCount
     */
    public int getValueCount()
    {
        return _valueList.size();
    } //-- int getValueCount()
    
    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try
        {
            // Only ValidationException is turned into false, and its details are discarded.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    } //-- boolean isValid()
    
    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)
    
    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)
    
    /**
     * Method removeAllDefault
     */
    public void removeAllDefault()
    {
        _defaultList.clear();
    } //-- void removeAllDefault()
    
    /**
     * Method removeAllItem
     */
    public void removeAllItem()
    {
        _itemList.clear();
    } //-- void removeAllItem()
    
    /**
     * Method removeAllValue
     */
    public void removeAllValue()
    {
        _valueList.clear();
    } //-- void removeAllValue()
    
    /**
     * Method removeDefault
     * 
     * @param vDefault
     */
    public boolean removeDefault(String vDefault)
    {
        // Removes only the first element equal to vDefault, and returns false if none matches.
        return _defaultList.remove(vDefault);
    } //-- boolean removeDefault(java.lang.String)
    
    /**
     * Method removeDefaultAt
     * 
     * @param index
     */
    public String removeDefaultAt(int index)
    {
        // Has no bounds check of its own. Vector throws for a bad index, and the later elements
        // shift down by one.
        Object obj = _defaultList.remove(index);
        return (String) obj;
    } //-- java.lang.String removeDefaultAt(int)
    
    /**
     * Method removeItem
     * 
     * @param vItem
     */
    public boolean removeItem(Item vItem)
    {
        // Removes only the first item equal to vItem, and returns false if none matches.
        return _itemList.remove(vItem);
    } //-- boolean removeItem(Item)
    
    /**
     * Method removeItemAt
     * 
     * @param index
     */
    public Item removeItemAt(int index)
    {
        // Vector throws for a bad index, and the later items shift down by one.
        Object obj = _itemList.remove(index);
        return (Item) obj;
    } //-- Item removeItemAt(int)
    
    /**
     * Method removeValue
     * 
     * @param vValue
     */
    public boolean removeValue(String vValue)
    {
        // Removes only the first element equal to vValue, and returns false if none matches.
        return _valueList.remove(vValue);
    } //-- boolean removeValue(java.lang.String)
    
    /**
     * Method removeValueAt
     * 
     * @param index
     */
    public String removeValueAt(int index)
    {
        // Vector throws for a bad index, and the later values shift down by one.
        Object obj = _valueList.remove(index);
        return (String) obj;
    } //-- java.lang.String removeValueAt(int)
    
    /**
     * Method setDefault
     * 
     * @param index
     * @param vDefault
     * @throws IndexOutOfBoundsException
     */
    public void setDefault(int index, String vDefault) throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _defaultList.size()) {
            throw new IndexOutOfBoundsException("setDefault: Index value '" + index + "' not in range [0.." + (_defaultList.size() - 1) + "]");
        }
        
        // Only replaces an existing entry. Use addDefault to grow the list.
        _defaultList.set(index, vDefault);
    } //-- void setDefault(int, java.lang.String)
    
    /**
     * Method setDefault
     * 
     * @param vDefaultArray
     */
    public void setDefault(String[] vDefaultArray)
    {
        //-- copy array
        _defaultList.clear();
        
        // The list is emptied before the array is read, so a null array leaves it empty when the
        // NullPointerException is thrown. Elements are copied one by one, so later changes to the
        // array do not affect the list.
        for (int i = 0; i < vDefaultArray.length; i++) {
                _defaultList.add(vDefaultArray[i]);
        }
    } //-- void setDefault(java.lang.String[])
    
    /**
     * Method setItem
     * 
     * @param index
     * @param vItem
     * @throws IndexOutOfBoundsException
     */
    public void setItem(int index, Item vItem) throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _itemList.size()) {
            throw new IndexOutOfBoundsException("setItem: Index value '" + index + "' not in range [0.." + (_itemList.size() - 1) + "]");
        }
        
        // Only replaces an existing item. Use addItem to grow the list.
        _itemList.set(index, vItem);
    } //-- void setItem(int, Item)
    
    /**
     * Method setItem
     * 
     * @param vItemArray
     */
    public void setItem(Item[] vItemArray)
    {
        //-- copy array
        _itemList.clear();
        
        // Same as setDefault: the list is already cleared before the array's length is read.
        for (int i = 0; i < vItemArray.length; i++) {
                _itemList.add(vItemArray[i]);
        }
    } //-- void setItem(Item[])
    
    /**
     * Method setValue
     * 
     * @param index
     * @param vValue
     * @throws IndexOutOfBoundsException
     */
    public void setValue(int index, String vValue) throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _valueList.size()) {
            throw new IndexOutOfBoundsException("setValue: Index value '" + index + "' not in range [0.." + (_valueList.size() - 1) + "]");
        }
        
        // Only replaces an existing value. Use addValue to grow the list.
        _valueList.set(index, vValue);
    } //-- void setValue(int, java.lang.String)
    
    /**
     * Method setValue
     * 
     * @param vValueArray
     */
    public void setValue(String[] vValueArray)
    {
        //-- copy array
        _valueList.clear();
        
        // Same as setDefault: the list is already cleared before the array's length is read.
        for (int i = 0; i < vValueArray.length; i++) {
                _valueList.add(vValueArray[i]);
        }
    } //-- void setValue(java.lang.String[])
    
    /**
     * Method unmarshalChoice
     * 
     * @param reader
     */
    public static BaseparameterType unmarshalChoice(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The declared return type is the base class, so callers must cast to Choice to reach the
        // item, value and default lists.
        return (BaseparameterType) Unmarshaller.unmarshal(Choice.class, reader);
    } //-- BaseparameterType unmarshalChoice(java.io.Reader)
    
    /**
     * Method validate
     */
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is created on every call, so nothing is shared between validations.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()
    
}
