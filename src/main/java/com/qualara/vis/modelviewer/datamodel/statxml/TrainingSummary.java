/*
 * Holds the parsed content of a StatXML training summary: a stopping rule, lists of messages,
 * statistics and parameter estimates, and one iteration history. Statistics are kept in two forms,
 * because setStatisticList stores the list and also copies each name and value pair into
 * statisticMap for lookup by StatisticName. getMessagesOfPattern filters the messages by the
 * pattern of each message's PrintableList, which ties this summary to the printable message
 * classes in the cf package.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents <TrainingSummary> element in StatXML.
 * 
 * 
 */
@ChildElement(childElement = { TrainingSummary.TAG_MESSAGE, TrainingSummary.TAG_STATISTIC,
        TrainingSummary.TAG_ITERATIONHISTORY, TrainingSummary.TAG_PARAMETERESTIMATES }, childElementType = {
        ChildType.list, ChildType.list, ChildType.object, ChildType.list })
@Copyright
public class TrainingSummary {

    // Child tag names read by the @ChildElement annotation on the class; they pair by position
    // with childElementType, so Message, Statistic and ParameterEstimates are lists and
    // IterationHistory is a single object, and reordering one array without the other changes that
    // pairing.
    protected static final String TAG_MESSAGE = "Message";
    protected static final String TAG_STATISTIC = "Statistic";
    protected static final String TAG_ITERATIONHISTORY = "IterationHistory";
    protected static final String TAG_PARAMETERESTIMATES = "ParameterEstimates";
    private String stoppingRule;

    private List<Message> messageList;

    private IterationHistory iterationHistory;

    private List<ParameterEstimates> parameterEstimatesList;
    private List<Statistic> statisticList;
    // Starts empty rather than null, so getStatisticMap returns a usable map before any statistics
    // are set; setStatisticMap replaces it, and later setStatisticList calls write into the
    // replacement.
    private Map<StatXMLConstants.StatisticName, Double> statisticMap = new HashMap<StatXMLConstants.StatisticName, Double>();

    /**
     * @return String return the stoppingRule
     */
    public String getStoppingRule() {

        return this.stoppingRule;
    }

    /**
     * @param stoppingRule
     *            the stoppingRule to set
     */
    public void setStoppingRule(String stoppingRule) {

        this.stoppingRule = stoppingRule;
    }

    // Returns a new list, empty when no messages are set; a message whose printable is not a
    // PrintableList is skipped, and the match uses String.equals, so it is exact and
    // case-sensitive.
    public List<Message> getMessagesOfPattern(String pattern) {
        List<Message> result = new ArrayList<Message>();
        if (null != messageList) {
            for (Message message : messageList) {
                if (message.getPrintable() instanceof PrintableList) {
                    PrintableList printable = (PrintableList) message.getPrintable();
                    if (printable.getPattern().equals(pattern)) {
                        result.add(message);
                    }
                }
            }
        }
        return result;
    }

    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return statisticMap;
    }

    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> statisticMap) {
        this.statisticMap = statisticMap;
    }

    public IterationHistory getIterationHistory() {
        return iterationHistory;
    }

    public void setIterationHistory(IterationHistory iterationHistory) {
        this.iterationHistory = iterationHistory;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public List<Message> getMessages() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public List<ParameterEstimates> getParameterEstimatesList() {
        return parameterEstimatesList;
    }

    public List<ParameterEstimates> getParameterEstimates() {
        return parameterEstimatesList;
    }

    public void setParameterEstimatesList(List<ParameterEstimates> parameterEstimatesList) {
        this.parameterEstimatesList = parameterEstimatesList;
    }

    public List<Statistic> getStatisticList() {
        return statisticList;
    }

    public void setStatisticList(List<Statistic> statisticList) {
        this.statisticList = statisticList;
        // Each statistic is put under its name, so a later one with the same name overwrites the
        // earlier value, and entries from earlier calls stay because the map is not cleared here.
        for (Statistic statistic : statisticList) {
            statisticMap.put(statistic.getName(), statistic.getValue());
        }
    }
}
