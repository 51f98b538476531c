package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the DataGroup enscapsules a data structures in indepedent "collections"
 * 
 */
@Copyright
public class DataGroup {
    
    /* attributes */
    private String description;
    private Label label;
    /**
     * This map starts empty, but the data maps and lists below start null.
     */
    private Map<StatXMLConstants.StatisticName, Double> staticMap = new HashMap<StatXMLConstants.StatisticName, Double>();
    private Map<String, List<UnivariateData>> mapUnData;
    private Map<String, List<BivariateData>> mapBiData;
    private Map<String, List<MultivariateData>> mapMultiData;
    private List<Matrix> matrixs;
    private Map<String, List<StructuredData>> mapStData;
    private List<ModelTestStats> modelTestStats;
    private List<Message> messages;
    
    /**
     * Get descriptive text
     */
    public String getDescription() {
        return this.description;
    }
    
    /**
     * Set descriptive text
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Get the label element associated with the DataGroup.
     */
    public Label getLabel () {
        return this.label;
    }

    /**
     * Set the label of DataGroup
     */
    public void setLabel (Label value) {
        this.label = value;
    }
    
    /**
     * Get the statistic array associated with this.
     */
    public Map<StatXMLConstants.StatisticName, Double> getStaticMap() {
        return this.staticMap;
    }
    
    /**
     * Set the statistic value pairs that are associated with the model or Field. 
     */
    public void setStaticMap(Map<StatXMLConstants.StatisticName, Double> staticMap) {
        this.staticMap = staticMap;
    }
    
    /**
     * The mapUnData sequence element associates strings with UnivariateData objects.
     */
    @Deprecated
    public Map<String, List<UnivariateData>> getMapUnData() {
        return this.mapUnData;
    }
    
    /**
     * The mapUnData sequence element associates strings with UnivariateData objects.
     */
    public List<UnivariateData> getUnDataList(String key) {
        // Throws NullPointerException if no univariate map has been set, and returns null for an
        // unknown key.
        return this.mapUnData.get(key);
    }
    
    /**
     * The mapUnData sequence element associates strings with UnivariateData objects.
     */
    public void setMapUnData(Map<String, List<UnivariateData>> value) {
        this.mapUnData = value;
    }
    
    /**
     * The mapBiData sequence element associates strings with BivariateData objects.
     */
    @Deprecated
    public Map<String, List<BivariateData>> getMapBiData() {
        return this.mapBiData;
    }
    
    /**
     * The mapBiData sequence element associates strings with BivariateData objects.
     */
    public List<BivariateData> getBiDataList(String key) {
        // Throws NullPointerException if no bivariate map has been set, and returns null for an
        // unknown key.
        return this.mapBiData.get(key);
    }
    
    /**
     * The mapBiData sequence element associates strings with BivariateData objects.
     */
    public void setMapBiData(Map<String, List<BivariateData>> value) {
        this.mapBiData = value;
    }
    
    /**
     * The mapMultiData sequence element associates strings with MultivariateData objects.
     */
    @Deprecated
    public Map<String, List<MultivariateData>> getMapMultiData() {
        return this.mapMultiData;
    }
    
    /**
     * The mapMultiData sequence element associates strings with MultivariateData objects.
     */
    public List<MultivariateData> getMultiDataList(String key) {
        // Throws NullPointerException if no multivariate map has been set, and returns null for an
        // unknown key.
        return this.mapMultiData.get(key);
    }
    
    /**
     * The mapMultiData sequence element associates strings with MultivariateData objects.
     */
    public void setMapMultiData(Map<String, List<MultivariateData>> value) {
        this.mapMultiData = value;
    }
    
    /**
     * Get the contents of matrix
     */
    public List<Matrix> getMatrixs() {
        return this.matrixs;
    }
    
    /**
     * Set matrix
     */
    public void setMatrixs(List<Matrix> value) {
        this.matrixs = value;
    }
    
    /**
     * The mapStData sequence element associates strings with StructuredData objects.
     */
    @Deprecated
    public Map<String, List<StructuredData>> getMapStData() {
        return this.mapStData;
    }
    
    /**
     * The mapStData sequence element associates strings with StructuredData objects.
     */
    public List<StructuredData> getStDataList(String key) {
        // Throws NullPointerException if no structured data map has been set, and returns null for
        // an unknown key.
        return this.mapStData.get(key);
    }
    
    /**
     * The mapStData sequence element associates strings with StructuredData objects.
     */
    public void setMapStData(Map<String, List<StructuredData>> value) {
        this.mapStData = value;
    }

    /**
     * Get the contents of ModelTestStats
     */
    public List<ModelTestStats> getModelTestStats() {
        return this.modelTestStats;
    }

    /**
     * Set ModelTestStats
     */
    public void setModelTestStats(List<ModelTestStats> value) {
        this.modelTestStats = value;
    }
    
    /**
     * Get the List<Message>
     */
    public List<Message> getMessages() {
        return this.messages;
    }
    
    /**
     * Get the List<Message> with the given pattern
     */
    public List<Message> getMessagesOfPattern(String pattern) {
        // A fresh list is always returned, empty when there are no messages or none match, never
        // null.
        List<Message> rt = new ArrayList<Message>();
        if (null != this.messages) {
            for (Message message : this.messages) {
                // Only messages whose printable is a PrintableList take part; other printables are
                // skipped without error.
                if (message.getPrintable() instanceof PrintableList &&
                    ((PrintableList) message.getPrintable()).getPattern().equals(pattern)) {
                    // Keeps the original message order, and a message appears once for each time
                    // it occurs in the list.
                    rt.add(message);
                }
            }
        }
        return rt;
    }
    
    /**
     * Set the List<Message>
     */
    public void setMessages(List<Message> value) {
        this.messages = value;
    }
}
