/*
 * Closed set of the delivery protocols, SMTP and SYNDICATION, each a single shared instance keyed
 * by its lowercase token. valueOf looks the token up in a table built once during class
 * initialization, and toString returns the token. readResolve sends deserialized copies through
 * valueOf so that == comparisons stay valid.
 */
package com.qualara.notification.schema.types;

import java.util.Hashtable;

/**
 * Delivery protocol of a notification.
 */
public class ProtocolType implements java.io.Serializable {

    public static final ProtocolType SMTP = new ProtocolType("smtp");

    public static final ProtocolType SYNDICATION = new ProtocolType("syndication");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private ProtocolType(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("smtp", SMTP);
        members.put("syndication", SYNDICATION);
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
     * Example: "smtp" returns SMTP, while "SMTP", a token with a trailing space, or null throws
     * IllegalArgumentException.
     */
    public static ProtocolType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid ProtocolType");
        }
        return (ProtocolType) obj;
    }
}
