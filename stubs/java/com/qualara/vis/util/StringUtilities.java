// Stand-in for the visualization renderer: replaces its StringUtilities (small text helpers).
package com.qualara.vis.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtilities {

    public static String getLabelForOkButton() {
        return "OK";
    }

    public static String getLabelForCancelButton() {
        return "Cancel";
    }

    /** Parses a number; throws NumberFormatException when the text holds none. */
    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim());
    }

    /** Splits text at each separator, trimming the parts when trim is true. */
    public static String[] toArray(String text, char separator, boolean trim) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator) {
                String part = text.substring(start, i);
                parts.add(trim ? part.trim() : part);
                start = i + 1;
            }
        }
        return parts.toArray(new String[parts.size()]);
    }
}
