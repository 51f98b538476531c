/*
 * Pairs a receiver operating characteristic graph with the target value it treats as positive. The
 * negative value and both display labels are attached afterwards.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * A facade class interface to receiver operating characteristic data. 
 * 
 * @see PredictiveModelQuality
 * @see ModelQualityProvider
 */
@Copyright
public class ROC {
	/**
	 * The positive value and the graph are fixed at construction. The other three strings stay
	 * null until their setters run.
	 */
	private final String positiveTargetFieldValue;
	private String positiveTargetFieldDisplayValue;
	private String negativeTargetFieldValue;
	private String negativeTargetFieldDisplayValue;
	private final TwoCoordinatesGraph rocGraph;
	
	/**
	 * Neither argument is checked, so a null graph is stored and later returned by getRocGraph.
	 */
	public ROC(String positiveTargetFieldValue, TwoCoordinatesGraph rocGraph) {
		super();
		this.positiveTargetFieldValue = positiveTargetFieldValue;
		this.rocGraph = rocGraph;
	}
	
	public String getPositiveTargetFieldValue() {
		return positiveTargetFieldValue;
	}
	
	public TwoCoordinatesGraph getRocGraph() {
		return rocGraph;
	}
	
	public String getPositiveTargetFieldDisplayValue() {
		return positiveTargetFieldDisplayValue;
	}
	
	public void setPositiveTargetFieldDisplayValue(
			String positiveTargetFieldDisplayValue) {
		this.positiveTargetFieldDisplayValue = positiveTargetFieldDisplayValue;
	}
	
	public String getNegativeTargetFieldValue() {
		return negativeTargetFieldValue;
	}
	
	public void setNegativeTargetFieldValue(String negativeTargetFieldValue) {
		this.negativeTargetFieldValue = negativeTargetFieldValue;
	}
	
	public String getNegativeTargetFieldDisplayValue() {
		return negativeTargetFieldDisplayValue;
	}
	
	public void setNegativeTargetFieldDisplayValue(
			String negativeTargetFieldDisplayValue) {
		this.negativeTargetFieldDisplayValue = negativeTargetFieldDisplayValue;
	}
	
}
