package com.qualara.repository.schema;

/**
 * ResourceSpecifier, as the repository service interfaces pass it.
 */
public class ResourceSpecifier implements java.io.Serializable {
    /**
     * Holds nothing, so its type is the only information it carries.
     */
    public ResourceSpecifier() {
        super();
    }
}
