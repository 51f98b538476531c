// Stand-in for the visualization renderer's ChangeStyleDialog (the renderer is not in the tree): a
// plain dialog to edit the style sheet of Graphboards.
package com.qualara.vis.graphboard.styleSheet;

import com.qualara.vis.graphboard.Graphboard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the style sheet of the first Graphboard; OK sets the edited text on all of them.
 */
public class ChangeStyleDialog extends JDialog {
    public ChangeStyleDialog(final Graphboard[] graphboards) {
        setTitle("Style Sheet");
        setModal(true);
        String css = graphboards.length > 0 ? graphboards[0].getModel().getBaseStyleSheet() : null;
        final JTextArea text = new JTextArea(css == null ? "" : css, 20, 60);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Graphboard g : graphboards) {
                    g.getModel().setBaseStyleSheet(text.getText(), true);
                }
                dispose();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(graphboards.length > 0 ? graphboards[0] : null);
        setVisible(true);
    }
}
