/*
 * Builds the residuals histogram for a linear regression model. getSource calls construct, which
 * reads the first ResidualHistogram univariate entry of the training diagnostics. construct keeps
 * that entry's statistic and frequency coordinate columns, and stores its mean, standard deviation
 * and total count as strings; getSource then hands the two columns to an ArraySource.
 * customizeInterval decorates the base histogram spec with a title, subtitle, footnote, a
 * three-line legend built from those stored statistics, a normal distribution line and element
 * styles, and regroups the frames into containers. The legend and the line read fields filled by
 * construct, so getSource must have run on the same instance before customizeInterval.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.axis.SetAxisLabelAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.common.BaseHistogramView;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ALM Residuals View. This view shows the distribution of the residuals with a histogram.
 * This class constructs the specification for the histogram, and prepares the corresponding data.
 *
 * Data Source -- a histogram
 * Features -- mean, standard deviation and N in a legend
 *          -- the x-axis values to the residuals interval groups
 *          -- the height of bars on each interval group, which represents the frequency of the corresponding interval group
 *          -- normal distribution line
 */
@Copyright
public class ALMResidualsHistogramView extends BaseHistogramView {

    /**
     * Column names passed both to the base constructor and to the ArraySource built in getSource;
     * the two uses must stay identical for the data columns to bind to the histogram variables.
     */
    private static final String STATISTIC_SOURCE_NAME = "Statistic";
    private static final String FREQUENCY_SOURCE_NAME = "Frequency";

    /**
     * Mean, standard deviation and total count as text, set by construct and read when the legend
     * and the normal line are built; they stay null until construct has run.
     */
    private String NDMean = null;
    private String NDStdDev = null;
    private String NDN = null;

    /**
     * Statistic and frequency coordinate columns picked out by construct; getSource turns them
     * into the two data columns.
     */
    private Coordinates studCoord;
    private Coordinates feqCoord;

    public ALMResidualsHistogramView(DataModel dataModel) {
        super(null, dataModel, STATISTIC_SOURCE_NAME, FREQUENCY_SOURCE_NAME);
    }

    /**
     * Strips the full specification down to the bare chart: top-level frames that are not
     * containers are removed whole, every frame inside a container other than a graph is removed,
     * and every axis found under a graph is removed. The removals are collected first and applied
     * in one composite action after the loop, so the frame lists are not changed while they are
     * being iterated.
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
                    if (!(graph instanceof GraphSpecification))
                        actions.add(new RemoveTargetAction(graph));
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
    protected void customizeInterval(VisualizationSpecification spec, Locale locale)
            throws VisualizationException {

        // get element
        GraphSpecification graph = ActionHelper.getDefaultTargetGraph(spec);

        // Get target field label from data model
        String target = dataModel.getAlmModel().getTarget();
        // The subtitle names the target field by its display name, passed as the single message
        // argument.
        String targetFieldLabel = dataModel.getField(target).getDisplayName();

        // Get labels, titles, subtitles and footnotes from internationalization
        String xLabel = ModelViewerInternationalization.getLocalizedMessage("ALMResidualHistogramXLabel", locale);
        String yLabel = ModelViewerInternationalization.getLocalizedMessage("ALMResidualHistogramYLabel", locale);
        String titleStr = ModelViewerInternationalization.getLocalizedMessage("ALMResidualHistogramTitle", locale);
        String subTitleStr = ModelViewerInternationalization.getLocalizedMessage("ALMResidualHistogramSubTitle", new String[] {targetFieldLabel}, locale);
        String footnoteStr = ModelViewerInternationalization.getLocalizedMessage("ALMResidualHistogramFootnote", locale);
        // Built here from the statistic fields, so those fields must already hold values; see
        // createMultiLineLegendTitle.
        String legendTitle = createMultiLineLegendTitle(locale);
        // Create title and subtitle
        LabelFrameSpecification textLblSpec = ViewUtil.addLabel(spec, graph, LocationPartType.TOP, LabelPurposeType.SUB_TITLE,
                subTitleStr, null, false);
        // The title is anchored above the subtitle frame, which itself is anchored above the
        // graph, giving a title, subtitle, graph stack.
        LabelFrameSpecification titleLblSpec = ViewUtil.addLabel(spec, textLblSpec, LocationPartType.TOP, LabelPurposeType.TITLE,
                titleStr, null, false);
        
        // Create footnote
        LabelFrameSpecification footnoteLblSpec = ViewUtil.addLabel(spec, graph, LocationPartType.BOTTOM,
                null, footnoteStr, null, true);
        // Create legend
        LabelFrameSpecification legendLblSpec = ViewUtil.addLabel(spec, graph, LocationPartType.RIGHT,
                null, legendTitle, null, true);
        
        // Set labels
        SetAxisLabelAction xLabelAction = new SetAxisLabelAction(DimensionType.X, xLabel);
        SetAxisLabelAction yLabelAction = new SetAxisLabelAction(DimensionType.Y, yLabel);
        CompositeAction labelActions = new CompositeAction(new SpecificationAction[]{xLabelAction, yLabelAction});
        // the styles for intervals, line and legend
        StyleSpecification intervalStyle = new StyleSpecification();
        StyleSpecification lineStyle = new StyleSpecification();
        StyleSpecification legendStyle = new StyleSpecification();

        // modify values
        labelActions.modify(spec);
        // Bars get a fixed fill color from a hex code and a 1 px stroke, while the line style is
        // plain black.
        intervalStyle.setColor(ColorNaming.toColor("#D3CE97"));
        intervalStyle.setStrokeWidth(new Length(1f, UnitType.PX));
        lineStyle.setColor(Color.BLACK);

        // the legend style
        legendStyle.setTextAlignment(TextAlignmentType.LEFT);
        legendStyle.setMargin(new Length(5,UnitType.PX));
        legendStyle.setPadding(new Length(2,UnitType.PX));

        // add normDistribution line
        addNormDistributionLine(spec, new DataValue(NDMean), new DataValue(NDStdDev));

        // set elements style
        IntervalSpecification interval = graph.findTrueDescendantsOfType(IntervalSpecification.class)[0];
        interval.setMainStyle(intervalStyle);
        // A SUM statistic on the interval element makes each bar's height the sum of the frequency
        // values in its group rather than a count of rows.
        SummaryStatisticSpecification sumStatistic = new SummaryStatisticSpecification(SummaryType.SUM);
        interval.addStatistic(sumStatistic);

        // This lookup comes after addNormDistributionLine has added the normal line, and it styles
        // the first line element found; moving that call below the lookup would change which line,
        // if any, is found.
        LineSpecification line = graph.findTrueDescendantsOfType(LineSpecification.class)[0];
        line.setMainStyle(lineStyle);

        // remove footnote width
        footnoteLblSpec.remove(footnoteLblSpec.getLocation(LocationPartType.WIDTH));


        // pack the title together
        ContainerFrameSpecification titleCFS = ViewUtil.packFramesInContainer(true, true, titleLblSpec, textLblSpec);

        // pack graph with footnote and legend together
        ContainerFrameSpecification graphWithFootnoteCFS = ViewUtil.packFramesInContainer(false, false, graph, legendLblSpec, footnoteLblSpec);

        // move the title at the top
        graph.remove(graph.getLocation(LocationPartType.TOP));

        // The subtitle was anchored to the graph's top edge; that anchor is removed on the line
        // above, and the container holding graph, legend and footnote is placed under the title
        // container instead.
        graphWithFootnoteCFS.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP,
                titleCFS, true));

        // The title container is added first, then the graph container, which is positioned
        // relative to it.
        spec.addFrame(titleCFS);
        spec.addFrame(graphWithFootnoteCFS);
    }

    /**
     * Refreshes the stored statistics and coordinates on every call, then returns the statistic
     * column first and the frequency column second, matching the order of the column names.
     */
    @Override
    protected Source getSource(Locale locale) {
    	construct(locale);

        String[][] columns = new String[2][];
        // base data points
        columns[0] = studCoord.getArray().toStringArray();
        columns[1] = feqCoord.getArray().toStringArray();

        return new ArraySource(new String[]{STATISTIC_SOURCE_NAME, FREQUENCY_SOURCE_NAME}, columns, "IntervalSource");
    }

