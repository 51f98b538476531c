/*
 * Adds no state of its own to PageSelector and exists as a distinct XML type handled through
 * Castor. Its overrides pass this object straight to Castor's Validator and Marshaller, and
 * unmarshalTransferResultCriterion reads XML into a new instance of this class.
 */
package com.qualara.repository.schema;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class TransferResultCriterion extends PageSelector implements java.io.Serializable {

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid() {
        try {
            // A ValidationException from validate means false; any other outcome of a completed
            // validate means true.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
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

    /**
     * Method unmarshalTransferResultCriterion.
     * 
     * @param reader
     * @return the unmarshaled TransferResultCriterion
     */
    public static PageSelector unmarshalTransferResultCriterion(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor is asked for TransferResultCriterion.class, so the result is of that class even
        // though the declared return type is PageSelector; callers cast down to reach it as this
        // type.
        return (PageSelector) Unmarshaller.unmarshal(TransferResultCriterion.class, reader);
    }

    /**
     * Method validate.
     */
    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
