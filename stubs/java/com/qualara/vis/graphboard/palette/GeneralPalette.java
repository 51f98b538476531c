// Stand-in for the visualization renderer's GeneralPalette (the renderer is not in the tree): the
// Graphboard palette with the edit / interactive mode buttons.
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.graphboard.Graphboard;

import javax.swing.JToggleButton;

/**
 * Palette "general": one toggle button per Graphboard mode.
 */
public class GeneralPalette extends Palette {
    public GeneralPalette(Graphboard graphboard) {
        super("general", graphboard, Behavior.ALWAYS_AVAILABLE);
        setName("General");
    }

    @Override
    protected void build(Graphboard graphboard) {
        add(new JToggleButton(graphboard.getSwingActions().INTERACTIVE_MODE));
        add(new JToggleButton(graphboard.getSwingActions().EDIT_MODE));
    }
}
