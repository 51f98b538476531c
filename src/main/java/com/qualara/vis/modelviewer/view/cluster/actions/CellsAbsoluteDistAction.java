/*
 * Menu action that selects the cellsAbsolute cell display. The base actionPerformed recognizes
 * this class, stores getViewType() with setClusterCellsType and fires a CLUSTER_MAINVIEW_TYPE
 * change.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Options:  Sets the cluster cells type to cellsAbsolute.
 */
@Copyright
public class CellsAbsoluteDistAction extends ClusterBaseAction {

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    public CellsAbsoluteDistAction(final DataModel dataModel, final Icon icon) {
        // The menu text is the cellsAbsolute message in the UI locale.
        super(ModelViewerInternationalization.getLocalizedMessage("cellsAbsolute", dataModel.getUiLocale()), dataModel, icon);
    }

    @Override
    public DataModel.ClusterViewType getViewType() {
        return DataModel.ClusterViewType.cellsAbsolute;
    }
}
