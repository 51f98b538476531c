/*
 * Builds the chart specification for the one-sample Wilcoxon signed-rank test on top of the shared
 * nonparametric histogram view. modifySpecification reads the hypothetical and observed medians
 * from the view attributes and draws a vertical line guide at each one on the graph. It then
 * stacks two coloured legend labels in a strip to the right of the graph and sets both axis
 * labels. Last, it applies the value field's formatting to the "value" source variable. The same
 * data field, the first field parameter of the selected algorithm, is looked up again in each
 * helper rather than being passed between them.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.util.NamedColor;

import java.util.Locale;
import java.util.Map;

/**
 * It contains view specification of  one sample wilcoxon sign rank test.
 */
@Copyright
public class OneSampleWilcoxonSignedRanksTestView extends NparHistogramChartView {

    /**
     * Attribute keys for the two medians. Each is also appended to the algorithm name to form the
     * message id of its legend label.
     */
    private static String HYPOTHETICALMEDIAN = "HypotheticalMedian";
    private static String OBSERVEDMEDIAN = "ObservedMedian";

    public OneSampleWilcoxonSignedRanksTestView(DataModel dataModel) {
        // The last argument is the resource key used for the view title.
        super(ViewType.NPAR_ONESAMPLETEST, dataModel, "OWilcoxonSignedRanksTitle");
    }

