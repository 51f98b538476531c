/*
 * Defines a cluster-view action that sorts features "Within-Cluster". It hands ClusterBaseAction a
 * localized label, the data model and an icon, and reports sortFeaturesByWithinCluster as its view
 * type.
 */
package com.qualara.vis.modelviewer.view.cluster.actions;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import javax.swing.Icon;

/**
 * Action to sort features by "Within-Cluster".
 *
 */

@Copyright
public class SortFeaturesByWithinClusterAction extends ClusterBaseAction {
	/**
	 * Constructor.
	 * @param dataModel the data model
     * @param icon Icon
	 */
	public SortFeaturesByWithinClusterAction(DataModel dataModel, Icon icon) {
        // The label is looked up under the "sortFeaturesByWithinCluster" key, using the UI locale
        // the data model holds when the action is constructed.
        super(ModelViewerInternationalization.getLocalizedMessage(
                    "sortFeaturesByWithinCluster", 
                    dataModel.getUiLocale()),
                dataModel,
                icon);
	}
	
	@Override
	public DataModel.ClusterViewType getViewType() {
		return DataModel.ClusterViewType.sortFeaturesByWithinCluster;
	}
}
