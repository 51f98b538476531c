package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract class to provide a base implementation of the
 * {@link View#getSources(Locale)} and {@link View#getSpecification(Locale)}
 * for the model summary quality views.
 */
@Copyright
public abstract class AbstractModelSummaryQualityView extends View {

    /**
     * With one value, the name "row" is mapped to an empty label so that a lone row shows no facet
     * label.
     */
    protected static final String DEFAULTROWNAME = "row";
    /**
     * A LinkedHashMap keeps rows in the order construct() inserts them, which sets the row order
     * of the source. min and max default to the 0..1 quality range.
     */
    protected Map<String, Double> values = new LinkedHashMap<String, Double>();
    protected double min = 0.0;
    protected double max = 1.0;
    
    /**
     * These are the column names of the embedded source: value, background quality, row facet and
     * column facet.
     */
    static final String[] names =  {"Quality","BackgroundQuality","RowSet","ColumnSet"};

    /**
     * Constructor.
     * @param type The type of this view.
     * @param dataModel The data model in the context of which this view exists.
     */
    public AbstractModelSummaryQualityView(ViewType type, DataModel dataModel) {
        super(type, dataModel);
     }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {

        // construct() runs first and fills values, min and max; getSpecification reads the same
        // fields, so it relies on this call having been made.
        construct(locale);
        List<String[]> dataValues = new ArrayList<String[]>();

        // Each row name whose value is non-null and not NaN gives two rows. For 0.6 these are
        // {"0.6","1",row,"col1"} and {"0.6","1",row,"col2"}. A value of zero or less gets "0" in
        // the col2 row instead. Null or NaN values are left out entirely.
        if (values.size() > 0) {
            for (String rowName : values.keySet()) {
                Double value = values.get(rowName);
                if (value != null && !value.isNaN()) {
                    dataValues.add(new String[] {value.toString(), "1", rowName, "col1"});
                if (value>0)                 
                    dataValues.add(new String[] {value.toString(), "1", rowName, "col2"});
                else
                    // always add a background entry so every slider has one
                    dataValues.add(new String[] {"0", "1", rowName, "col2"});
                }
            }
        }
        // Returns one source even when no rows were added.
        return Collections.<Source>singletonList(new ArraySource(names, dataValues, "embeddedSource"));
    }

    public  abstract void construct(final Locale locale) throws VisualizationException;

    /**
     * Provides a basic implementation of the specification, allowing customization of essential parts
     * of it by a derived class, without having to actually customize the code written here in a derived view.
     * @param locale details of language and locale used to generate this specification.
     * @return the visualization specification that visualizes this view
     * @throws com.qualara.vis.exception.VisualizationException if any part of the specification process fails.
     */
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {

        // The template must define the ids accuracyText, yAxis2, range, accuracyFrame, axisStyle
        // and labelingStyle, because later lookups cast them without checking for null.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.QualityInterval, null);
        customizeSpecification(spec, locale);

        return spec;
    }

    /**
     * Gets called by {@link #getSpecification(Locale)} to allow a derived view to modify parts of the underlying
     * template specification that are different from one view to the next.
     * @param spec the template specification for this view.
     * @param locale details of language and locale used to generate this specification.
     */
    protected void customizeSpecification(VisualizationSpecification spec, Locale locale) {

        TextSpecification text  = (TextSpecification) spec.getSpecification("accuracyText");
        text.setText(ModelViewerInternationalization.getLocalizedMessage("ModelSummaryAccuracy",locale));

        GraphSpecification gspec = ActionHelper.getDefaultTargetGraph(spec);
        AxisSpecification axisSpec = (AxisSpecification)  spec.getSpecification("yAxis2");
        RangeSpecification rng = (RangeSpecification)  spec.getSpecification("range");
        // The faceting child must have at least one column facet variable, because index 0 is read
        // without checking.
        FacetDimensionAssignment fda = new FacetDimensionAssignment(gspec.getFacetingChild());

        // the first column facet variable
        VariableSpecification facitName = fda.getVariables(FacetType.COLUMN, 0)[0];

        // when one value, it has an empty label
        if (values.size() == 1) {
            Map<String,String> strMap = new HashMap<String,String>();
            strMap.put(DEFAULTROWNAME, "");
            facitName.setDisplayFormatChild(FormatUtil.CreateFormatSpecFromStrMap(strMap));
        }

        StyleSpecification labelingStyle = new StyleSpecification();
        Map<String,String> strMap = new HashMap<String,String>();
        String Worse=ModelViewerInternationalization.getLocalizedMessage("ModelSummaryWorse", locale);
        String Better=ModelViewerInternationalization.getLocalizedMessage("ModelSummaryBetter", locale);

        // the lowest tick is labelled "Worse", the highest "Better"
        Integer worst = new Double(Math.floor(min/.25)).intValue();
        Integer best =  new Double(Math.ceil(max/.25)).intValue();

        // Keys must match the axis's tick text exactly, so they are formatted with the output
        // locale and two decimals. If worst equals best, the "Better" entry overwrites "Worse".
        strMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), worst * .25, 2, 2), Worse);
        for (Integer i = worst + 1; i < best; i++)
            // inner ticks get no label
            strMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), i * .25, 2, 2), "");
        strMap.put(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), best * .25, 2, 2), Better);

        // apply the tick labels and hide the tick marks
        axisSpec.getMajorTickChild().setLabelFormatChild(FormatUtil.CreateFormatSpecFromStrMap(strMap));
        // White tick marks hide the marks while the labels stay visible.
        labelingStyle.setColor(Color.white);
        axisSpec.getMajorTickChild().setMarkStyle(labelingStyle);

        // adjust the range if it is higher than 1 or lower than 0
        setDomain(rng);
    }

    /**
     * Follows the model viewer standard of creating an alternative specification for the visualization when used
     * as a thumbnail image.
     * @param locale details of language and locale used to generate this specification.
     * @return the visualization specification for the thumbnail visualization
     * @throws VisualizationException
     */
    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {

        // thumbnail is like the original but without the accuracy frame, axis and labels
        VisualizationSpecification spec = getSpecification(locale);

        // Removes the accuracyFrame from its parent; this needs the full specification built just
        // above.
        Specification frame3 = spec.getSpecification("accuracyFrame");
        frame3.getParent().remove(frame3);

        // turn off axis
        StyleSpecification axisStyle = (StyleSpecification)  spec.getSpecification("axisStyle");
        axisStyle.setVisible(false);

        // turn off label
        StyleSpecification labelStyle = (StyleSpecification)  spec.getSpecification("labelingStyle");
        labelStyle.setVisible(false);

        return spec;
    }

    /**
     * The range is widened only when a value falls outside 0..1, so the default bounds stay as the
     * template sets them.
     */
    private void setDomain(RangeSpecification range) {
        if (min < 0)
            range.setMin(new DataValue(min));
        if (max > 1)
            range.setMax(new DataValue(max));
    }
}
