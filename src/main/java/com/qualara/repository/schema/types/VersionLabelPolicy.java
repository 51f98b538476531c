/*
 * Fixed pair of label policies, keep and replace, each a single shared instance found by name
 * through valueOf. The static table is built once from the two constants, toString returns the
 * name, and readResolve sends deserialized copies through the same lookup.
 */
package com.qualara.repository.schema.types;

import java.util.Hashtable;

/**
 * What a transfer does with version labels the target already has.
 */
public class VersionLabelPolicy implements java.io.Serializable {

    public static final VersionLabelPolicy KEEP = new VersionLabelPolicy("keep");

    public static final VersionLabelPolicy REPLACE = new VersionLabelPolicy("replace");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    /**
     * Private, so no code outside can add policies beyond KEEP and REPLACE.
     */
    private VersionLabelPolicy(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("keep", KEEP);
        members.put("replace", REPLACE);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static VersionLabelPolicy valueOf(final java.lang.String string) {
        // Lookups are exact: "keep" yields KEEP, while "Keep", "KEEP" or null fall through to the
        // IllegalArgumentException below.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid VersionLabelPolicy");
        }
        return (VersionLabelPolicy) obj;
    }
}
