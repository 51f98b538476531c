package com.qualara.execution.xml;

/**
 * Job step custom property of kind Number.
 */
public class JobStepCustomPropertyNumber extends JobStepCustomProperty implements java.io.Serializable {
    /**
     * Defaults to 0.0; hasValue tells an explicit 0.0 from one never set.
     */
    private double _value;
    /**
     * Tracks whether value was set, since the primitive has a value either way.
     */
    private boolean _has_value;

    public JobStepCustomPropertyNumber() {
        super();
    }

    /**
     * Clears only the flag: getValue still returns the last number set, or 0.0 if none was.
     */
    public void deleteValue() {
        _has_value = false;
    }

    public double getValue() {
        return _value;
    }

    public boolean hasValue() {
        return _has_value;
    }

    public void setValue(final double value) {
        _value = value;
        _has_value = true;
    }
}
