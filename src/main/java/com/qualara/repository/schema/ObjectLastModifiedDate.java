/*
 * Holds the last-modified date as the caller's own Date object, null while unset, and returns that
 * same object from getValue.
 */
package com.qualara.repository.schema;

/**
 * ObjectLastModifiedDate of a resource.
 */
public class ObjectLastModifiedDate extends ImmutableMetadata implements java.io.Serializable {
    private java.util.Date _value;

    public ObjectLastModifiedDate() {
        super();
    }

    public java.util.Date getValue() {
        return _value;
    }

    public void setValue(final java.util.Date value) {
        _value = value;
    }
}
