package com.qualara.repository.schema;

/**
 * Transfer policy that leaves the named resources out.
 */
public class ExcludeTransferPolicy extends TransferPolicy implements java.io.Serializable {
    /**
     * Adds no fields; all of its state comes from TransferPolicy.
     */
    public ExcludeTransferPolicy() {
        super();
    }
}
