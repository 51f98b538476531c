/*
 * Translates a data model's StatXML build settings, and the PMML model's diagnostics and training
 * summary, into the view objects stored on its GLMM model. The static build entry point creates a
 * builder and runs a fixed sequence of steps. Each step reads one part of the StatXML and sets one
 * property on the GLMM model: settings, string map, effects, coefficients, classification quality,
 * effect covariances, covariance parameters and random effects. The GZ flag and the message list
 * are set before any step runs, because the coefficient and covariance steps read them. Two
 * buildFieldItem overloads and getSegmentInfoValue are shared helpers that turn field lists,
 * nesting levels and segment pairs into FieldItem chains.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrix;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.PredictiveModelQuality;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.Covariate;
import com.qualara.vis.modelviewer.datamodel.statxml.FTestChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.Factor;
import com.qualara.vis.modelviewer.datamodel.statxml.FieldInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.MapEntry;
import com.qualara.vis.modelviewer.datamodel.statxml.Matrix;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelTestStats;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.ParameterEstimates;
import com.qualara.vis.modelviewer.datamodel.statxml.ParameterStats;
import com.qualara.vis.modelviewer.datamodel.statxml.RegressionParameter;
import com.qualara.vis.modelviewer.datamodel.statxml.RowColLabels;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentData;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.StringMap;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredData;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.Value;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for building GLMM model objects
 */
@Copyright
public class GLMMStatXMLBuilder {

    /**
     * Model that is both read and written. The instance steps use this field directly; the static
     * steps receive the same object as a parameter.
     */
    private final DataModel dataModel;

    /**
     * Entry point. Results are not returned; every product is stored on dataModel.getGLMMModel().
     */
    public static void build(DataModel dataModel) {
        GLMMStatXMLBuilder builder = new GLMMStatXMLBuilder(dataModel);
        builder.build();
    }

    GLMMStatXMLBuilder(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Runs the steps in order. Each step writes a separate property of the GLMM model, so only the
     * two setup calls before them depend on their position.
     */
    void build() {
        // Without StatXML there is nothing to read, and without a GLMM model there is nowhere to
        // write, so the whole build is skipped silently.
        if (dataModel.getStatXML() == null || dataModel.getGLMMModel() == null) {
            return;
        }

        // Every step reads parameters from the build settings, so their absence also ends the
        // build before anything is set.
        if (dataModel.getStatXML().getBuildSettings() == null) {
            return;
        }
        // Must run before buildCoefficientsModel. That step reads isReduceToGZ to decide whether
        // NegativeBinomialParam keeps its standard error and confidence interval.
        if (GLMMMessages.isGZ(dataModel)) {
            dataModel.getGLMMModel().setReduceToGZ(true);
        }

        // Updated first so that buildCovarianceParameterAttribute can query the messages through
        // GLMMMessages.hasMessage during buildCovarianceParametersModel.
        GLMMMessages.updateMessages(dataModel);

        buildModelSetting(dataModel);
        buildStringMap(dataModel);
        buildEffectsModel(dataModel);
        buildCoefficientsModel(dataModel);
        buildPredictorModelQuality(dataModel);
        buildEffectCovarianceModel(dataModel);
        buildCovarianceParametersModel();
        buildRandomEffectsModel(dataModel);
    }

    /**
     * Copies three build settings onto the GLMM model. "CIn" becomes the confidence level and
     * "EMMEANS" becomes a custom EMMeans model, each only when present.
     */
    private static void buildModelSetting(DataModel dataModel) {
        final BuildSettings buildSettings = dataModel.getStatXML().getBuildSettings();
        Parameter parameter = buildSettings.getParameter("CIn");
        if (parameter != null) {
            dataModel.getGLMMModel().setConfidenceLevel(parameter.getValue());
        }
        Parameter emmeansPar = buildSettings.getParameter("EMMEANS");

        if (null != emmeansPar) {
            dataModel.getGLMMModel().setCustomEMMeansModel(new CustomEMMeansModel(emmeansPar));
        }
        // Always creates a PAdjustment, even when "pAdjustment" is absent; in that case its
        // constructor receives null.
        dataModel.getGLMMModel().setPAdjustment(new PAdjustment(buildSettings.getParameter("pAdjustment")));
    }

    /**
     * Builds, for each variable index in the PMML model's string maps, a sub-map from entry key to
     * a FieldItem built from that entry's regression parameter. The sub-maps are collected into
     * one map keyed by variable index.
     */
    private static void buildStringMap(DataModel dataModel) {
        final GLMMModel glmmModel = dataModel.getGLMMModel();
        String modelId = glmmModel.getModelID();
        PMMLModel pmmlModel = dataModel.getStatXML().getPMMLModel(modelId);
        // When the PMML model has no string maps or they are empty, the GLMM model's string map is
        // left as it was rather than being set to an empty map.
        if (pmmlModel.getMapStringMap() == null || pmmlModel.getMapStringMap().size() == 0) {
            return;
        }
        Map<Integer, Map<String, FieldItem>> stringMap = new HashMap<Integer, Map<String, FieldItem>>();
        for (int varIndex : pmmlModel.getMapStringMap().keySet()) {
            Map<String, FieldItem> subMap = new HashMap<String, FieldItem>();
            final StringMap varStringMap = pmmlModel.getMapStringMap().get(varIndex);
            for (Map.Entry<String, MapEntry> entry : varStringMap.getMapEntry().entrySet()) {
                final MapEntry mapEntry = entry.getValue();
                final String key = entry.getKey();
                final RegressionParameter regPara = mapEntry.getLabel().getRegPara();
                // Intercept entries carry no fields, so they are left out. A variable whose
                // entries are all intercepts still gets an empty sub-map.
                if (regPara.isIntercept()) {
                    continue;
                }
                final FieldItem value = buildFieldItem(regPara, key);
                subMap.put(key, value);
            }
            stringMap.put(varIndex, subMap);
        }

        glmmModel.setStringMap(stringMap);
    }

    /**
     * Turns the training-data F tests for the target field into the effects table. It keeps one
     * corrected-model row, a list of effect rows, and the fixed-effect field items.
     */
    private static void buildEffectsModel(final DataModel dataModel) {
        final GLMMModel glmmModel = dataModel.getGLMMModel();
        final ModelDiagnostics modelDiagnostics = dataModel.getStatXML().getPMMLModel(glmmModel.getModelID())
                .getModelDiagnostics(glmmModel.getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName),
                        StatXMLConstants.DataUsageType.training);

        ImmutableItem<AttributeFormatable, Double> corrected = null;
        List<ImmutableItem<AttributeFormatable, Double>> effects = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
        for (ModelTestStats modelTestStats : modelDiagnostics.getModelTestStatses()) {
            if (modelTestStats.getDescription() == null) {
                continue;
            }
            // Only tests described as "correctedModel" or "fixedEffect" are read. Other
            // descriptions, such as random-effect tests, are ignored.
            if (!("correctedModel".equals(modelTestStats.getDescription()) || "fixedEffect".equals(modelTestStats.getDescription()))) {
                continue;
            }
            String id = modelTestStats.getTestID();
            // A test without an id cannot be placed, because the id decides the row's role and its
            // importance index.
            if (id == null || id.length() == 0) {
                continue;
            }

            // Tests that pass the filters must carry FTestChoice content, because the cast raises
            // ClassCastException for any other content type.
            final FTestChoice testContentChoice = (FTestChoice) modelTestStats.getTestContent().getTestContentChoice();
            HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double> statMap =
                    new HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double>();
            statMap.put(CommonStatisticsAttribute.df1, testContentChoice.getDf1());
            statMap.put(CommonStatisticsAttribute.df2, testContentChoice.getDf2());
            statMap.put(CommonStatisticsAttribute.F, testContentChoice.getFStatistic());
            statMap.put(CommonStatisticsAttribute.Sig, testContentChoice.getSig());
            // Effect ids other than "[CorrectedModel]" are parsed as numbers into ImportanceIndex.
            // For example, id "3" stores 3.0; a non-numeric id would throw NumberFormatException.
            if (!"[CorrectedModel]".equals(id)) {
                statMap.put(CommonStatisticsAttribute.ImportanceIndex, Double.parseDouble(id));
            }
            // Significance duplicates Sig, so readers can use either key for the same value.
            statMap.put(CommonStatisticsAttribute.Significance, statMap.get(CommonStatisticsAttribute.Sig));
            ImmutableItem<AttributeFormatable, Double> item = new ImmutableItem<AttributeFormatable, Double>(id, statMap);

            // The corrected model is held apart from the effects. If several tests have this id,
            // the last one wins; if none does, the EffectsModel receives null.
            if ("[CorrectedModel]".equals(id)) {
                corrected = item;
            } else {
                effects.add(item);
            }
        }
        // Field items are keyed by their position in FixedEffectList ("0", "1", ...),
        // independently of the test ids collected above.
        Map<String, FieldItem> fieldItemMap = buildEffectFieldItems(dataModel);
        EffectsModel effectsModel = new EffectsModel(corrected, effects, fieldItemMap);

        glmmModel.setEffetsModel(effectsModel);
    }

