package com.qualara.repository.schema;

/**
 * One entry of a select custom property, and whether it is selected.
 */
public class SelectionValue implements java.io.Serializable {
    private java.lang.String _value;
    /**
     * Unset reads as false. hasIsSelected tells that apart from an explicit false.
     */
    private boolean _isSelected;
    /**
     * Tracks whether isSelected was set, since the primitive has a value either way.
     */
    private boolean _has_isSelected;

    public SelectionValue() {
        super();
    }

    /**
     * Only the flag clears, and getIsSelected keeps returning the old value.
     */
    public void deleteIsSelected() {
        _has_isSelected = false;
    }

    public boolean getIsSelected() {
        return _isSelected;
    }

    public boolean hasIsSelected() {
        return _has_isSelected;
    }

    public void setIsSelected(final boolean isSelected) {
        _isSelected = isSelected;
        _has_isSelected = true;
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
