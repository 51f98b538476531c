/*
 * Collects custom property values in insertion order in a list that the constructor creates, so
 * reading a fresh set gives an empty array, never null.
 */
package com.qualara.repository.schema;

/**
 * A set of custom property values.
 */
public class CustomPropertyValueSet implements java.io.Serializable {
    private java.util.List _customPropertyValueList;

    public CustomPropertyValueSet() {
        super();
        _customPropertyValueList = new java.util.ArrayList();
    }

    public void addCustomPropertyValue(final com.qualara.repository.schema.CustomPropertyValue vCustomPropertyValue) {
        _customPropertyValueList.add(vCustomPropertyValue);
    }

    public com.qualara.repository.schema.CustomPropertyValue[] getCustomPropertyValue() {
        return (com.qualara.repository.schema.CustomPropertyValue[]) _customPropertyValueList.toArray(new com.qualara.repository.schema.CustomPropertyValue[0]);
    }

    /**
     * Empties the list in place; arrays returned earlier by getCustomPropertyValue keep their
     * entries.
     */
    public void removeAllCustomPropertyValue() {
        _customPropertyValueList.clear();
    }
}
