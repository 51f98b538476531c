package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.action.guide.SetLabelAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers that edit KNN view specifications in place; every method changes the spec or map
 * it is given rather than building a copy.
 */
@Copyright
public class KnnSpecUtilities {
    /**
     * Set the legend text in the specification for the case partition and focal variables The text is localized
     *
     * @param locale The locale to set the text in.
     */
    static void setLegendLabel(VisualizationSpecification spec, Locale locale) {
        // Assumes the spec defines formats with ids "typeFormat" and "focalFormat"; a spec without
        // them fails here on the first addRelabeling call.
        FormatSpecification typeFormat = (FormatSpecification)spec.getSpecification("typeFormat");
        // Raw value "0" marks a training case and "1" a holdout case; any other value keeps its
        // raw text in the legend.
        typeFormat.addRelabeling(new RelabelSpecification("0", ModelViewerInternationalization.getLocalizedMessage("partitionTraining", locale)));
        typeFormat.addRelabeling(new RelabelSpecification("1", ModelViewerInternationalization.getLocalizedMessage("partitionHoldout", locale)));

        FormatSpecification focalFormat = (FormatSpecification)spec.getSpecification("focalFormat");
        // Focal flag values "0" and "1" are shown as localized no and yes.
        focalFormat.addRelabeling(new RelabelSpecification("0", ModelViewerInternationalization.getLocalizedMessage("no", locale)));
        focalFormat.addRelabeling(new RelabelSpecification("1", ModelViewerInternationalization.getLocalizedMessage("yes", locale)));
    }

    /**
     * Add relabeling for the source variables used in the visualization
     *
     * @param visSpec   The VisualizationSpec of the visualization
     * @param dataModel The DataModel with validation value label information
     */
    static void addRelabelingForSourceVariable(VisualizationSpecification visSpec, DataModel dataModel) {

        // Every dictionary field is tried, but only fields whose display name matches a source
        // variable in the spec, or the target field, are changed.
        for (String name : dataModel.getDataDictionary().keySet()) {
            DataField dataField = dataModel.getDataDictionary().get(name);
            // Matching is by display name, not field key, because source variables in the spec are
            // labelled with display names.
            VariableSpecification varSpec = getVariableSpecification(dataModel, visSpec, dataField.getDisplayName());

            if (varSpec != null) {
                Map validationKeyToLabelMap = dataModel.getFieldValueLabelMap(dataField.getName());

                // An empty or absent value-label map leaves the variable's existing display format
                // untouched.
                if (validationKeyToLabelMap != null && validationKeyToLabelMap.size() > 0) {
                    varSpec.setDisplayFormatChild(FormatUtil.CreateFormatSpecFromStrMap(validationKeyToLabelMap));
                }
            }
        }
    }

    /**
     * Returns the display name of a field in the data dictionary
     *
     * @param dataModel The DataModel holding the data dictionary
     * @param name      The key of the field
     * @return the display name, or null if there is no such field
     */
    static String getDisplayName(DataModel dataModel, String name) {
        DataField dataField = dataModel.getDataDictionary().get(name);
        if (null == dataField) {
            return null;
        }
        return dataField.getDisplayName();
    }


