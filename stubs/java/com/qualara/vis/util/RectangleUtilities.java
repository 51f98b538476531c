// Stand-in for the visualization renderer: replaces its RectangleUtilities.
package com.qualara.vis.util;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class RectangleUtilities {

    /** The rectangle grown by d on every side. */
    public static Rectangle2D expand(Rectangle r, double d) {
        return new Rectangle2D.Double(r.getX() - d, r.getY() - d, r.getWidth() + 2 * d, r.getHeight() + 2 * d);
    }
}
