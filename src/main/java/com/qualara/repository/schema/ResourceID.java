package com.qualara.repository.schema;

/**
 * Identifier holding a resource id.
 */
public class ResourceID extends Identifier implements java.io.Serializable {
    /**
     * Adds no fields. The type alone says the inherited value is an id.
     */
    public ResourceID() {
        super();
    }
}
