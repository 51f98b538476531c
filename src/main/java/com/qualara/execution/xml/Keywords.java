/*
 * A metadata child that holds a single Value, the keyword list, besides the attributes inherited
 * from BaseparameterType; it is null until set.
 */
package com.qualara.execution.xml;

/**
 * The keywords node of the job step metadata.
 */
public class Keywords extends BaseparameterType implements java.io.Serializable {
    private com.qualara.execution.xml.Value _value;

    public Keywords() {
        super();
    }

    public com.qualara.execution.xml.Value getValue() {
        return _value;
    }

    public void setValue(final com.qualara.execution.xml.Value value) {
        _value = value;
    }
}
