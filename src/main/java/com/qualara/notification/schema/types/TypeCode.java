/*
 * Closed set of event property types, STRING and BOOLEAN, held as shared instances behind their
 * lowercase tokens. A lookup table filled at class load backs valueOf, and toString returns the
 * token. readResolve keeps deserialized copies from becoming extra instances.
 */
package com.qualara.notification.schema.types;

import java.util.Hashtable;

/**
 * Type of an event property.
 */
public class TypeCode implements java.io.Serializable {

    public static final TypeCode STRING = new TypeCode("string");

    public static final TypeCode BOOLEAN = new TypeCode("boolean");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private TypeCode(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("string", STRING);
        members.put("boolean", BOOLEAN);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static TypeCode valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        // A null argument skips the lookup and also lands here, giving the message "null is not a
        // valid TypeCode".
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid TypeCode");
        }
        return (TypeCode) obj;
    }
}
