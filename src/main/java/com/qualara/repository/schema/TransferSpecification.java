package com.qualara.repository.schema;

/**
 * TransferSpecification, as the repository service interfaces pass it.
 */
public class TransferSpecification implements java.io.Serializable {
    /**
     * Holds no fields of its own.
     */
    public TransferSpecification() {
        super();
    }
}
