package com.qualara.repository.schema;

/**
 * CompositeTransferPolicy, as the repository service interfaces pass it.
 */
public class CompositeTransferPolicy implements java.io.Serializable {
    /**
     * Has no fields, so every instance carries only its type.
     */
    public CompositeTransferPolicy() {
        super();
    }
}
