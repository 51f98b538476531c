package com.qualara.vis.modelviewer.undo;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.view.cluster.ClustersMainView;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo and redo of an edit of a cluster's label (row "1") or description (row "2") in the
 * clusters view.
 */
@Copyright
public class ClusterTextUndoableEdit extends AbstractUndoableEdit {

    private static final long serialVersionUID = -6048211493507353160L;

    private final String newText;
    private final String oldText;
    /**
     * Compared as text, so only "1" and "2" change anything. Any other value only refreshes the
     * view.
     */
    private final String rowIndex;
    private final String clusterName;
    private final ClustersMainView view;

    /**
     * @param newText the text after the edit
     * @param oldText the text before the edit
     * @param rowIndex "1" for the label, "2" for the description
     * @param clusterName the name of the edited cluster
     * @param view the clusters view the edit was made in
     */
    public ClusterTextUndoableEdit(String newText, String oldText, String rowIndex, String clusterName,
            ClustersMainView view) {
        this.newText = newText;
        this.oldText = oldText;
        this.rowIndex = rowIndex;
        this.clusterName = clusterName;
        this.view = view;
    }

    @Override
    public void undo() throws CannotUndoException {
        // The superclass checks the edit's state first and throws CannotUndoException when it
        // cannot be undone now. The text therefore changes only on a valid undo.
        super.undo();
        setText(oldText);
    }

    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        setText(newText);
    }

    private void setText(String text) {
        // The cluster is found by name on each call rather than held, so the edit applies to
        // whichever Cluster object the model holds at undo or redo time.
        for (Cluster cluster : view.getDataModel().getClusteringModel().getClusters()) {
            if (cluster.getClusterName().equals(clusterName)) {
                if ("1".equals(rowIndex)) {
                    cluster.setLabel(text);
                } else if ("2".equals(rowIndex)) {
                    cluster.setCustomDescription(text);
                }
                // Stops at the first cluster with the name, so any later cluster with the same
                // name is left unchanged.
                break;
            }
        }
        // Runs even when no cluster matched.
        view.getDataModel().refreshView(view.getType());
    }
}
