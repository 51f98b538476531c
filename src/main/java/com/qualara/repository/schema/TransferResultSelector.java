package com.qualara.repository.schema;

/**
 * TransferResultSelector, as the repository service interfaces pass it.
 */
public class TransferResultSelector implements java.io.Serializable {
    /**
     * No fields, so every instance has identical state.
     */
    public TransferResultSelector() {
        super();
    }
}
