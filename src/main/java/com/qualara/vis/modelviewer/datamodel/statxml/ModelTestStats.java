package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;
import java.util.Map;

/**
 * <p>ModelTestStats
 * The data in this element is a tree of model tests and contrasts.
 * A typical example is a test of fixed effects and some set of contrasts.
 * Test must distinguish between the effect being tested and the submodels.
 * Contrasts are values with given significane levels.
 * Some times tests such as these make use of adjustment.
 * The format describes these tests and an adjustment can be defined by name.
 * Multiple tests are usually expected in the content.
 * Tests are identified by description.
 * Contrasts are identified by KeyValues.
 * The viewer is free to display as appropriate given the tree.
 * Attributes:
 * 1. description
 * 2. TestID is ID of the test
 * 3. UserLabel the user-assigned label of the specified test
 * 4. Adjustment
 * 5. TestType enumerated string with how tests should be displayed.
 *    Valid valued include I, II, III, IV.
 * Child Elements:
 * 1. TestContent
 * 2. Contrast
 * 3. SegmentInfo
 * 4. Message
 * 5. Statistic
 * </p>
 */
@Copyright
public class ModelTestStats {
    private Map<StatXMLConstants.StatisticName, Double> statistics;
    private List<Contrast> contrastList;
    private TestContent testContent;
    private SegmentInfo segmentInfo;
    private final String description;
    private final String testID;
    private String userLabel;
    private String adjustment;
    private TestType testType;
    private List<Message> messageList;

    /**
     * Description and test ID identify the test and cannot change after construction.
     */
    public ModelTestStats(String description, String testID) {
        this.description = description;
        this.testID = testID;
    }

    public TestContent getTestContent() {
        return testContent;
    }

    public void setTestContent(TestContent testContent) {
        this.testContent = testContent;
    }

    public TestType getTestType() {
        return testType;
    }

    public void setTestType(TestType testType) {
        this.testType = testType;
    }

    /**
     * Statistics keyed by name; null until set.
     */
    public Map<StatXMLConstants.StatisticName, Double> getStatistics() {
        return statistics;
    }

    public void setStatistics(Map<StatXMLConstants.StatisticName, Double> statistics) {
        this.statistics = statistics;
    }

    public List<Contrast> getContrastList() {
        return contrastList;
    }

    public void setContrastList(List<Contrast> contrastList) {
        this.contrastList = contrastList;
    }

    public String getDescription() {
        return description;
    }

    public String getTestID() {
        return testID;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(String adjustment) {
        this.adjustment = adjustment;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public SegmentInfo getSegmentInfo() {
        return segmentInfo;
    }

    public void setSegmentInfo(SegmentInfo segmentInfo) {
        this.segmentInfo = segmentInfo;
    }

    public enum TestType {
        I, II, III, IV
    }
}
