/*
 * Menu action that orders clusters by name. When it is activated, the base class stores
 * getViewType() through setClusterSortClusterType, then fires a CLUSTER_MAINVIEW_TYPE change.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Options:   Sorts clusters by name.
 */
@Copyright
public class SortClustersByNameAction extends ClusterBaseAction {

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    public SortClustersByNameAction(final DataModel dataModel, final Icon icon) {
        // The label is the sortClustersByName message in the UI locale.
        super(ModelViewerInternationalization.getLocalizedMessage("sortClustersByName", dataModel.getUiLocale()), dataModel, icon);
    }

    @Override
    public DataModel.ClusterViewType getViewType() {
        return DataModel.ClusterViewType.sortClustersByName;
    }
}
