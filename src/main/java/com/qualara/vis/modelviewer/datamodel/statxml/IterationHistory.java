package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IterationHistory contains all the messages, statics and iterations that occurs in the build of a model.
 * 
 */
@ChildElement(
        childElement = {"Message", "Statistic", "Iteration"},  
        childElementType = {ChildType.list, ChildType.list, ChildType.list})
@Copyright
public class IterationHistory {
    
    /* attributes */
    private List<Message> messageList;
    private List<Statistic> statisticList;
    private List<Iteration> iterationList;
    // Starts empty so setStatisticList can add to it without a null check.
    private Map<StatXMLConstants.StatisticName, Double> statisticMap = new HashMap<StatXMLConstants.StatisticName, Double>();
    
    /*
     * Get iteration message List
     */
    public List<Message> getMessageList() {
        return this.messageList;
    }
    
    /*
     * Set iteration message List
     */
    public void setMessageList(List<Message> values) {
        this.messageList = values;
    }
    
    /*
     * Get iteration statistic List
     */
    public List<Statistic> getStatisticList() {
        return this.statisticList;
    }
    
    /*
     * Set iteration statistic List
     */
    public void setStatisticList(List<Statistic> values) {
        this.statisticList = values;
        // A null list throws NullPointerException; a repeated statistic name keeps the last value,
        // and earlier entries are not cleared.
        for (Statistic statistic : this.statisticList) {
            this.statisticMap.put(statistic.getName(), statistic.getValue());
        }
    }
    
    /*
     * Get iterationList
     */
    public List<Iteration> getIterationList() {
        return this.iterationList;
    }
    
    /*
     * Get iterationList
     */
    public List<Iteration> getIterations() {
        return this.iterationList;
    }
    
    /*
     * Set iterationList
     */
    public void setIterationList(List<Iteration> values) {
        this.iterationList = values;
    }
    
    /*
     * Get StatisticMap
     */
    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return this.statisticMap;
    }
    
    /*
     * Set StatisticMap
     */
    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> value) {
        // A map set here replaces the one filled by setStatisticList, and a null map makes later
        // statistic lists throw.
        this.statisticMap =  value;
    }
}
