/*
 * Holds the one chosen option as a String; unlike the Number and YesNo kinds there is no set flag,
 * so an unset value is simply null.
 */
package com.qualara.execution.xml;

/**
 * Job step custom property of kind SingleSelect.
 */
public class JobStepCustomPropertySingleSelect extends JobStepCustomProperty implements java.io.Serializable {
    private java.lang.String _value;

    public JobStepCustomPropertySingleSelect() {
        super();
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
