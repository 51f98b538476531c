// Stand-in for the visualization renderer: replaces its StringComparator, which compares texts
// ignoring case first (then with case), ascending or descending.
package com.qualara.vis.util;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {

    public static final Comparator<String> ASCENDING = new StringComparator(false);
    public static final Comparator<String> DESCENDING = new StringComparator(true);

    private final boolean descending;

    private StringComparator(boolean descending) {
        this.descending = descending;
    }

    public int compare(String a, String b) {
        int c = a.compareToIgnoreCase(b);
        c = c != 0 ? c : a.compareTo(b);
        return descending ? -c : c;
    }
}
