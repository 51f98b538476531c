package com.qualara.repository.schema;

/**
 * Metadata that a client may change.
 */
public class MutableMetadata extends MetadataBase implements java.io.Serializable {
    /**
     * No fields. Client-editable metadata types share this base.
     */
    public MutableMetadata() {
        super();
    }
}
