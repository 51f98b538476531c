/*
 * Immutable cell that ties a parameter name and a predictor name to a value, all kept as strings
 * and fixed at construction.
 */
package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class PPCell{
	

	private final String parameterName;
	private final String predictorName;
	private final String value;
	
	public PPCell(String parameterName,String predictorName,String value){
		this.parameterName=parameterName;
		this.predictorName=predictorName;
		this.value=value;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getPredictorName() {
		return predictorName;
	}

	public String getValue() {
		return value;
	}
	
}
