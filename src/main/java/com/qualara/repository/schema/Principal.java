package com.qualara.repository.schema;

/**
 * A principal, which may be a single identity or a group
 */
public class Principal implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _ID;

    private java.lang.String _name;

    private java.lang.String _displayName;

    /**
     * The has-flag beside this primitive separates an explicit false from an unset value.
     */
    private boolean _isGroup;

    /**
     * keeps track of state for field: _isGroup
     */
    private boolean _has_isGroup;


      //----------------/
     //- Constructors -/
    //----------------/

    public Principal() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteIsGroup
     */
    public void deleteIsGroup()
    {
        // Only the flag is cleared; getIsGroup and isIsGroup still return the last value set.
        this._has_isGroup= false;
    } //-- void deleteIsGroup() 

    /**
     * Returns the value of field 'displayName'.
     * 
     * @return the value of field 'displayName'.
     */
    public java.lang.String getDisplayName()
    {
        return this._displayName;
    } //-- java.lang.String getDisplayName() 

    /**
     * Returns the value of field 'ID'.
     * 
     * @return the value of field 'ID'.
     */
    public java.lang.String getID()
    {
        return this._ID;
    } //-- java.lang.String getID() 

    /**
     * Returns the value of field 'isGroup'.
     * 
     * @return the value of field 'isGroup'.
     */
    public boolean getIsGroup()
    {
        // Returns false both when unset and when set to false; check hasIsGroup to tell them
        // apart.
        return this._isGroup;
    } //-- boolean getIsGroup() 

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public java.lang.String getName()
    {
        return this._name;
    } //-- java.lang.String getName() 

    /**
     * Method hasIsGroup
     */
    public boolean hasIsGroup()
    {
        return this._has_isGroup;
    } //-- boolean hasIsGroup() 

    /**
     * Returns the value of field 'isGroup'.
     * 
     * @return the value of field 'isGroup'.
     */
    public boolean isIsGroup()
    {
        return this._isGroup;
    } //-- boolean isIsGroup() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Any ValidationException becomes false; other runtime exceptions are not caught.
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
     * Sets the value of field 'displayName'.
     * 
     * @param displayName the value of field 'displayName'.
     */
    public void setDisplayName(java.lang.String displayName)
    {
        this._displayName = displayName;
    } //-- void setDisplayName(java.lang.String) 

    /**
     * Sets the value of field 'ID'.
     * 
     * @param ID the value of field 'ID'.
     */
    public void setID(java.lang.String ID)
    {
        // Stored as given; null is accepted and no format is checked here.
        this._ID = ID;
    } //-- void setID(java.lang.String) 

    /**
     * Sets the value of field 'isGroup'.
     * 
     * @param isGroup the value of field 'isGroup'.
     */
    public void setIsGroup(boolean isGroup)
    {
        this._isGroup = isGroup;
        // Set after the value so hasIsGroup reports true from this call on.
        this._has_isGroup = true;
    } //-- void setIsGroup(boolean) 

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name)
    {
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Method unmarshalPrincipal
     * 
     * @param reader
     */
    public static com.qualara.repository.schema.Principal unmarshalPrincipal(
            java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because the class passed in is this type.
        return (com.qualara.repository.schema.Principal) org.exolab.castor.xml.Unmarshaller.unmarshal(com.qualara.repository.schema.Principal.class, reader);
    } //-- com.qualara.repository.schema.Principal unmarshalPrincipal(java.io.Reader) 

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
