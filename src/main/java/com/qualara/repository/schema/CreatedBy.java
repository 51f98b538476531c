package com.qualara.repository.schema;

/**
 * Principal who created a resource.
 */
public class CreatedBy extends ImmutableMetadata implements java.io.Serializable {
    /**
     * Adds no fields to what ImmutableMetadata holds.
     */
    public CreatedBy() {
        super();
    }
}
