/*
 * Closed set of the two shared logging states, ON and OFF, keyed by their lowercase tokens so that
 * instances can be compared with ==. valueOf resolves a token through a table filled once during
 * class initialization. toString returns the token, and readResolve sends deserialized copies
 * through valueOf.
 */
package com.qualara.execution.xml.types;

import java.util.Hashtable;

/**
 * Logging state of a job step.
 */
public class LogStateType implements java.io.Serializable {

    public static final LogStateType ON = new LogStateType("on");

    public static final LogStateType OFF = new LogStateType("off");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private LogStateType(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        // Hashtable rejects null values, so this would throw during class initialization if the
        // constants were not yet assigned.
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
