/*
 * Holds one modification date as a mutable java.util.Date. setValue keeps the caller's object, so
 * later changes to it show through getValue.
 */
package com.qualara.repository.schema;

/**
 * ModificationDate of a resource.
 */
public class ModificationDate extends ImmutableMetadata implements java.io.Serializable {
    private java.util.Date _value;

    public ModificationDate() {
        super();
    }

    public java.util.Date getValue() {
        return _value;
    }

    public void setValue(final java.util.Date value) {
        _value = value;
    }
}
