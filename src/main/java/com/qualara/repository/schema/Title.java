/*
 * Wraps one title string as mutable metadata; it is stored as given and is null until set.
 */
package com.qualara.repository.schema;

/**
 * Title metadata of a resource.
 */
public class Title extends MutableMetadata implements java.io.Serializable {
    private java.lang.String _value;

    public Title() {
        super();
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
