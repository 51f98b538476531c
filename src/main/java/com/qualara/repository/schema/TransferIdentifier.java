package com.qualara.repository.schema;

/**
 * TransferIdentifier, as the repository service interfaces pass it.
 */
public class TransferIdentifier implements java.io.Serializable {
    /**
     * No fields are declared in this type.
     */
    public TransferIdentifier() {
        super();
    }
}
