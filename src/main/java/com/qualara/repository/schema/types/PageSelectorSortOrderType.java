/*
 * Fixed pair of sort orders, ascending and descending, each a single shared instance found by name
 * through valueOf. The static table is built once from the two constants, toString returns the
 * name, and readResolve sends deserialized copies through the same lookup so identity comparison
 * with the constants keeps working.
 */
package com.qualara.repository.schema.types;

import java.util.Hashtable;

/**
 * Sort order of a page selector.
 */
public class PageSelectorSortOrderType implements java.io.Serializable {

    public static final PageSelectorSortOrderType ASCENDING = new PageSelectorSortOrderType("ascending");

    public static final PageSelectorSortOrderType DESCENDING = new PageSelectorSortOrderType("descending");

    /**
     * The name is the only serialized state; readResolve maps it back to the matching constant,
     * and an unknown name makes that throw.
     */
    private java.lang.String stringValue = null;
    /**
     * Declared after the constants, so that init() sees them.
     */
    private static Hashtable _memberTable = init();

    private PageSelectorSortOrderType(final java.lang.String value) {
        this.stringValue = value;
    }

    private static Hashtable init() {
        final Hashtable members = new Hashtable();
        members.put("ascending", ASCENDING);
        members.put("descending", DESCENDING);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private java.lang.Object readResolve() {
        return valueOf(stringValue);
    }

    public java.lang.String toString() {
        return stringValue;
    }

    public static PageSelectorSortOrderType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("" + string + " is not a valid PageSelectorSortOrderType");
        }
        return (PageSelectorSortOrderType) obj;
    }
}
