/*
 * Describes one transfer request: an endpoint, username and password strings, a ResourcePath, a
 * SelectedMetadata selection and an ordered list of TransferPolicy entries, all mapped to XML
 * through Castor. The single-value fields are plain references that stay null until set. The
 * policy list is created empty in the constructor, and only its contents change afterwards.
 * Indexed get and set calls check bounds themselves and report the valid range, while indexed add
 * and remove defer to ArrayList. validate, isValid, marshal and unmarshalTransferSpecifier connect
 * the object to Castor's validation and XML mapping.
 */
package com.qualara.repository.schema;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class TransferSpecifier implements java.io.Serializable {
    private java.lang.String _endpoint;
    private java.lang.String _username;
    private java.lang.String _password;
    private ResourcePath _resourcePath;
    private SelectedMetadata _selectedMetadata;
    /**
     * Raw ArrayList of TransferPolicy in insertion order, with duplicates allowed; the same
     * instance lives for the object's whole life.
     */
    private java.util.List _transferPolicyList;

    public TransferSpecifier() {
        super();
        _transferPolicyList = new ArrayList();
    }

    public void addTransferPolicy(final TransferPolicy vTransferPolicy) throws java.lang.IndexOutOfBoundsException {
        _transferPolicyList.add(vTransferPolicy);
    }

    public void addTransferPolicy(final int index, final TransferPolicy vTransferPolicy)
            throws java.lang.IndexOutOfBoundsException {
        // Any index from 0 to size inclusive is accepted, with index == size appending; other
        // values throw IndexOutOfBoundsException from ArrayList.
        _transferPolicyList.add(index, vTransferPolicy);
    }

    public java.util.Enumeration enumerateTransferPolicy() {
        // Backed by the live list; changing the list while enumerating makes the next step throw
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(_transferPolicyList);
    }

    public java.lang.String getEndpoint() {
        return _endpoint;
    }

    public java.lang.String getPassword() {
        return _password;
    }

    public ResourcePath getResourcePath() {
        // Returns the stored reference itself, so changes made through it show up in this
        // specifier.
        return _resourcePath;
    }

    public SelectedMetadata getSelectedMetadata() {
        return _selectedMetadata;
    }

    public TransferPolicy getTransferPolicy(final int index) throws java.lang.IndexOutOfBoundsException {
        // With three policies and index 5, the exception message reads "Index value '5' not in
        // range [0..2]".
        if (index >= 0 && index < _transferPolicyList.size()) {
            return (TransferPolicy) _transferPolicyList.get(index);
        }
        throw new java.lang.IndexOutOfBoundsException("getTransferPolicy: Index value '" + index
                + "' not in range [0.." + (_transferPolicyList.size() - 1) + "]");
    }

    public TransferPolicy[] getTransferPolicy() {
        // toArray allocates a new array sized to the list, so the caller may reorder it freely;
        // the TransferPolicy objects inside are shared, not copied.
        final TransferPolicy[] array = new TransferPolicy[0];
        return (TransferPolicy[]) _transferPolicyList.toArray(array);
    }

    public int getTransferPolicyCount() {
        return _transferPolicyList.size();
    }

    public java.lang.String getUsername() {
        return _username;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Collapses a thrown ValidationException into false, so the reason for the failure is
            // lost; call validate directly to get it.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public java.util.Iterator iterateTransferPolicy() {
        return _transferPolicyList.iterator();
    }

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, handler);
    }

    public void removeAllTransferPolicy() {
        _transferPolicyList.clear();
    }

    public boolean removeTransferPolicy(final TransferPolicy vTransferPolicy) {
        // Matches by equals and removes only the first hit; returns false when nothing matched.
        return _transferPolicyList.remove(vTransferPolicy);
    }

    public TransferPolicy removeTransferPolicyAt(final int index) {
        // Bounds are checked only by ArrayList here, so the exception lacks the range text of the
        // get and set methods.
        final java.lang.Object obj = _transferPolicyList.remove(index);
        return (TransferPolicy) obj;
    }

    public void setEndpoint(final java.lang.String endpoint) {
        _endpoint = endpoint;
    }

    public void setPassword(final java.lang.String password) {
        _password = password;
    }

    public void setResourcePath(final ResourcePath resourcePath) {
        _resourcePath = resourcePath;
    }

    public void setSelectedMetadata(final SelectedMetadata selectedMetadata) {
        _selectedMetadata = selectedMetadata;
    }

    public void setTransferPolicy(final int index, final TransferPolicy vTransferPolicy)
            throws java.lang.IndexOutOfBoundsException {
        // Replaces an existing entry only; index == size is rejected, unlike in the indexed add.
        if (index >= 0 && index < _transferPolicyList.size()) {
            _transferPolicyList.set(index, vTransferPolicy);
        } else {
            throw new java.lang.IndexOutOfBoundsException("setTransferPolicy: Index value '" + index
                    + "' not in range [0.." + (_transferPolicyList.size() - 1) + "]");
        }
    }

    public void setTransferPolicy(final TransferPolicy[] vTransferPolicyArray) {
        // -- copy array
        _transferPolicyList.clear();

        // The old contents are cleared before the array is read, so a null argument leaves an
        // empty list and then throws NullPointerException.
        for (int i = 0; i < vTransferPolicyArray.length; i++) {
            _transferPolicyList.add(vTransferPolicyArray[i]);
        }
    }

    public void setUsername(final java.lang.String username) {
        _username = username;
    }

    /**
     * Method unmarshalTransferSpecifier.
     * 
     * @param reader
     * @return the unmarshaled TransferSpecifier
     */
    public static TransferSpecifier unmarshalTransferSpecifier(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Requests TransferSpecifier.class from Castor, which makes the cast to TransferSpecifier
        // hold.
        return (TransferSpecifier) Unmarshaller.unmarshal(TransferSpecifier.class, reader);
    }

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // Throws ValidationException on the first constraint Castor finds broken for this class.
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
