package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.CombinedView;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Cluster Summary Main view, a combined view containing a summary table
 * of the clustering and a cluster quality chart.
 */
@Copyright
public class ClusteringSummaryMainView extends CombinedView
{
    /**
     * Static factory method for creating view. Only create the view when the 
     * clustering model is available.
     * 
     * @param dataModel
     * @return null if there is no clustering model, otherwise the view
     */
    public static View makeView(DataModel dataModel)
    {
        if (dataModel.getClusteringModel() == null)
        {
            return null;
        }
        return new ClusteringSummaryMainView(dataModel);
    }

    /**
     * Constructor for cluster summary main view.
     * 
     * @param dataModel
     */
    public ClusteringSummaryMainView(DataModel dataModel)
    {
        // Set the view type and combine method
        super(ViewType.CLUSTERSUMMARYMAIN, dataModel, makeViews(dataModel), CombineMethod.ONE_ABOVE_ANOTHER,
                      0.5f); // Equal space for each chart
        
        // Always show the clustering palette for this view
        paletteBehavior.put("clustering", GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);        
    }
    
    /**
     * Reports true, marking this view as one that alters the method.
     */
    @Override
    public boolean isAlteringMethod()
    {
        return true;
    }

    /**
     * Create the two subviews for this tab (summary table, quality chart)
     *
     * @param dataModel
     * @return the views within combined view
     */
    private static List<View> makeViews(DataModel dataModel)
    {
        List<View> views = new LinkedList<View>();

        // Construct the table
        View table = new ClusteringSummaryMainViewTable(dataModel);

        // Construct the chart
        View chart = new ClusterQualitySubView(dataModel);

        // Now add them to the container
        views.add(table);
        // Table first, then quality chart, so the table is drawn above the chart.
        views.add(chart);

        return views;
    }
    
    /**
     * Returns the visualization specification for this view, with a footnote
     * added when there is at most one cluster.
     */
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
    {
        final VisualizationSpecification paletteBasedSpec = super.getSpecification(locale);
        // Covers both zero clusters and a single cluster, where the quality chart has little to
        // show, so a footnote explains it.
        if (dataModel.getClusteringModel().getClusters().size() <= 1)
        {
            String singleClusterMessage = ModelViewerInternationalization.getLocalizedMessage("singleClusterFootnote", locale);
            new SetPageTitleAction(singleClusterMessage, LabelPurposeType.FOOTNOTE).modify(paletteBasedSpec);
        }

        return paletteBasedSpec;
    }

    /**
     * @see com.qualara.vis.modelviewer.view.CombinedView#getMethod()
     */
    @Override
    public ComponentNavigation.Method getMethod()
    {
        // The summary content may be taller than the view, so it scrolls instead of paging.
        return ComponentNavigation.Method.SCROLL;
    }
}
