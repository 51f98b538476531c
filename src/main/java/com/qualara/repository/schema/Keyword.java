/*
 * Wraps one keyword string as mutable metadata, stored as given and null until set.
 */
package com.qualara.repository.schema;

/**
 * Keyword metadata of a resource.
 */
public class Keyword extends MutableMetadata implements java.io.Serializable {
    private java.lang.String _value;

    public Keyword() {
        super();
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
