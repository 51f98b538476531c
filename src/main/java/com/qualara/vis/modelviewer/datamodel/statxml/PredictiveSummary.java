/*
 * Carries the summary details for one predictive model: algorithm name, target field, data name,
 * scoring method, record counts and a map of named statistics. Each field is plain state with its
 * own accessors; nothing is computed here.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;

import java.util.Map;

@Copyright
public class PredictiveSummary {
    /**
     * Unlike the map in ParameterStats, this one starts null and stays null until setStatisticMap
     * is called, so readers must expect null.
     */
    private Map<StatXMLConstants.StatisticName, Double> statisticMap;
    private String algorithmName;
    private String targetField;
    private String dataName;
    /**
     * Defaults to training, so a summary with no usage set reports training rather than null.
     */
    private StatXMLConstants.DataUsageType dataUsage = StatXMLConstants.DataUsageType.training;
    private Counts counts;
    private String scoringMethod;

    public String getAlgorithmName() {
        return algorithmName;
    }

    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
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

    public String getScoringMethod() {
        return scoringMethod;
    }

    public void setScoringMethod(String scoringMethod) {
        this.scoringMethod = scoringMethod;
    }
}
