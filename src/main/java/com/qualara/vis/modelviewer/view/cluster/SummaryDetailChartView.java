/*
 * Builds a pie chart of each cluster's size from the data model's clustering model. getSources
 * supplies one in-memory source named pieSource with one row per cluster. getSpecification builds
 * the pie template over variables bound to that same source name. Both must use the same locale,
 * because the category column is named by the localized cluster message. The specification is then
 * adjusted to add a color legend, percent labels, a localized title and a popup.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.aesthetic.RemoveAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.guide.SetGraphTitleAction;
import com.qualara.vis.action.statistic.SetSummaryStatisticAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pie chart showing relative cluster sizes.
 */
@Copyright
class SummaryDetailChartView extends View {

    /**
     * Name of source.
     */
    private static final String SOURCE_NAME = "pieSource";

    /**
     * Name of template.
     */
    private static final String templateName = "pie";

    /**
     * Entry point.
     * @param dataModel Data model.
     * @return An instance of this class.
     */
    public static View makeView(final DataModel dataModel) {
        // Returns null when there is no clustering model, so callers must check the result; the
        // other methods here assume the clustering model is present.
        View view = null;
        if (dataModel.getClusteringModel() != null) {
            view = new SummaryDetailChartView(dataModel);
        }
        return view;
    }

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    SummaryDetailChartView(final DataModel dataModel) {
        super(ViewType.CLUSTERSUMMARYDETAIL, dataModel);
    }

    /**
     * Gets the sources.
     * @return The source list.
     */
    @Override
    public List<Source> getSources(final Locale locale) {
        List<Source> sources = new ArrayList<Source>();
        // The source and the variables from getParamVariables both use SOURCE_NAME, which is what
        // ties these rows to the template.
        sources.add(getPieSource(dataModel.getClusteringModel().getClusters(), locale));
        return sources;
    }

    /**
     * Gets the visualization specification.
     * @return The specification.
     */
    @Override
    public VisualizationSpecification getSpecification(final Locale locale) throws VisualizationException {
        Template template = TemplateFactory.getStandardInstance().getTemplate(templateName);
        // The same variable objects are reused for the popup token mappings below, so the popup
        // reads the same columns as the chart.
        Map<String, VariableSpecification> paramVariables = getParamVariables(locale);
        VisualizationSpecification spec = template.makeSpecification(paramVariables);
        // Index 0 of both arrays is used below, which requires the pie template to yield at least
        // one graph and one element.
        GraphSpecification[] graphs = spec.findDescendantsOfType(GraphSpecification.class);
        ElementSpecification[] elements = spec.findDescendantsOfType(ElementSpecification.class);
        new AddLegendForAestheticAction(AestheticType.COLOR).modify(spec);
        // The old label aesthetic is dropped and re-added on the values variable with a PERCENT
        // summary, so labels show the same statistic as the element.
        new SetSummaryStatisticAction(SummaryType.PERCENT).modifyElement(elements[0], graphs[0], spec);
        new RemoveAestheticAction(AestheticType.LABEL).modifyElement(elements[0], graphs[0], spec);
        new SetAestheticAction(AestheticType.LABEL, "values", SummaryType.PERCENT, false).modify(spec);
        new SetGraphTitleAction(ModelViewerInternationalization.getLocalizedMessage("clusterSummaryDetail", locale), LabelPurposeType.TITLE).modify(spec);
        LabelingSpecification[] labelings = spec.findDescendantsOfType(LabelingSpecification.class);
        // Only the first labeling gets the percent display format; if the template produced none,
        // labels keep their default format.
        if (labelings.length > 0) {
            FormatUtil.applyNumericDisplayFormat(labelings[0], null, "%", 1, 1);
        }
        PopupSpecification popupSpec = new PopupSpecification();
        popupSpec.setTarget(elements[0]);
        // Tokens $[1]$ and $[2]$ are filled by the mappings named 1 and 2 below, the label and the
        // size: a cluster labelled Young with size 120 shows Young on the first line and 120 on
        // the second.
        popupSpec.setOutputTemplate(ModelViewerInternationalization.getLocalizedMessage("cluster", locale) + ": $[1]$\n"
                + ModelViewerInternationalization.getLocalizedMessage("clusterSize", locale) + " = $[2]$");
        popupSpec.addTokenMapping(new TokenMappingSpecification(paramVariables.get("labels"), "1"));
        popupSpec.addTokenMapping(new TokenMappingSpecification(paramVariables.get("values"), "2"));
        spec.addInteraction(popupSpec);
        return spec;
    }

    /**
     * Gets the parameter variables.
     * @param locale The current locale.
     * @return variables.
     */
    private Map<String, VariableSpecification> getParamVariables(final Locale locale) {
        // The map is returned unmodifiable so its entries, which feed both makeSpecification and
        // the popup mappings, stay as built.
        Map<String, VariableSpecification> map = new HashMap<String, VariableSpecification>(2);
        UserSourceSpecification user = new UserSourceSpecification(SOURCE_NAME);
        SourceVariableSpecification labels = new SourceVariableSpecification("label", user, true);
        // Its column name is the localized cluster message and must equal the column built in
        // getPieSource for the same locale.
        SourceVariableSpecification categories = new SourceVariableSpecification(ModelViewerInternationalization.getLocalizedMessage("cluster", locale), user, true);
        categories.setLabelVariable(labels);
        map.put("labels", labels);
        map.put("categories", categories);
        map.put("values", new SourceVariableSpecification("values", user, false));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Gets the pie source.
     * @param clusters The clusters.
     * @return The source.
     */
    private Source getPieSource(final List<Cluster> clusters, final Locale locale) {
        // Column order matches the row arrays below: size, 1-based position, display label.
        String[] varNames = new String[]{"values", ModelViewerInternationalization.getLocalizedMessage("cluster", locale), "label"};
        List<String[]> rows = new ArrayList<String[]>();
        int index = 0;
        for (Cluster cluster : clusters) {
            int size = cluster.getSize();
            String label = cluster.getLabel();
            // A null or empty label falls back to the cluster name.
            if (null == label || label.length() == 0) {
                label = cluster.getClusterName();
            } else {
                // A label in the conflict set gets the cluster name appended, so the label Young
                // on cluster C2 becomes Young(C2) and slices stay distinct.
                if (dataModel.getClusteringModel().getConflictLabels().contains(label)) {
                    label = label + "(" + cluster.getClusterName() + ")";
                }
            }
            // The category is the pre-incremented index, so categories run 1, 2, 3 in list order
            // and stay unique even when labels repeat.
            rows.add(new String[]{String.valueOf(size), String.valueOf(++index), label});
        }
        return new ArraySource(varNames, rows, SOURCE_NAME);
    }
}