    /**
     * Builds one FieldItem per entry of the "FixedEffectList" setting, keyed by the entry's index
     * as a string. A missing setting yields an empty map rather than null.
     */
    private static Map<String, FieldItem> buildEffectFieldItems(final DataModel dataModel) {
        Parameter parameter = dataModel.getStatXML().getBuildSettings().getParameter("FixedEffectList");
        Map<String, FieldItem> fieldItemMap = new HashMap<String, FieldItem>();
        if (null == parameter) {
            return fieldItemMap;
        }
        ListValue listValue = parameter.getListValue();
        FieldItem fieldItem;
        for (int i = 0; i < listValue.getStructureValue().size(); i++) {
            fieldItem = buildFieldItem(listValue.getStructureValue().get(i), i + "");
            // Entries whose fields and nesting levels do not line up give null and are skipped.
            // The keys can then have gaps; for example, a failing entry 1 leaves keys "0" and "2".
            if (null != fieldItem) {
                fieldItemMap.put(i + "", fieldItem);
            }
        }

        return fieldItemMap;
    }

    /**
     * Builds a FieldItem from a structured value whose parallel "Fields" and "NestingLevels" lists
     * give each field and its nesting level. Fields that share a level form one group of the
     * chain. It returns null when either list is unusable or their lengths differ.
     */
    private static FieldItem buildFieldItem(StructuredValue structuredValue, String id) {
        Attribute fields = structuredValue.getMapAttr().get("Fields");
        Attribute levels = structuredValue.getMapAttr().get("NestingLevels");
        List<Value> fieldValue = getAttributeValueList(fields);
        List<Value> levelValue = getAttributeValueList(levels);
        if (fieldValue == null || levelValue == null || fieldValue.size() != levelValue.size()) {
            return null;
        }

        Map<Integer, List<FieldFactor>> list = new HashMap<Integer, List<FieldFactor>>();
        for (int j = 0; j < fieldValue.size(); j++) {
            // Nesting levels arrive as strings and are parsed as ints, so a non-numeric level
            // throws NumberFormatException.
            int level = Integer.parseInt(levelValue.get(j).getValue());
            String field = fieldValue.get(j).getValue();
            // These factors name fields only: the value is null and the power is 1, unlike
            // covariates, whose power comes from the data.
            FieldFactor factor = new FieldFactor(field, null, level, 1);
            if (list.get(level) == null) {
                List<FieldFactor> fieldFactorList = new ArrayList<FieldFactor>();
                fieldFactorList.add(factor);
                list.put(level, fieldFactorList);
            } else {
                list.get(level).add(factor);
            }
        }
        // Groups are copied in level order 0, 1, ... For example, Fields [A, B, C] with
        // NestingLevels [0, 0, 1] gives the map {0:[A, B], 1:[C]} and the chain [[A, B], [C]].
        final ArrayList<List<FieldFactor>> fieldFactors = new ArrayList<List<FieldFactor>>(list.size());
        for (int k = 0; k < list.size(); k++) {
            fieldFactors.add(k, list.get(k));
        }
        return new FieldItem(id, fieldFactors, false);
    }

