package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;
import com.qualara.vis.specification.statistic.graph.InitialSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base view for pairwise contrast graphs.
 */
@Copyright
public abstract class AbstractPairwiseContrastView extends View {
    /**
     * The ids of the node and edge sources.
     */
    private static final String nodeSourceId = "nodeSource";
    /**
     * The variable names in these arrays and the source ids must match the PairwiseContrast
     * template. The column order here is the column order of every row array the subclasses
     * return.
     */
    private static final String edgeSourceId = "edgeSource";
    private static final String[] nodeNames = {"node", "facet1", "facet2"};
    private static final String[] edgeNames = {"from", "to", "weight", "weightInPopup", "type", "facet1", "facet2", "tooltip"};

    protected static final String VARID_NODE      = "node";
    /**
     * Constructor.
     * @param type The type of the view.
     * @param dataModel The data model describing the global state of the viewer.
     */
    public AbstractPairwiseContrastView(ViewType type, DataModel dataModel)
    {
        super(type, dataModel);
    }

    /**
     * Returns the row list for node source.
     * @param locale the locale current used.
     * @return the row list for node source.
     */
    protected abstract List<String[]> getNodeRowList(Locale locale);

    /**
     * Returns the row list for edge source.
     * @param locale the locale current used.
     * @return the row list for edge source.
     */
    protected abstract List<String[]> getEdgeRowList(Locale locale);

    /**
     * Returns whether the node is organized with circle layout.
     * By default return false to use grid layout.
     * @return whether the node is organized with circle layout.
     */
    protected boolean useCircleLayout()
    {
        return false;
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
        List<Source> list = new ArrayList<Source>(2);

        // node source.
        List<String[]> tableData = getNodeRowList(locale);
        ArraySource source = new ArraySource(nodeNames, tableData, nodeSourceId);
        // Only the first seven edge columns get an explicit type; "tooltip" keeps the ArraySource
        // default.
        source.setVariableType(nodeNames[0], VariableType.SET);
        source.setVariableType(nodeNames[1], VariableType.SET);
        source.setVariableType(nodeNames[2], VariableType.SET);
        list.add(source);

        // edge source
        tableData = getEdgeRowList(locale);
        source = new ArraySource(edgeNames, tableData, edgeSourceId);
        source.setVariableType(edgeNames[0], VariableType.SET);
        source.setVariableType(edgeNames[1], VariableType.SET);
        // Weight is the only numeric column, since it drives the edge weighting; weightInPopup is
        // a SET, used for display text.
        source.setVariableType(edgeNames[2], VariableType.NUMBER);
        source.setVariableType(edgeNames[3], VariableType.SET);
        source.setVariableType(edgeNames[4], VariableType.SET);
        source.setVariableType(edgeNames[5], VariableType.SET);
        source.setVariableType(edgeNames[6], VariableType.SET);
        list.add(source);

        return list;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.PairwiseContrast, null);
        InitialSpecification initSpec = (InitialSpecification) spec.getSpecification("initial");
        // The layout type is set on the template's "initial" element, which must exist.
        if (useCircleLayout()) {
            initSpec.setType(GraphLayoutType.CIRCLE);
        } else {
            initSpec.setType(GraphLayoutType.GRID);
        }
        return spec;
    }
    
    /**
     * A significance of 1.0 maps to Double.MAX_VALUE to avoid dividing by zero. Otherwise weight =
     * 1/(1-s)^2, so s=0.5 gives 4 and s=0.9 gives 100. Values nearer 1 grow sharply.
     */
    protected double sigToWeight(double significance)
    {
        if(significance == 1.0) {
            return Double.MAX_VALUE;
        } else {
            return 1/ ( (1 - significance) * (1 - significance) );
        }
    }    
}
