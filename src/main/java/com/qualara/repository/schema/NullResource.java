package com.qualara.repository.schema;

/**
 * Stands for a resource that does not exist.
 */
public class NullResource extends Resource implements java.io.Serializable {
    /**
     * Carries no data of its own. Its type alone marks the missing resource.
     */
    public NullResource() {
        super();
    }
}
