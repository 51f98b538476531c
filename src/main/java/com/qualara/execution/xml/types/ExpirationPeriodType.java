/*
 * Holds the four allowed units of an expiration period, each backed by the XML text "days",
 * "weeks", "months" or "years". valueOf maps text to the shared constant through the lookup table,
 * toString returns the text, and readResolve sends deserialized copies through valueOf so the
 * constants stay unique.
 */
package com.qualara.execution.xml.types;

import java.util.Hashtable;

/**
 * Unit of an expiration period.
 */
public class ExpirationPeriodType implements java.io.Serializable {

    public static final ExpirationPeriodType DAYS = new ExpirationPeriodType("days");

    public static final ExpirationPeriodType WEEKS = new ExpirationPeriodType("weeks");

    public static final ExpirationPeriodType MONTHS = new ExpirationPeriodType("months");

    public static final ExpirationPeriodType YEARS = new ExpirationPeriodType("years");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    /**
     * Because the constructor is private, the four constants are the only instances that other
     * code can create.
     */
    private ExpirationPeriodType(final java.lang.String value) {
        this.stringValue = value;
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

    /**
     * Matching is exact. For example, "weeks" yields WEEKS, while "week", "Weeks" or null all lead
     * to IllegalArgumentException, and null never reaches Hashtable.get.
     */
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
