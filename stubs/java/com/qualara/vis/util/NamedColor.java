// Stand-in for the visualization renderer: replaces its NamedColor (color names to colors).
package com.qualara.vis.util;

import java.awt.Color;

import com.qualara.vis.specification.ColorNaming;

public class NamedColor {

    public static Color getColor(String name) {
        return ColorNaming.toColor(name);
    }
}
