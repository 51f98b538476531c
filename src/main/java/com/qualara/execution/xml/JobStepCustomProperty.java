/*
 * Base for the typed job step custom properties: it adds an id and a label to the attributes of
 * BaseparameterType, and each subclass adds a value field of its own kind.
 */
package com.qualara.execution.xml;

/**
 * A custom property of a job step: its id and label.
 */
public class JobStepCustomProperty extends BaseparameterType implements java.io.Serializable {
    private java.lang.String _id;
    private java.lang.String _label;

    public JobStepCustomProperty() {
        super();
    }

    public java.lang.String getId() {
        return _id;
    }

    public void setId(final java.lang.String id) {
        _id = id;
    }

    public java.lang.String getLabel() {
        return _label;
    }

    public void setLabel(final java.lang.String label) {
        _label = label;
    }
}
