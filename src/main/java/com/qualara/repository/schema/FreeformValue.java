/*
 * Holds one custom-property value in four typed slots plus a type marker, each set through its own
 * setter. The string and date slots use null for absent. The number and boolean slots pair each
 * primitive with a has-flag that the setter raises and the delete method lowers. Nothing ties
 * _type to the slot actually filled, so readers should check both.
 */
package com.qualara.repository.schema;

/**
 * Free-form value of a custom property: a string, number, boolean or date.
 */
public class FreeformValue implements java.io.Serializable {
    private java.lang.String _stringValue;
    private double _numberValue;
    /**
     * Tracks whether numberValue was set, since the primitive has a value either way.
     */
    private boolean _has_numberValue;
    private boolean _booleanValue;
    /**
     * Tracks whether booleanValue was set, since the primitive has a value either way.
     */
    private boolean _has_booleanValue;
    private org.exolab.castor.types.Date _dateValue;
    private com.qualara.repository.schema.types.CustomPropertyValueType _type;

    public FreeformValue() {
        super();
    }

    /**
     * Only lowers the flag; the stored boolean stays, so getBooleanValue keeps returning it.
     */
    public void deleteBooleanValue() {
        _has_booleanValue = false;
    }

    public boolean getBooleanValue() {
        return _booleanValue;
    }

    public boolean hasBooleanValue() {
        return _has_booleanValue;
    }

    public void setBooleanValue(final boolean booleanValue) {
        _booleanValue = booleanValue;
        _has_booleanValue = true;
    }

    public org.exolab.castor.types.Date getDateValue() {
        return _dateValue;
    }

    public void setDateValue(final org.exolab.castor.types.Date dateValue) {
        _dateValue = dateValue;
    }

    /**
     * For example, after setNumberValue(2.5) then deleteNumberValue(), hasNumberValue() is false
     * but getNumberValue() still returns 2.5.
     */
    public void deleteNumberValue() {
        _has_numberValue = false;
    }

    /**
     * Returns 0.0 when never set, which looks like a real zero; use hasNumberValue to tell them
     * apart.
     */
    public double getNumberValue() {
        return _numberValue;
    }

    public boolean hasNumberValue() {
        return _has_numberValue;
    }

    public void setNumberValue(final double numberValue) {
        _numberValue = numberValue;
        _has_numberValue = true;
    }

    public java.lang.String getStringValue() {
        return _stringValue;
    }

    public void setStringValue(final java.lang.String stringValue) {
        _stringValue = stringValue;
    }

    public com.qualara.repository.schema.types.CustomPropertyValueType getType() {
        return _type;
    }

    public void setType(final com.qualara.repository.schema.types.CustomPropertyValueType type) {
        _type = type;
    }
}
