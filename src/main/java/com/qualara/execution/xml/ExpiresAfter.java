package com.qualara.execution.xml;

/**
 * Expiry after a number of periods.
 */
public class ExpiresAfter implements java.io.Serializable {
    /**
     * Defaults to 0; hasNumber tells an explicit 0 from one never set.
     */
    private int _number;
    /**
     * Tracks whether number was set, since the primitive has a value either way.
     */
    private boolean _has_number;
    private com.qualara.execution.xml.types.ExpirationPeriodType _expirationPeriod;

    public ExpiresAfter() {
        super();
    }

    public com.qualara.execution.xml.types.ExpirationPeriodType getExpirationPeriod() {
        return _expirationPeriod;
    }

    public void setExpirationPeriod(final com.qualara.execution.xml.types.ExpirationPeriodType expirationPeriod) {
        _expirationPeriod = expirationPeriod;
    }

    /**
     * Clears only the flag: getNumber keeps returning the last value set, so callers must check
     * hasNumber first.
     */
    public void deleteNumber() {
        _has_number = false;
    }

    public int getNumber() {
        return _number;
    }

    public boolean hasNumber() {
        return _has_number;
    }

    /**
     * Any value, zero or negative included, marks the number as present.
     */
    public void setNumber(final int number) {
        _number = number;
        _has_number = true;
    }
}
