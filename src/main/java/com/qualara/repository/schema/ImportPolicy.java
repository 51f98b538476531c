package com.qualara.repository.schema;

/**
 * Base of the import transfer policies.
 */
public class ImportPolicy extends TransferPolicy implements java.io.Serializable {
    /**
     * Holds no fields. Concrete policies such as NoChangeImportPolicy extend it.
     */
    public ImportPolicy() {
        super();
    }
}
