// Stand-in for the visualization renderer's Palette (the renderer is not in the tree): a docked
// GraphboardToolBar whose contents subclasses build, with a help id and a menu mnemonic.
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.graphboard.Graphboard;

/**
 * A palette; its contents are added by {@link #build} when it is made.
 */
public class Palette extends GraphboardToolBar {
    public Palette(String id, Graphboard graphboard, Behavior availability) {
        super(id, graphboard, false, availability);
        build(graphboard);
    }

    /** Adds the palette's controls; this one has none. */
    protected void build(Graphboard graphboard) {
    }

    public void setHelpId(String helpId) {
        setToolTipText(helpId);
    }

    public void setMnemonic(int mnemonic) {
        getCheckBoxMenuItem().setMnemonic(mnemonic);
    }
}
