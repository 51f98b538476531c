package com.qualara.repository.schema;

/**
 * ResourceImplementationId, as the repository service interfaces pass it.
 */
public class ResourceImplementationId implements java.io.Serializable {
    /**
     * No fields, so instances differ only by identity.
     */
    public ResourceImplementationId() {
        super();
    }
}
