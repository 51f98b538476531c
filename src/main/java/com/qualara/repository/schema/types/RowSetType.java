package com.qualara.repository.schema.types;

import java.util.Hashtable;

/**
 * Form in which a CQL query returns its row set.
 */
public class RowSetType implements java.io.Serializable {

    /**
     * This is the only value; the constructor is private, so == comparison holds.
     */
    public static final RowSetType SERIALIZE = new RowSetType("SERIALIZE");

    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private RowSetType(final java.lang.String value) {
        this.stringValue = value;
    }

    /**
     * The single key is upper-case, so "serialize" is rejected while "SERIALIZE" matches.
     */
    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("SERIALIZE", SERIALIZE);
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
     * Null and unknown strings throw IllegalArgumentException; this never returns null.
     */
    public static RowSetType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid RowSetType");
        }
        return (RowSetType) obj;
    }
}
