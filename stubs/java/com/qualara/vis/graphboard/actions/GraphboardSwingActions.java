// Stand-in for the visualization renderer's GraphboardSwingActions (the renderer is not in the
// tree): the Swing actions of one Graphboard, and the platform's menu shortcut key mask.
package com.qualara.vis.graphboard.actions;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.interaction.ChangeModeAction;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

/**
 * The mode actions of a Graphboard.
 */
public class GraphboardSwingActions {
    /** The modifier mask of menu shortcuts (Ctrl, or Command on Mac). */
    public static final int MENU_SHORTCUT = GraphicsEnvironment.isHeadless() ? InputEvent.CTRL_DOWN_MASK
            : Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

    public final ChangeModeAction EDIT_MODE;
    public final ChangeModeAction INTERACTIVE_MODE;

    public GraphboardSwingActions(Graphboard graphboard) {
        EDIT_MODE = new ChangeModeAction(graphboard, true, ActionInternationalization.getLocalizedMessage("editMode"));
        INTERACTIVE_MODE = new ChangeModeAction(graphboard, false,
                ActionInternationalization.getLocalizedMessage("interactiveMode"));
    }
}
