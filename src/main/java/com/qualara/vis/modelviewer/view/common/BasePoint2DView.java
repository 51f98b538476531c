/*
 * Builds a two-dimensional point plot specification from the Point2d template, binding its x and y
 * variables to the given column names. Each variable is then reset according to its VariableType,
 * and the subclass's customizePoint makes any further changes. addNormDistributionLine lets
 * subclasses overlay a normal-distribution line that uses the same x and y variables, with no
 * parameters set on the statistic.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionType;

import java.util.Locale;

@Copyright
public abstract class BasePoint2DView extends View {
    /**
     * ID_XVAR and ID_YVAR are used here to find the template's variables; the graph, dimension and
     * point ids are left for subclasses.
     */
    protected static final String SOURCE_NAME = "PointSource";
    protected static final String ID_XVAR = "x";
    protected static final String ID_YVAR = "y";

    protected static final String ID_GRAPH = "graph";
    protected static final String ID_XDIMENSION = "xDimension";
    protected static final String ID_YDIMENSION = "yDimension";

    protected static final String ID_POINT = "point";

    private final String x;
    private final String y;
    /**
     * Types passed to ViewUtil.resetVariableSpecificationBasedOnVariableType to adjust each
     * template variable for the column's kind of data.
     */
    private final VariableType xType;
    private final VariableType yType;

    public BasePoint2DView(ViewType type, DataModel dataModel, String x, String y, VariableType xType, VariableType yType) {
        super(type, dataModel);
        this.x = x;
        this.y = y;
        this.xType = xType;
        this.yType = yType;
    }

    @Override
    public VisualizationSpecification getSpecification(final Locale locale) throws VisualizationException {
        VisualizationSpecification specification = ViewUtil.makeSpecFromResource(ViewTemplateID.Point2d, null);
        SourceVariableSpecification xSpec = (SourceVariableSpecification) specification.getSpecification(ID_XVAR);
        SourceVariableSpecification ySpec = (SourceVariableSpecification) specification.getSpecification(ID_YVAR);
        xSpec.setSourceName(x);
        ySpec.setSourceName(y);

        // The reset runs after the source names are set and before customizePoint, so anything the
        // subclass sets on these variables is applied after the reset.
        ViewUtil.resetVariableSpecificationBasedOnVariableType(xSpec, xType);
        ViewUtil.resetVariableSpecificationBasedOnVariableType(ySpec, yType);

        // Subclass hook; it receives the specification with both variables already bound and
        // reset.
        customizePoint(specification, locale);
        return specification;
    }

    protected abstract void customizePoint(final VisualizationSpecification specification, final Locale locale)
            throws VisualizationException;

    /**
     * Unlike the histogram helper, this one takes no parameters, so the NORMAL statistic keeps
     * whatever defaults DistributionStatisticSpecification has.
     */
    protected static void addNormDistributionLine(VisualizationSpecification specification) {
        LineSpecification lineSpec = new LineSpecification();
        DistributionStatisticSpecification lineStat = new DistributionStatisticSpecification(DistributionType.NORMAL);

        lineSpec.addStatistic(lineStat);
        // The graph is looked up by the id "graph", and the line reuses the template's x and y
        // variables, so it is plotted in the same coordinates as the points.
        GraphSpecification graphSpecification = (GraphSpecification) specification.getSpecification("graph");
        VariableSpecification xSpec = (VariableSpecification) specification.getSpecification(ID_XVAR);
        VariableSpecification ySpec= (VariableSpecification) specification.getSpecification(ID_YVAR);
        lineSpec.setX(xSpec);
        lineSpec.setY(ySpec);
        graphSpecification.addElement(lineSpec);
    }
}
