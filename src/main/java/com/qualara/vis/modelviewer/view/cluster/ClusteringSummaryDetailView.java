package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.CombinedView;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Cluster Summary Detail view, a combined view containing a chart and a table.
 */
@Copyright
public class ClusteringSummaryDetailView extends CombinedView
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
        // Callers must handle null, meaning this tab has no view without a clustering model.
        if (dataModel.getClusteringModel() == null)
        {
            return null;
        }
        return new ClusteringSummaryDetailView(dataModel);
    }
    
    /**
     * Constructor.
     * 
     * @param dataModel
     */
    ClusteringSummaryDetailView(DataModel dataModel)
    {
        // Set the view type and combine method
        super(ViewType.CLUSTERSUMMARYDETAIL, dataModel, makeViews(dataModel), CombineMethod.ONE_ABOVE_ANOTHER, 0.5f);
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
     * Make views that combine into this view.
     * 
     * @param dataModel the data model
     * @return the views within combined view
     */
    private static List<View> makeViews(DataModel dataModel)
    {
        List<View> views = new LinkedList<View>();

        // Construct the chart
        View chart = new SummaryDetailChartView(dataModel);

        // Construct the table
        View table = new SummaryDetailTableView(dataModel);

        // Now add them to the container
        views.add(chart);
        // The chart is added before the table, so with ONE_ABOVE_ANOTHER the chart sits on top and
        // each gets half the space (0.5).
        views.add(table);

        return views;
    }
    
    /**
     * Returns the visualization specification for this view.
     * @see com.qualara.vis.modelviewer.view.CombinedView#getSpecification(java.util.Locale)
     */
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
    {
        VisualizationSpecification spec = super.getSpecification(locale);
        // The cast expects the combined spec to hold a style named "majorTicksStyle2"; if it is
        // absent, the call below fails.
        StyleSpecification highlightedMajorTicksStyle = (StyleSpecification) spec.getSpecification("majorTicksStyle2");

        // Size specification for the major ticks highlighted 
        BoundedLength majorTicksSize = new BoundedLength(new Length("100%"), new Length("36pt"),
                        new Length("120pt"));
        // Tick size is 100% of the space, but kept between 36pt and 120pt.
        highlightedMajorTicksStyle.setSize(majorTicksSize);                        
        return spec;
    }

}