    @Override
    protected void modifySpecification(VisualizationSpecification spec, Locale locale) {
        // Add hypothetical and observed median line guide.
        addLineGuide(spec, locale);
        //set axis label
        setAxisLabel(spec, locale);
        // configure source variable specification
        String firstValuesField = nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);
        // The field lookup uses the first field parameter of the selected algorithm, the same
        // field the helpers below use for the axis label and for number formatting.
        DataField dataField = dataModel.getDataField(firstValuesField, true);
        // When the field cannot be resolved, the source variable keeps the template's default
        // formatting.
        if (null == dataField) {
            return;
        }
        // The template is expected to define a specification with id "value" of this type;
        // otherwise the cast throws ClassCastException.
        SourceVariableSpecification source = (SourceVariableSpecification) spec.getSpecification("value");
        dataModel.getFieldFormatHelper().configSourceVariableSpecification(dataField.getName(), source);
    }

    private void setAxisLabel(VisualizationSpecification visSpec, Locale locale) {
        // vertical and horizontal axis labels
        ViewUtil.i18nLabelTextFromResource(visSpec, locale, "yAxisText",
                "nparFrequency");

        // The x axis is labelled with the display name of the analysed field, while the y axis
        // uses the localized "nparFrequency" text.
        String firstValuesName = this.nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);
        ViewUtil.setLabelText(visSpec, "xAxisText",
                dataModel.getDataField(firstValuesName, true).getDisplayName());
    }

    /**
     * This function is used to add line guild for H0 and Observed median.
     *
     * @param spec
     * @param locale
     */
    private void addLineGuide(VisualizationSpecification spec, Locale locale) {
        // Takes the first graph found in the template; an empty result throws
        // ArrayIndexOutOfBoundsException.
        GraphSpecification graph = spec.findTrueDescendantsOfType(GraphSpecification.class)[0];
        Map attrMap = getAttributes();
        // Both medians arrive as strings in the attribute map; a missing key makes parseDouble
        // throw NullPointerException and text that is not a number makes it throw
        // NumberFormatException.
        double hypotheticalMedian = Double.parseDouble((String) attrMap.get(HYPOTHETICALMEDIAN));
        double observedMedian = Double.parseDouble((String) attrMap.get(OBSERVEDMEDIAN));
        // The guide colours match the label colours set in addLineGuideLabel, so the two must be
        // changed together.
        addLineGuide(graph, hypotheticalMedian, "green");
        // The labels are added after both guides, and the label helper also adds locations to the
        // graph that position the legend strip.
        addLineGuide(graph, observedMedian, "blue");
        addLineGuideLabel(spec, locale, graph, hypotheticalMedian, observedMedian);
    }

    /**
     * This function is used to add line guide label.
     *
     * @param spec
     * @param locale
     * @param graph
     * @param hypotheticalMedian H0
     * @param observedMedian
     */
    private void addLineGuideLabel(VisualizationSpecification spec, Locale locale, GraphSpecification graph,
                                    double hypotheticalMedian, double observedMedian) {
        //add locations for graph specification
        LocationSpecification rightLoc = new LocationSpecification(LocationPartType.RIGHT);
        // Fixing the graph's left edge at 0% and its right edge at 80% leaves a strip on the
        // right. The label frames below attach their left edge to the graph and their right edge
        // to 100%, so they fill that strip.
        rightLoc.setFixedValue(new Length("80%"));
        graph.addLocation(rightLoc);
        LocationSpecification leftLoc = new LocationSpecification(LocationPartType.LEFT);
        leftLoc.setFixedValue(new Length("0%"));
        graph.addLocation(leftLoc);

        //Add label for H0, which output title
        LabelFrameSpecification hypotLabelFrame = new LabelFrameSpecification(
                getLineGuideLabel(
                        Algorithm.AlgorithmName.OWilcoxonSignedRanks.name() +
                                HYPOTHETICALMEDIAN, hypotheticalMedian, locale));

        // The hypothesis label shares the graph's top edge, so the legend starts level with the
        // plot.
        LocationSpecification hypoLocationTop = new LocationSpecification(LocationPartType.TOP);
        hypoLocationTop.setSameAs(graph);
        hypotLabelFrame.addLocation(hypoLocationTop);
        LocationSpecification hypoLocationLeft = new LocationSpecification(LocationPartType.LEFT);
        hypoLocationLeft.setAttachedTo(graph);
        hypotLabelFrame.addLocation(hypoLocationLeft);
        // Height follows the text, so a longer localized message grows the frame instead of
        // clipping it.
        LocationSpecification hypoLocationHeight = new LocationSpecification(LocationPartType.HEIGHT);
        hypoLocationHeight.setSizeToContent();
        hypotLabelFrame.addLocation(hypoLocationHeight);
        LocationSpecification hypoLocationRight = new LocationSpecification(LocationPartType.RIGHT);
        hypoLocationRight.setFixedValue(new Length("100%"));
        hypotLabelFrame.addLocation(hypoLocationRight);
        //set style
        StyleSpecification hypotLabelStyle = new StyleSpecification();
        //Set color to green
        hypotLabelStyle.setFontBold(true);
        hypotLabelStyle.setColor(ColorNaming.toColor("green"));
        hypotLabelStyle.setTextAlignment(TextAlignmentType.LEFT);

        // Styling goes on the label child inside the frame, not on the frame itself.
        hypotLabelFrame.getLabelChild().setMainStyle(hypotLabelStyle);

        spec.addFrame(hypotLabelFrame);


        //Add label for observed median, which output observed median
        LabelFrameSpecification obsvLabelFrame = new LabelFrameSpecification(
                getLineGuideLabel(
                        Algorithm.AlgorithmName.OWilcoxonSignedRanks.name() +
                                OBSERVEDMEDIAN, observedMedian, locale));

        //VERTICAL Constraint
        LocationSpecification obsvLocationTop = new LocationSpecification(LocationPartType.TOP);
        // Attaching this label's top to the first label frame stacks the observed-median line
        // directly below the hypothesis line.
        obsvLocationTop.setAttachedTo(hypotLabelFrame);
        obsvLabelFrame.addLocation(obsvLocationTop);
        // Horizontal constraint
        LocationSpecification obsvLocationLeft = new LocationSpecification(LocationPartType.LEFT);
        // Copying both horizontal edges from the first label keeps the two legend lines the same
        // width and aligned.
        obsvLocationLeft.setSameAs(hypotLabelFrame);
        obsvLabelFrame.addLocation(obsvLocationLeft);
        LocationSpecification obsvLocationRight = new LocationSpecification(LocationPartType.RIGHT);
        obsvLocationRight.setSameAs(hypotLabelFrame);
        obsvLabelFrame.addLocation(obsvLocationRight);
        LocationSpecification obsvLocationHeight = new LocationSpecification(LocationPartType.HEIGHT);
        obsvLocationHeight.setSizeToContent();
        obsvLabelFrame.addLocation(obsvLocationHeight);
        //set style
        StyleSpecification obsvLabelStyle = new StyleSpecification();
        //Set color to blue
        obsvLabelStyle.setFontBold(true);
        obsvLabelStyle.setColor(ColorNaming.toColor("blue"));
        obsvLabelStyle.setTextAlignment(TextAlignmentType.LEFT);

        obsvLabelFrame.getLabelChild().setMainStyle(obsvLabelStyle);
        spec.addFrame(obsvLabelFrame);
    }

    /**
     * @param id,    id of the label
     * @param value, value of the label
     * @param locale
     */
    private String getLineGuideLabel(String id, double value, Locale locale) {
        // Legend symbol followed by the localized label text
        String output = "\u25ac "
                + ModelViewerInternationalization.getLocalizedMessage(id, locale);

        // The median is formatted with the analysed field's mean format, so the legend uses the
        // same number style as the field.
        String firstValuesName = this.nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);
        DataField dataField = dataModel.getDataField(firstValuesName, true);

        // The result is the legend symbol, a space, the localized text and the formatted median,
        // joined with no further separator.
        String formatValue = dataModel.getFieldFormatHelper().formatMean(dataField.getName(), value);

        return output + formatValue;
    }

    /**
     * This function is used to add line guide for H=0 and Observed median.
     *
     * @param graph
     * @param position
     * @param colorName
     */
    private void addLineGuide(GraphSpecification graph, double position, String colorName) {
        String firstValuesField = this.nparModel.getSelectedAlgorithm().getFieldParameterValueList().get(0);
        DataField dataField = dataModel.getDataField(firstValuesField, true);
        LineGuideSpecification lgSpec = new LineGuideSpecification();
        // The x position is the median passed through the field's point-parameter formatting and
        // wrapped as a data value, so the guide is placed on the data axis rather than at a pixel
        // offset.
        lgSpec.setX(new DataValue(dataModel.getFieldFormatHelper().formatPointParameter(dataField.getName(), position)));
        StyleSpecification styleSpec = new StyleSpecification();
        // The guide colour comes from NamedColor by name, while the label colours come from
        // ColorNaming.
        styleSpec.setColor(NamedColor.getColor(colorName));
        lgSpec.setMainStyle(styleSpec);
        graph.addGuide(lgSpec);
    }

}
