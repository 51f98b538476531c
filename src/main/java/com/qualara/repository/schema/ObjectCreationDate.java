/*
 * Holds an object's creation date. The Date passed to setValue is stored as is, so later changes
 * to that object show through getValue.
 */
package com.qualara.repository.schema;

/**
 * ObjectCreationDate of a resource.
 */
public class ObjectCreationDate extends ImmutableMetadata implements java.io.Serializable {
    private java.util.Date _value;

    public ObjectCreationDate() {
        super();
    }

    public java.util.Date getValue() {
        return _value;
    }

    public void setValue(final java.util.Date value) {
        _value = value;
    }
}
