// Stand-in for the visualization renderer: replaces its ColorNaming, color names and "#rrggbb" /
// "#aarrggbb" texts to colors.
package com.qualara.vis.specification;

import java.awt.Color;

public class ColorNaming {

    public static Color toColor(String name) {
        if (name.startsWith("#")) {
            long v = Long.parseLong(name.substring(1), 16);
            return name.length() > 7 ? new Color((int) v, true) : new Color((int) v);
        }
        if (name.equalsIgnoreCase("transparent")) {
            return new Color(0, 0, 0, 0);
        }
        try {
            return (Color) Color.class.getField(name.toLowerCase()).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
