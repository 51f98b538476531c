package com.qualara.repository.schema;

/**
 * Source, as the repository service interfaces pass it.
 */
public class Source implements java.io.Serializable {
    /**
     * No fields, so all instances are alike apart from identity.
     */
    public Source() {
        super();
    }
}
