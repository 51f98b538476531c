package com.qualara.vis.specification;

/**
 * Stand-in for the visualization renderer: replaces its DataValue, one data value (a number or
 * a category) used in specifications; it is written as its text.
 */
public class DataValue {

    private final String text;
    private final DataValueType type;

    public DataValue(String text) {
        this(text, null);
    }

    public DataValue(String text, DataValueType type) {
        this.text = text;
        this.type = type;
    }

    public DataValue(double value) {
        this(String.valueOf(value), DataValueType.DOUBLE);
    }

    public DataValue(int value) {
        this(String.valueOf(value), null);
    }

    public DataValueType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataValue && String.valueOf(text).equals(String.valueOf(((DataValue) o).text));
    }

    @Override
    public int hashCode() {
        return String.valueOf(text).hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
