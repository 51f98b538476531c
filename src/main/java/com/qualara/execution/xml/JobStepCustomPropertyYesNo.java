package com.qualara.execution.xml;

/**
 * Job step custom property of kind YesNo.
 */
public class JobStepCustomPropertyYesNo extends JobStepCustomProperty implements java.io.Serializable {
    /**
     * Defaults to false; hasValue tells an explicit false from one never set.
     */
    private boolean _value;
    /**
     * Tracks whether value was set, since the primitive has a value either way.
     */
    private boolean _has_value;

    public JobStepCustomPropertyYesNo() {
        super();
    }

    /**
     * Clears only the flag: getValue still returns the last value set, or false if none was.
     */
    public void deleteValue() {
        _has_value = false;
    }

    public boolean getValue() {
        return _value;
    }

    public boolean hasValue() {
        return _has_value;
    }

    public void setValue(final boolean value) {
        _value = value;
        _has_value = true;
    }
}
