/*
 * Extends MutableMetadata with a version marker string, an optional latest flag and an ordered
 * list of label strings, mapped to XML by Castor. The latest flag is a primitive boolean paired
 * with _has_latest. setLatest sets both, deleteLatest clears only the presence flag, and getLatest
 * and isLatest both return the stored value. The label list is created once in the constructor and
 * edited in place, with indexed get and set checking bounds and reporting the valid range.
 * validate, isValid, marshal and unmarshalVersion override or add to the parent's Castor hooks.
 */
package com.qualara.repository.schema;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class Version extends com.qualara.repository.schema.MutableMetadata implements java.io.Serializable {
    private java.lang.String _marker;
    /**
     * Defaults to false, which is only distinguishable from an explicit false through _has_latest.
     */
    private boolean _latest;
    /**
     * Set to true by setLatest and back to false by deleteLatest.
     */
    private boolean _has_latest;
    private java.util.List _labelList;

    public Version() {
        super();
        _labelList = new ArrayList();
    }

    public void addLabel(final java.lang.String vLabel) throws java.lang.IndexOutOfBoundsException {
        _labelList.add(vLabel);
    }

    public void addLabel(final int index, final java.lang.String vLabel) throws java.lang.IndexOutOfBoundsException {
        _labelList.add(index, vLabel);
    }

    public void deleteLatest() {
        // The stored _latest keeps its last value, so getLatest and isLatest still return it after
        // this call.
        _has_latest = false;
    }

    public java.util.Enumeration enumerateLabel() {
        return java.util.Collections.enumeration(_labelList);
    }

    public java.lang.String getLabel(final int index) throws java.lang.IndexOutOfBoundsException {
        // An out-of-range index throws with the valid range in the message, for example "[0..1]"
        // when two labels are held.
        if (index >= 0 && index < _labelList.size()) {
            return (java.lang.String) _labelList.get(index);
        }
        throw new java.lang.IndexOutOfBoundsException("getLabel: Index value '" + index + "' not in range [0.."
                + (_labelList.size() - 1) + "]");
    }

    public java.lang.String[] getLabel() {
        final java.lang.String[] array = new java.lang.String[0];
        // Gives a new String array sized to the label count; an empty list yields a zero-length
        // array.
        return (java.lang.String[]) _labelList.toArray(array);
    }

    public int getLabelCount() {
        return _labelList.size();
    }

    public boolean getLatest() {
        return _latest;
    }

    public java.lang.String getMarker() {
        return _marker;
    }

    public boolean hasLatest() {
        return _has_latest;
    }

    public boolean isLatest() {
        // Same value as getLatest; it is false if setLatest was never called.
        return _latest;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public java.util.Iterator iterateLabel() {
        return _labelList.iterator();
    }

    /**
     * Method marshal.
     * 
     * @param out
     */
    @Override
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     */
    @Override
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, handler);
    }

    public void removeAllLabel() {
        _labelList.clear();
    }

    public boolean removeLabel(final java.lang.String vLabel) {
        // Matches by String.equals and removes only the first hit; with labels ["a", "b", "a"],
        // removing "a" leaves ["b", "a"].
        return _labelList.remove(vLabel);
    }

    public java.lang.String removeLabelAt(final int index) {
        // ArrayList checks the index and shifts later labels left by one.
        final java.lang.Object obj = _labelList.remove(index);
        return (java.lang.String) obj;
    }

    public void setLabel(final int index, final java.lang.String vLabel) throws java.lang.IndexOutOfBoundsException {
        // Only existing positions can be overwritten; index == size is rejected here, though it is
        // allowed by the indexed addLabel.
        if (index >= 0 && index < _labelList.size()) {
            _labelList.set(index, vLabel);
        } else {
            throw new java.lang.IndexOutOfBoundsException("setLabel: Index value '" + index
                    + "' not in range [0.." + (_labelList.size() - 1) + "]");
        }
    }

    public void setLabel(final java.lang.String[] vLabelArray) {
        // -- copy array
        _labelList.clear();

        // The existing labels are cleared before the array is read, so a null array leaves no
        // labels and then throws NullPointerException.
        for (int i = 0; i < vLabelArray.length; i++) {
            _labelList.add(vLabelArray[i]);
        }
    }

    public void setLatest(final boolean latest) {
        _latest = latest;
        // Marks the flag as present even when latest is false, so an explicit false survives.
        _has_latest = true;
    }

    public void setMarker(final java.lang.String marker) {
        _marker = marker;
    }

    /**
     * Method unmarshalVersion.
     * 
     * @param reader
     * @return the unmarshaled Version
     */
    public static MetadataBase unmarshalVersion(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a Version, but the result is typed as MetadataBase, so callers cast back
        // to Version to reach its label, marker and latest accessors.
        return (MetadataBase) Unmarshaller.unmarshal(Version.class, reader);
    }

    /**
     * Method validate.
     */
    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // Runs Castor's Validator on this object and throws ValidationException on the first
        // broken constraint.
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
