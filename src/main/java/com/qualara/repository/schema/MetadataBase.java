/*
 * Gives every metadata bean Castor XML marshalling and validation. Both run on the object's
 * runtime class, so subclasses use their own descriptors.
 */
package com.qualara.repository.schema;

/**
 * Base of the repository metadata beans.
 */
public class MetadataBase implements java.io.Serializable {
    public MetadataBase() {
        super();
    }

    public boolean isValid() {
        try {
            // A ValidationException from validate becomes false; any other exception still
            // propagates.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is built on each call, so no state is kept between validations.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
