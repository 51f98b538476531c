// Stand-in for the product help library's HelpUtil (the library is not in the tree): the help
// action of a dialog and its F1 key.
package com.qualara.pes.help;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Help actions. There is no help content, so the action does nothing when run.
 */
public final class HelpUtil {
    private HelpUtil() {
    }

    /** The action that opens the help topic with the given id. */
    public static AbstractAction getHelpButtonAction(Helper helper, final String helpId) {
        return new AbstractAction("Help") {
            public void actionPerformed(ActionEvent e) {
                // no help content in this build
            }
        };
    }

    /** Binds F1 in the root pane to the action. */
    public static void addHelpKeyStroke(JRootPane rootPane, AbstractAction action) {
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F1"), "help");
        rootPane.getActionMap().put("help", action);
    }
}