    /**
     * Returns the Value list of an attribute only when it holds exactly one ListValue with
     * non-null values. Any other shape gives null, which buildFieldItem treats as no field item.
     */
    private static List<Value> getAttributeValueList(Attribute attribute) {
        if (attribute == null || attribute.getListValue() == null) {
            return null;
        }
        if (attribute.getListValue().size() != 1) {
            return null;
        }
        ListValue listValue = attribute.getListValue().get(0);
        if (listValue == null || listValue.getValueOb() == null) {
            return null;
        }

        return listValue.getValueOb();
    }

    /**
     * Builds coefficient tables from the fixed parameter estimates of the training summary. Other
     * estimate types are left to buildCovarianceParametersModel.
     */
    private static void buildCoefficientsModel(final DataModel dataModel) {
        final GLMMModel glmmModel = dataModel.getGLMMModel();
        final TrainingSummary trainingSummary = dataModel.getStatXML().getPMMLModel(glmmModel.getModelID()).getTrainingSummary();
        if (trainingSummary == null) {
            return;
        }
        if (trainingSummary.getParameterEstimates() == null) {
            return;
        }

        // A LinkedHashMap keeps segments in the order the estimates appear. A repeated segment id
        // replaces the earlier model but keeps its original position.
        LinkedHashMap<String, CoefficientsModel> coefficientsModels = new LinkedHashMap<String, CoefficientsModel>();
        for (ParameterEstimates parameterEstimate : trainingSummary.getParameterEstimates()) {
            if (parameterEstimate != null) {
                if (parameterEstimate.getParameterType() == ParameterEstimates.ParameterTypeEnum.fixed) {
                    CoefficientsModel coefficientsModel = buildCoefficientsModel(dataModel, parameterEstimate);
                    final FieldItem fieldItem = coefficientsModel.getMultiNomialValue();
                    // A fixed estimate without a segment value makes the model a single
                    // unsegmented table. It is stored alone, later estimates are not read, and
                    // setCoefficientsModels is never called.
                    if (fieldItem == null) {
                        dataModel.getGLMMModel().setCoefficientsModel(coefficientsModel);
                        return;
                    } else {
                        coefficientsModels.put(fieldItem.getId(), coefficientsModel);
                    }
                }
            }
        }

        dataModel.getGLMMModel().setCoefficientsModels(coefficientsModels);
    }

