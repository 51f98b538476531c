/*
 * Holds one lift chart's data for a target value: the model's lift curve, fixed at construction,
 * plus optional optimum and random reference curves, a display form of the target value and a
 * ranking quality score. Every field except the model curve is set later through setters and stays
 * null until then.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class LiftData {	
	private String targetFieldValue;
	private String targetFieldDisplayValue;
	private Double rankingQuality;
	/**
	 * Final and set only by the constructor, so the model curve cannot be replaced afterward.
	 */
	private final TwoCoordinatesGraph modelLiftGraph;
	private TwoCoordinatesGraph optinmumLiftGraph;
	private TwoCoordinatesGraph randomLiftGraph;
	
	public LiftData(TwoCoordinatesGraph modelLiftGraph) {
		this.modelLiftGraph = modelLiftGraph;
	}
	public TwoCoordinatesGraph getModelLiftGraph() {
		return modelLiftGraph;
	}
	
	public String getTargetFieldValue() {
		return targetFieldValue;
	}
	public void setTargetFieldValue(String targetFieldValue) {
		this.targetFieldValue = targetFieldValue;
	}
	public String getTargetFieldDisplayValue() {
		return targetFieldDisplayValue;
	}
	public void setTargetFieldDisplayValue(String targetFieldDisplayValue) {
		this.targetFieldDisplayValue = targetFieldDisplayValue;
	}
	public Double getRankingQuality() {
		return rankingQuality;
	}
	public void setRankingQuality(Double rankingQuality) {
		this.rankingQuality = rankingQuality;
	}
	public TwoCoordinatesGraph getOptinmumLiftGraph() {
		return optinmumLiftGraph;
	}
	public void setOptinmumLiftGraph(TwoCoordinatesGraph optinmumLiftGraph) {
		this.optinmumLiftGraph = optinmumLiftGraph;
	}
	public TwoCoordinatesGraph getRandomLiftGraph() {
		return randomLiftGraph;
	}

	public void setRandomLiftGraph(TwoCoordinatesGraph randomLiftGraph) {
		this.randomLiftGraph = randomLiftGraph;
	}
	
	
	

}
