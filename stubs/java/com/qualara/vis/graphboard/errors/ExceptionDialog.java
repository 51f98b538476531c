// Stand-in for the visualization renderer's ExceptionDialog (the renderer is not in the tree): a
// plain modal dialog that reports a rendering error and asks whether to undo the last change or
// to go on.
package com.qualara.vis.graphboard.errors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Error dialog. showDialog returns true when the user chose Undo, false when the user went on.
 */
public class ExceptionDialog extends JDialog {
    protected JButton undoButton;
    protected JButton caBtn;
    private boolean undoChosen;

    public ExceptionDialog(Component owner, String title) {
        super(owner == null ? null : SwingUtilities.getWindowAncestor(owner), title, ModalityType.APPLICATION_MODAL);
    }

    /** Shows the message, and the details and stack trace when given, until a button is pressed. */
    public boolean showDialog(String message, String details, String stackTrace, boolean undoAllowed) {
        getContentPane().removeAll();
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JLabel(message == null ? "" : message), BorderLayout.NORTH);
        StringBuilder more = new StringBuilder();
        if (details != null) {
            more.append(details).append('\n');
        }
        if (stackTrace != null) {
            more.append(stackTrace);
        }
        if (more.length() > 0) {
            JTextArea text = new JTextArea(more.toString(), 10, 50);
            text.setEditable(false);
            content.add(new JScrollPane(text), BorderLayout.CENTER);
        }
        JPanel buttons = makeButtonPanel();
        undoButton.setEnabled(undoAllowed);
        content.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(content);
        undoChosen = false;
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return undoChosen;
    }

    /** The Undo and Continue buttons; subclasses make their own, setting undoButton and caBtn. */
    protected JPanel makeButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        undoButton = new JButton(new UndoAction(this, "Undo", null));
        undoButton.setVisible(isModelUndoable());
        caBtn = new JButton(new ContinueAction(this, "Continue", null));
        panel.add(undoButton);
        panel.add(caBtn);
        getRootPane().setDefaultButton(caBtn);
        return panel;
    }

    /** Whether the change that failed can be undone. */
    protected boolean isModelUndoable() {
        return true;
    }

    /** Closes the dialog choosing to undo. */
    public static class UndoAction extends AbstractAction {
        private final ExceptionDialog dialog;

        public UndoAction(ExceptionDialog dialog, String name, Icon icon) {
            super(name, icon);
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            dialog.undoChosen = true;
            dialog.setVisible(false);
        }
    }

    /** Closes the dialog choosing to go on. */
    public static class ContinueAction extends AbstractAction {
        private final ExceptionDialog dialog;

        public ContinueAction(ExceptionDialog dialog, String name, Icon icon) {
            super(name, icon);
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            dialog.undoChosen = false;
            dialog.setVisible(false);
        }
    }
}
