// Stand-in for the visualization renderer's ChangeModeAction (the renderer is not in the tree):
// switches a Graphboard between edit mode and interactive mode.
package com.qualara.vis.graphboard.actions.interaction;

import com.qualara.vis.graphboard.Graphboard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Puts the Graphboard in one mode; selected while that mode is on.
 */
public class ChangeModeAction extends AbstractAction {
    private final Graphboard graphboard;
    private final boolean editMode;

    public ChangeModeAction(Graphboard graphboard, boolean editMode, String name) {
        super(name);
        this.graphboard = graphboard;
        this.editMode = editMode;
        putValue(Action.SELECTED_KEY, Boolean.FALSE);
    }

    public void actionPerformed(ActionEvent e) {
        setActive(true);
    }

    /** Turns this mode on (or just marks it off). */
    public void setActive(boolean active) {
        if (active) {
            graphboard.setEditEnabled(editMode);
        }
        putValue(Action.SELECTED_KEY, Boolean.valueOf(active));
    }
}
