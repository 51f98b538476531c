/*
 * Menu action that chooses overall feature order. The base actionPerformed treats it as a
 * feature-sort action, passing getViewType() to setClusterSortFeatureType before firing
 * CLUSTER_MAINVIEW_TYPE.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Sorts features by their overall order.
 */
@Copyright
public class SortFeaturesByOverallAction extends ClusterBaseAction {

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    public SortFeaturesByOverallAction(final DataModel dataModel, final Icon icon) {
        super(ModelViewerInternationalization.getLocalizedMessage("sortFeaturesByOverall", dataModel.getUiLocale()), dataModel, icon);
    }

    /**
     * The base class's toString returns the localized name, so a combo box holding this action
     * shows that text.
     */
    @Override
    public DataModel.ClusterViewType getViewType() {
        return DataModel.ClusterViewType.sortFeaturesByOverall;
    }

}
