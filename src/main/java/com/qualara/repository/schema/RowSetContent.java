package com.qualara.repository.schema;

/**
 * RowSetContent, as the repository service interfaces pass it.
 */
public class RowSetContent implements java.io.Serializable {
    /**
     * No fields are declared, so marshalling it yields no content of its own.
     */
    public RowSetContent() {
        super();
    }
}
