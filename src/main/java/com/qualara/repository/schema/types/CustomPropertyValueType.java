/*
 * Fixed set of four value kinds for a custom property, each a single shared instance looked up by
 * its lowercase name through valueOf. The static table is filled once from the constants, toString
 * gives back the name, and deserialization is routed through the same lookup so copies collapse
 * onto the constants.
 */
package com.qualara.repository.schema.types;

import java.util.Hashtable;

/**
 * Value type of a free-form custom property value.
 */
public class CustomPropertyValueType implements java.io.Serializable {

    public static final CustomPropertyValueType STRING = new CustomPropertyValueType("string");

    public static final CustomPropertyValueType NUMBER = new CustomPropertyValueType("number");

    public static final CustomPropertyValueType BOOLEAN = new CustomPropertyValueType("boolean");

    public static final CustomPropertyValueType DATE = new CustomPropertyValueType("date");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    /**
     * Private, so no code outside can add kinds beyond the four constants.
     */
    private CustomPropertyValueType(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("string", STRING);
        members.put("number", NUMBER);
        members.put("boolean", BOOLEAN);
        members.put("date", DATE);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    /**
     * Matching is exact and case-sensitive: valueOf("number") returns NUMBER, while "Number" or
     * null throw an IllegalArgumentException, the null case reading "null is not a valid
     * CustomPropertyValueType".
     */
    public static CustomPropertyValueType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid CustomPropertyValueType");
        }
        return (CustomPropertyValueType) obj;
    }
}
