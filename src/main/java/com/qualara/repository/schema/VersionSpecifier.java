package com.qualara.repository.schema;

/**
 * VersionSpecifier, as the repository service interfaces pass it.
 */
public class VersionSpecifier implements java.io.Serializable {
    /**
     * No fields. An instance conveys only its type.
     */
    public VersionSpecifier() {
        super();
    }
}
