package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;

import java.util.List;
import java.util.Map;

/**
 * BivariateData: serves as a reference for exporting BivariateData in several models respectively.
 * This class is meant to carry descriptive information related to BivariateData(e.g. Counts). Chart will 
 * be used to visualize BivariateData, symbolizing the bivariate relationship whilst  Statistic parameters 
 * will serve for supporting the statistical analysis.
 * 
 */
@Copyright
public class BivariateData {

    /* attributes */
    private String description;
    private Counts counts;
    /**
     * The list passed in is stored as given, so changes made by the caller later are seen here; it
     * is never replaced after construction.
     */
    private final List<Coordinates> coordinates;
    /**
     * Stays null until a map is set; callers must check before reading statistics.
     */
    private Map<StatXMLConstants.StatisticName, Double> statisticMap;
    /**
     * Stays null until a record info is set.
     */
    private RecordInfo recordInfo;

    /**
     * Constructor
     */
    public BivariateData(List<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Get the coordinates.
     */
    public List<Coordinates> getCoordinates() {
        return this.coordinates;
    }

    /**
     * Set a description of content.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Returns null until a description has been set.
     */
    public String getDescription() {
        return this.description;
    }
    
    /**
     * Get detailed info for case numbers.
     */
    public Counts getCounts() {
        // Returns null until counts have been set.
        return this.counts;
    }

    /**
     * Set detailed info for case numbers.
     */
    public void setCounts(Counts value) {
        this.counts = value;
    }

    /**
     * Get the statistic value pairs.
     */
    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return this.statisticMap;
    }

    /**
     * Set the statistic value pairs.
     */
    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> value) {
        this.statisticMap = value;
    }

    /**
     * Get info about the records
     */
    public RecordInfo getRecordInfo() {
        return this.recordInfo;
    }

    /**
     * Set info about the records
     */
    public void setRecordInfo(RecordInfo value) {
        this.recordInfo = value;
    }
}
