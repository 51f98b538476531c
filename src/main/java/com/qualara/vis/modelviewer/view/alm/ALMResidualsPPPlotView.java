/*
 * Builds the normal P-P plot of residuals for a linear regression model. getSources first calls
 * construct, which takes the first PPPlotOfResiduals bivariate entry of the training diagnostics
 * and splits its coordinates into an idfNormal statistic column and a cut-point column. Those two
 * columns become the point source, and a fixed two-row source supplies a diagonal line.
 * customizePoint then adds titles, a footnote and variable labels, adds the diagonal line element
 * bound to that fixed source, styles points and line, and regroups frames. The thumbnail variant
 * reduces the full specification to the bare plot.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.action.variable.SetVariableLabelAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.BivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.common.BasePoint2DView;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ALM Residuals View. This view shows a P-P plot of the residuals.
 * This class constructs the specification for the plot, and prepares the corresponding data.
 *
 * Data Source -- plots: x value, y value
 * Features -- the x-axis values to the cut points observed
 *          -- the y-axis values to the estimated cumulative normal probabilities
 *          -- a diagonal reference line
 */
@Copyright
public class ALMResidualsPPPlotView extends BasePoint2DView {

    /**
     * Column names for the plotted points; they are passed to the base constructor and reused as
     * ArraySource column names, so they must match.
     */
    private static final String OBSERVED_SOURCE_NAME = "Observed";
    private static final String EXPECTED_SOURCE_NAME = "Expected";

    /**
     * Column names of the fixed source behind the diagonal reference line.
     */
    private static final String LINEAR_OBSERVED_SOURCE_NAME = "LinearObserved";
    private static final String LINEAR_EXPECTED_SOURCE_NAME = "LinearExpected";

    /**
     * Observed cut-point column and expected idfNormal column, filled by construct and read by
     * getPointSource.
     */
    private Coordinates coordCutPoints;
    private Coordinates coordIDFNormal;

    public ALMResidualsPPPlotView(DataModel dataModel) {
        super(null, dataModel, OBSERVED_SOURCE_NAME, EXPECTED_SOURCE_NAME,
                VariableType.NUMBER, VariableType.NUMBER);
    }

