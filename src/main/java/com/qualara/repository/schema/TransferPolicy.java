/*
 * Holds an ordered list of Identifier references plus one optional reserved string, and converts
 * itself to and from XML through Castor. The list is created empty in the constructor and never
 * replaced, so every add, get, set, remove, iterate and bulk-replace method works on the same
 * ArrayList. Indexed getters and setters check bounds themselves and report the valid range, while
 * indexed add and remove rely on ArrayList's own checks. validate runs Castor's Validator over
 * this object, isValid turns its failure into false, and marshal and unmarshalTransferPolicy write
 * and read the XML form.
 */
package com.qualara.repository.schema;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class TransferPolicy implements java.io.Serializable {
    /**
     * Never null after construction; elements keep the order in which they were added or inserted,
     * and duplicates are kept.
     */
    private java.util.List _resourceIdentifierList;
    /**
     * Optional value that stays null until setReserved is called.
     */
    private java.lang.String _reserved;

    public TransferPolicy() {
        super();
        _resourceIdentifierList = new ArrayList();
    }

    public void addResourceIdentifier(final Identifier vResourceIdentifier)
            throws java.lang.IndexOutOfBoundsException {
        _resourceIdentifierList.add(vResourceIdentifier);
    }

    /**
     * ArrayList accepts any index from 0 to size inclusive, so index == size appends; elements at
     * and after index shift right, and any other index throws IndexOutOfBoundsException.
     */
    public void addResourceIdentifier(final int index, final Identifier vResourceIdentifier)
            throws java.lang.IndexOutOfBoundsException {
        _resourceIdentifierList.add(index, vResourceIdentifier);
    }

    public java.util.Enumeration enumerateResourceIdentifier() {
        // The enumeration walks the live list, so a structural change while it is in use makes the
        // next step throw ConcurrentModificationException.
        return java.util.Collections.enumeration(_resourceIdentifierList);
    }

    public java.lang.String getReserved() {
        return _reserved;
    }

    public Identifier getResourceIdentifier(final int index) throws java.lang.IndexOutOfBoundsException {
        // The explicit check lets the message show the valid range; with an empty list it reads
        // "[0..-1]".
        if (index >= 0 && index < _resourceIdentifierList.size()) {
            return (Identifier) _resourceIdentifierList.get(index);
        }
        throw new java.lang.IndexOutOfBoundsException("getResourceIdentifier: Index value '" + index
                + "' not in range [0.." + (_resourceIdentifierList.size() - 1) + "]");
    }

    public Identifier[] getResourceIdentifier() {
        // The zero-length array only supplies the element type; toArray allocates a new array of
        // exactly size elements. The caller gets a fresh array holding the same Identifier
        // references, and an empty list yields a zero-length array.
        final Identifier[] array = new Identifier[0];
        return (Identifier[]) _resourceIdentifierList.toArray(array);
    }

    public int getResourceIdentifierCount() {
        return _resourceIdentifierList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // validate reports failure only by throwing; this turns the first ValidationException into
        // false, while other runtime exceptions still propagate.
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public java.util.Iterator iterateResourceIdentifier() {
        return _resourceIdentifierList.iterator();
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

    public void removeAllResourceIdentifier() {
        _resourceIdentifierList.clear();
    }

    public boolean removeResourceIdentifier(final Identifier vResourceIdentifier) {
        // Removes only the first element equal to the argument by equals; returns false and leaves
        // the list unchanged when none matches.
        return _resourceIdentifierList.remove(vResourceIdentifier);
    }

    public Identifier removeResourceIdentifierAt(final int index) {
        // ArrayList.remove(int) does the bounds check, so an out-of-range index throws
        // IndexOutOfBoundsException without the range message used by the get and set methods.
        final java.lang.Object obj = _resourceIdentifierList.remove(index);
        return (Identifier) obj;
    }

    public void setReserved(final java.lang.String reserved) {
        _reserved = reserved;
    }

    public void setResourceIdentifier(final int index, final Identifier vResourceIdentifier)
            throws java.lang.IndexOutOfBoundsException {
        // Only existing positions can be replaced; unlike the indexed add, index == size is
        // rejected here.
        if (index >= 0 && index < _resourceIdentifierList.size()) {
            _resourceIdentifierList.set(index, vResourceIdentifier);
        } else {
            throw new java.lang.IndexOutOfBoundsException("setResourceIdentifier: Index value '" + index
                    + "' not in range [0.." + (_resourceIdentifierList.size() - 1) + "]");
        }
    }

    public void setResourceIdentifier(final Identifier[] vResourceIdentifierArray) {
        // -- copy array
        _resourceIdentifierList.clear();

        // The list is emptied before the array is read, so a null array leaves the list empty and
        // then throws NullPointerException. Elements are copied one by one, so later changes to
        // the caller's array do not reach this list.
        for (int i = 0; i < vResourceIdentifierArray.length; i++) {
            _resourceIdentifierList.add(vResourceIdentifierArray[i]);
        }
    }

    /**
     * Method unmarshalTransferPolicy.
     * 
     * @param reader
     * @return the unmarshaled TransferPolicy
     */
    public static TransferPolicy unmarshalTransferPolicy(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new TransferPolicy from the XML in reader; the cast holds because
        // TransferPolicy.class is the requested type.
        return (TransferPolicy) Unmarshaller.unmarshal(TransferPolicy.class, reader);
    }

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call; it throws ValidationException when this object
        // breaks the constraints Castor holds for its class.
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
