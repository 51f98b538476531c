/*
 * Menu action that orders features by data order. The base actionPerformed counts this class as a
 * feature-sort action, stores getViewType() with setClusterSortFeatureType and fires
 * CLUSTER_MAINVIEW_TYPE.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Options:  Sorts features by data order.
 */
@Copyright
public class SortFeaturesByDataOrderAction extends ClusterBaseAction {

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    public SortFeaturesByDataOrderAction(final DataModel dataModel, final Icon icon) {
        super(ModelViewerInternationalization.getLocalizedMessage("sortFeaturesByDataOrder", dataModel.getUiLocale()), dataModel, icon);
    }

    /**
     * This changes feature order only; the cluster sort type is left as it was.
     */
    @Override
    public DataModel.ClusterViewType getViewType() {
        return DataModel.ClusterViewType.sortFeaturesByDataOrder;
    }
}
