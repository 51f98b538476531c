/*
 * Serializable bean that holds a resource's author as a string value, null until set, on top of
 * MutableMetadata.
 */
package com.qualara.repository.schema;

/**
 * Author metadata of a resource.
 */
public class Author extends MutableMetadata implements java.io.Serializable {
    private java.lang.String _value;

    public Author() {
        super();
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
