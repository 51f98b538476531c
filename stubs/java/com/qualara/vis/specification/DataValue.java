// Stand-in for the visualization renderer: replaces its DataValue, one data value (a number or a
// category) used in specifications; it is written as its text.
package com.qualara.vis.specification;

public class DataValue {

    private final String text;

    public DataValue(String text) {
        this.text = text;
    }

    public DataValue(String text, DataValueType type) {
        this(text);
    }

    public DataValue(double value) {
        this(String.valueOf(value));
    }

    public DataValue(int value) {
        this(String.valueOf(value));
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
