/*
 * Fills the linear regression model's settings, effects, coefficients and outliers from the
 * StatXML training results. build checks every object the steps need and returns quietly if any is
 * missing. It then runs the four steps in a fixed order. The steps look the same objects up again
 * without null checks, so they assume those checks have passed. Each statistic row becomes an
 * ImmutableItem whose attribute map is keyed by CommonStatisticsAttribute, or by
 * OutliersModel.Type for outliers.
 */
package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.PPCell;
import com.qualara.vis.modelviewer.datamodel.statxml.Array;
import com.qualara.vis.modelviewer.datamodel.statxml.BivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.FTestChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelTestStats;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.ParameterEstimates;
import com.qualara.vis.modelviewer.datamodel.statxml.ParameterStats;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;
import com.qualara.vis.modelviewer.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class ALMStatXMLBuilder {

    /**
     * If any link in the chain is null, nothing in the model is changed.
     */
    public static void build(DataModel dataModel ){
        LinearRegressionModel almModel = dataModel.getAlmModel();
        if(almModel == null) return;
        EffectsModel effects = almModel.getEffects();
        if(effects == null)return;
        StatXML statXML = dataModel.getStatXML();
        if(statXML == null) return;
        PMMLModel pmmlModel = statXML.getPMMLModel(almModel.getModelID());
        if (pmmlModel == null) return;
        ModelDiagnostics diags = pmmlModel.getModelDiagnostics(almModel.getTarget(), StatXMLConstants.DataUsageType.training);
        if (diags == null) return;
        CoefficientsModel coefficients = almModel.getCoefficients();
        if (coefficients == null) return;

        TrainingSummary trainingSummary = pmmlModel.getTrainingSummary();
        if(trainingSummary == null) return;
        BuildSettings settings = statXML.getBuildSettings();
        if(settings == null) return;

        buildALMSetting(dataModel);
        buildEffectsModel(dataModel);
        buildCoefficientsModel(dataModel);
        buildOutliersModel(dataModel);
    }


    /**
     * The VarSelectionMethod and CriteriaForEntryOrRemove values must exactly match enum constant
     * names, because valueOf is used. ConfidenceLevel is optional, and when it is absent the model
     * keeps its current value.
     */
    static void buildALMSetting(DataModel dataModel){
        LinearRegressionModel almModel = dataModel.getAlmModel();
        BuildSettings settings = dataModel.getStatXML().getBuildSettings();
        Parameter method = settings.getMapParameter().get("VarSelectionMethod");
        almModel.setVarSelectionMethod(VarSelectionMethod.valueOf(method.getValue()));
        Parameter criteria = settings.getMapParameter().get("CriteriaForEntryOrRemove");
        almModel.setCriteria(Criteria.valueOf(criteria.getValue()));
        Parameter confidence = settings.getMapParameter().get("ConfidenceLevel");
        if(confidence != null) {
            almModel.setConfidenceLevel(confidence.getValue());
        }

    }


    /**
     * Builds one effect item per ModelTestStats whose test id names a mining schema field. Other
     * tests are skipped, and the new list replaces the effects' items.
     */
    static void buildEffectsModel(DataModel dataModel){
        LinearRegressionModel almModel = dataModel.getAlmModel();
        EffectsModel effects = almModel.getEffects();
        StatXML statXML = dataModel.getStatXML();
        PMMLModel pmmlModel = statXML.getPMMLModel(almModel.getModelID());

        ModelDiagnostics diags = pmmlModel.getModelDiagnostics(almModel.getTarget(), StatXMLConstants.DataUsageType.training);
        List<ImmutableItem<Attribute.AttributeFormatable, Double>> list = new ArrayList<ImmutableItem<Attribute.AttributeFormatable, Double>>();
        for (ModelTestStats testStats : diags.getModelTestStatses()) {

            String name = testStats.getTestID();
            MiningField miningField = dataModel.getMiningSchema().get(name);
            if (miningField == null) continue;
            Double sumOfSquare = testStats.getStatistics().get(StatXMLConstants.StatisticName.sumOfSquares);
            Double meanOfSquare = testStats.getStatistics().get(StatXMLConstants.StatisticName.meanSquare);
            // The test content is cast to an F test, and its first degrees of freedom become df.
            FTestChoice fTestChoice = (FTestChoice) testStats.getTestContent().getTestContentChoice();

            Map<Attribute, Double> map = new HashMap();
            map.put(CommonStatisticsAttribute.Importance, miningField.getImportance());
            // ImportanceIndex is the predictor's position in the predictor list; indexOf gives -1
            // when the name is not a predictor.
            map.put(CommonStatisticsAttribute.ImportanceIndex, (double)almModel.getPredictors().indexOf(name));
            map.put(CommonStatisticsAttribute.SumofSquares, sumOfSquare);
            map.put(CommonStatisticsAttribute.MeanSquare, meanOfSquare);
            map.put(CommonStatisticsAttribute.df, fTestChoice.getDf1());
            map.put(CommonStatisticsAttribute.F, fTestChoice.getFStatistic());
            map.put(CommonStatisticsAttribute.Sig, fTestChoice.getSig());
            // Significance is a copy of the Sig value stored under a second key.
            map.put(CommonStatisticsAttribute.Significance, map.get(CommonStatisticsAttribute.Sig));
            // The raw map cast only retypes the map to the item's generic type; the keys remain
            // CommonStatisticsAttribute values.
            ImmutableItem<Attribute.AttributeFormatable, Double> effectItem = new ImmutableItem<Attribute.AttributeFormatable, Double>(name, (Map<Attribute.AttributeFormatable, Double>) (Map)map);
            list.add(effectItem);

        }
        effects.setEffectItems(list);
    }

    /**
     * Reads parameters from the first ParameterEstimates. Each parameter is mapped through the PP
     * matrix to its predictor field and through the parameter name map to its name. The one named
     * "Intercept" becomes the intercept item, and the rest are collected in estimate order.
     */
    static void buildCoefficientsModel(DataModel dataModel){
        LinearRegressionModel almModel = dataModel.getAlmModel();
        CoefficientsModel coefficients = almModel.getCoefficients();
        StatXML statXML = dataModel.getStatXML();
        PMMLModel pmmlModel = statXML.getPMMLModel(almModel.getModelID());
        ParameterEstimates estimates = pmmlModel.getTrainingSummary().getParameterEstimates().get(0);
        List<ImmutableItem<Attribute.AttributeFormatable, Double>> list = new ArrayList<ImmutableItem<Attribute.AttributeFormatable, Double>>();

        for (ParameterStats stats : estimates.getParameterStats()) {
            String attribute = stats.getParamName();
            PPCell ppCell = coefficients.getPPMatrixMap().get(attribute);
            // The field stays null when the parameter has no PP cell, so no importance is found
            // for it.
            String field = null;
            if(ppCell != null) {
                field = ppCell.getPredictorName();
            }
            MiningField miningField = dataModel.getMiningSchema().get(field);
            Map<Attribute, Double> map = new HashMap();
            String name = coefficients.getParameterNameMap().get(attribute);
            map.put(CommonStatisticsAttribute.Coefficient, stats.getEstimate());
            Double df = stats.getDf();
           map.put(CommonStatisticsAttribute.df, df);
            // A null or zero df marks a redundant parameter, matching isRedundant. Such a
            // parameter keeps its coefficient but gets NaN for every other statistic.
            if( df !=  null && df != 0) {
                map.put(CommonStatisticsAttribute.Coefficient, stats.getEstimate());
                map.put(CommonStatisticsAttribute.Std, stats.getStdError());
                map.put(CommonStatisticsAttribute.t, stats.getTTest());
                map.put(CommonStatisticsAttribute.Sig, stats.getSig());
                map.put(CommonStatisticsAttribute.Lower, stats.getConfIntervalLower());
                map.put(CommonStatisticsAttribute.Upper, stats.getConfIntervalUpper());
            } else {
                map.put(CommonStatisticsAttribute.Std, Double.NaN);
                map.put(CommonStatisticsAttribute.t, Double.NaN);
                map.put(CommonStatisticsAttribute.Sig, Double.NaN);
                map.put(CommonStatisticsAttribute.Lower, Double.NaN);
                map.put(CommonStatisticsAttribute.Upper, Double.NaN);
            }
            // The intercept's ImportanceIndex equals the predictor count, so it sorts after every
            // predictor; with 3 predictors it is 3. Other parameters use the field's index, which
            // is -1 when the field is not a predictor.
            if(name.equals("Intercept")){
                map.put(CommonStatisticsAttribute.Importance, Double.NaN);
                map.put(CommonStatisticsAttribute.ImportanceIndex, (double)almModel.getPredictors().size());
            } else {
                if (miningField != null) {
                    map.put(CommonStatisticsAttribute.Importance, miningField.getImportance());
                }
                map.put(CommonStatisticsAttribute.ImportanceIndex, (double)almModel.getPredictors().indexOf(field));
            }
            map.put(CommonStatisticsAttribute.Significance, map.get(CommonStatisticsAttribute.Sig));
            ImmutableItem<Attribute.AttributeFormatable, Double> immutableItem = new ImmutableItem<Attribute.AttributeFormatable, Double>(attribute, (Map<Attribute.AttributeFormatable, Double>) (Map)map);
            if(name.equals("Intercept")) {
                coefficients.setInterceptItem(immutableItem);
            }else{
                list.add(immutableItem);
            }
        }
        coefficients.setCoefficientItems(list);
    }

    /**
     * Builds outlier rows from Cook's distance data, which must consist of exactly one bivariate
     * entry. Record ids are used only when the record info holds exactly one array.
     */
    static void buildOutliersModel(DataModel dataModel){
        LinearRegressionModel almModel = dataModel.getAlmModel();
        StatXML statXML = dataModel.getStatXML();
        PMMLModel pmmlModel = statXML.getPMMLModel(almModel.getModelID());

        ModelDiagnostics diags = pmmlModel.getModelDiagnostics(almModel.getTarget(), StatXMLConstants.DataUsageType.training);
        List<BivariateData> list = diags.getMapBivariateData("CooksDistance");
        if(list == null || list.size() != 1) return;
        BivariateData data = list.get(0);

        OutliersModel outliersModel = new OutliersModel();
        String[] recordID = null;
        String[] cooksDistance = null;
        String[] observed = null;
        if(data.getRecordInfo() == null) {
            outliersModel.setHasRecordID(false);
        }else{
            List<Array> ids = data.getRecordInfo().getArrays();
            if (ids == null ||  ids.size() != 1) {
                outliersModel.setHasRecordID(false);
            }else {
                outliersModel.setHasRecordID(true);
                recordID = ids.get(0).toStringArray();
            }
        }

        // The statistic coordinate supplies the distances and the observed coordinate supplies the
        // values; if either appears more than once, the last one wins.
        for(Coordinates coordinates : data.getCoordinates()){
            if(coordinates.getFeature() == Coordinates.CoordFeature.statistic){
                cooksDistance =  coordinates.getArray().toStringArray();
            }else if(coordinates.getFeature() == Coordinates.CoordFeature.observed){
                observed = coordinates.getArray().toStringArray();
            }
        }

        // Both arrays must exist, be non-empty and have equal length, and any record ids must
        // match that length. Otherwise the method returns without attaching a new outliers model.
        if(cooksDistance == null || observed == null)return;
        if(cooksDistance.length != observed.length) return;
        if(cooksDistance.length == 0) return;
        if(recordID != null && recordID.length != cooksDistance.length) return;
        // Each row holds the distance, then the observed value, then the record id when there is
        // one.
        List<String[]> temps = new ArrayList();
        for(int i = 0; i < cooksDistance.length; i++){
            String[] one;
            if(recordID != null) {
                one = new String[]{cooksDistance[i], observed[i], recordID[i]};
            }else{
                one = new String[]{cooksDistance[i], observed[i]};
            }
            temps.add(one);
        }
         // Rows are sorted by distance before case ids are assigned, so "case0" goes to the first
         // row in that order. The sort compares the distances as numbers; the items keep that order.
         Collections.sort(temps, ViewUtil.getStringArrayComparator(0, true));

        // Case ids and item ids follow the sorted order. For example, three rows give case0, case1
        // and case2 with item ids "0", "1" and "2". A single space stands in for the record id
        // when there are none.
        List<ImmutableItem<OutliersModel.Type, String>> items = new ArrayList();
        for (int i = 0; i < temps.size(); i++){
            Map<OutliersModel.Type, String> map = new HashMap();
            map.put(OutliersModel.Type.CaseID, "case" +i);
            map.put(OutliersModel.Type.CooksDistance, temps.get(i)[0]);
            map.put(OutliersModel.Type.Value, temps.get(i)[1]);
            if(recordID != null) {
                map.put(OutliersModel.Type.RecordID, temps.get(i)[2]);
            }else{
                map.put(OutliersModel.Type.RecordID, " ");
            }
            ImmutableItem<OutliersModel.Type, String> item = new ImmutableItem<OutliersModel.Type, String>(i+"", map);
            items.add(item);
        }
        outliersModel.setOutlierItems(items);
        // The outliers model is attached to the linear model only after all its items are built.
        almModel.setOutliersModel(outliersModel);
    }


}
