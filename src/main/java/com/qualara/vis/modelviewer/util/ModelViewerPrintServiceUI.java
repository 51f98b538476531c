package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.util.ModelViewerPrintRange.PrintRange;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * The model viewer's print dialog: like ServiceUI.printDialog, it lets the user pick one of the
 * given print services, and in addition what to print (the selected object, the view on show or
 * all views). The chosen range is put into the attribute set as a ModelViewerPrintRange.
 */
@Copyright
public class ModelViewerPrintServiceUI {

    private ModelViewerPrintServiceUI() {
    }

    /**
     * Shows the dialog at x, y and waits for the user.
     *
     * @param gc the screen to show it on, or null for the default one
     * @param services the services offered; must not be empty
     * @param defaultService the service chosen first, if among the services
     * @param flavor the flavor to be printed (not used to filter the services)
     * @param attributes read for the range chosen first and updated with the range chosen; the
     *            selected-object range is offered only if it is the one chosen first
     * @return the chosen service, or null if the dialog was cancelled
     */
    public static PrintService printDialog(GraphicsConfiguration gc, int x, int y, PrintService[] services,
            PrintService defaultService, DocFlavor flavor, final PrintRequestAttributeSet attributes)
            throws HeadlessException {
        // This check comes before any Swing component is built, because building one fails in a
        // headless environment.
        if (GraphicsEnvironment.isHeadless()) {
            throw new HeadlessException();
        }
        if (services == null || services.length == 0) {
            throw new IllegalArgumentException("services must be non-null and non-empty");
        }
        // The category is ModelViewerPrintRange.class, so any value stored under it has this type.
        ModelViewerPrintRange preset = (ModelViewerPrintRange) attributes.get(ModelViewerPrintRange.class);
        // With no range preset, the current view is chosen first.
        PrintRange range = preset == null ? PrintRange.CurrentView : preset.getRange();

        // The dialog is modal and has no owner, so setVisible further down blocks until the dialog
        // is disposed.
        final JDialog dialog = new JDialog((Frame) null, "Print", true, gc);
        final JComboBox<PrintService> printers = new JComboBox<PrintService>(services);
        printers.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // Shows each service by its name rather than by its toString.
                return super.getListCellRendererComponent(list, ((PrintService) value).getName(), index, isSelected,
                        cellHasFocus);
            }
        });
        if (defaultService != null) {
            printers.setSelectedItem(defaultService);
        }
        JPanel printerPanel = new JPanel(new BorderLayout());
        printerPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        printerPanel.add(printers);

        final ButtonGroup group = new ButtonGroup();
        JPanel rangePanel = new JPanel(new GridLayout(0, 1));
        rangePanel.setBorder(BorderFactory.createEtchedBorder());
        final JRadioButton[] buttons = new JRadioButton[PrintRange.values().length];
        // Indexed by the ordinal of PrintRange, so the order must match the order of the enum's
        // constants.
        String[] labels = { "Selected object", "Current view", "All views" };
        for (PrintRange r : PrintRange.values()) {
            JRadioButton b = new JRadioButton(labels[r.ordinal()], r == range);
            // The selected-object button is enabled only when it is preset. In that case the user
            // can leave it but not come back to it later. Otherwise it can never be chosen.
            b.setEnabled(r != PrintRange.SelectObject || range == PrintRange.SelectObject);
            buttons[r.ordinal()] = b;
            group.add(b);
            rangePanel.add(b);
        }

        // A one-element array so the listener can set it. It stays null on cancel or when the
        // window is closed.
        final PrintService[] chosen = new PrintService[1];
        JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (PrintRange r : PrintRange.values()) {
                    if (buttons[r.ordinal()].isSelected()) {
                        // Only one button of the group is selected, so exactly one range is added.
                        // It replaces any range already in the set.
                        attributes.add(new ModelViewerPrintRange(r));
                    }
                }
                chosen[0] = (PrintService) printers.getSelectedItem();
                dialog.dispose();
            }
        });
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttonPanel.add(ok);
        buttonPanel.add(cancel);

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(printerPanel, BorderLayout.NORTH);
        content.add(rangePanel, BorderLayout.CENTER);
        content.add(buttonPanel, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.getRootPane().setDefaultButton(ok);
        // Closing the window disposes the dialog without setting chosen, the same as cancel.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setLocation(x, y);
        // Returns only after OK, cancel or closing has disposed the modal dialog.
        dialog.setVisible(true);
        return chosen[0];
    }
}
