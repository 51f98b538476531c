/*
 * Menu action that chooses the cellsRelative cell display. Triggering it makes the base class call
 * setClusterCellsType with getViewType() and fire a CLUSTER_MAINVIEW_TYPE change.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Options: Sets the cluster cells type to cellsRelative.
 */
@Copyright
public class CellsRelativeDistAction extends ClusterBaseAction {

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    public CellsRelativeDistAction(final DataModel dataModel, final Icon icon) {
        // The menu text is the cellsRelative message for the data model's UI locale.
        super(ModelViewerInternationalization.getLocalizedMessage("cellsRelative", dataModel.getUiLocale()), dataModel, icon);
    }

    @Override
    public DataModel.ClusterViewType getViewType() {
        return DataModel.ClusterViewType.cellsRelative;
    }
}
