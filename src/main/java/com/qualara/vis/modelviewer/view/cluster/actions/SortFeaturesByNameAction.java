/*
 * Menu action that sorts features by name. When it runs, the base class writes getViewType() into
 * the clustering model via setClusterSortFeatureType and then fires a CLUSTER_MAINVIEW_TYPE
 * change.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Options:   Sorts by feature name.
 */
@Copyright
public class SortFeaturesByNameAction extends ClusterBaseAction {

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    public SortFeaturesByNameAction(final DataModel dataModel, final Icon icon) {
        // The menu text is looked up in the UI locale.
        super(ModelViewerInternationalization.getLocalizedMessage("sortFeaturesByName", dataModel.getUiLocale()), dataModel, icon);
    }

    @Override
    public DataModel.ClusterViewType getViewType() {
        return DataModel.ClusterViewType.sortFeaturesByName;
    }
}
