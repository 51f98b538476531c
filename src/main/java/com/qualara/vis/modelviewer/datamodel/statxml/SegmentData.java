/*
 * Groups the data for one segment: its SegmentInfo, fixed at construction, plus an optional
 * MultivariateData and Matrix that stay null until their setters are called.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class SegmentData {
	private final SegmentInfo segmentInfo;
       
	private MultivariateData multiData;

	private Matrix matrix;

	public SegmentData(SegmentInfo segmentInfo) {
		this.segmentInfo = segmentInfo;
	}

	public SegmentInfo getSegmentInfo() {
		return segmentInfo;
	}

	public MultivariateData getMultiData() {
		return multiData;
	}

	public void setMultiData(MultivariateData multiData) {
		this.multiData = multiData;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}
}
