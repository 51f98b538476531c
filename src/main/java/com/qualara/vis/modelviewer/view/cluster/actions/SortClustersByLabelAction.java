/*
 * Menu action that orders clusters by label. The base actionPerformed finds this class among the
 * cluster-sort actions, passes getViewType() to setClusterSortClusterType and fires
 * CLUSTER_MAINVIEW_TYPE.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Sorts clusters by label.
 */
@Copyright
public class SortClustersByLabelAction extends ClusterBaseAction {

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    public SortClustersByLabelAction(final DataModel dataModel, final Icon icon) {
        super(ModelViewerInternationalization.getLocalizedMessage("sortClustersByLabel", dataModel.getUiLocale()), dataModel, icon);
    }

    /**
     * Stored as the cluster sort type, not the feature sort type.
     */
    @Override
    public DataModel.ClusterViewType getViewType() {
        return DataModel.ClusterViewType.sortClustersByLabel;
    }
}
