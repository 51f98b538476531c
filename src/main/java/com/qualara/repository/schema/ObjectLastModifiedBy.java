package com.qualara.repository.schema;

/**
 * Principal who last modified a resource.
 */
public class ObjectLastModifiedBy extends ImmutableMetadata implements java.io.Serializable {
    /**
     * No fields of its own. All state comes from ImmutableMetadata.
     */
    public ObjectLastModifiedBy() {
        super();
    }
}
