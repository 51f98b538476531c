package com.qualara.execution.xml.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Logging state of a job step.
 */
public class LogStateType implements java.io.Serializable {

    public static final int ON_TYPE = 0;

    public static final LogStateType ON = new LogStateType(ON_TYPE, "on");

    public static final int OFF_TYPE = 1;

    public static final LogStateType OFF = new LogStateType(OFF_TYPE, "off");

    private final int type;
    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private LogStateType(final int type, final java.lang.String value) {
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
        members.put("on", ON);
        members.put("off", OFF);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static LogStateType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid LogStateType");
        }
        return (LogStateType) obj;
    }
}
