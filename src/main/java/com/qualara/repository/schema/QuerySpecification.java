/*
 * Holds a search request: a list of Term entries, a QueryType scope, a MIME type, selected
 * metadata and an optional showexpired flag, and converts it to and from XML through Castor.
 * Callers build it with the setters and term list methods, then marshal it to a Writer or SAX
 * ContentHandler, or read one back with unmarshalQuerySpecification. The showexpired value is
 * paired with a presence flag so an explicit false can be told apart from a value never set.
 * validate and isValid run Castor's Validator over the whole object.
 */
package com.qualara.repository.schema;

import com.qualara.repository.schema.types.QueryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class QuerySpecification implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String _mimeType;

    /**
     * Defaults to the file query type; the constructor sets the same value again, so a new spec
     * always starts with that scope.
     */
    private QueryType _scope = QueryType.valueOf("file");

    private SelectedMetadata _selectedMetadata;

    private boolean _showexpired;

    /**
     * Presence flag for _showexpired: true only after setShowexpired, false again after
     * deleteShowexpired.
     */
    private boolean _has_showexpired;

    /**
     * Raw list of Term objects kept in insertion order; the getters cast elements back to Term.
     */
    private List _termList;


      //----------------/
     //- Constructors -/
    //----------------/

    public QuerySpecification() {
        super();
        setScope(QueryType.valueOf("file"));
        _termList = new ArrayList();
    }

    //-----------/
    //- Methods -/
    //-----------/

    public void addTerm(Term vTerm)
            throws java.lang.IndexOutOfBoundsException {
        _termList.add(vTerm);
    }

    public void addTerm(int index, Term vTerm)
            throws java.lang.IndexOutOfBoundsException {
        // Accepts index 0 through size; index equal to size appends, anything larger throws
        // IndexOutOfBoundsException.
        _termList.add(index, vTerm);
    }

    public void deleteShowexpired(
    ) {
        // Clears only the presence flag and leaves the stored value in place, so after
        // setShowexpired(true) and then this call, hasShowexpired is false while isShowexpired
        // still returns true.
        this._has_showexpired = false;
    }

    public java.util.Enumeration enumerateTerm(
    ) {
        return Collections.enumeration(_termList);
    }

    public String getMimeType(
    ) {
        return this._mimeType;
    }

    public QueryType getScope(
    ) {
        return this._scope;
    }

    public SelectedMetadata getSelectedMetadata(
    ) {
        return this._selectedMetadata;
    }

    public boolean getShowexpired(
    ) {
        return this._showexpired;
    }

    public Term getTerm(int index)
            throws java.lang.IndexOutOfBoundsException {
        if ((index < 0) || (index >= _termList.size())) {
            throw new IndexOutOfBoundsException("getTerm: Index value '" + index + "' not in range [0.." + (_termList.size() - 1) + "]");
        }

        return (Term) _termList.get(index);
    }

    public Term[] getTerm(
    ) {
        Term[] array = new Term[0];
        // toArray fills a new Term array sized to the list, so changing the array does not alter
        // the terms held here.
        return (Term[]) _termList.toArray(array);
    }

    public int getTermCount(
    ) {
        return _termList.size();
    }

    public boolean hasShowexpired(
    ) {
        return this._has_showexpired;
    }

    /**
     * Same value as getShowexpired; check hasShowexpired first to learn whether it was ever set.
     */
    public boolean isShowexpired(
    ) {
        return this._showexpired;
    }

    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public java.util.Iterator iterateTerm(
    ) {
        return _termList.iterator();
    }

    public void marshal(
            java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(
            org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllTerm(
    ) {
        _termList.clear();
    }

    public boolean removeTerm(Term vTerm) {
        return _termList.remove(vTerm);
    }

    public Term removeTermAt(int index) {
        // Relies on ArrayList's own bounds check, unlike getTerm and setTerm, which build their
        // own message.
        java.lang.Object obj = _termList.remove(index);
        return (Term) obj;
    }

    public void setMimeType(
            String mimeType) {
        this._mimeType = mimeType;
    }

    public void setScope(
            QueryType scope) {
        this._scope = scope;
    }

    public void setSelectedMetadata(
            SelectedMetadata selectedMetadata) {
        this._selectedMetadata = selectedMetadata;
    }

    public void setShowexpired(
            boolean showexpired) {
        this._showexpired = showexpired;
        // Setting the value also marks it present, so even false counts as explicitly given.
        this._has_showexpired = true;
    }

    public void setTerm(int index, Term vTerm)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _termList.size())) {
            throw new IndexOutOfBoundsException("setTerm: Index value '" + index + "' not in range [0.." + (_termList.size() - 1) + "]");
        }

        _termList.set(index, vTerm);
    }

    public void setTerm(Term[] vTermArray) {
        //-- copy array
        _termList.clear();

        // The list is cleared first and refilled by reference; a null array throws after the
        // clear, leaving no terms.
        for (int i = 0; i < vTermArray.length; i++) {
                _termList.add(vTermArray[i]);
        }
    }

    public static QuerySpecification unmarshalQuerySpecification(
            java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (QuerySpecification) Unmarshaller.unmarshal(QuerySpecification.class, reader);
    }

    public void validate(
    )
            throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator on each call; a constraint failure throws ValidationException to the
        // caller.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
