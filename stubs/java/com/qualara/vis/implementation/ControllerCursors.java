// Stand-in for the visualization renderer's ControllerCursors (the renderer is not in the tree):
// the cursors the controllers show.
package com.qualara.vis.implementation;

import java.awt.Cursor;

/**
 * Controller cursors; the plain stand-in uses the crosshair for the selection wand.
 */
public final class ControllerCursors {
    private ControllerCursors() {
    }

    public static Cursor getWandCursor() {
        return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }
}
