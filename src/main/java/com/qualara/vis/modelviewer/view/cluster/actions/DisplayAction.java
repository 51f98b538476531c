/*
 * Menu action that opens a cluster display dialog owned by the window containing the given
 * component. The constructor passes an empty label to the base class, then sets the name and
 * mnemonic key from the localized display entry.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.component.ClusterDisplayDialog;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Options:  Opens the cluster display dialog.
 */
@Copyright
public class DisplayAction extends ClusterBaseAction {

    private JComponent parent;

    /**
     * Constructor.
     * @param dataModel Data model.
     * @param parent The parent component.
     */
    public DisplayAction(final DataModel dataModel, final JComponent parent) {
        super("", dataModel);

        Locale locale = dataModel.getUiLocale();
        String label = ModelViewerInternationalization.getLocalizedMessage("display", locale);
        int mnemonic = ModelViewerInternationalization.getMnemonicKey("display", locale);
        putValue(Action.NAME, ModelViewerInternationalization.getLabelWithMnemonic(label, mnemonic));
        putValue(Action.MNEMONIC_KEY, mnemonic);
        this.parent = parent;
    }

    /**
     * Replaces the base actionPerformed, so no cluster setting is stored and no data model change
     * is fired.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        Component realParent = SwingUtilities.getRoot(parent);
        // The dialog opens only when the root is a JFrame or JDialog; for any other root,
        // including null when the component is not in a window, nothing happens.
        if (realParent instanceof JFrame) {
            new ClusterDisplayDialog(dataModel, parent, (JFrame) realParent);
        } else if (realParent instanceof JDialog) {
            new ClusterDisplayDialog(dataModel, parent, (JDialog) realParent);
        }
    }
}
