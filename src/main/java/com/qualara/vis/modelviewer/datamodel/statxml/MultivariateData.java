package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;

import java.util.List;
import java.util.Map;

/**
 * <p>MultivariateData
 * Statistics related to two or more Variables in a single Model.
 * This element covers various extension of the ideas in univariateStatsType to two or more variables.
 * Attributes:
 * 1. Description is optionally describe the contents of the StatisticsContainers
 * 2. Label is optional name identifier of this statistic.
 * Child Element:
 * 1. Label Identify this piece of val stats with the predictive summary or user input data
 * 2. Counts Counts of cases
 * 3. Statistics Map Significances
 * 4. Coordinates Coordinates
 * 5. CoordinatesGroup Collections of coordinates with same key values.
 *    They can be used to plot 2D plus group by 1D (key string) scatter plot.
 * 6. RecordInfo Record IDs associated with this element.
 *    There can be multiple IDs if the summary hold aggregated multiple records.
 * </p>
 */
@Copyright
public class MultivariateData {
    /**
     * Each field stays null until its setter is called.
     */
    private String description;
    private Label label;
    private Counts counts;
    private Map<StatXMLConstants.StatisticName, Double> statMap; //3
    private List<Coordinates> coordinates;//4
    private Map<String, List<CoordinatesGroup>> mapCoordinatesGroup;
    private RecordInfo recordInfo; //recordIDs if any

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public Counts getCounts() {
        return counts;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public Map<StatXMLConstants.StatisticName, Double> getStatMap() {
        return statMap;
    }

    public void setStatMap(Map<StatXMLConstants.StatisticName, Double> statMap) {
        this.statMap = statMap;
    }

    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * The map itself is returned, so changes through it alter this object.
     */
    @Deprecated
    public Map<String, List<CoordinatesGroup>> getMapCoordinatesGroup() {
        return mapCoordinatesGroup;
    }

    /**
     * Throws if no coordinates group map was set.
     */
    public List<CoordinatesGroup> getCoordinatesGroupList(String description) {
        return mapCoordinatesGroup.get(description);
    }

    public void setMapCoordinatesGroup(Map<String, List<CoordinatesGroup>> mapCoordinatesGroup) {
        this.mapCoordinatesGroup = mapCoordinatesGroup;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }
}
