/*
 * Holds one block of parameter estimates: its type, block number, messages, segment info, fit
 * statistics and parameter stats. Statistics arrive as a list and are also indexed by name in
 * statisticMap, which setStatisticList fills as it stores the list. The ChildElement annotation
 * pairs each named child element with a ChildType of object or list.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * ParameterEstimates
 * Model parameters and statistics.
 * The child elements of this object are as follows
 * 1. A list of statistics related to model fit and suitability, such as effect number of goodness-of-fit statistics.
 * 2. A collection of parameters.
 * 3. Messages.
 * Attributes :
 * 1. ParameterType
 * 2. Block
 * Child Elements
 * 1. SegmentInfo
 * 2. Message
 * 3. Statistic
 * 4. Parameter or ParameterStatsList
 * </p>
 */
@Copyright
@ChildElement(
        childElement = {"SegmentInfo", "Message", "Statistic", "ParameterStats"},
        childElementType = {ChildType.object, ChildType.list, ChildType.list, ChildType.list}
)
public class ParameterEstimates {
    // Defaults to fixed when no type is set.
    private ParameterTypeEnum parameterType = ParameterTypeEnum.fixed;
    private Integer block;
    private List<Message> messageList;
    // Starts empty and is filled by setStatisticList, while setStatisticMap replaces it outright.
    private Map<StatXMLConstants.StatisticName, Double> statisticMap = new HashMap<StatXMLConstants.StatisticName, Double>();
    private List<Statistic> statisticList;
    private List<ParameterStats> parameterStatsList;
    private SegmentInfo segmentInfo;

    public List<Statistic> getStatisticList() {
        return statisticList;
    }

    // The list must not be null, since the loop reads it at once and would throw
    // NullPointerException.
    public void setStatisticList(List<Statistic> statisticList) {
        this.statisticList = statisticList;
        // Each statistic is put by name, so with two statistics of the same name the later value
        // wins. Entries already in the map stay in place.
        for (Statistic statistic : statisticList) {
            statisticMap.put(statistic.getName(), statistic.getValue());
        }
    }

    public ParameterTypeEnum getParameterType() {
        return parameterType;
    }

    public void setParameterType(ParameterTypeEnum parameterType) {
        this.parameterType = parameterType;
    }

    public Integer getBlock() {
        return block;
    }

    public void setBlock(Integer block) {
        this.block = block;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }


    public List<ParameterStats> getParameterStatsList() {
        return this.parameterStatsList;
    }

    // Returns the same list as getParameterStatsList.
    public List<ParameterStats> getParameterStats() {
        return parameterStatsList;
    }

    public void setParameterStatsList(List<ParameterStats> parameterStatsList) {
        this.parameterStatsList = parameterStatsList;
    }

    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return statisticMap;
    }

    // Replacing the map leaves statisticList as it is, so afterwards the two no longer need to
    // match.
    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> statisticMap) {
        this.statisticMap = statisticMap;
    }

    public SegmentInfo getSegmentInfo() {
        return segmentInfo;
    }

    public void setSegmentInfo(SegmentInfo segmentInfo) {
        this.segmentInfo = segmentInfo;
    }

    public enum ParameterTypeEnum {
        fixed, random, repeated
    }

}
