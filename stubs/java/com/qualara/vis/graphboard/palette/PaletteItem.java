// Stand-in for the visualization renderer's PaletteItem (the renderer is not in the tree): only
// the look it gives palette buttons.
package com.qualara.vis.graphboard.palette;

import javax.swing.AbstractButton;

/**
 * Palette button look.
 */
public final class PaletteItem {
    private PaletteItem() {
    }

    /** Flat, unfocusable button that shows its border on rollover. */
    public static void setPaletteStyleOnButton(AbstractButton button) {
        button.setFocusable(false);
        button.setRolloverEnabled(true);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
    }
}
