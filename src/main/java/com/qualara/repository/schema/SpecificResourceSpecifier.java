package com.qualara.repository.schema;

/**
 * SpecificResourceSpecifier, as the repository service interfaces pass it.
 */
public class SpecificResourceSpecifier implements java.io.Serializable {
    /**
     * Empty type, holding no values of its own.
     */
    public SpecificResourceSpecifier() {
        super();
    }
}
