// Stand-in for the visualization renderer's VizEditorPalette (the renderer is not in the tree):
// the palette of the visualization editor, shown in edit mode.
package com.qualara.vis.graphboard.editor;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.Palette;

/**
 * Palette "vizEditor"; the plain stand-in has no editor controls.
 */
public class VizEditorPalette extends Palette {
    public VizEditorPalette(Graphboard graphboard) {
        super("vizEditor", graphboard, Behavior.ONLY_IN_EDIT_MODE);
        setName("Visualization Editor");
    }
}
