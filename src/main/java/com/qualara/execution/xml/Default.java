package com.qualara.execution.xml;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Default.
 */
public class Default implements Serializable
{
    
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    
    /**
     * field for holding the list of keywords.
     */
    private java.util.Vector _keywordList= new Vector();
    
    
    //----------------/
    //- Constructors -/
    //----------------/
    
    public Default()
    {
        super();
    } //-- Default()
    
    
    //-----------/
    //- Methods -/
    //-----------/
    
    /**
     * Method addKeyword
     * 
     * @param vKeyword
     * @throws IndexOutOfBoundsException
     */
    public void addKeyword(String vKeyword)
            throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end of the list. Duplicates and null are accepted as they are.
        _keywordList.addElement(vKeyword);
    } //-- void addKeyword(java.lang.String)
    
    /**
     * Method addKeyword
     * 
     * @param index
     * @param vKeyword
     * @throws IndexOutOfBoundsException
     */
    public void addKeyword(int index, String vKeyword)
            throws java.lang.IndexOutOfBoundsException
    {
        // index may range from 0 to the current size, and size itself appends. For example, on a
        // list of 2, index 2 appends and index 3 throws.
        _keywordList.add(index, vKeyword);
    } //-- void addKeyword(int, java.lang.String)
    
    /**
     * Method enumerateKeyword
     */
    public java.util.Enumeration enumerateKeyword()
    {
        // The enumeration reads the live list and is not fail-fast, so changes made during
        // enumeration produce no error.
        return _keywordList.elements();
    } //-- java.util.Enumeration enumerateKeyword()
    
    /**
     * Method getKeyword
     * 
     * @param index
     * @throws IndexOutOfBoundsException
     */
    public String getKeyword(int index)
            throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _keywordList.size())
        {
            // On an empty list, the message reads "not in range [0..-1]".
            throw new IndexOutOfBoundsException("getKeyword: Index value '"
                    + index + "' not in range [0.." + (_keywordList.size() - 1)
                    + "]");
        }
        
        return (String) _keywordList.get(index);
    } //-- java.lang.String getKeyword(int)
    
    /**
     * Returns the value of field 'keyword'. The field 'keyword' has
     * the following description: field for holding the list of
     * keywords.
     * 
     * @return the value of field 'keyword'.
     */
    public String[] getKeyword()
    {
        // Returns a new array of the current keywords, so changing its size leaves the list
        // untouched. An empty list gives a zero-length array, never null.
        String[] array = new String[0];
        return (String[]) _keywordList.toArray(array);
    } //-- java.lang.String[] getKeyword()
    
    /**
     * Method getKeywordCount
     */
    public int getKeywordCount()
    {
        return _keywordList.size();
    } //-- int getKeywordCount()
    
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
    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)
    
    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException,
            org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)
    
    /**
     * Method removeAllKeyword
     */
    public void removeAllKeyword()
    {
        _keywordList.clear();
    } //-- void removeAllKeyword()
    
    /**
     * Method removeKeyword
     * 
     * @param vKeyword
     */
    public boolean removeKeyword(String vKeyword)
    {
        // Removes only the first keyword equal to vKeyword, and returns false if none matches.
        return _keywordList.remove(vKeyword);
    } //-- boolean removeKeyword(java.lang.String)
    
    /**
     * Method removeKeywordAt
     * 
     * @param index
     */
    public String removeKeywordAt(int index)
    {
        // Has no bounds check of its own. Vector throws for a bad index, and the later keywords
        // shift down by one.
        Object obj = _keywordList.remove(index);
        return (String) obj;
    } //-- java.lang.String removeKeywordAt(int)
    
    /**
     * Method setKeyword
     * 
     * @param index
     * @param vKeyword
     * @throws IndexOutOfBoundsException
     */
    public void setKeyword(int index, String vKeyword)
            throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _keywordList.size())
        {
            throw new IndexOutOfBoundsException("setKeyword: Index value '"
                    + index + "' not in range [0.." + (_keywordList.size() - 1)
                    + "]");
        }
        
        // Only replaces an existing keyword. Use addKeyword to grow the list.
        _keywordList.set(index, vKeyword);
    } //-- void setKeyword(int, java.lang.String)
    
    /**
     * Method setKeyword
     * 
     * @param vKeywordArray
     */
    public void setKeyword(String[] vKeywordArray)
    {
        //-- copy array
        _keywordList.clear();
        
        // The list is emptied before the array is read, so a null array leaves it empty when the
        // exception is thrown. Keywords are copied one by one.
        for (int i = 0; i < vKeywordArray.length; i++)
        {
                _keywordList.add(vKeywordArray[i]);
        }
    } //-- void setKeyword(java.lang.String[])
    
    /**
     * Method unmarshalDefault
     * 
     * @param reader
     */
    public static Default unmarshalDefault(
            java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // Unlike the parameter types, this class does not extend BaseparameterType, so the result
        // is returned as Default itself.
        return (Default) Unmarshaller
                .unmarshal(
                        Default.class,
                        reader);
    } //-- Default unmarshalDefault(java.io.Reader)
    
    /**
     * Method validate
     */
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is created on every call.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()
    
}
