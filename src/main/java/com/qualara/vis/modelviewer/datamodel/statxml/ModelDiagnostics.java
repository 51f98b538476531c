package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>ModelDiagnostics
 * Model quality and statistics.
 * The attribute DataUsage specifies information is targets at training data set or validation data set
 * if any exist. All measurements in this block should use the same data set.
 * Attributes :
 * 1. TargetField field name, specifying target of the model or models to which the statistics apply.
 * 2. DataUsage enumerated string whose values indicate the role the specified data plays in building the model
 * 3. DataName the name of the training or validation data specified in CommaNumericResults.
 * Child Elements :
 * 1. CountRecords
 * 2. CountAdvisoryInformationRecords
 * 3. CountMissingValueRecords
 * 4. CountInvalidValueRecords
 * 5. CountWeightedRecords
 * 6. Statistic
 * 7. SegmentInfo
 * 8. Message
 * 9. StructuredData
 * 10. MultivariateData
 * 11. RecordInfo
 * 12. BivariateData
 * 13. UnivariateData
 * 14. ModelTestStats
 * </p>
 */
@Copyright
public class ModelDiagnostics {
    private Counts counts;
    private Map<StatXMLConstants.StatisticName, Double> statisticMap;

    private String targetField;
    private String dataName;
    private StatXMLConstants.DataUsageType dataUsage = StatXMLConstants.DataUsageType.training;
    //k = description
    private Map<String, List<BivariateData>> mapBivariateData;
    private Map<String, List<UnivariateData>> mapUnivariateData;
    private List<ModelTestStats> modelTestStatses;
    private Map<String, List<MultivariateData>> mapMultivariateData;
    private Map<String, List<DataGroup>> mapDataGroup;
    private Map<String, Matrix> mapMatrixs;
    private Map<String, List<StructuredData>> mapStrData;

    /**
     * The map itself is returned, so changes through it alter this object.
     */
    @Deprecated
    public Map<String, List<DataGroup>> getMapDataGroup() {
        return mapDataGroup;
    }

    /**
     * The description is the key; throws if no data group map was set.
     */
    public List<DataGroup> getDataGroups(String description) {
        return mapDataGroup.get(description);
    }

    public void setMapDataGroup(Map<String, List<DataGroup>> mapDataGroup) {
        this.mapDataGroup = mapDataGroup;
    }

    public Counts getCounts() {
        return counts;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return statisticMap;
    }

    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> statisticMap) {
        this.statisticMap = statisticMap;
    }

    public String getTargetField() {
        return targetField;
    }

    public void setTargetField(String targetField) {
        this.targetField = targetField;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public StatXMLConstants.DataUsageType getDataUsage() {
        return dataUsage;
    }

    public void setDataUsage(StatXMLConstants.DataUsageType dataUsage) {
        this.dataUsage = dataUsage;
    }

    /**
     * Returns null for an unknown description and throws if the map was never set.
     */
    public List<BivariateData> getMapBivariateData(String description) {
        return mapBivariateData.get(description);
    }

    public void setMapBivariateData(Map<String, List<BivariateData>> mapBivariateData) {
        this.mapBivariateData = mapBivariateData;
    }

    public List<UnivariateData> getMapUnivariateData(String description) {
        return mapUnivariateData.get(description);
    }

    public void setMapUnivariateData(Map<String, List<UnivariateData>> mapUnivariateData) {
        this.mapUnivariateData = mapUnivariateData;
    }

    /**
     * Returns the whole univariate data map, keyed by description.
     */
    public Map<String, List<UnivariateData>> getMapUnivariateDatas() {
        // Same map as getMapUnivariateData reads from, not a copy.
        return this.mapUnivariateData;
    }

    public List<ModelTestStats> getModelTestStatses() {
        return modelTestStatses;
    }

    public void setModelTestStatses(List<ModelTestStats> modelTestStatses) {
        this.modelTestStatses = modelTestStatses;
    }

    public List<MultivariateData> getMapMultivariateData(String description) {
        return mapMultivariateData.get(description);
    }

    public void setMapMultivariateData(Map<String, List<MultivariateData>> mapMultivariateData) {
        this.mapMultivariateData = mapMultivariateData;
    }

    public List<Matrix> getMatrixs() {
        // A new list each call, in hash map order, not in the order given to setMatrixs.
        return new ArrayList<Matrix>(mapMatrixs.values());
    }

    public Matrix getMatrix(String description) {
        return mapMatrixs.get(description);
    }

    /**
     * Adds to any matrices already held. Matrices are keyed by description, so a later matrix with
     * the same description replaces an earlier one.
     */
    public void setMatrixs(List<Matrix> matrixs) {
        if (null == mapMatrixs) {
            mapMatrixs = new HashMap<String, Matrix>(matrixs.size());
        }
        for (final Matrix matrix : matrixs) {
            mapMatrixs.put(matrix.getDescription(), matrix);
        }
    }

    @Deprecated
    public Map<String, List<StructuredData>> getMapStrData() {
        return mapStrData;
    }

    /**
     * Returns null for an unknown description and throws if the map was never set.
     */
    public List<StructuredData> getStructuredDatas(String description) {
        return mapStrData.get(description);
    }

    public void setMapStrData(Map<String, List<StructuredData>> mapStrData) {
        this.mapStrData = mapStrData;
    }
}
