package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Locale;

/**
 * Superclass of table views that display content from ClusteringModel.
 */
@Copyright
abstract class SummaryBasedTableView extends TableBasedView {

    /**
     * Names of table columns.
     */
    protected static final String varNames[] = new String[]{"row", "column", "cell"};

    /**
     * Constructor.
     * @param viewType View type.
     * @param dataModel Data model.
     */
    public SummaryBasedTableView(final ViewType viewType, final DataModel dataModel) {
        // The row, column and cell names passed here match varNames, so subclass sources must use
        // those three column names in that order.
        super(viewType, dataModel, new String[]{"row"}, new String[]{"column"}, new String[]{"cell"}, new VariableType[]{VariableType.SET});
        // All four palette groups are marked unavailable, so the toolbar offers no coordinate,
        // property, navigation or interaction editing for these tables.
        paletteBehavior.put("coordinates", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("properties", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("navigation", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("interactions", GraphboardToolBar.Behavior.UNAVAILABLE);
    }

    /**
     * Customize the table specification.
     * @param spec The visualization specification.
     * @param locale The locale.
     */
    @Override
    protected void customizeTable(final VisualizationSpecification spec, final Locale locale) {
        // Hide the column axis.
        FacetTableUtil.hideAxis(spec, FacetType.COLUMN, 1);
    }
}
