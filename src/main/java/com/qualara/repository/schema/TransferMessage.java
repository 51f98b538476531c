package com.qualara.repository.schema;

/**
 * A message reported by a transfer.
 */
public class TransferMessage implements java.io.Serializable {
    /**
     * Declares no fields, so it holds no message text itself.
     */
    public TransferMessage() {
        super();
    }
}
