/*
 * Closed set of shared instances for the system type of a job step input, with ANY as the only
 * member. valueOf maps a text token to its instance through a table built at class load. toString
 * returns the token, and readResolve maps deserialized copies back onto the shared instance.
 */
package com.qualara.execution.xml.types;

import java.util.Hashtable;

/**
 * System type of a job step input.
 */
public class InputSystemTypeType implements java.io.Serializable {

    public static final InputSystemTypeType ANY = new InputSystemTypeType("any");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private InputSystemTypeType(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("any", ANY);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static InputSystemTypeType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        // Lookup is exact and case-sensitive, so null or any other token, such as "ANY", throws.
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid InputSystemTypeType");
        }
        return (InputSystemTypeType) obj;
    }
}
