/*
 * Reports the progress of a transfer: a TransferState value, an optional snapshot length, the
 * current process name and Identifier, and an ordered list of TransferMessage entries, mapped to
 * XML by Castor. The snapshot length is a primitive long that cannot be null, so a separate flag
 * records whether it was set. setSnapshotLength sets both the value and the flag,
 * deleteSnapshotLength clears only the flag, and hasSnapshotLength reports it. The message list is
 * created empty once and edited in place. validate, isValid, marshal and unmarshalTransferStatus
 * tie the object to Castor.
 */
package com.qualara.repository.schema;

import com.qualara.repository.schema.types.TransferState;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class TransferStatus implements java.io.Serializable {
    private TransferState _transferState;
    /**
     * Defaults to 0; only _has_snapshotLength tells a default 0 from an explicitly set 0.
     */
    private long _snapshotLength;
    /**
     * True only after setSnapshotLength; deleteSnapshotLength resets it to false.
     */
    private boolean _has_snapshotLength;
    private java.lang.String _currentProcess;
    private Identifier _currentIdentifier;
    private java.util.List _transferMessageList;

    public TransferStatus() {
        super();
        _transferMessageList = new ArrayList();
    }

    public void addTransferMessage(final TransferMessage vTransferMessage) throws java.lang.IndexOutOfBoundsException {
        _transferMessageList.add(vTransferMessage);
    }

    public void addTransferMessage(final int index, final TransferMessage vTransferMessage)
            throws java.lang.IndexOutOfBoundsException {
        _transferMessageList.add(index, vTransferMessage);
    }

    public void deleteSnapshotLength() {
        // Leaves _snapshotLength at its last value, so test hasSnapshotLength first. After
        // setSnapshotLength(4096) and then this call, hasSnapshotLength is false but
        // getSnapshotLength still returns 4096.
        _has_snapshotLength = false;
    }

    public java.util.Enumeration enumerateTransferMessage() {
        return java.util.Collections.enumeration(_transferMessageList);
    }

    public Identifier getCurrentIdentifier() {
        return _currentIdentifier;
    }

    public java.lang.String getCurrentProcess() {
        return _currentProcess;
    }

    public long getSnapshotLength() {
        return _snapshotLength;
    }

    public TransferMessage getTransferMessage(final int index) throws java.lang.IndexOutOfBoundsException {
        // An out-of-range index throws with the valid range in the message, which reads "[0..-1]"
        // when no messages are held.
        if (index >= 0 && index < _transferMessageList.size()) {
            return (TransferMessage) _transferMessageList.get(index);
        }
        throw new java.lang.IndexOutOfBoundsException("getTransferMessage: Index value '" + index
                + "' not in range [0.." + (_transferMessageList.size() - 1) + "]");
    }

    public TransferMessage[] getTransferMessage() {
        final TransferMessage[] array = new TransferMessage[0];
        // Returns a new array of exactly getTransferMessageCount elements holding the same message
        // references.
        return (TransferMessage[]) _transferMessageList.toArray(array);
    }

    public int getTransferMessageCount() {
        return _transferMessageList.size();
    }

    public TransferState getTransferState() {
        return _transferState;
    }

    public boolean hasSnapshotLength() {
        return _has_snapshotLength;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Turns a ValidationException into false, so the cause is not reported.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public java.util.Iterator iterateTransferMessage() {
        return _transferMessageList.iterator();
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

    public void removeAllTransferMessage() {
        _transferMessageList.clear();
    }

    public boolean removeTransferMessage(final TransferMessage vTransferMessage) {
        // Removes the first message equal by equals and returns whether one was found.
        return _transferMessageList.remove(vTransferMessage);
    }

    public TransferMessage removeTransferMessageAt(final int index) {
        // ArrayList throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
        final java.lang.Object obj = _transferMessageList.remove(index);
        return (TransferMessage) obj;
    }

    public void setCurrentIdentifier(final Identifier currentIdentifier) {
        _currentIdentifier = currentIdentifier;
    }

    public void setCurrentProcess(final java.lang.String currentProcess) {
        _currentProcess = currentProcess;
    }

    public void setSnapshotLength(final long snapshotLength) {
        _snapshotLength = snapshotLength;
        // Setting 0 still marks the length as present, which is how an explicit zero is told apart
        // from an unset field.
        _has_snapshotLength = true;
    }

    public void setTransferMessage(final int index, final TransferMessage vTransferMessage)
            throws java.lang.IndexOutOfBoundsException {
        // Only positions 0 to size minus 1 can be overwritten; other indexes throw with the valid
        // range in the message.
        if (index >= 0 && index < _transferMessageList.size()) {
            _transferMessageList.set(index, vTransferMessage);
        } else {
            throw new java.lang.IndexOutOfBoundsException("setTransferMessage: Index value '" + index
                    + "' not in range [0.." + (_transferMessageList.size() - 1) + "]");
        }
    }

    public void setTransferMessage(final TransferMessage[] vTransferMessageArray) {
        // -- copy array
        _transferMessageList.clear();

        // The list is cleared before the loop, so a null array leaves no messages and then throws
        // NullPointerException; the messages are copied into the list, not the array itself.
        for (int i = 0; i < vTransferMessageArray.length; i++) {
            _transferMessageList.add(vTransferMessageArray[i]);
        }
    }

    public void setTransferState(final TransferState transferState) {
        _transferState = transferState;
    }

    /**
     * Method unmarshalTransferStatus.
     * 
     * @param reader
     * @return the unmarshaled TransferStatus
     */
    public static TransferStatus unmarshalTransferStatus(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor creates the instance of TransferStatus.class, so the cast holds.
        return (TransferStatus) Unmarshaller.unmarshal(TransferStatus.class, reader);
    }

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator checks this object and throws on the first broken constraint.
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
