/*
 * Holds the fixed set of allowed values for a parameter type, which is just "string". Each allowed
 * text maps to one shared instance. valueOf turns XML text into that instance through the lookup
 * table, and toString gives the text back for writing.
 */
package com.qualara.execution.xml.types;

import java.util.Hashtable;

/**
 * Type of a bound parameter.
 */
public class BaseparameterTypeTypeType implements java.io.Serializable {

    public static final BaseparameterTypeTypeType STRING = new BaseparameterTypeTypeType("string");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    /**
     * The constructor is private, so STRING is the only instance that other code can obtain, apart
     * from deserialization, which readResolve maps back to it.
     */
    private BaseparameterTypeTypeType(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("string", STRING);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static BaseparameterTypeTypeType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // Hashtable.get(null) would throw NullPointerException. A null argument therefore skips
        // the lookup and reaches the IllegalArgumentException below, with the message "null is not
        // a valid BaseparameterTypeTypeType".
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid BaseparameterTypeTypeType");
        }
        return (BaseparameterTypeTypeType) obj;
    }
}
