/*
 * Describes a rename as a TransferPolicy subtype carrying an old and a new resource Identifier,
 * and converts it to and from XML through Castor. It replaces TransferPolicy's validate, isValid
 * and marshal methods with versions that hand this object to Castor directly.
 * unmarshalRenameTransferPolicy reads one back from a Reader but returns it typed as the base
 * class.
 */
package com.qualara.repository.schema;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class RenameTransferPolicy extends TransferPolicy implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private Identifier _newResourceIdentifier;

    /**
     * Both identifiers stay null until their setters run; nothing here requires them to differ.
     */
    private Identifier _oldResourceIdentifier;


      //----------------/
     //- Constructors -/
    //----------------/

    public RenameTransferPolicy() {
        super();
    }

    //-----------/
    //- Methods -/
    //-----------/

    public Identifier getNewResourceIdentifier(
    ) {
        return this._newResourceIdentifier;
    }

    public Identifier getOldResourceIdentifier(
    ) {
        return this._oldResourceIdentifier;
    }

    @Override
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    @Override
    public void marshal(
            java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    @Override
    public void marshal(
            org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setNewResourceIdentifier(
            Identifier newResourceIdentifier) {
        this._newResourceIdentifier = newResourceIdentifier;
    }

    public void setOldResourceIdentifier(
            Identifier oldResourceIdentifier) {
        this._oldResourceIdentifier = oldResourceIdentifier;
    }

    public static TransferPolicy unmarshalRenameTransferPolicy(
            java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a RenameTransferPolicy, but the declared return type is TransferPolicy, so
        // callers must cast to reach the identifier getters.
        return (TransferPolicy) Unmarshaller.unmarshal(RenameTransferPolicy.class, reader);
    }

    @Override
    public void validate(
    )
            throws org.exolab.castor.xml.ValidationException {
        // Validation failures throw ValidationException; isValid catches it and returns false
        // instead.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
