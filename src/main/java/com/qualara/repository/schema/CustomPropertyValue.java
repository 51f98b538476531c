/*
 * Serializable bean for one custom property value: an identifier and a label, plus either a
 * freeform value or a select value. Nothing here stops both from being set; the example's describe
 * checks freeform first and falls back to select.
 */
package com.qualara.repository.schema;

/**
 * Value of one custom property of a resource.
 */
public class CustomPropertyValue implements java.io.Serializable {
    private java.lang.String _identifier;
    private java.lang.String _label;
    /**
     * The example's freeform helper sets this with only a type, and its select definitions leave
     * it null.
     */
    private com.qualara.repository.schema.FreeformValue _freeform;
    private com.qualara.repository.schema.SelectValue _select;

    public CustomPropertyValue() {
        super();
    }

    public com.qualara.repository.schema.FreeformValue getFreeform() {
        return _freeform;
    }

    public void setFreeform(final com.qualara.repository.schema.FreeformValue freeform) {
        _freeform = freeform;
    }

    public java.lang.String getIdentifier() {
        return _identifier;
    }

    public void setIdentifier(final java.lang.String identifier) {
        _identifier = identifier;
    }

    public java.lang.String getLabel() {
        return _label;
    }

    public void setLabel(final java.lang.String label) {
        _label = label;
    }

    public com.qualara.repository.schema.SelectValue getSelect() {
        return _select;
    }

    public void setSelect(final com.qualara.repository.schema.SelectValue select) {
        _select = select;
    }
}
