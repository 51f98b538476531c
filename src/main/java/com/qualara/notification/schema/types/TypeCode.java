package com.qualara.notification.schema.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Type of an event property.
 */
public class TypeCode implements java.io.Serializable {

    public static final int STRING_TYPE = 0;

    public static final TypeCode STRING = new TypeCode(STRING_TYPE, "string");

    public static final int BOOLEAN_TYPE = 1;

    public static final TypeCode BOOLEAN = new TypeCode(BOOLEAN_TYPE, "boolean");

    private final int type;
    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private TypeCode(final int type, final java.lang.String value) {
        this.type = type;
        this.stringValue = value;
    }

    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return type;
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
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid TypeCode");
        }
        return (TypeCode) obj;
    }
}
