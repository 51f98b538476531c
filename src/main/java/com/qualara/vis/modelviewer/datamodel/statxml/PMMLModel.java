package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>PMMLModel
 * The container for all the data associated with a single model.
 * ModelID is the name of the model, and target field is the data usage for the model.
 * A model without a target field can be viewed except that model quality cannot be viewed.
 * More than one data usage types are allowed for a model: training, predctiction and values for assessment plots.
 * All model output for a given categoryDataUsageName, specified in the enumerated value used when the system
 * was called.
 * Attributes :
 * 1. ModelID id of the model that produced all the data in this model result
 * 2. SegmentID
 * 3. isActive
 * <p>
 * Child Elements :
 * 1. TrainingSummary
 * 2. PredictiveSummary
 * 3. ModelDiagnostics
 * 4. Messages
 * 5. MAtrixArrayContent
 * 6. ModelViewerExtension
 * </p>
 */
@Copyright
public class PMMLModel {
    private final String modelID;
    private final String modelType;
    private String segmentID;
    private Boolean isActive;

    private TrainingSummary trainingSummary;
    private List<PredictiveSummary> predictiveSummaries;
    private List<ModelDiagnostics> modelDiagnostics;
    private List<Message> messages;
    /**
     * Keyed by data set ID; starts empty rather than null.
     */
    private Map<Integer, StringMap> mapStringMap = new HashMap<Integer, StringMap>();


    public PMMLModel(String modelID, String modelType) {
        this.modelID = modelID;
        this.modelType = modelType;
    }

    public String getModelID() {
        return modelID;
    }

    public String getModelType() {
        return modelType;
    }

    public String getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(String segmentID) {
        this.segmentID = segmentID;
    }

    public TrainingSummary getTrainingSummary() {
        return trainingSummary;
    }

    public void setTrainingSummary(TrainingSummary trainingSummary) {
        this.trainingSummary = trainingSummary;
    }

    public List<PredictiveSummary> getPredictiveSummaries() {
        return predictiveSummaries;
    }

    public void setPredictiveSummaries(List<PredictiveSummary> predictiveSummaries) {
        this.predictiveSummaries = predictiveSummaries;
    }

    /**
     * TargetField is not mandatory,when having recordIDs, there maybe no targetField.
     */
    public PredictiveSummary getPredictiveSummary(String targetField, StatXMLConstants.DataUsageType dataUsage) {
        PredictiveSummary rlt = null;
        for (final PredictiveSummary predictiveSummary : predictiveSummaries) {
            if (targetField != null && targetField.equals(predictiveSummary.getTargetField()) && predictiveSummary.getDataUsage() == dataUsage) {
                rlt = predictiveSummary;
            }
        }
        return rlt;
    }

    public List<ModelDiagnostics> getModelDiagnostics() {
        return modelDiagnostics;
    }

    public void setModelDiagnostics(List<ModelDiagnostics> modelDiagnostics) {
        this.modelDiagnostics = modelDiagnostics;
    }

    /**
     * Returns the first match; a null targetField never matches, and an entry with a null target
     * field throws.
     */
    public ModelDiagnostics getModelDiagnostics(String targetField, StatXMLConstants.DataUsageType dataUsage) {
        for (final ModelDiagnostics modelDiagnostic : modelDiagnostics) {
            if (targetField != null && modelDiagnostic.getTargetField().equals(targetField) && modelDiagnostic.getDataUsage() == dataUsage) {
                return modelDiagnostic;
            }
        }
        return null;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Boxed, so null means the attribute was not given.
     */
    public Boolean isActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public Map<Integer, StringMap> getMapStringMap() {
        return mapStringMap;
    }

    public StringMap getStringMap(Integer dataSetID) {
        return mapStringMap.get(dataSetID);
    }

    public void setMapStringMap(Map<Integer, StringMap> mapStringMap) {
        this.mapStringMap = mapStringMap;
    }
}
