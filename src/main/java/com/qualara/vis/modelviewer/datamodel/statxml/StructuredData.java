/*
 * Holds structured output: a description, a label, counts, matrix labels, a map of named
 * statistics and a list of per-segment data. The segment list is fixed at construction and kept as
 * the reference passed in. The other fields are optional and stay null until set.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class StructuredData {


	private String description;
	private Label label;
	private Counts counts;
	/**
	 * Starts as an empty map, unlike the null map in PredictiveSummary; setStaticMap replaces it
	 * whole.
	 */
	private Map<StatXMLConstants.StatisticName, Double> staticMap = new HashMap<StatXMLConstants.StatisticName, Double>();

	private MatrixLabels matrixLabels;

	private final List<SegmentData> segmentDatas;


	public StructuredData( List<SegmentData> segmentDatas) {
		this.segmentDatas = segmentDatas;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Label getLabel() {
		return label;
	}

	public void setLabel(Label label) {
		this.label = label;
	}

	public Counts getCounts() {
		return counts;
	}

	public void setCounts(Counts counts) {
		this.counts = counts;
	}


	public Map<StatXMLConstants.StatisticName, Double> getStaticMap() {
		return staticMap;
	}

	public void setStaticMap(Map<StatXMLConstants.StatisticName, Double> staticMap) {
		this.staticMap = staticMap;
	}

	public MatrixLabels getMatrixLabels() {
		return matrixLabels;
	}

	public void setMatrixLabels(MatrixLabels matrixLabels) {
		this.matrixLabels = matrixLabels;
	}

	public List<SegmentData> getSegmentDatas() {
		return segmentDatas;
	}

}
