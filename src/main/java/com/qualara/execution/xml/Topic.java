package com.qualara.execution.xml;

/**
 * A topic (name and value) of the job step metadata.
 */
public class Topic extends BaseparameterType implements java.io.Serializable {
    /**
     * Null until set; the name and other attributes come from the base type.
     */
    private java.lang.String _value;

    public Topic() {
        super();
    }

    public java.lang.String getValue() {
        return _value;
    }

    public void setValue(final java.lang.String value) {
        _value = value;
    }
}
