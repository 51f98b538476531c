/*
 * Serializable bean that describes one event type property: its name, its TypeCode, and its label
 * and description keys. The setters store values as given, with no checks, and unset fields stay
 * null.
 */
package com.qualara.notification.schema;

/**
 * A property of an event type.
 */
public class Property implements java.io.Serializable {
    /**
     * Holds one of the shared TypeCode instances, STRING or BOOLEAN, so == comparison works.
     */
    private com.qualara.notification.schema.types.TypeCode _typeCode;
    private java.lang.String _name;
    private java.lang.String _labelKey;
    private java.lang.String _descriptionKey;

    public Property() {
        super();
    }

    public void setDescriptionKey(final java.lang.String descriptionKey) {
        _descriptionKey = descriptionKey;
    }

    public void setLabelKey(final java.lang.String labelKey) {
        _labelKey = labelKey;
    }

    public java.lang.String getName() {
        return _name;
    }

    public void setName(final java.lang.String name) {
        _name = name;
    }

    public com.qualara.notification.schema.types.TypeCode getTypeCode() {
        return _typeCode;
    }

    public void setTypeCode(final com.qualara.notification.schema.types.TypeCode typeCode) {
        _typeCode = typeCode;
    }
}
