/*
 * Plain data holder for the continuous normalization of one field. The field name is given at
 * construction and can be replaced later; the missing-value mapping, outliers setting and linear
 * norm list stay null until set.
 */
package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
public class NormContinuous{

	private String mapMissingTo;
	private String field;
	private String outliers;
	private List<LinearNorm> linearNorms;
	
	
	public NormContinuous(String field){
		this.field=field;
	}


	public String getMapMissingTo() {
		return mapMissingTo;
	}


	public void setMapMissingTo(String mapMissingTo) {
		this.mapMissingTo = mapMissingTo;
	}


	public String getField() {
		return field;
	}


	public void setField(String field) {
		this.field = field;
	}


	public String getOutliers() {
		return outliers;
	}


	public void setOutliers(String outliers) {
		this.outliers = outliers;
	}


	public List<LinearNorm> getLinearNorms() {
		return linearNorms;
	}


	public void setLinearNorms(List<LinearNorm> linearNorms) {
		this.linearNorms = linearNorms;
	}
	
	
	/**
	 * Covers only the three string attributes; the linear norm list has no entry.
	 */
	public enum NormContinuousAttribute{
		field,mapMissingTo,outliers
	}


}