    private static FieldItem getSegmentInfoValue(SegmentInfo segment, boolean needLabelName) {
        if (segment == null || segment.getFieldInfos() == null || segment.getFieldInfos().size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        List<FieldInfo> fieldInfos = segment.getFieldInfos();
        List<List<FieldFactor>> fieldFactorChain = new ArrayList<List<FieldFactor>>();
        List<FieldFactor> fieldFactors = new ArrayList<FieldFactor>();
        for (int j = 0; j < fieldInfos.size(); j++) {
            FieldInfo field = fieldInfos.get(j);
            fieldFactors.add(new FieldFactor(field.getFieldName(), field.getFieldValue(), 0, 1));
            builder.append(field.getFieldName()).append("=").append(field.getFieldValue()).append("*");
        }
        if (fieldFactors.size() == 0) {
            return null;
        }
        fieldFactorChain.add(fieldFactors);
        String id = builder.toString();
        return new FieldItem(id.substring(0, id.length() - 1), fieldFactorChain, needLabelName);
    }

    /**
     * Converts every ParameterStats of one estimate into a stat row. Each row is then sorted into
     * the negative binomial parameter, the intercept, a threshold or a coefficient, and the
     * segment or threshold header is chosen by distribution.
     */
    private static CoefficientsModel buildCoefficientsModel(final DataModel dataModel, ParameterEstimates parameterEstimates) {
        List<ImmutableItem<AttributeFormatable, Double>> coefficients = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
        List<ImmutableItem<AttributeFormatable, Double>> thresholds = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
        ImmutableItem<AttributeFormatable, Double> intercept = null;
        ImmutableItem<AttributeFormatable, Double> negativeBinomial = null;
        Map<String, FieldItem> fieldItems = new HashMap<String, FieldItem>();
        for (ParameterStats parameterStats : parameterEstimates.getParameterStats()) {
            HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double> statMap =
                    new HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double>();
            String id = parameterStats.getParamName();
            statMap.put(CommonStatisticsAttribute.Coefficient, parameterStats.getEstimate());
            // The negative binomial parameter keeps only its estimate. Its standard error and
            // interval are kept only under GZ reduction, and its exp columns, Sig and t are always
            // NaN.
            if (id.equals("NegativeBinomialParam")) {
                statMap.put(CommonStatisticsAttribute.redundant, 0.0);
                statMap.put(CommonStatisticsAttribute.expCoefficient, Double.NaN);
                statMap.put(CommonStatisticsAttribute.expLower, Double.NaN);
                statMap.put(CommonStatisticsAttribute.expUpper, Double.NaN);
                statMap.put(CommonStatisticsAttribute.Sig, Double.NaN);
                statMap.put(CommonStatisticsAttribute.t, Double.NaN);
                if (dataModel.getGLMMModel().isReduceToGZ()) {
                    statMap.put(CommonStatisticsAttribute.Std, parameterStats.getStdError());
                    statMap.put(CommonStatisticsAttribute.Lower, parameterStats.getConfIntervalLower());
                    statMap.put(CommonStatisticsAttribute.Upper, parameterStats.getConfIntervalUpper());
                } else {
                    statMap.put(CommonStatisticsAttribute.Std, Double.NaN);
                    statMap.put(CommonStatisticsAttribute.Lower, Double.NaN);
                    statMap.put(CommonStatisticsAttribute.Upper, Double.NaN);
                }
            } else {
                // fixedEffectIndex is copied as ImportanceIndex only when present and
                // non-negative. For example, a value of -1 is left out rather than stored.
                Double p = parameterStats.getStatisticMap().get(StatXMLConstants.StatisticName.fixedEffectIndex);
                if (p != null && p >= 0) {
                    statMap.put(CommonStatisticsAttribute.ImportanceIndex, p);
                }
                // Redundant parameters keep their estimate but show NaN for every test statistic.
                // The exp columns are written only when exponentials are available; otherwise
                // those keys are absent rather than NaN.
                if (parameterStats.getIsRedundant() != null && parameterStats.getIsRedundant()) {
                    statMap.put(CommonStatisticsAttribute.redundant, 1.0);
                    statMap.put(CommonStatisticsAttribute.Sig, Double.NaN);
                    statMap.put(CommonStatisticsAttribute.Std, Double.NaN);
                    statMap.put(CommonStatisticsAttribute.t, Double.NaN);
                    statMap.put(CommonStatisticsAttribute.Lower, Double.NaN);
                    statMap.put(CommonStatisticsAttribute.Upper, Double.NaN);
                    if (dataModel.getGLMMModel().isExponentialAvailable()) {
                        statMap.put(CommonStatisticsAttribute.expCoefficient, Double.NaN);
                        statMap.put(CommonStatisticsAttribute.expLower, Double.NaN);
                        statMap.put(CommonStatisticsAttribute.expUpper, Double.NaN);
                    }
                } else {
                    statMap.put(CommonStatisticsAttribute.redundant, 0.0);
                    statMap.put(CommonStatisticsAttribute.Sig, parameterStats.getSig());
                    statMap.put(CommonStatisticsAttribute.Std, parameterStats.getStdError());
                    statMap.put(CommonStatisticsAttribute.t, parameterStats.getTTest());
                    statMap.put(CommonStatisticsAttribute.Lower, parameterStats.getConfIntervalLower());
                    statMap.put(CommonStatisticsAttribute.Upper, parameterStats.getConfIntervalUpper());
                    if (dataModel.getGLMMModel().isExponentialAvailable()) {
                        statMap.put(CommonStatisticsAttribute.expCoefficient, parameterStats.getExpEstimate());
                        statMap.put(CommonStatisticsAttribute.expLower, parameterStats.getExpCILower());
                        statMap.put(CommonStatisticsAttribute.expUpper, parameterStats.getExpCIUpper());
                    }
                }
            }
            // Written after both branches so Significance always mirrors whatever Sig holds,
            // including NaN.
            statMap.put(CommonStatisticsAttribute.Significance, statMap.get(CommonStatisticsAttribute.Sig));
            ImmutableItem<AttributeFormatable, Double> item = new ImmutableItem<AttributeFormatable, Double>(id, statMap);

            if (id.equals("NegativeBinomialParam")) {
                negativeBinomial = item;
            } else if (parameterStats.getRegressionPara() == null) {
                continue;
            } else if (parameterStats.getRegressionPara().isIntercept() != null && parameterStats.getRegressionPara().isIntercept()) {
                intercept = item;
            } else {
                FieldItem fieldItem = buildFieldItem(parameterStats.getRegressionPara(), id);
                // In ordinal multinomial models, a single-valued item whose first field is the
                // target field itself is a threshold. Its field item is rebuilt with the
                // label-name flag set to true.
                if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialOrdinal
                        && fieldItem.isSingleValue()) {
                    if (fieldItem.getList().get(0).get(0).getField()
                            .equals(dataModel.getGLMMModel().getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName))) {
                        fieldItem = new FieldItem(fieldItem.getId(), fieldItem.getList(), true);
                        thresholds.add(item);
                    } else {
                        coefficients.add(item);
                    }
                } else {
                    coefficients.add(item);
                }
                // Thresholds and coefficients alike get a field item under their parameter name.
                // Intercept and negative binomial rows never get one.
                fieldItems.put(id, fieldItem);
            }
        }

        FieldItem segmentInfo = null;
        // Only nominal multinomial models label their segment item with names, and the default
        // case builds it without names. Ordinal models get no segment item; instead a synthetic
        // "genericThresholds" intercept, with coefficient negative infinity and Sig 1, replaces
        // any intercept found in the loop.
        switch (dataModel.getGLMMModel().getDistribution()) {
            case multinomialNominal:
                segmentInfo = getSegmentInfoValue(parameterEstimates.getSegmentInfo(), true);
                break;
            case multinomialOrdinal:
                Map<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double> statMap =
                        new HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double>();
                statMap.put(CommonStatisticsAttribute.redundant, 0.0);
                statMap.put(CommonStatisticsAttribute.Sig, 1.0);
                statMap.put(CommonStatisticsAttribute.Coefficient, Double.NEGATIVE_INFINITY);
                statMap.put(CommonStatisticsAttribute.Significance, statMap.get(CommonStatisticsAttribute.Sig));
                intercept = new ImmutableItem<AttributeFormatable, Double>("genericThresholds", statMap);
                break;
            default:
                segmentInfo = getSegmentInfoValue(parameterEstimates.getSegmentInfo(), false);
                break;
        }