    /**
     * Uses only the first ResidualHistogram entry from the training-data diagnostics of the model
     * whose ID and target come from the ALM model.
     */
    private void construct(Locale aLocale) {

        String modelID = dataModel.getAlmModel().getModelID();
        String target = dataModel.getAlmModel().getTarget();

        PMMLModel PMMLModel = dataModel.getStatXML().getPMMLModel(modelID);

        // get the histogram diagnostics univariate data
        UnivariateData univariateData = PMMLModel.getModelDiagnostics(
                target, StatXMLConstants.DataUsageType.training).getMapUnivariateData("ResidualHistogram").get(0);

        List<Coordinates> coordinatesList = univariateData.getCoordinates();

        // Each value is kept in string form so FormatUtil can format it later with the output
        // locale.
        NDMean = String.valueOf(univariateData.getStatisticMap().get(StatXMLConstants.StatisticName.mean));
        NDStdDev = String.valueOf(univariateData.getStatisticMap().get(StatXMLConstants.StatisticName.stdDeviation));
        NDN = String.valueOf(univariateData.getCount().getTotalFreq());


        // If several coordinates share a feature, the last one in list order is kept; if one
        // feature is absent, its field keeps its previous value.
        for (Coordinates coordinates : coordinatesList) {

            if (coordinates.getFeature() == Coordinates.CoordFeature.statistic) {
                studCoord = coordinates;
            }
            else if (coordinates.getFeature() == Coordinates.CoordFeature.frequency) {
                feqCoord = coordinates;
            }
        }
    }

    /**
     * Builds three newline-terminated lines for mean, standard deviation and N. The numbers are
     * formatted with the data model's output locale (digit arguments 3 and 3 for mean and
     * deviation, 0 and 0 for the count), while the message text uses the locale passed in, so the
     * two may differ.
     */
    private String createMultiLineLegendTitle(Locale locale) {
        StringBuffer legendSB = new StringBuffer();

        String formattedMean = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), NDMean, 3, 3);
        String formattedStdDev = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), NDStdDev, 3, 3);
        String formattedN = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), NDN, 0, 0);

        legendSB.append(ModelViewerInternationalization.
                getLocalizedMessage("ALMResidualHistogramLegendMean", new String[]{formattedMean}, locale));
        legendSB.append("\n");
        legendSB.append(ModelViewerInternationalization.
                getLocalizedMessage("ALMResidualHistogramLegendStd", new String[]{formattedStdDev}, locale));
        legendSB.append("\n");
        legendSB.append(ModelViewerInternationalization.
                getLocalizedMessage("ALMResidualHistogramLegendN", new String[]{formattedN}, locale));
        legendSB.append("\n");
        return legendSB.toString();
    }
}
