/*
 * Static predicates that decide which ensemble views and statistics apply, judged from the
 * StatXML's computed models and the mining model's segmentations. A top-level model is treated as
 * the ensemble when its type is MiningModel, and as the reference model otherwise. Segment models
 * carry a segment ID and count as neither. Several helpers inspect only the first PMML model and
 * its first diagnostics entry.
 */
package com.qualara.vis.modelviewer.view.ensemble;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.MiningModel;
import com.qualara.vis.modelviewer.datamodel.Segment;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Copyright
public class EnsembleViewUtil 
{

    /**
     * @param xml the StatXML holding the computed models
     * @return true if no ensemble model in the xml has predictive summaries
     */
    public static boolean onlyReferenceModelCanBeComputed(StatXML xml){
        // Starts at true and flips only when some ensemble model has at least one predictive
        // summary, so an empty model list yields true.
        boolean onlyReferenceModelCanBeComputed = true;
        List<PMMLModel> listOfModels = xml.getPmmlModels();
        for (PMMLModel pmmlModel : listOfModels) {
            if (isEnsembleModel(pmmlModel)) {
                if(pmmlModel.getPredictiveSummaries().size() > 0){
                    onlyReferenceModelCanBeComputed = false;
                    break;
                } 
            }
        }
        return onlyReferenceModelCanBeComputed;
    }
    
    public static boolean isEnsembleModel(PMMLModel pmmlModel) {
        // A top-level mining model, identified by the MiningModel type (ignoring case) and no
        // segment ID.
        return pmmlModel.getModelType().equalsIgnoreCase("MiningModel")
            && pmmlModel.getSegmentID() == null;
    }
    
    /**
     * A diversity chart is drawn only for non-boosting ensembles with a categorical target, at
     * least one computed ensemble model and a diversity statistic in the first model's
     * diagnostics. A missing StatXML yields no diversity chart.
     */
    public static boolean needDiversityChart(DataModel dataModel) {
        
        boolean isBoosting = dataModel.getMiningModel().getAlgorithmName().equalsIgnoreCase("boosting");
        boolean isScaleOutput = !dataModel.getMiningModel().getTarget().isCategorical();
        // A missing StatXML counts as reference-only, so with no StatXML the method returns false.
        boolean onlyReferenceModelCanBeComputed = dataModel.getStatXML() == null || onlyReferenceModelCanBeComputed(dataModel.getStatXML());
        
        // No diversity chart when the first model's diagnostics lack the diversity statistic
        boolean noStatisticsAvailable = false;
        StatXML xml = dataModel.getStatXML();
        if (xml != null) {
            List<PMMLModel> pmmlModels = xml.getPmmlModels();
            if (pmmlModels != null && pmmlModels.size() > 0) {
                PMMLModel pmmlModel = pmmlModels.get(0);
                List<ModelDiagnostics> diagnoses = pmmlModel.getModelDiagnostics();
                if (diagnoses != null && diagnoses.size() > 0) {
                    ModelDiagnostics modelDiag = diagnoses.get(0);
                    Map<StatXMLConstants.StatisticName, Double> statisticMap = modelDiag.getStatisticMap();
                    Double value = statisticMap.get(StatXMLConstants.StatisticName.diversity);
                    // With no models or no diagnostics this stays false, but in that case the
                    // reference-only flag already rules the chart out.
                    noStatisticsAvailable = value == null;
                }
            }
        }

        return !isBoosting && !isScaleOutput && !onlyReferenceModelCanBeComputed && !noStatisticsAvailable;
    }
    
    static boolean isReferenceModel(PMMLModel pmmlModel) {
        // The complement of isEnsembleModel among top-level models: any other model type with no
        // segment ID.
        return !pmmlModel.getModelType().equalsIgnoreCase("MiningModel")
        && pmmlModel.getSegmentID() == null;

    }
    
    public static boolean isNotMissing(Double d) {
        return d != null;
    }
    
    /**
     * Returns true as soon as any segment of any segmentation has a mining field whose usage type
     * is null or not target.
     */
    public static boolean displayPredictorFrequency(DataModel dataModel) {
        boolean isVariableFreqAvailable = false;
        MiningModel miningModel = dataModel.getMiningModel();
        Collection<Segmentation> segmentations = miningModel.getSegmentations();
        for (Segmentation segmentation : segmentations) {
            Collection<Segment> segments = segmentation.getSegment();
            for (Segment segment : segments) {
                MiningSchema miningSchema = segment.getMiningSchema();
                Collection<MiningField> miningFields = miningSchema.values();
                for (MiningField miningField : miningFields) {
                    if (miningField.getUsageType() == null || miningField.getUsageType() != MiningField.FieldUsageType.target) {
                        isVariableFreqAvailable = true;
                        // This break leaves only the field loop; the outer loops keep running, but
                        // the flag can no longer return to false.
                        break;
                    }
                }
            }
        }
        return isVariableFreqAvailable;
    }


    public static boolean hasPI(DataModel dataModel) {
        StatXML statXML = dataModel.getStatXML();
        if(statXML!=null){
            // Reads only the first PMML model and its first diagnostics entry, and expects both to
            // exist whenever a StatXML is present.
            PMMLModel pmmlModel=statXML.getPmmlModels().get(0);
            ModelDiagnostics modelDiagnostics=pmmlModel.getModelDiagnostics().get(0);
            List<UnivariateData> list =modelDiagnostics.getMapUnivariateData("variableImportance");
            if(list!=null&&list.size()>0){
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the first entry having any coordinate whose statistic equals the method's importance
     * label, ignoring case. Coordinates with no statistic are skipped, and null is returned when
     * nothing matches.
     */
    public static UnivariateData getUnivariateDataByMULTIPLEMODELMETHOD(List<UnivariateData> list, MULTIPLEMODELMETHOD multipleModelMethod) {
        for(UnivariateData data:list){
            for(Coordinates c:data.getCoordinates()){
                if(c.getStatistic() != null){
                    if(c.getStatistic().equalsIgnoreCase(multipleModelMethod.piLabel())){
                        return data;
                    }
                }
            }
        }
        return null;
    }
    
    public static boolean isScoreUsingEnsemble(MiningModel model) {
        // True when the active model ID equals the ensemble model ID, ignoring case.
        return model.getActiveModelID().equalsIgnoreCase(model.getEnsembleModelID());
    }
    
}
