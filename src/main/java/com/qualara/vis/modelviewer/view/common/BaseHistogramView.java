/*
 * Builds a histogram visualization specification from the Histogram template and binds the
 * template's x and y variables to the two column names given at construction. getSpecification
 * loads the template, sets both source names, and then passes the specification to the subclass's
 * customizeInterval for further changes. getSources wraps the single source the subclass supplies
 * in a list. addNormDistributionLine is a helper that subclasses can call to draw a
 * normal-distribution line over the template's graph, reusing the same x and y variables.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public abstract class BaseHistogramView extends View {
    /**
     * ID_XVAR and ID_YVAR look up the template's variables in this class; the other ids are left
     * for subclasses.
     */
    protected static final String SOURCE_NAME = "IntervalSource";
    protected static final String ID_XVAR = "x";
    protected static final String ID_YVAR = "y";
    protected static final String ID_GRAPH = "graph";
    protected static final String ID_XDIMENSION = "xDimension";
    protected static final String ID_YDIMENSION = "yDimension";
    protected static final String ID_INTERVAL = "interval";

    /**
     * Source column names written into the template's x and y variables each time getSpecification
     * runs.
     */
    private final String x;
    private final String y;

    public BaseHistogramView(ViewType type, DataModel dataModel, String x, String y) {
        super(type, dataModel);
        this.x = x;
        this.y = y;
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
        // Capacity is one because the subclass supplies at most one source; a null source gives an
        // empty list rather than a list that holds null.
        final List<Source> sourceList = new ArrayList<>(1);
        Source source = getSource(locale);
        if (null != source) {
            sourceList.add(source);
        }
        return sourceList;
    }

    @Override
    public VisualizationSpecification getSpecification(final Locale locale) throws VisualizationException {
        VisualizationSpecification specification = ViewUtil.makeSpecFromResource(ViewTemplateID.Histogram, null);
        // The casts rely on the template's "x" and "y" entries being source variables, which is
        // what allows the column names to be set.
        SourceVariableSpecification xSpec = (SourceVariableSpecification) specification.getSpecification(ID_XVAR);
        SourceVariableSpecification ySpec = (SourceVariableSpecification) specification.getSpecification(ID_YVAR);
        xSpec.setSourceName(x);
        ySpec.setSourceName(y);
        // The subclass hook runs last, so it sees both variables already bound to their columns.
        customizeInterval(specification, locale);
        return specification;
    }

    protected abstract Source getSource(final Locale locale);

    protected abstract void customizeInterval(final VisualizationSpecification specification, final Locale locale)
            throws VisualizationException;

    /**
     * param is optional: the first value becomes the primary parameter, and the second becomes the
     * secondary parameter only when exactly two values are given, so with three or more values
     * only the first is applied.
     */
    protected static void addNormDistributionLine(VisualizationSpecification specification, DataValue... param) {
        LineSpecification lineSpec = new LineSpecification();
        DistributionStatisticSpecification lineStat = new DistributionStatisticSpecification(DistributionType.NORMAL);
        if (param.length >= 1) {
            lineStat.setParameter(param[0]);
        }
        if (param.length == 2) {
            lineStat.setSecondaryParameter(param[1]);
        }
        lineSpec.addStatistic(lineStat);
        // The line shares the template's x and y variable specifications, so it is drawn on the
        // same axes as the histogram bars.
        GraphSpecification graphSpecification = (GraphSpecification) specification.getSpecification("graph");
        VariableSpecification xSpec = (VariableSpecification) specification.getSpecification(ID_XVAR);
        VariableSpecification ySpec= (VariableSpecification) specification.getSpecification(ID_YVAR);
        lineSpec.setX(xSpec);
        lineSpec.setY(ySpec);
        graphSpecification.addElement(lineSpec);
    }
}
