/*
 * Offers a fixed list of locales in a modal dialog and applies the one the user picks to the model
 * viewer. The uiLocaleFlag field passed to the constructor decides which setting is changed: the
 * output language, the UI locale or the output locale. After OK, the action's displayed name gets
 * the chosen locale appended.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

@Copyright
@SuppressWarnings({"serial"})
public class SetLocaleAction extends ModelViewerTestAction {
    // Three states: null changes the output language, true changes the UI locale and repaints,
    // false changes the output locale.
    private Boolean uiLocaleFlag;
    private String name;

    // Shown in this order; the list displays each Locale's toString, for example "en_US", "fr",
    // "pt_BR" or "en_US_shout" for the variant entry.
    private static final Locale[] supportedLocale = new Locale[]{
            Locale.US, Locale.FRENCH, Locale.ITALIAN, Locale.GERMAN,
            Locale.JAPAN, Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE, Locale.KOREAN, new Locale("es"),
            new Locale("ru"), new Locale("pl"),
            new Locale(Locale.US.getLanguage(), Locale.US.getCountry(), "shout"),
            new Locale("pt", "BR")};

    public SetLocaleAction(ModelViewer modelViewer, Boolean uiLocaleFlag, String name) {
        super(modelViewer);
        this.uiLocaleFlag = uiLocaleFlag;
        this.name = name;
        putValue(Action.NAME, name);
    }

    @Override
    protected void fireAction(ActionEvent e) {
        // A new dialog is built on every invocation; because it is modal, setVisible blocks until
        // OK hides it.
        createLocaleDialog().setVisible(true);
    }

    private JDialog createLocaleDialog() {
        // The cast requires the viewer component to sit inside a JFrame; any other top-level
        // ancestor fails with a ClassCastException.
        JFrame jFrame = (JFrame) modelViewer.getComponent()
                .getTopLevelAncestor();
        final JDialog dialog = new JDialog(jFrame, "Set Locale", true);
        final JList locales = new JList(supportedLocale);
        locales.setVisibleRowCount(10);
        locales.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane jScrollPane = new JScrollPane(locales);
        jScrollPane.setPreferredSize(new Dimension(200, 200));
        JButton button = new JButton("OK");
        JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        jPanel.add(button);
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Locale locale = (Locale) locales.getSelectedValue();
                if (locale != null) {
                    if (uiLocaleFlag == null) {
                        modelViewer.setOutputLanguage(locale);
                    } else if (uiLocaleFlag) {
                        modelViewer.setUILocale(locale);
                        // Only the UI-locale branch repaints the viewer component.
                        modelViewer.getComponent().repaint();
                    } else {
                        modelViewer.setOutputLocale(locale);
                    }
                }
                // With base name "Locale" and French chosen, the action text becomes "Locale(fr)".
                putValue(Action.NAME, name + "(" + locale + ")");
                // Hiding the dialog ends the modal block in fireAction; the dialog is not
                // disposed.
                dialog.setVisible(false);
            }
        });
        dialog.setLocationRelativeTo(jFrame);
        dialog.add(jScrollPane, BorderLayout.NORTH);
        dialog.add(jPanel, BorderLayout.SOUTH);
        dialog.pack();
        return dialog;
    }
}
