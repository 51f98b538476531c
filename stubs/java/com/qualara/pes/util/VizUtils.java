// Stand-in for the product library's VizUtils (the library is not in the tree): binds Escape in a
// dialog.
package com.qualara.pes.util;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Dialog helpers.
 */
public final class VizUtils {
    private VizUtils() {
    }

    /** Runs the action when Escape is pressed anywhere in the dialog. */
    public static void registerEscapeStorke(JDialog dialog, AbstractAction action) {
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke("ESCAPE"), "escape");
        dialog.getRootPane().getActionMap().put("escape", action);
    }
}
