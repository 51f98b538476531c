package com.qualara.repository.schema;

/**
 * Date on which a resource expires.
 */
public class ExpirationDate extends MutableMetadata implements java.io.Serializable {
    private java.util.Date _value;
    private boolean _isExpired;
    /**
     * Tracks whether isExpired was set, since the primitive has a value either way.
     */
    private boolean _has_isExpired;

    public ExpirationDate() {
        super();
    }

    /**
     * Clears only the flag; getIsExpired still returns the last value set.
     */
    public void deleteIsExpired() {
        _has_isExpired = false;
    }

    /**
     * Returns false when never set; use hasIsExpired to tell unset apart from false.
     */
    public boolean getIsExpired() {
        return _isExpired;
    }

    public boolean hasIsExpired() {
        return _has_isExpired;
    }

    public void setIsExpired(final boolean isExpired) {
        _isExpired = isExpired;
        _has_isExpired = true;
    }

    public java.util.Date getValue() {
        return _value;
    }

    /**
     * Holds the given Date by reference, not a copy.
     */
    public void setValue(final java.util.Date value) {
        _value = value;
    }
}
