/*
 * Holds a resource's creation date on top of ImmutableMetadata.
 */
package com.qualara.repository.schema;

/**
 * CreationDate of a resource.
 */
public class CreationDate extends ImmutableMetadata implements java.io.Serializable {
    private java.util.Date _value;

    public CreationDate() {
        super();
    }

    public java.util.Date getValue() {
        return _value;
    }

    /**
     * Stores the caller's Date object itself, so changing that object later changes the stored
     * date.
     */
    public void setValue(final java.util.Date value) {
        _value = value;
    }
}
