/*
 * Holds a CQL query string, an ordered list of ParameterMarkerValue entries and a RowSetType, and
 * converts them to and from XML through Castor. Callers fill it with the setters and list methods,
 * then marshal it to a Writer or SAX ContentHandler; unmarshalQueryCqlSpecification reads a new
 * instance from a Reader. validate runs Castor's Validator over the object, and isValid reports
 * the same check as true or false. Every list method works on the one list made in the
 * constructor, so iterators and enumerations see it live while the array getter copies it.
 */
package com.qualara.repository.schema;

import com.qualara.repository.schema.types.RowSetType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class QueryCqlSpecification implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String _cql;

    /**
     * Raw list of ParameterMarkerValue objects in insertion order; the getters cast each element
     * back to that type.
     */
    private List _parameterMarkerValueList;

    /**
     * Defaults to the SERIALIZE constant and the constructor assigns it again, so a new spec
     * always carries that row set type.
     */
    private RowSetType _rowSetType = RowSetType.valueOf("SERIALIZE");


      //----------------/
     //- Constructors -/
    //----------------/

    public QueryCqlSpecification() {
        super();
        setRowSetType(RowSetType.valueOf("SERIALIZE"));
        _parameterMarkerValueList = new ArrayList();
    }

    //-----------/
    //- Methods -/
    //-----------/

    public void addParameterMarkerValue(ParameterMarkerValue vParameterMarkerValue)
        throws java.lang.IndexOutOfBoundsException {
        _parameterMarkerValueList.add(vParameterMarkerValue);
    }

    /**
     * ArrayList.add accepts index 0 through size, so with two entries index 2 appends and index 3
     * throws IndexOutOfBoundsException.
     */
    public void addParameterMarkerValue(int index, ParameterMarkerValue vParameterMarkerValue)
        throws java.lang.IndexOutOfBoundsException {
        _parameterMarkerValueList.add(index, vParameterMarkerValue);
    }

    public java.util.Enumeration enumerateParameterMarkerValue(
    ) {
        return Collections.enumeration(_parameterMarkerValueList);
    }

    public String getCql(
    ) {
        return this._cql;
    }

    public ParameterMarkerValue getParameterMarkerValue(int index)
        throws java.lang.IndexOutOfBoundsException {
        if ((index < 0) || (index >= _parameterMarkerValueList.size())) {
            // On an empty list the message reads range [0..-1], because the upper bound is size
            // minus one.
            throw new IndexOutOfBoundsException("getParameterMarkerValue: Index value '" + index + "' not in range [0.." + (_parameterMarkerValueList.size() - 1) + "]");
        }

        return (ParameterMarkerValue) _parameterMarkerValueList.get(index);
    }

    public ParameterMarkerValue[] getParameterMarkerValue(
    ) {
        // The empty array only fixes the element type; toArray returns a new array, so callers may
        // change it without changing the list.
        ParameterMarkerValue[] array = new ParameterMarkerValue[0];
        return (ParameterMarkerValue[]) _parameterMarkerValueList
                .toArray(array);
    }

    public int getParameterMarkerValueCount(
    ) {
        return _parameterMarkerValueList.size();
    }

    public RowSetType getRowSetType(
    ) {
        return this._rowSetType;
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

    /**
     * Returns the list's own iterator: its remove changes this object, and adding during the walk
     * makes the next step throw ConcurrentModificationException.
     */
    public java.util.Iterator iterateParameterMarkerValue(
    ) {
        return _parameterMarkerValueList.iterator();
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

    public void removeAllParameterMarkerValue(
    ) {
        _parameterMarkerValueList.clear();
    }

    /**
     * Removes only the first element equal to the argument and returns false when none matches.
     */
    public boolean removeParameterMarkerValue(ParameterMarkerValue vParameterMarkerValue) {
        return _parameterMarkerValueList.remove(vParameterMarkerValue);
    }

    public ParameterMarkerValue removeParameterMarkerValueAt(int index) {
        // No bounds check of its own; an index outside 0 to size-1 lets ArrayList throw its
        // IndexOutOfBoundsException.
        java.lang.Object obj = _parameterMarkerValueList.remove(index);
        return (ParameterMarkerValue) obj;
    }

    public void setCql(
            String cql) {
        this._cql = cql;
    }

    public void setParameterMarkerValue(int index, ParameterMarkerValue vParameterMarkerValue)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _parameterMarkerValueList.size())) {
            throw new IndexOutOfBoundsException("setParameterMarkerValue: Index value '" + index + "' not in range [0.." + (_parameterMarkerValueList.size() - 1) + "]");
        }

        _parameterMarkerValueList.set(index, vParameterMarkerValue);
    }

    public void setParameterMarkerValue(ParameterMarkerValue[] vParameterMarkerValueArray) {
        //-- copy array
        _parameterMarkerValueList.clear();

        // Copies references into the cleared list, so later edits to the array do not reach it; a
        // null array throws after the clear has already emptied the list.
        for (int i = 0; i < vParameterMarkerValueArray.length; i++) {
                _parameterMarkerValueList.add(vParameterMarkerValueArray[i]);
        }
    }

    public void setRowSetType(
            RowSetType rowSetType) {
        this._rowSetType = rowSetType;
    }

    public static QueryCqlSpecification unmarshalQueryCqlSpecification(
            java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (QueryCqlSpecification) Unmarshaller.unmarshal(QueryCqlSpecification.class, reader);
    }

    public void validate(
    )
            throws org.exolab.castor.xml.ValidationException {
        // A new Validator per call; a failed constraint throws ValidationException, which isValid
        // turns into false.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
