package com.qualara.execution.xml;

/**
 * A named single value of the job step metadata.
 */
public class Simple extends BaseparameterType implements java.io.Serializable {
    /**
     * Null until set; the name and other attributes come from the base type.
     */
    private java.lang.String _value;

    public Simple() {
        super();
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
