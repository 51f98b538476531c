package com.qualara.repository.schema;

/**
 * SecureLabel, as the repository service interfaces pass it.
 */
public class SecureLabel implements java.io.Serializable {
    /**
     * No fields. An instance conveys only its type.
     */
    public SecureLabel() {
        super();
    }
}
