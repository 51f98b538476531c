/*
 * Holds the data of one iteration: its number, messages, arrays and statistics. The statistics are
 * kept both as a list and as a name-to-value map. setStatisticList fills the map from the list, so
 * the two agree only while setStatisticMap is not called afterwards.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ChildElement(
        childElement={"Message", "Statistic", "Array"},  
        childElementType={ChildType.list, ChildType.list, ChildType.list})
@Copyright
public class Iteration {
    
    /* attributes */
    private String iterationNumber;
    private List<Message> messageList;
    private List<Statistic> statisticList;
    // Starts as an empty HashMap so setStatisticList can add to it without an earlier
    // setStatisticMap call.
    private Map<StatXMLConstants.StatisticName, Double> statisticMap = new HashMap<StatXMLConstants.StatisticName, Double>();
    private List<Array> arrayList;
    
    /*
     * Get iteration number
     */
    public String getIterationNumber() {
        return this.iterationNumber;
    }
    
    /*
     * Set iteration number
     */
    public void setIterationNumber(String value) {
        this.iterationNumber = value;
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
        // Swaps in the given map; entries added earlier by setStatisticList are not copied over.
        this.statisticMap =  value;
    }
    
    /**
     * Get messageList
     */
    public List<Message> getMessageList() {
        return this.messageList;
    }
    
    /**
     * Set messageList
     */
    public void setMessageList(List<Message> value) {
        this.messageList =  value;
    }
    
    /**
     * Get statisticList
     */
    public List<Statistic> getStatisticList() {
        return this.statisticList;
    }
    
    /**
     * Set statisticList and add its values to the statistic map
     */
    public void setStatisticList(List<Statistic> values) {
        this.statisticList = values;
        // Walks the list just stored, so a null argument throws NullPointerException. Entries go
        // into the current map without clearing it, and duplicate names keep the later value, e.g.
        // 1.0 then 2.0 leaves 2.0.
        for (Statistic statistic : this.statisticList) {
            this.statisticMap.put(statistic.getName(), statistic.getValue());
        }
    }
    
    /**
     * Get arrayList
     */
    public List<Array> getArrayList() {
        return this.arrayList;
    }
    
    /**
     * Get arrayList
     */
    public List<Array> getArrays() {
        // Returns the same list instance as getArrayList.
        return this.arrayList;
    }
    
    /**
     * Set arrayList
     */
    public void setArrayList(List<Array> value) {
        this.arrayList = value;
    }
}
