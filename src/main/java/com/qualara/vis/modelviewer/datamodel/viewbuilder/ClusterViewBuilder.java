/*
 * Adds each cluster view whose factory produced one and skips any null result. The summary view
 * sets preferredMain and the detail view sets preferredAux, each only when present, so a missing
 * view leaves its preference at its prior value. The list order follows the order of the calls.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.cluster.ClusterCellDistributionView;
import com.qualara.vis.modelviewer.view.cluster.ClusterComparisonView;
import com.qualara.vis.modelviewer.view.cluster.ClusteringSummaryDetailView;
import com.qualara.vis.modelviewer.view.cluster.ClusteringSummaryMainView;
import com.qualara.vis.modelviewer.view.cluster.ClustersMainView;
import com.qualara.vis.modelviewer.view.common.MiningSchemaPredictorImportanceView;
import com.qualara.vis.modelviewer.view.common.PredictorImportanceView2;

@Copyright
class ClusterViewBuilder extends ViewBuilder {

    public ClusterViewBuilder(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    protected void createViews() {
        View cluster = ClusteringSummaryMainView.makeView(dataModel);
        // Only this view can set the main preference, so without it preferredMain is never
        // assigned here.
        if (cluster != null) {
            views.add(cluster);
            preferredMain = cluster.getType();
        }

        View membership = ClustersMainView.makeView(dataModel);
        if (membership != null)
            views.add(membership);
        PredictorImportanceView2 importance = MiningSchemaPredictorImportanceView.makeView(ViewType.VARIABLEIMPORTANCE, dataModel, false, false);
        if (importance != null)
            views.add(importance);

        View clusterSize = ClusteringSummaryDetailView.makeView(dataModel);
        // preferredAux is taken from this detail view alone; the importance view added above never
        // becomes the auxiliary preference.
        if (clusterSize != null) {
            preferredAux = clusterSize.getType();
            views.add(clusterSize);
        }

        View clusterCell = ClusterCellDistributionView.makeView(dataModel);
        if (clusterCell != null)
            views.add(clusterCell);
        View compare = ClusterComparisonView.makeView(dataModel);

        if (compare != null)
            views.add(compare);

    }

}
