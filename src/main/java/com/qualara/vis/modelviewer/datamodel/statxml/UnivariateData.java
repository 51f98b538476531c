/*
 * Carries the data for one univariate view: a coordinate list fixed at construction, plus a
 * description, counts, a statistic map and record info that are set afterwards and stay null until
 * then. The coordinates reference is final, so a different list needs a new instance.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;

import java.util.List;
import java.util.Map;

/**
 * This is the data container used in data view.
 * 
 * 
 */
@Copyright
public class UnivariateData {

    private String description;
    private Counts counts;

    private final List<Coordinates> coordinates;

    private Map<StatXMLConstants.StatisticName, Double> statisticMap;

    private RecordInfo recordInfo;
    public UnivariateData(List<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }

    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return statisticMap;
    }

    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> statisticMap) {
        this.statisticMap = statisticMap;
    }

    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    /**
     * Returns the field set by setCounts; only this getter and setter pair differ in name.
     */
    public Counts getCount() {
        return counts;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }
}
