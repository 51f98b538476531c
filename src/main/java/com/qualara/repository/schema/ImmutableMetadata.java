package com.qualara.repository.schema;

/**
 * Metadata that only the repository sets.
 */
public class ImmutableMetadata extends MetadataBase implements java.io.Serializable {
    /**
     * Adds nothing to MetadataBase. Only the subtype marks repository-set metadata.
     */
    public ImmutableMetadata() {
        super();
    }
}
