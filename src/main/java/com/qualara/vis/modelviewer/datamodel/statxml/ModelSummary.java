package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

 /* 
  * <p> ModelSummary
  * Summaries describing the model generated for a specified viewer request; 
  * typically, one summary is returned for each viewer request generated during model fitting. 
  * Attributes :
  * 1. ModelID
  * 2. SegmentID the ID value of Segment corresponding to this result.
  * 3. isActive true means that it can be used for scoring, otherwise, cannot be used.
  * Child Elements :
  * 1. PredictiveSummary
  * </p>
  *
  */
@Copyright
public class ModelSummary {
	private final String modelID;
	private String segmentID;
	private Boolean isActive;
	private List<PredictiveSummary> predictiveSummarys;

	/**
	 * The model ID is fixed at construction; the other fields are set afterwards.
	 */
	public ModelSummary(String modelID) {
		this.modelID = modelID;
	}

	public String getModelID() {
		return modelID;
	}

	public List<PredictiveSummary> getPredictiveSummarys() {
		return predictiveSummarys;
	}

	public void setPredictiveSummarys(List<PredictiveSummary> predictiveSummarys) {
		this.predictiveSummarys = predictiveSummarys;
	}

	public String getSegmentID() {
		return segmentID;
	}

	public void setSegmentID(String segmentID) {
		this.segmentID = segmentID;
	}

	/**
	 * Boxed, so null means the attribute was not given.
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
}
