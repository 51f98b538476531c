/*
 * Lets the user pick a java.util.logging level and stores it in the logging.properties resource
 * next to ModelViewer. When the dialog is built, the current ConsoleHandler level is read from
 * that file to preselect a radio button. On OK the file is read again, both the console and file
 * handler levels are set to the chosen name, and the file is rewritten. Only the properties file
 * is changed here; this code applies no level to running loggers.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class set the {@link java.util.logging.Level} of logging.properties file.
 */
@Copyright
public class SetLogAction extends ModelViewerTestAction {

    private static final long serialVersionUID = -4701291009378163895L;

    public SetLogAction(ModelViewer modelViewer) {
        super(modelViewer);
    }

    protected void fireAction(ActionEvent e) throws Throwable {
        final JDialog dialog = createLogDialog();
        dialog.setVisible(true);
    }

    private JDialog createLogDialog() {
        JFrame jFrame = (JFrame) modelViewer.getComponent().getTopLevelAncestor();
        final JDialog dialog = new JDialog(jFrame, "Set Log", true);

        // The button texts double as the property values, so they must match the logging level
        // names exactly.
        final JRadioButton OFF = new JRadioButton("OFF");
        final JRadioButton FINEST = new JRadioButton("FINEST");
        final JRadioButton FINER = new JRadioButton("FINER");
        final JRadioButton FINE = new JRadioButton("FINE");
        final JRadioButton CONFIG = new JRadioButton("CONFIG");
        final JRadioButton INFO = new JRadioButton("INFO");
        final JRadioButton WARNING = new JRadioButton("WARNING");
        // java.util.logging names its error level SEVERE. The value is stored as typed.
        final JRadioButton ERROR = new JRadioButton("SEVERE");

        // The panel uses the default FlowLayout, so the eight buttons flow left to right in the
        // order added.
        JPanel panel = new JPanel();
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(OFF);
        buttonGroup.add(FINEST);
        buttonGroup.add(FINER);
        buttonGroup.add(FINE);
        buttonGroup.add(CONFIG);
        buttonGroup.add(INFO);
        buttonGroup.add(WARNING);
        buttonGroup.add(ERROR);
        panel.add(OFF);
        panel.add(FINEST);
        panel.add(FINER);
        panel.add(FINE);
        panel.add(CONFIG);
        panel.add(INFO);
        panel.add(WARNING);
        panel.add(ERROR);

        //Read from the logging.properties to decide init values.
        String logLevelName = getProperties().getProperty("java.util.logging.ConsoleHandler.level");

        // The match is exact and case-sensitive; a missing key (null) or a value such as "info" or
        // "ALL" leaves no button selected.
        if (OFF.getText().equals(logLevelName)) {
            buttonGroup.setSelected(OFF.getModel(), true);
        } else if (FINEST.getText().equals(logLevelName)) {
            buttonGroup.setSelected(FINEST.getModel(), true);
        } else if (FINER.getText().equals(logLevelName)) {
            buttonGroup.setSelected(FINER.getModel(), true);
        } else if (FINE.getText().equals(logLevelName)) {
            buttonGroup.setSelected(FINE.getModel(), true);
        } else if (CONFIG.getText().equals(logLevelName)) {
            buttonGroup.setSelected(CONFIG.getModel(), true);
        } else if (INFO.getText().equals(logLevelName)) {
            buttonGroup.setSelected(INFO.getModel(), true);
        } else if (WARNING.getText().equals(logLevelName)) {
            buttonGroup.setSelected(WARNING.getModel(), true);
        } else if (ERROR.getText().equals(logLevelName)) {
            buttonGroup.setSelected(ERROR.getModel(), true);
        }

        JButton button = new JButton("OK");
        JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        jPanel.add(button);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is disposed before the file is written, so an error while saving is
                // only printed and never shown in the dialog.
                dialog.dispose();
                String name = getName(buttonGroup);
                // The file is reloaded here rather than reusing the copy read at build time, so
                // other keys are kept as they now stand.
                Properties properties = getProperties();
                properties.setProperty("java.util.logging.ConsoleHandler.level", name);
                // Console and file handlers always get the same level.
                properties.setProperty("java.util.logging.FileHandler.level", name);
                FileOutputStream fileOutputStream = null;
                try {
                    // The path is the file of the resource's URL, so this works only when the
                    // resources are loaded from a directory and not from a jar.
                    String pattern = ModelViewer.class.getResource("main/resource/log/logging.properties").toString();
                    fileOutputStream = new FileOutputStream(new File(URI.create(pattern)));
                    // store rewrites every key from the map, with an empty comment line and a
                    // timestamp; comments from the original file are not kept.
                    properties.store(fileOutputStream, "");
                    fileOutputStream.close();
                } catch (IOException e1) {
                    // Closes the stream when the write fails part-way; a failure to close is
                    // printed as well.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    e1.printStackTrace();
                }
            }
        });

        dialog.setLocationRelativeTo(jFrame);
        dialog.add(panel, BorderLayout.CENTER);
        dialog.add(jPanel, BorderLayout.SOUTH);
        dialog.pack();

        return dialog;
    }

    /**
     * Walks the group's buttons and returns the text of the one whose model is the group's
     * selection, or null when none is selected.
     */
    private String getName(ButtonGroup bg) {
        for (Enumeration e = bg.getElements(); e.hasMoreElements();) {
            AbstractButton b = (AbstractButton) e.nextElement();

            if (b.getModel()
                    .equals(bg.getSelection())) {
                return b.getText();
            }
        }
        return null;
    }

    /**
     * Reads the file fresh on each call. If the file is missing or unreadable, the error is
     * printed and an empty or partly filled Properties is returned, so callers see null for the
     * level.
     */
    private Properties getProperties() {
        Properties properties = new Properties();
        InputStream inputStream = null;
        String name = null;

        try {
            name = ModelViewer.class.getResource("main/resource/log/logging.properties").toString();
            inputStream = new FileInputStream(new File(URI.create(name)));
            properties.load(inputStream);
            // Closing here and again in finally is harmless, since closing an already closed
            // FileInputStream does nothing.
            inputStream.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                inputStream = null;
            }
        }
        return properties;
    }
}
