/*
 * Switches the Swing look and feel of the viewer's window through a modal dialog with two radio
 * buttons. One loads a look-and-feel class by name; the other installs the platform's system look
 * and feel and turns on mnemonic display. Clicking either button applies the change at once and
 * closes the dialog. The last choice is kept in a field so the next dialog opens with it
 * preselected.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@Copyright
public class SetLookAndFeelAction extends ModelViewerTestAction {

    /**
     * Starts as true, so the first dialog preselects "windows"; it keeps the last clicked choice
     * between invocations, even if applying that choice failed.
     */
    private boolean usingWindowsLF = true;
    /**
     * Set on each invocation to the top-level frame; the listeners use it both as the dialog owner
     * and as the root of the UI tree refresh.
     */
    private Component component;
    public SetLookAndFeelAction(ModelViewer modelViewer){
        super(modelViewer);
    }

    @Override
    protected void fireAction(ActionEvent e) throws Throwable {
        // The dialog is owned by the viewer's window, and the look and feel is applied to it.
        component = (JFrame)modelViewer.getComponent().getTopLevelAncestor();
        final JDialog dlg = new JDialog((JFrame) component, "Set Look and Feel", true);
        JRadioButton button = new JRadioButton("Product");
        // The class is instantiated by reflection. If it is absent or fails, a warning is logged
        // and the current look and feel stays, but the dialog still closes.
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                usingWindowsLF = false;
                try {
                    UIManager.setLookAndFeel((LookAndFeel)Class.forName("com.qualara.cobalt_laf.CobaltLookAndFeel").newInstance());
                    SwingUtilities.updateComponentTreeUI(component);
                } catch (Exception e1) {
                    Log.warning("exception in setLookAndFeel");
                } finally {
                    dlg.setVisible(false);
                }
            }
        });

        JRadioButton button2 = new JRadioButton("windows");
        button2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                usingWindowsLF = true;
                try {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    // Set after the system look and feel is installed and before the tree refresh,
                    // so the refreshed components see the setting.
                    UIManager.put("Button.showMnemonics", Boolean.TRUE);
                    // Only the viewer's frame tree is refreshed; the dialog itself is hidden in
                    // finally.
                    SwingUtilities.updateComponentTreeUI(component);
                } catch (Exception e1) {
                    Log.warning("exception in setLookAndFeel");
                } finally {
                    dlg.setVisible(false);
                }
            }
        });
        ButtonGroup group = new ButtonGroup();
        group.add(button);
        group.add(button2);
        // Preselects the stored choice; the group keeps the two buttons mutually exclusive.
        button.setSelected(!usingWindowsLF);
        button2.setSelected(usingWindowsLF);
        dlg.setLocationRelativeTo(component);
        JPanel buttonjPanel = new JPanel();
        buttonjPanel.add(button);
        buttonjPanel.add(button2);
        dlg.add(buttonjPanel, BorderLayout.CENTER);
        dlg.pack();
        // There is no OK button: the modal dialog closes only when a radio button is clicked or
        // the window is closed.
        dlg.setVisible(true);

    }
}
