package com.qualara.repository.schema;

/**
 * SelectedMetadata, as the repository service interfaces pass it.
 */
public class SelectedMetadata implements java.io.Serializable {
    /**
     * Declares no fields. Its type is all it carries.
     */
    public SelectedMetadata() {
        super();
    }
}
