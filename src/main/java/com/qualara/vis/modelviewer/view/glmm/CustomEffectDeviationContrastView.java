/*
 * Builds the chart data for a simple or deviation contrast of custom estimated means, and adds the
 * chart's titles and footnotes. The constructor reads the contrast statistics and the contrast
 * group's coordinates. It looks up each category's estimated mean through keys that MeanMapKey
 * builds in buildMeanValue, and groups the rows into one DeviationData per combination of outer
 * factors. The inherited DeviationContrastView drawing reads these results back through the
 * overridden getters. getSpecification extends the parent spec and checks the enclosing
 * CustomEffectDiagramsView's confidence toggle to decide whether the confidence margin stays.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.glmm.PAdjustment;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.DeviationContrastView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.util.OrderedMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
class CustomEffectDeviationContrastView extends DeviationContrastView {
    /**
     * Static factory that passes its arguments straight to the private constructor, where all
     * parsing happens.
     */
    static CustomEffectDeviationContrastView makeView(DataModel dataModel,
                                                      MultivariateData estimatedData,
                                                      MultivariateData contrastData,
                                                      CustomEffectDiagramsView parent) {
        return new CustomEffectDeviationContrastView(dataModel, estimatedData, contrastData, parent);
    }

    private final CustomEffectDiagramsView parent;
    /**
     * Holds the value field first, then the first and second outer factor fields when present; it
     * is filled in the constructor and read by getContrastFields and getSpecification.
     */
    private String[] contrastFields = new String[0]; // contrast field names for tooltip
    /**
     * One entry per distinct combination of outer factor values, built at the end of the
     * constructor.
     */
    private List<DeviationData> deviationDataList = null;
    /**
     * Set only for simple contrasts, so it stays null for deviation contrasts.
     */
    private String referenceValue = null; // reference value to show in tool tip
    /**
     * Default threshold, replaced by adjustedSigLevel from the contrast data's stat map when that
     * entry exists; an adjusted significance below it marks a category as significant.
     */
    private Double adjSigLevel = 0.05; // used to determine significance

    /**
     * Set from which contrast group the contrast data carries; when both groups exist, the
     * deviation group is read last and wins.
     */
    private boolean isSimpleContrast; // to mark if it's simple or deviation

    private CustomEffectDeviationContrastView(DataModel dataModel,
                                              MultivariateData estimatedData,
                                              MultivariateData contrastData,
                                              CustomEffectDiagramsView parent) {
        super(ViewType.GLMM_CUSTOM_EMEANS, dataModel);
        this.parent = parent;

        Coordinates factor1Coord = null, factor2Coord = null;
        Coordinates valueCoord = null;
        Coordinates contrastEstimetCoord = null, adjSigCoord = null;
        Coordinates upperCoord = null, lowerCoord = null;

        // get contrast estimates, confidence interval and significance
        for (Coordinates coord : contrastData.getCoordinates()) {
            if (coord.getFeature() == Coordinates.CoordFeature.statistic) {
                String stat = coord.getStatistic();
                if ("contrastEstimate".equals(stat)) {
                    contrastEstimetCoord = coord;
                } else if ("confIntervalLower".equals(stat)) {
                    lowerCoord = coord;
                } else if ("confIntervalUpper".equals(stat)) {
                    upperCoord = coord;
                } else if ("adjustedSig".equals(stat)) {
                    adjSigCoord = coord;
                }
            }
        }

        // get adjusted sig level from the stat map of the contrast data
        Double siglevel = contrastData.getStatMap().get(StatXMLConstants.StatisticName.adjustedSigLevel);
        if (null != siglevel) {
            adjSigLevel = siglevel;
        }

        List<Coordinates> coords = null;
        List<CoordinatesGroup> simpleGroups = contrastData.getCoordinatesGroupList("simpleContrast");
        // The simple contrast group is checked first; if a deviation contrast group is also
        // present, the next block overrides both the flag and coords.
        if (null != simpleGroups && simpleGroups.size() > 0) {
            isSimpleContrast = true;
            coords = simpleGroups.get(0).getCoordinates();
        }
        List<CoordinatesGroup> deiateGroups = contrastData.getCoordinatesGroupList("deviationContrast");
        if (null != deiateGroups && deiateGroups.size() > 0) {
            isSimpleContrast = false;
            coords = deiateGroups.get(0).getCoordinates();
        }

        // The last coordinates hold the reference field/value, the one before holds the contrasted categories.
        // Any coordinates before those are further factors.
        if (coords.size() > 2) {
            factor1Coord = coords.get(0);
        }
        if (coords.size() > 3) {
            factor2Coord = coords.get(1);
        }

        valueCoord = coords.get(coords.size() - 2);
        // The reference category key is the first element of the last coordinate's array, and it
        // is turned into a display label only for simple contrasts.
        String referenceKey = coords.get(coords.size() - 1).getArray().toStringArray()[0];
        String factorField = coords.get(coords.size() - 1).getField();
        if (isSimpleContrast) {
            referenceValue = dataModel.getFieldValueLabel(factorField, referenceKey);
        }

        // set contrast field in order
        List<String> fieldList = new ArrayList<String>();
        if (null != valueCoord) {
            fieldList.add(valueCoord.getField());
        }
        if (null != factor1Coord) {
            fieldList.add(factor1Coord.getField());
        }
        if (null != factor2Coord) {
            fieldList.add(factor2Coord.getField());
        }
        // Order matters: index 0 is the contrasted categories' field, which getSpecification reads
        // as the factor named in the caption.
        contrastFields = fieldList.toArray(new String[fieldList.size()]);

        // categorical value strings
        String[] categoriesString = valueCoord.getArray().toStringArray();

        deviationDataList = new ArrayList<DeviationData>(categoriesString.length);

        // array of string
        String[] factor1Strings = factor1Coord == null ? null : factor1Coord.getArray().toStringArray();
        String[] factor2Strings = factor2Coord == null ? null : factor2Coord.getArray().toStringArray();
        String[] adjSigStrings = adjSigCoord == null ? null : adjSigCoord.getArray().toStringArray();
        String[] contrastEstimateStrings = contrastEstimetCoord == null
                                                ? null
                                                : contrastEstimetCoord.getArray().toStringArray();
        String[] lowerStrings = lowerCoord == null ? null : lowerCoord.getArray().toStringArray();
        String[] upperStrings = upperCoord == null ? null : upperCoord.getArray().toStringArray();

        // map to find deviation data
        Map<String, DeviationData> deviationMap = new HashMap<String, DeviationData>();

        // map to find mean value
        Map<String, String> meanValuemap = this.buildMeanValue(estimatedData);

        // Each iteration handles one contrast row: it finds the row's outer factor combination,
        // looks up the category's estimated mean, and adds a CategoryDeviationValue to that
        // combination's DeviationData.
        for (int i = 0; i < categoriesString.length; i++) {
            String[] factorStrings = new String[2];
            if (null != factor1Strings) {
                if (null != factor2Strings){
                    factorStrings[0] = factor1Strings[i];
                    factorStrings[1] = factor2Strings[i];
                } else {
                    factorStrings[0] = factor1Strings[i];
                    factorStrings[1] = "";
                }
            } else {
                factorStrings[0] = "";
                factorStrings[1] = "";
            }
            // The outer factor values are concatenated and are empty when there are none, so all
            // rows without outer factors share one group; for example, factor values "A" and "B"
            // give the group key "AB".
            String factorString = factorStrings[0] + factorStrings[1];

            // build MeanMapKey
            MeanMapKey mapKey = new MeanMapKey();
            if (null != factor1Coord) {
                mapKey.add(factor1Coord.getField(), factorStrings[0]);
            }
            if (null != factor2Coord) {
                mapKey.add(factor2Coord.getField(), factorStrings[1]);
            }
            if (null != valueCoord) {
                mapKey.add(valueCoord.getField(), categoriesString[i]);
            }
            String meanKey = mapKey.toString();

            // get the deviation data for this factor combination first
            DeviationData deviationData = deviationMap.get(factorString);
            if (null == deviationData) {
                double contrastEstimate = parseDouble(contrastEstimateStrings[i]);
                double meanFromCustomEMeans = Double.parseDouble(meanValuemap.get(meanKey));
                double deviationMeanValue = meanFromCustomEMeans - contrastEstimate;
                deviationData = new DeviationData(factorStrings, deviationMeanValue);
                deviationMap.put(factorString, deviationData);
            }
            
            double meanValue = Double.parseDouble(meanValuemap.get(meanKey));

            // Interval bounds are offsets from the deviation mean: with a mean of 8 and bounds of
            // -1 and 3, the category gets 7 and 11. A bound that does not parse becomes null and
            // stays null.
            Double ci_lower = parseDouble(lowerStrings[i]);
            Double ci_upper = parseDouble(upperStrings[i]);

            // Significance has three states: null when the adjusted significance does not parse,
            // otherwise whether it is below adjSigLevel; for example, 0.03 against 0.05 gives
            // true.
            deviationData.addValue(categoriesString[i], new DeviationContrastView.CategoryDeviationValue(
                    meanValue,
                    null == parseDouble(adjSigStrings[i])
                    	? null
                    	: parseDouble(adjSigStrings[i]) < adjSigLevel,  // return TRUE when it's significant
                    null == ci_lower
                   		? null
                   		: deviationData.getMeanValue() + ci_lower,
                    null == ci_upper
                    	? null
                    	: deviationData.getMeanValue() + ci_upper
                    ));
        }
        
        // Groups come out in HashMap iteration order, not in the order the rows appeared.
        deviationDataList.addAll(deviationMap.values());
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        // Builds on the base chart; the title and footnotes below attach to graph 0 of that spec.
        VisualizationSpecification spec = super.getSpecification(locale);
        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);

        // add specific title
        String titleStr = null;
        // The subtitle key depends on the contrast kind, and the subtitle is attached above the
        // graph.
        if (isSimpleContrast) {
            titleStr = ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsSimpleContrastTitle",
                           locale);
        } else {
            titleStr = ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsDeviationTitle",
                           locale);
        }
        LabelFrameSpecification titleLabel = ViewUtil.addLabel(spec, null, LocationPartType.TOP, LabelPurposeType.SUB_TITLE,
                                                               titleStr, null, false);
        ViewUtil.setLocationAttach(graphSpec, titleLabel, LocationPartType.TOP, false);

        // contrastFields[0] is the value field, so the caption names the contrasted factor.
        String factor1Field = contrastFields[0];
        String yFieldLabel = dataModel.getGLMMModel().getTarget().getDisplayName();
        String factor1FieldLabel = dataModel.getDisplayName(factor1Field);

        // add formatter footnote1; the reference value is only set for simple contrasts
        String contrast1String = null;
        if (isSimpleContrast) {
            contrast1String = ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsDiagramCaption1Simple",
                              new String[]{yFieldLabel, factor1FieldLabel, referenceValue}, locale);
        } else {
            contrast1String = ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsDiagramCaption1Deviation",
                              new String[]{yFieldLabel, factor1FieldLabel, referenceValue}, locale);
        }
        LabelFrameSpecification labelFrame = ViewUtil.addFootnote(spec, graphSpec, contrast1String);

        // add formatter footnote2: description for adjusted significant level.
        final PAdjustment.AdjType type = dataModel.getGLMMModel().getPAdjustment().getType();
        // Least significant difference is the fallback key for any adjustment type other than the
        // two sequential ones.
        String adjustmentMethodDoc = "GLMMViewCustomEMeamsDiagramCaption2LeastSignificantDifference";
        if (type == PAdjustment.AdjType.SEQBONFERRONI) {
            adjustmentMethodDoc = "GLMMViewCustomEMeamsDiagramCaption2SequentialBonferroni";
        } else if (type == PAdjustment.AdjType.SEQSIDAK) {
            adjustmentMethodDoc = "GLMMViewCustomEMeamsDiagramCaption2SequentialSidak";
        }
        // adjSigLevel is formatted with the data model's output locale, while the message text
        // uses the requested locale.
        final String adjSiglevelString = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), adjSigLevel, 0, 10, 2, 2);
        String footnote2 = ModelViewerInternationalization.getLocalizedMessage(
                            adjustmentMethodDoc, new String[]{adjSiglevelString}, locale);
        // Each footnote is chained below the previous one by passing in the last returned frame.
        labelFrame = ViewUtil.addFootnote(spec, labelFrame, footnote2);

        // add formatter footnote3: reminder of adjusted table
        if ((type == PAdjustment.AdjType.SEQBONFERRONI) || (type == PAdjustment.AdjType.SEQSIDAK)) {
            String footnote3 = ModelViewerInternationalization.getLocalizedMessage(
                                "GLMMViewCustomEMeamsContrastTableCaption", locale);
            labelFrame = ViewUtil.addFootnote(spec, labelFrame, footnote3);
        }
        // The confidence toggle lives on the parent combined view; when it is off, the margin
        // reserved for intervals is removed.
        if (!this.parent.showConfidence()) {
            removeConfMargin(spec);
        }
        return spec;
    }

    @Override
    protected boolean isSimpleContrast() {
        return isSimpleContrast;
    }

    @Override
    protected String getValueField() {
        // The value field is the GLMM target field name, not one of the contrast fields.
        return dataModel.getGLMMModel().getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
    }

    @Override
    protected String[] getContrastFields() {
        return contrastFields;
    }

    @Override
    protected String getReferenceValueInTooltip() {
        return referenceValue;
    }

    @Override
    protected List<DeviationData> getDeviationData() {
        return deviationDataList;
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
        // no custom palette property for this view
        return components;
    }

    /**
     * Maps each estimates row to its mean string, keyed by the MeanMapKey of up to three factor
     * values; factors beyond the third are not read. It throws IllegalArgumentException when the
     * first factors group has no coordinates.
     */
    private Map<String, String> buildMeanValue(MultivariateData data) {
        List<CoordinatesGroup> factorGroups = data.getCoordinatesGroupList("factors");
        List<Coordinates> factorCoords = factorGroups.get(0).getCoordinates();
        String factor1Field = null;
        String[] factor1Strings = null;
        String factor2Field = null;
        String[] factor2Strings = null;
        String factor3Field = null;
        String[] factor3Strings = null;
        String[] meanStrings = null;

        if (factorCoords.size() > 0) {
            factor1Field = factorCoords.get(0).getField();
            factor1Strings = factorCoords.get(0).getArray().toStringArray();
        } else {
            throw new IllegalArgumentException("No factors defined in estimate MultivariateData.");
        }
        if (factorCoords.size() > 1) {
            factor2Field = factorCoords.get(1).getField();
            factor2Strings = factorCoords.get(1).getArray().toStringArray();
        }
        if (factorCoords.size() > 2) {
            factor3Field = factorCoords.get(2).getField();
            factor3Strings = factorCoords.get(2).getArray().toStringArray();
        }
        // find mean string
        for (Coordinates coord : data.getCoordinates()) {
            if (coord.getFeature() == Coordinates.CoordFeature.statistic && "mean".equals(coord.getStatistic())) {
                meanStrings = coord.getArray().toStringArray();
            }
        }

        Map<String, String> map = new HashMap<String, String>();
        // Rows are indexed by the first factor's array, and the other factor arrays and the mean
        // array are read at the same index.
        for (int i = 0; i < factor1Strings.length; i++) {
            MeanMapKey key = new MeanMapKey();
            key.add(factor1Field, factor1Strings[i]);
            if (null != factor2Strings) {
	            	key.add(factor2Field, factor2Strings[i]);            	
            }
            if (null != factor3Strings) {
            		key.add(factor3Field, factor3Strings[i]);
            }            		
            map.put(key.toString(), meanStrings[i]);
        }
        return map;
    }

    /**
     * Returns null instead of throwing when the text is not a number, so callers treat a missing
     * statistic as an absent value.
     */
    private static Double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch(NumberFormatException ex) {
            return null;
        }
    }

    /**
     * MeanMapKey is used to make key uniquely to find mean value
     */
    private static class MeanMapKey {
        /**
         * Maps field name to category value; a repeated field overwrites its earlier value.
         */
        private Map<String, String> map = new OrderedMap<String, String>();

        private void add(String field, String category) {
            map.put(field, category);
        }
        
        /**
         * Concatenates the category values in field-name order, so {b:"x", a:"y"} gives "yx", and
         * keys built with the same fields in a different order are equal. Field names themselves
         * are not part of the string.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // add in sort order
            List<String> fields = new ArrayList<String>();
            fields.addAll(map.keySet());
            Collections.sort(fields);
            
            for (String field: fields) {
                sb.append(map.get(field));
            }
            return sb.toString();
        }
    }
}
