// Stand-in for the visualization renderer's VariableType (the renderer is not in the tree): the
// kind of values a source variable holds.
package com.qualara.vis.model.data.source;

/**
 * NUMBER holds numbers and may be drawn on a continuous scale; SET holds categories.
 */
public enum VariableType {
    NUMBER("scale"),
    SET("nominal");

    private final String measurementLevel;

    VariableType(String measurementLevel) {
        this.measurementLevel = measurementLevel;
    }

    /** "scale" for numbers, "nominal" for categories. */
    public String getMeasurementLevel() {
        return measurementLevel;
    }

    public Boolean isPreferredCategorical() {
        return Boolean.valueOf(this == SET);
    }

    public boolean mayBeContinuous() {
        return this == NUMBER;
    }
}