    /**
     * Returns the child variable specification from its parent specification
     *
     * @param dataModel  The DataModel with validation value label information
     * @param aSpec      The parent specification
     * @param fieldValue The field value of the source variable
     * @return instance of the variableSpecification
     */
    static SourceVariableSpecification getVariableSpecification(DataModel dataModel, VisualizationSpecification aSpec, String fieldValue) {
        // The first source variable whose label equals fieldValue wins, so two variables with the
        // same label give only the first.
        SourceVariableSpecification[] sourceVarSpec = aSpec.findDescendantsOfType(SourceVariableSpecification.class);
        for (SourceVariableSpecification variableSpecification : sourceVarSpec) {
            if (variableSpecification.getLabel() != null && variableSpecification.getLabel().equals(fieldValue)) {
                return variableSpecification;
            }
        }

        // special case for target variables,
        String targetFieldKey = dataModel.getKnnDataModel().getResponseName();


        // A model with no response name skips the target fallback and returns null.
        if (targetFieldKey != null) {
            DataField field = dataModel.getDataDictionary().get(targetFieldKey);

            // Assumes the response name is a key in the data dictionary; otherwise field is null
            // and this line throws.
            if (fieldValue.equals(field.getDisplayName())) {
                // get the source variable spec for RespondValue
                for (SourceVariableSpecification variableSpecification : sourceVarSpec) {
                    // The target is bound to the source column "RespondValue"; its label is
                    // rewritten to the display name so that later label lookups find it by the
                    // first loop.
                    if (variableSpecification.getSourceName().equals("RespondValue")) {
                        variableSpecification.setLabel(fieldValue);
                        return variableSpecification;   // assume that there will be only one match

                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns a label for a feature that ensures uniqueness, and hence clear identification, in a chart.  Typically
     * the label is simply the display name of the feature (provided that display names are available) but in certain
     * scenarios that might not provide a unique label and we therefore make sure it is; we first try to detect
     * duplicates based on the feature name and append a numeric qualifier to the name if so.
     *
     * @param feature        The feature to label.
     * @param featureList    List of all features contributing to the chart. Assumed to contain all the features that
     *                       will be plotted in the chart.
     * @param featureCounter Utility map to associate a qualifier with duplicated feature names and use it consistently
     *                       for particular features in the same chart.
     * @return String label for the feature
     */
    static String getDuplicatedFeatureLabel(Feature feature, List<Feature> featureList, Map<Feature, Integer> featureCounter) {
        // Labels are made unique per chart: with display names the check groups features by
        // feature name, without them by display name. For example, two features both named "age"
        // give "age(1)" on first call, then "age(2)" on the next.
        List<Feature> duplicateFeatures = new ArrayList<Feature>();
        Boolean hasDisplayName = feature.getDisplayName() != null;
        String result = hasDisplayName ? feature.getDisplayName() : feature.getFeatureName();
        Integer counter = null;

        // A feature already counted gets the next number, so repeated calls for the same feature
        // object keep climbing rather than returning the same label.
        if (featureCounter.containsKey(feature)) {
            counter = featureCounter.get(feature) + 1;
            featureCounter.put(feature, counter);
        } else {
            for (Feature altFeature : featureList) {
                if (hasDisplayName) {
                    if (altFeature.getFeatureName().equals(feature.getFeatureName())) {
                        duplicateFeatures.add(altFeature);
                    }
                } else {
                    // In this branch the feature has no display name, so getDisplayName() on the
                    // features being compared is expected to be null too, and equals is called on
                    // it.
                    if (altFeature.getDisplayName().equals(feature.getDisplayName())) {
                        duplicateFeatures.add(altFeature);
                    }
                }
            }
            // The list includes the feature itself, so more than one entry means at least one
            // other feature shares the name; a single match gets no suffix.
            if (duplicateFeatures.size() > 1) {
                // create a new set of counters
                counter = 1;
                for (Feature dup : duplicateFeatures) {
                    if (featureCounter.containsKey(dup)) {
                        counter = Math.max(counter, featureCounter.get(dup) + 1);
                    }
                }
                featureCounter.put(feature, counter);
            }
        }

        // Only features entered in the counter map get a "(n)" suffix; a unique name is returned
        // unchanged.
        if (featureCounter.containsKey(feature)) {
            result += "(" + counter + ")";
        }

        return result;
    }


    /**
     * Set the legend title for the "Focal points" , "Case Set", "Targets" when creating a facet chart
     *
     * @param spec           specification to modify
     * @param locale         locale to display text
     */
    static void setLegendTitle(final VisualizationSpecification spec,
                               final Locale locale) throws VisualizationException {
        // Without a target name the third legend title, if there is one, is set to an empty
        // string.
        setLegendTitle(spec, locale, null);
    }

    static void setLegendTitle(final VisualizationSpecification spec,
                               final Locale locale, final String targetVariable) throws VisualizationException {
        LegendSpecification[] legends =
                spec.findDescendantsOfType(LegendSpecification.class);
        // Legend order is fixed by the spec: index 0 is focal, 1 is case type, 2 is targets; with
        // fewer than two legends nothing is retitled.
        if (legends.length >= 2) {
            new SetLabelAction(legends[1].getTitleChild(), ModelViewerInternationalization.
                    getLocalizedMessage("legendType", locale)).modify(spec);
            new SetLabelAction(legends[0].getTitleChild(), ModelViewerInternationalization.
                    getLocalizedMessage("focal", locale)).modify(spec);
            if (legends.length >= 3) {
                String text = "";
                if (null != targetVariable) {
                    text = ModelViewerInternationalization.getLocalizedMessage("targets",
                            new Object[]{targetVariable}, locale);
                }
                new SetLabelAction(legends[2].getTitleChild(), text).modify(spec);
            }
        }
    }


    /**
     * Creates a container frame to use to contain legends for the graph.  Each aesthetic of the graph's first
     * element, except labeling, is displayed in a separate legend.
     *
     * @param spec  VisualizationSpecification.
     * @param frame FrameSpecification used for chart.
     * @return ContainerFrameSpecification containing legend frames.
     */
    static ContainerFrameSpecification createLegendForGraph(VisualizationSpecification spec, FrameSpecification frame) {
        ContainerFrameSpecification legendContainer = new ContainerFrameSpecification();
        // The container spans the chart frame vertically and sits at its right edge, limited to
        // 30% of the width.
        legendContainer.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, frame, false));
        legendContainer.addLocation
                (ViewUtil.createLocationSpecificationWithTarget(LocationPartType.BOTTOM, frame, false));

        legendContainer.addLocation(ViewUtil.createLocationSpecification(LocationPartType.RIGHT,
                new Length(100, UnitType.PERCENT)));
        LocationSpecification width = ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null);
        width.setMax(new Length(30, UnitType.PERCENT));
        legendContainer.addLocation(width);
        GraphSpecification graph =
                frame.findTrueDescendantsOfType(GraphSpecification.class)[0];
        AestheticSpecification[] featureSpecs = graph.getElementSpecifications()[0].getAestheticSpecifications();
        for (int i = 0; i < featureSpecs.length; i++) {
            if (!(featureSpecs[i] instanceof LabelingSpecification)) {
                LegendSpecification legend = new LegendSpecification();
                legend.addLocation(ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null));
                legend.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, null));
                legend.addLocation(ViewUtil.createLocationSpecification
                        (LocationPartType.LEFT, new Length(0, UnitType.PX)));
                // Legends are stacked 60 px apart by aesthetic index; skipped labeling entries
                // leave gaps, for example index 2 sits at 120 px.
                legend.addLocation(ViewUtil.createLocationSpecification
                        (LocationPartType.TOP, new Length(i * 60, UnitType.PX)));
                legend.setTitleChild(new LabelSpecification());
                legend.addLegendTarget(featureSpecs[i]);
                legendContainer.addFrame(legend);
            }
        }
        return legendContainer;
    }
}
