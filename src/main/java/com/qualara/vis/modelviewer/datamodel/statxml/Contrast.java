package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Map;

/**
 * A Contrast sequence element contains test lines and statistical measurements of a regression model.
 */
@Copyright
public class Contrast {
    
    /* attributes */
    private Map<StatXMLConstants.StatisticName, Double> statisticMap;
    /**
     * Unlike some sibling classes, no map is created up front; every field here is null until its
     * setter runs.
     */
    private TestContent testContent;
    private String contrastLabel;
    private Double estimate;
    private Double hypothesis;
    private Double difference;
    private Double stdError;
    
    /**
     * Constructor
     */
    public Contrast() {
    }
    
    /**
     * Get the test content of the contrast 
     */
    public TestContent getTestContent() {
        return this.testContent;
    }
    
    /**
     * Set the test content of the contrast
     */
    public void setTestContent(TestContent value) {
        this.testContent = value;
    }
    
    /**
     * Get the statistic array associated with this.
     */
    public Map<StatXMLConstants.StatisticName, Double> getStatisticMap() {
        return this.statisticMap;
    }
    
    /**
     * Set the statistic array associated with this.
     */
    public void setStatisticMap(Map<StatXMLConstants.StatisticName, Double> map) {
        this.statisticMap = map;
    }

    /**
     * Get the label of contrast for a discrete field
     */
    public String getContrastLabel() {
        return this.contrastLabel;
    }
    
    /**
     * Set the label of contrast for a discrete field
     */
    public void setContrastLabel(String value) {
        this.contrastLabel = value;
    }
    
    /**
     * Get the estimate of parameters.
     */
    public Double getEstimate() {
        return this.estimate;
    }
    
    /**
     * Set the estimate of parameters.
     */
    public void setEstimate(Double value) {
        this.estimate = value;
    }
    
    /**
     * Get the hypothesis value.
     */
    public Double getHypothesis() {
        return this.hypothesis;
    }
    
    /**
     * Set the hypothesis value.
     */
    public void setHypothesis(Double value) {
        this.hypothesis = value;
    }

    /**
     * Get difference between the L matrix from the hypothesis test (L are defined to be zero) 
     * and the calculated value.
     */
    public Double getDifference() {
        // Returns null until a difference has been set.
        return this.difference;
    }

    /**
     * Set difference between the L matrix from the hypothesis test (L are defined to be zero) 
     * and the calculated value.
     */
    public void setDifference(Double stdValue) {
        // The parameter name does not match the field; this sets the difference, not a standard
        // error.
        this.difference = stdValue;
    }

    /**
     * Get standard error that is associated with the corresponding parameter estimate.
     */
    public Double getStdError() {
        // Returns null until a standard error has been set.
        return this.stdError;
    }

    /**
     * Set standard error that is associated with the corresponding parameter estimate.
     */
    public void setStdError(Double stdValue) {
        this.stdError = stdValue;
    }
}
