/*
 * Bean of record counts stored as Doubles: the unweighted, weighted and dropped counts are
 * Required, while the bad-weight and weighted-dropped counts are optional and stay null unless
 * set. Nothing here checks how the counts relate to one another.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

@Copyright
public class RecordCounts {
	@Required
	private Double unweightedCount;
	@Required
	private Double weightedCount;
	@Required
	private Double droppedCount;
	private Double badWeightCount;
	private Double weightedDroppedCount;
		
	public void setUnweightedCount(Double unweightedCount) {
		this.unweightedCount = unweightedCount;
	}
	public void setWeightedCount(Double weightedCount) {
		this.weightedCount = weightedCount;
	}
	public void setDroppedCount(Double droppedCount) {
		this.droppedCount = droppedCount;
	}
	public Double getUnweightedCount() {
		return unweightedCount;
	}
	public Double getWeightedCount() {
		return weightedCount;
	}
	public Double getDroppedCount() {
		return droppedCount;
	}
	public Double getBadWeightCount() {
		return badWeightCount;
	}
	public void setBadWeightCount(Double badWeightCount) {
		this.badWeightCount = badWeightCount;
	}
	public Double getWeightedDroppedCount() {
		return weightedDroppedCount;
	}
	public void setWeightedDroppedCount(Double weightedDroppedCount) {
		this.weightedDroppedCount = weightedDroppedCount;
	}
}
