/*
 * A custom property holding any number of selected String values in insertion order; addValue
 * appends without checks, so duplicates and nulls are kept.
 */
package com.qualara.execution.xml;

/**
 * Job step custom property of kind MultipleSelect.
 */
public class JobStepCustomPropertyMultipleSelect extends JobStepCustomProperty implements java.io.Serializable {
    private java.util.List _valueList;

    public JobStepCustomPropertyMultipleSelect() {
        super();
        _valueList = new java.util.Vector();
    }

    public void addValue(final java.lang.String vValue) {
        _valueList.add(vValue);
    }

    public java.util.Enumeration enumerateValue() {
        return java.util.Collections.enumeration(_valueList);
    }

    /**
     * Rejects negative or too-large indexes itself, so the message names the valid range: with
     * three values, index 3 fails with "not in range [0..2]", and on an empty list every index
     * fails with [0..-1].
     */
    public java.lang.String getValue(final int index) throws java.lang.IndexOutOfBoundsException {
        if (index < 0 || index >= _valueList.size()) {
            throw new IndexOutOfBoundsException("getValue: Index value '" + index + "' not in range [0.."
                    + (_valueList.size() - 1) + "]");
        }
        return (java.lang.String) _valueList.get(index);
    }

    public java.lang.String[] getValue() {
        // Returns a new array of the list's size, so changes to the array leave the list
        // untouched.
        return (java.lang.String[]) _valueList.toArray(new java.lang.String[0]);
    }

    public int getValueCount() {
        return _valueList.size();
    }

    public void removeAllValue() {
        _valueList.clear();
    }
}
