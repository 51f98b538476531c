/*
 * Holds the three allowed values for how a job step output expires, each backed by the XML text
 * "none", "afterPeriod" or "onDate". The private constructor and the lookup table mean that
 * valueOf, and deserialization through readResolve, hand back only the shared constants, so
 * instances can be compared with ==.
 */
package com.qualara.execution.xml.types;

import java.util.Hashtable;

/**
 * How a job step output expires: never, after a period, or on a date.
 */
public class ExpirationModeType implements java.io.Serializable {

    public static final ExpirationModeType NONE = new ExpirationModeType("none");

    public static final ExpirationModeType AFTERPERIOD = new ExpirationModeType("afterPeriod");

    public static final ExpirationModeType ONDATE = new ExpirationModeType("onDate");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private ExpirationModeType(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("none", NONE);
        members.put("afterPeriod", AFTERPERIOD);
        members.put("onDate", ONDATE);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        // If the stored text is not in the table, this call throws IllegalArgumentException and
        // deserialization fails.
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static ExpirationModeType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // Lookup is exact and case-sensitive. valueOf("afterPeriod") returns AFTERPERIOD, while
        // "afterperiod" or null fall through to the exception below.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid ExpirationModeType");
        }
        return (ExpirationModeType) obj;
    }
}
