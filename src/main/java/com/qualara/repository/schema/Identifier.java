package com.qualara.repository.schema;

/**
 * Identifies a resource by its id or path.
 */
public class Identifier implements java.io.Serializable {
    private java.lang.String _value;

    public Identifier() {
        super();
    }

    public java.lang.String getValue() {
        return _value;
    }

    /**
     * Stored unchecked; null is kept as given.
     */
    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