    /**
     * construct must run first because getPointSource reads the fields it sets; the point source
     * is listed before the line source.
     */
    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
    	construct();
        List<Source> sources = new ArrayList<Source>();
        Source pointSource = getPointSource(locale);
        Source lineSource = getLineSource(locale);
        if(null != pointSource)
        	sources.add(pointSource);
        if(null != lineSource)
        	sources.add(lineSource);
        return sources;
    }

    /**
     * Same reduction as the histogram thumbnail: non-container top-level frames, non-graph frames
     * inside containers and all axes under graphs are removed, with the removals gathered first
     * and applied together after the loop.
     */
    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        List<SpecificationAction> actions = new ArrayList<SpecificationAction>();

        VisualizationSpecification spec = super.getSpecificationForThumbnail(locale);
        for (FrameSpecification frame : spec.getFrameSpecifications())
        {
            if (frame instanceof ContainerFrameSpecification){
                // remove frames in graph
                for (FrameSpecification graph : ((ContainerFrameSpecification) frame).getFrameSpecifications())
                {
                    if ((!(graph instanceof GraphSpecification))) {
                        actions.add(new RemoveTargetAction(graph));
                    }
                    else{
                        AxisSpecification[] axes = graph.findTrueDescendantsOfType(AxisSpecification.class);
                    	for(AxisSpecification axis : axes)
                    		actions.add(new RemoveTargetAction(axis));
                    }
                }
            }
            else
                actions.add(new RemoveTargetAction(frame));
        }

        CompositeAction action = new CompositeAction(actions);
        action.modify(spec);

        return spec;
    }

    @Override
    protected void customizePoint(
            VisualizationSpecification visualizationSpecification, Locale locale)
            throws VisualizationException {
        // get element
        GraphSpecification graphSpecification = ActionHelper.getDefaultTargetGraph(visualizationSpecification);

        // Get target field label from data model
        String target = dataModel.getAlmModel().getTarget();
        // The subtitle shows the target field's display name as its single message argument.
        String targetFieldLabel = dataModel.getField(target).getDisplayName();

        // Get labels, titles, subtitles and footnotes from internationalization
        String xLabel = ModelViewerInternationalization.getLocalizedMessage("ALMResidualPPPlotXLabel", locale);
        String yLabel = ModelViewerInternationalization.getLocalizedMessage("ALMResidualPPPlotYLabel", locale);
        String titleStr = ModelViewerInternationalization.getLocalizedMessage("ALMResidualPPPlotTitle", locale);
        String subTitleStr = ModelViewerInternationalization.getLocalizedMessage("ALMResidualPPPlotSubTitle", new String[] {targetFieldLabel}, locale);
        String footnoteStr = ModelViewerInternationalization.getLocalizedMessage("ALMResidualPPPlotFootnote", locale);

        // Create title and subtitle
        LabelFrameSpecification textLblSpec = ViewUtil.addLabel(visualizationSpecification, graphSpecification, LocationPartType.TOP, LabelPurposeType.SUB_TITLE,
                subTitleStr, null, false);
        // The title is stacked above the subtitle, which is anchored above the graph.
        LabelFrameSpecification titleLblSpec = ViewUtil.addLabel(visualizationSpecification, textLblSpec, LocationPartType.TOP, LabelPurposeType.TITLE,
                titleStr, null, false);
        LabelFrameSpecification footnoteLblSpec = ViewUtil.addLabel(visualizationSpecification, graphSpecification, LocationPartType.BOTTOM,
                null, footnoteStr, null, true);
        // set labels
        SetVariableLabelAction xLabelAction = new SetVariableLabelAction("x", xLabel);
        SetVariableLabelAction yLabelAction = new SetVariableLabelAction("y", yLabel);
        // These actions target the variables named x and y rather than axes, and they are applied
        // only after the line element has been added and the styles set.
        CompositeAction labelActions = new CompositeAction(new SpecificationAction[]{xLabelAction, yLabelAction});
        // the style for BasePoint2D
        StyleSpecification pointStyle = new StyleSpecification();
        StyleSpecification lineStyle = new StyleSpecification();

        // set style;
        pointStyle.setColor(ColorNaming.toColor("transparent"));
        // Points combine a transparent main color with a black secondary color, drawn as 5 pt
        // circles with a 1 px stroke.
        pointStyle.setSecondaryColor(Color.BLACK);
        pointStyle.setSize(new Length(5,UnitType.PT));
        pointStyle.setSymbol(SymbolType.CIRCLE);
        pointStyle.setStrokeWidth(new Length(1,UnitType.PX));

        lineStyle.setColor(Color.BLACK);

        // add line
        addDistributionLine(visualizationSpecification);

        // customize point and line
        PointSpecification pointElement = graphSpecification.findTrueDescendantsOfType(PointSpecification.class)[0];
        pointElement.setMainStyle(pointStyle);

        // Index 0 relies on addDistributionLine above having added a line element to the graph;
        // the first line found gets the black style.
        LineSpecification lineElement = graphSpecification.findTrueDescendantsOfType(LineSpecification.class)[0];
        lineElement.setMainStyle(lineStyle);

        // modify values
        labelActions.modify(visualizationSpecification);

        // pack the title together
        ContainerFrameSpecification titleCFS = ViewUtil.packFramesInContainer(true, true, titleLblSpec, textLblSpec);

        // pack graph with footnote together
        ContainerFrameSpecification graphWithFootnoteCFS = ViewUtil.packFramesInContainer(false, false, graphSpecification, footnoteLblSpec);

        // move the title at the top
        graphSpecification.remove(graphSpecification.getLocation(LocationPartType.TOP));

        // The graph's top anchor to the subtitle is dropped just above, and the
        // graph-plus-footnote container is placed under the title container instead.
        graphWithFootnoteCFS.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP,
                titleCFS, true));

        visualizationSpecification.addFrame(titleCFS);
        visualizationSpecification.addFrame(graphWithFootnoteCFS);
    }

    /**
     * Coordinates whose feature is statistic and whose statistic name is idfNormal become the
     * expected column; any other coordinates become the cut points, and the last such entry in
     * list order is the one kept. Because of the short-circuit &&, the statistic name is only
     * compared for statistic-feature coordinates.
     */
    private void construct() {
    	String modelID = dataModel.getAlmModel().getModelID();
    	String target = dataModel.getAlmModel().getTarget();
    	
    	PMMLModel pmmlModel = dataModel.getStatXML().getPMMLModel(modelID);
    	BivariateData pPPlotOfResiduals = pmmlModel.getModelDiagnostics(target, StatXMLConstants.DataUsageType.training)
    			.getMapBivariateData("PPPlotOfResiduals").get(0);
    	List<Coordinates> coordinatesList = pPPlotOfResiduals.getCoordinates();
    	for (Coordinates coords : coordinatesList) {
			if(coords.getFeature() == Coordinates.CoordFeature.statistic && coords.getStatistic().equals("idfNormal"))
				coordIDFNormal = coords;
			else{
				coordCutPoints = coords;
			}
		}
    	
    }

    /**
     * Each row pairs the cut point and the idfNormal value at the same index.
     */
    private Source getPointSource(Locale aLocale) {
        String[][] columns = new String[2][];

        // base data points
        columns[0] = coordCutPoints.getArray().toStringArray();

        // IDFNormal
        columns[1] =coordIDFNormal.getArray().toStringArray();

        return new ArraySource(new String[]{OBSERVED_SOURCE_NAME, EXPECTED_SOURCE_NAME}, columns, "PointSource");
    }

    /**
     * Both columns hold 0 and 1, giving rows (0,0) and (1,1), the diagonal across the unit square
     * for a reference line. The name lineSource must match the UserSourceSpecification created in
     * addDistributionLine.
     */
    private Source getLineSource(Locale locale) {
        String[][] columns = new String[2][];

        columns[0] = new String[] {"0","1"};
        columns[1] = new String[] {"0","1"};

        return new ArraySource(new String[] {LINEAR_OBSERVED_SOURCE_NAME, LINEAR_EXPECTED_SOURCE_NAME}, columns, "lineSource");
    }

    /**
     * Declares a user source named lineSource and a line element fed from it, then registers both
     * variables and the source on the specification. Both variables read the LinearObserved
     * column, whose values 0 and 1 give line points (0,0) and (1,1).
     */
    private void addDistributionLine(VisualizationSpecification spec)
    {
        // get the default graph
        GraphSpecification graph = ActionHelper.getDefaultTargetGraph(spec);

        // create source
        UserSourceSpecification s = new UserSourceSpecification("lineSource");

        // create variable for axis and line
        SourceVariableSpecification v1 = new SourceVariableSpecification("LinearObserved", s);
        SourceVariableSpecification v2 = new SourceVariableSpecification("LinearObserved", s);

        LineSpecification line = new LineSpecification();
        line.setX(v1);
        line.setY(v2);

        graph.addElement(line);

        spec.addVariable(v1);
        spec.addVariable(v2);
        spec.addData(s);
    }
}