        return new CoefficientsModel(segmentInfo, thresholds, intercept, coefficients, negativeBinomial, fieldItems);
    }

    /**
     * Builds a FieldItem chain from a regression parameter. All covariates go into group 0 with
     * their power. Each factor joins the last group, and a nested factor first opens a new group.
     * For example, covariate X, factor A and nested factor B give [[X, A], [B]], with A at level 0
     * and B at level 1.
     */
    private static FieldItem buildFieldItem(RegressionParameter parameter, String id) {
        Map<Integer, List<FieldFactor>> list = new HashMap<Integer, List<FieldFactor>>();
        for (Covariate covariate : parameter.getCovariates()) {
            if (list.size() == 0) {
                List<FieldFactor> roundList = new ArrayList<FieldFactor>();
                list.put(0, roundList);
            }
            FieldFactor covariateFactor = new FieldFactor(covariate.getField(), null, 0, covariate.getPower());
            list.get(0).add(covariateFactor);
        }
        for (Factor factor : parameter.getFactors()) {
            // Group 0 is created on first need. A nested factor that comes first, with no
            // covariates before it, therefore opens group 1 and leaves group 0 empty.
            if (list.size() == 0) {
                List<FieldFactor> roundList = new ArrayList<FieldFactor>();
                list.put(0, roundList);
            }
            if (factor.getNest()) {
                int size = list.size();
                List<FieldFactor> roundList = new ArrayList<FieldFactor>();
                list.put(size, roundList);
            }
            // The factor's level is the index of the group it joins, so it always matches its
            // position in the chain built below.
            FieldFactor value = new FieldFactor(factor.getField(), factor.getValue(), list.size() - 1, 1);
            list.get(list.size() - 1).add(value);
        }
        final ArrayList<List<FieldFactor>> fieldFactors = new ArrayList<List<FieldFactor>>(list.size());
        for (int j = 0; j < list.size(); j++) {
            fieldFactors.add(j, list.get(j));
        }
        return new FieldItem(id, fieldFactors, false);
    }

    /**
     * Stores the training classification table for the target field as a confusion matrix. It does
     * nothing when model qualities already exist or the diagnostics have no "classificationTable"
     * matrix.
     */
    private static void buildPredictorModelQuality(final DataModel dataModel) {
        final GLMMModel glmmModel = dataModel.getGLMMModel();
        final GLMMTarget target = glmmModel.getTarget();
        if (glmmModel.getModelQualitys() != null) return;

        final ModelDiagnostics modelDiagnostics = dataModel.getStatXML().getPMMLModel(dataModel.getGLMMModel().getModelID()).
                getModelDiagnostics(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName), StatXMLConstants.DataUsageType.training);
        Matrix matrix = modelDiagnostics.getMatrix("classificationTable");
        if (null == matrix) {
            return;
        }

        final PredictiveModelQuality predictiveModelQuality = new PredictiveModelQuality(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName));
        ConfusionMatrix confusionMatrix = new ConfusionMatrix();
        com.qualara.vis.modelviewer.datamodel.Matrix confusionModelMatrix = new com.qualara.vis.modelviewer.datamodel.Matrix();
        final Integer valueRows = matrix.getNbRows().getValue();
        final Integer valueCols = matrix.getNbCols().getValue();
        final List<Array> matl = new ArrayList<Array>();
        final String[] ma = matrix.getArray().toStringArray();
        // Class labels come from the labels shared by rows and columns ("both"), so one list names
        // both axes.
        final List<Label> labels = matrix.getMatrixLabels().getMapRowColLabels().get(RowColLabels.Dimension.both).getLabels();
        Integer k = -1;
        Array mal;
        // The flat array is read in row-major order. k starts at -1 and is incremented before each
        // read, so the first read is index 0. For example, a 2x2 matrix with array [5, 1, 2, 7]
        // gives the rows "5 1" and "2 7".
        for (int i = 0; i < valueRows; i++) {
            mal = new Array("int");
            StringBuffer content = new StringBuffer();
            for (int j = 0; j < valueCols - 1; j++) {
                content.append(ma[++k]).append(" ");
            }
            content.append(ma[++k]);
            mal.setArrayContent(String.valueOf(content));
            matl.add(mal);
        }
        confusionModelMatrix.setArrayList(matl);
        final List<String> labelNames = new ArrayList<String>(labels.size());
        for (Label label : labels) {
            labelNames.add(label.getLabel());
        }

        confusionMatrix.setClassLabels(labelNames.toArray(new String[labelNames.size()]));
        confusionMatrix.setMatrix(confusionModelMatrix);
        predictiveModelQuality.setDataUsage(DataModel.DataSet.TRAINING_SET);
        predictiveModelQuality.setConfusionMatrix(confusionMatrix);
        glmmModel.addModelQuality(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName), predictiveModelQuality);
    }

    /**
     * For each "randomEffectCovariances" structured data, creates a block keyed by its random-spec
     * index. Each segment's matrix becomes an EffectCovariance that shares the block's labels and
     * records the segment's position.
     */
    @SuppressWarnings("unchecked")
    private void buildEffectCovarianceModel(final DataModel dataModel) {
        final GLMMModel glmmModel = dataModel.getGLMMModel();
        final ModelDiagnostics modelDiagnostics = dataModel.getStatXML().getPMMLModel(dataModel.getGLMMModel().getModelID()).
                getModelDiagnostics(glmmModel.getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName),
                        StatXMLConstants.DataUsageType.training);

        List<StructuredData> list = modelDiagnostics.getStructuredDatas("randomEffectCovariances");
        boolean isCategorical = dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal;
        if (null != list) {
            for (StructuredData single : list) {
                Double randomSpecDouble = single.getStaticMap().get(StatXMLConstants.StatisticName.randomSpecIndex);
                // The index is stored as a Double statistic and truncated to int; for example, 1.0
                // becomes block 1.
                int randomSpecindex = randomSpecDouble.intValue();
                EffectCovarianceBlock block = new EffectCovarianceBlock(randomSpecindex);
                List<SegmentData> segmentList = single.getSegmentDatas();
                List<Label> labelList = single.getMatrixLabels().getMapRowColLabels().get(RowColLabels.Dimension.both).getLabels();
                List<PrintableList> lableList = new ArrayList<PrintableList>();
                for (Label label : labelList) {
                    // The cast requires every label's printable to be a PrintableList.
                    lableList.add((PrintableList) label.getPrintable());
                }
                for (int i = 0; i < segmentList.size(); i++) {
                    SegmentData data = segmentList.get(i);
                    Matrix matrix = data.getMatrix();
                    // Segment items carry label names only for nominal multinomial models, the
                    // same rule the coefficient and covariance steps use.
                    FieldItem segmentInfo = getSegmentInfoValue(data.getSegmentInfo(), isCategorical);

                    EffectCovariance ec = new EffectCovariance(dataModel, segmentInfo, lableList, matrix, i);
                    block.addEffectCovariance(ec);
                }
                glmmModel.addEffectCovarianceBlock(block);
            }
        }
    }

    /**
     * Groups non-fixed estimates into covariance blocks and stores them. Repeated estimates form
     * one residual block, and random estimates are grouped by block number.
     */
    private void buildCovarianceParametersModel() {
        final TrainingSummary trainingSummary = dataModel.getStatXML().getPMMLModel(dataModel.getGLMMModel().getModelID()).getTrainingSummary();
        if (trainingSummary == null) {
            return;
        }
        if (trainingSummary.getParameterEstimates() == null) {
            return;
        }

        List<ParameterEstimates> residuals = new ArrayList<ParameterEstimates>();
        Map<Integer, List<ParameterEstimates>> randomMap = new LinkedHashMap<Integer, List<ParameterEstimates>>();
        for (ParameterEstimates parameterEstimate : trainingSummary.getParameterEstimates()) {
            if (parameterEstimate == null) {
                continue;
            }

            if (parameterEstimate.getParameterType() == ParameterEstimates.ParameterTypeEnum.repeated) {
                residuals.add(parameterEstimate);
            } else if (parameterEstimate.getParameterType() == ParameterEstimates.ParameterTypeEnum.random) {
                Integer block = parameterEstimate.getBlock();
                // A random estimate without a block number cannot be placed in a block and is
                // dropped.
                if (block == null) {
                    continue;
                }
                List<ParameterEstimates> parameterEstimateList = randomMap.get(block);
                if (parameterEstimateList == null) {
                    parameterEstimateList = new ArrayList<ParameterEstimates>();
                    randomMap.put(block, parameterEstimateList);
                }
                parameterEstimateList.add(parameterEstimate);
            }
        }

        // When neither residual nor random estimates exist, no covariance parameters model is set.
        if (residuals.size() == 0 && randomMap.size() == 0) {
            return;
        }

        boolean isCategorical = dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal;
        LinkedHashMap<Integer, CovarianceParametersBlockModel> modelMap = new LinkedHashMap<Integer, CovarianceParametersBlockModel>();
        // The residual block is built under DUMMYID and inserted first, so it precedes the random
        // blocks in the LinkedHashMap.
        if (residuals.size() > 0) {
            CovarianceParametersBlockModel covarianceParametersBlockModel = buildCovarianceParametersBlockModel(CovarianceParameterSingleModel.DUMMYID, residuals, isCategorical);
            if (covarianceParametersBlockModel != null) {
                modelMap.put(covarianceParametersBlockModel.getBlockId(), covarianceParametersBlockModel);
            }
        }
        // count includes only random blocks that were built. For example, one residual block plus
        // one random block passes true; two random blocks pass false.
        int count = 0;
        for (int index : randomMap.keySet()) {
            CovarianceParametersBlockModel randomBlockModel = buildCovarianceParametersBlockModel(index, randomMap.get(index), isCategorical);
            if (randomBlockModel != null) {
                modelMap.put(index, randomBlockModel);
                count++;
            }
        }
        CovarianceParametersModel model = new CovarianceParametersModel(
                modelMap, count <= 1
        );

        dataModel.getGLMMModel().setCovarianceParametersModel(model);
    }

    /**
     * Builds one block from its estimates and returns null only for an empty list. A lone estimate
     * whose model has no name is wrapped directly as the block's single model.
     */
    private CovarianceParametersBlockModel buildCovarianceParametersBlockModel(int block, List<ParameterEstimates> list, boolean isCategorical) {
        if (list.size() == 0) {
            return null;
        }
        if (list.size() == 1) {
            ParameterEstimates estimates = list.get(0);
            CovarianceParameterSingleModel models = buildCovarianceParameterSingleModel(estimates, isCategorical);
            if (models.getName() == null) {
                return new CovarianceParametersBlockModel(
                        block,
                        models
                );
            }
        }
        // Otherwise each model is keyed by its name's id. Estimates without a name are dropped,
        // and a repeated id keeps the last model. A lone named estimate also ends up here as a
        // one-entry map.
        LinkedHashMap<String, CovarianceParameterSingleModel> models = new LinkedHashMap<String, CovarianceParameterSingleModel>();
        for (ParameterEstimates estimates : list) {
            CovarianceParameterSingleModel single = buildCovarianceParameterSingleModel(estimates, isCategorical);
            if (single.getName() != null) {
                models.put(single.getName().getId(), single);
            }
        }
        return new CovarianceParametersBlockModel(
                block,
                models
        );
    }

    /**
     * Builds the model of one estimate. It holds the segment item, one stat row per ParameterStats
     * with its position as id ("0", "1", ...), and the printable lists keyed by the same ids.
     */
    private CovarianceParameterSingleModel buildCovarianceParameterSingleModel(ParameterEstimates parameterEstimates, boolean isCategorical) {
        FieldItem segmentInfo = getSegmentInfoValue(parameterEstimates.getSegmentInfo(), isCategorical);
        List<ImmutableItem<AttributeFormatable, Double>> covarianceParameterItems = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
        Map<String, PrintableList> map = new HashMap<String, PrintableList>();

        // Evaluated anew for every estimate from the build settings. When it is false, effectNames
        // stays {"", ""}.
        boolean isKroneckerProd = GLMMStatXMLBuilder.isKroneckerProdCov(dataModel);
        String[] effectNames = {"", ""};
        int[] fieldCn = {0, 0};
        if (isKroneckerProd) {
            getKroneckerProdCovEffectNamesAndFieldCn(dataModel, effectNames, fieldCn);
        }
        for (int k = 0; k < parameterEstimates.getParameterStats().size(); k++) {
            ParameterStats parameterStats = parameterEstimates.getParameterStats().get(k);
            ImmutableItem<AttributeFormatable, Double> item = new ImmutableItem<AttributeFormatable, Double>(
                    String.valueOf(k),
                    buildCovarianceParameterAttribute(parameterStats, isKroneckerProd)
            );
            covarianceParameterItems.add(item);
            // Only PrintableList printables are kept. Rows with another printable type, or none,
            // simply have no map entry.
            if (parameterStats.getPrintable() != null) {
                Printable printable = parameterStats.getPrintable();
                if (printable instanceof PrintableList) {
                    PrintableList list = (PrintableList) printable;
                    map.put(item.getId(), list);
                }
            }
        }

        CovarianceParameterSingleModel model = new CovarianceParameterSingleModel(
                parameterEstimates.getBlock(),
                segmentInfo,
                covarianceParameterItems,
                map, isKroneckerProd, effectNames
        );
        return model;
    }

    /**
     * Builds the stat row of one covariance parameter. The boolean argument decides whether
     * seqPart is added; its only caller passes the Kronecker-product flag.
     */
    private HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double> buildCovarianceParameterAttribute(ParameterStats parameterStats, boolean isCategorical) {
        HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double> map =
                new HashMap<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double>();
        map.put(CommonStatisticsAttribute.Estimate, parameterStats.getEstimate());
        // Redundant parameters are blanked to NaN unless message 8 is present. When it is present,
        // their actual statistics are shown with redundant set to 0.
        if (parameterStats.getIsRedundant() != null && parameterStats.getIsRedundant() && !GLMMMessages.hasMessage(dataModel, 8)) {
            map.put(CommonStatisticsAttribute.redundant, 1.0);
            map.put(CommonStatisticsAttribute.Std, Double.NaN);
            map.put(CommonStatisticsAttribute.Lower, Double.NaN);
            map.put(CommonStatisticsAttribute.Upper, Double.NaN);

            map.put(CommonStatisticsAttribute.Sig, Double.NaN);
            map.put(CommonStatisticsAttribute.z, Double.NaN);
        } else {
            map.put(CommonStatisticsAttribute.redundant, 0.0);
            map.put(CommonStatisticsAttribute.Std, parameterStats.getStdError());
            map.put(CommonStatisticsAttribute.Lower, parameterStats.getConfIntervalLower());
            map.put(CommonStatisticsAttribute.Upper, parameterStats.getConfIntervalUpper());
            map.put(CommonStatisticsAttribute.Sig, parameterStats.getSig());
            map.put(CommonStatisticsAttribute.z, parameterStats.getZTest());
        }
        // seqPart takes the value of whichever key the statistic map's iterator yields first. An
        // empty map adds nothing.
        if (isCategorical) {
            Map<StatXMLConstants.StatisticName, Double> statisticMap = parameterStats.getStatisticMap();
            final Iterator<StatXMLConstants.StatisticName> iterator = statisticMap.keySet().iterator();
            if (iterator.hasNext()) {
                StatXMLConstants.StatisticName name = iterator.next();
                Double next = statisticMap.get(name);
                map.put(CommonStatisticsAttribute.seqPart, next);
            }
        }
        return map;
    }

    /**
     * Collects random-effect blocks into one map: the repeated measure under DUMMYID and each
     * random spec under its list index. The map is set even when it stays empty.
     */
    private static void buildRandomEffectsModel(DataModel dataModel) {
        Map<Integer, RandomEffectsBlockModel> models = new HashMap<Integer, RandomEffectsBlockModel>();
        buildRepeatedMeasures(dataModel, models);
        buildRandomSpecs(dataModel, models);
        dataModel.getGLMMModel().setRandomEffectsModel(models);
    }

    /**
     * The repeated measure becomes one FieldItem with id "0", in a single-element list with the
     * intercept flag false. Mismatched fields and levels leave the map untouched.
     */
    private static void buildRepeatedMeasures(DataModel dataModel, Map<Integer, RandomEffectsBlockModel> models) {
        Parameter parameter = dataModel.getStatXML().getBuildSettings().getParameter("RepeatedMeasure");
        if (parameter == null || parameter.getStructuredValue() == null) {
            return;
        }
        FieldItem fieldItem = buildFieldItem(parameter.getStructuredValue(), "0");
        if (null != fieldItem) {
            int index = CovarianceParameterSingleModel.DUMMYID;
            final RandomEffectsBlockModel model =
                    new RandomEffectsBlockModel(index, Collections.singletonList(fieldItem), false);
            models.put(index, model);
        }

    }

    /**
     * Builds one block per "RandomSpecs" entry, holding the field items of its EffectList and its
     * intercept flag.
     */
    private static void buildRandomSpecs(DataModel dataModel, Map<Integer, RandomEffectsBlockModel> models) {
        Parameter parameter = dataModel.getStatXML().getBuildSettings().getParameter("RandomSpecs");
        if (parameter == null || parameter.getListValue() == null || parameter.getListValue().getStructureValue() == null) {
            return;
        }
        List<?> list = parameter.getListValue().getStructureValue();
        if (list.size() == 0) {
            return;
        }
        int index;
        List<FieldItem> fieldItemList;
        StructuredValue structuredValue;
        for (int i = 0; i < list.size(); i++) {
            structuredValue = (StructuredValue) list.get(i);
            Attribute effects = structuredValue.getAttribute("EffectList");
            // An entry whose EffectList lacks exactly one ListValue is skipped, so its index is
            // not used. For example, valid entries 0 and 2 give keys 0 and 2.
            if (effects == null || effects.getListValue() == null || effects.getListValue().size() != 1) {
                continue;
            }
            ListValue listValue = effects.getListValue().get(0);
            index = i;
            // Boolean.parseBoolean yields true only for "true" in any letter case. Any other text,
            // or null, gives false.
            Boolean isIntercept = Boolean.parseBoolean(structuredValue.getAttribute("Intercept").getValue());
            fieldItemList = new ArrayList<FieldItem>();
            // An empty or missing effect list still produces a block, with no field items, which
            // can carry only an intercept.
            if (listValue != null && listValue.getStructureValue() != null && listValue.getStructureValue().size() > 0) {
                for (int j = 0; j < listValue.getStructureValue().size(); j++) {
                    FieldItem fieldItem = buildFieldItem(listValue.getStructureValue().get(j), j + "");
                    if (null != fieldItem) {
                        fieldItemList.add(fieldItem);
                    }
                }
            }

            final RandomEffectsBlockModel model = new RandomEffectsBlockModel(index, fieldItemList, isIntercept);
            models.put(index, model);
        }
    }

    /**
     * True only when ResidualCovarianceType is UN_UN, UN_CS or UN_AR1 and either
     * "KroneckerMeasure" or "KroneckerdMeasure" is present. The ResidualCovarianceType parameter
     * must be present, because its value is read without a null check.
     */
    public static boolean isKroneckerProdCov(DataModel dataModel) {
        boolean flag = false;
        String type = dataModel.getStatXML().getBuildSettings().getParameter("ResidualCovarianceType").getValue();
        if (type.equals("UN_UN") || type.equals("UN_CS") || type.equals("UN_AR1")) {
            if (dataModel.getStatXML().getBuildSettings().getParameter("KroneckerMeasure") == null) {
                if (dataModel.getStatXML().getBuildSettings().getParameter("KroneckerdMeasure") != null) {
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Fills effectNames[0] and fieldCn[0] from the RepeatedMeasure fields, and effectNames[1] and
     * fieldCn[1] from the Kronecker measure fields. It returns false and leaves both arrays
     * untouched when isKroneckerProdCov is false.
     */
    public static boolean getKroneckerProdCovEffectNamesAndFieldCn(DataModel dataModel, String[] effectNames, int[] fieldCn) {
        if (!isKroneckerProdCov(dataModel)) {
            return false;
        }
        effectNames[0] = "";
        effectNames[1] = "";
        Parameter torParameter = dataModel.getStatXML().getBuildSettings().getParameter("RepeatedMeasure");
        ListValue listValue0 = torParameter.getStructuredValue().getAttribute("Fields").getListValue().get(0);
        // Joins all but the last field with a trailing "*", then appends the last one. For
        // example, Fields [time, site] gives "time*site" and a count of 2. At least one field is
        // required, or get(-1) throws.
        for (int i = 0; i < listValue0.getValueOb().size() - 1; i++) {
            effectNames[0] = effectNames[0] + listValue0.getValueOb().get(i).getValue() + "*";
        }
        effectNames[0] = effectNames[0] + (listValue0.getValueOb().get(listValue0.getValueOb().size() - 1)).getValue();
        fieldCn[0] = listValue0.getValueOb().size();
        // "KroneckerMeasure" is tried first and "KroneckerdMeasure" is the fallback, the same two
        // names isKroneckerProdCov accepts.
        Parameter parameter = dataModel.getStatXML().getBuildSettings().getParameter("KroneckerMeasure");
        if (parameter == null) {
            parameter = dataModel.getStatXML().getBuildSettings().getParameter("KroneckerdMeasure");
        }
        ListValue listValue = parameter.getStructuredValue().getAttribute("Fields").getListValue().get(0);

        for (int j = 0; j < listValue.getValueOb().size() - 1; j++) {
            effectNames[1] = effectNames[1] + listValue.getValueOb().get(j).getValue() + "*";
        }
        effectNames[1] = effectNames[1] + (listValue.getValueOb().get(listValue.getValueOb().size() - 1)).getValue();
        fieldCn[1] = listValue.getValueOb().size();

        return true;
    }
}
