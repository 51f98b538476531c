package com.qualara.execution.xml.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Unit of an expiration period.
 */
public class ExpirationPeriodType implements java.io.Serializable {

    public static final int DAYS_TYPE = 0;

    public static final ExpirationPeriodType DAYS = new ExpirationPeriodType(DAYS_TYPE, "days");

    public static final int WEEKS_TYPE = 1;

    public static final ExpirationPeriodType WEEKS = new ExpirationPeriodType(WEEKS_TYPE, "weeks");

    public static final int MONTHS_TYPE = 2;

    public static final ExpirationPeriodType MONTHS = new ExpirationPeriodType(MONTHS_TYPE, "months");

    public static final int YEARS_TYPE = 3;

    public static final ExpirationPeriodType YEARS = new ExpirationPeriodType(YEARS_TYPE, "years");

    private final int type;
    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private ExpirationPeriodType(final int type, final java.lang.String value) {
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
        members.put("days", DAYS);
        members.put("weeks", WEEKS);
        members.put("months", MONTHS);
        members.put("years", YEARS);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static ExpirationPeriodType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid ExpirationPeriodType");
        }
        return (ExpirationPeriodType) obj;
    }
}
