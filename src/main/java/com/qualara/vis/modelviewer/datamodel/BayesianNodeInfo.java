/*
 * Serializable holder pairing a conditional probability table name with an int array of data
 * cases; BayesNetModel writes and reads it whole as its saved state.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;

@Copyright
public class BayesianNodeInfo implements Serializable{
	private static final long serialVersionUID = 8234565633885827234L;
	private String cptName;
	private final int[] dataCases;
	
	public BayesianNodeInfo(String cptName, int[] dataCases) {
		this.cptName = cptName;
		this.dataCases = dataCases;
	}
	
	public String getCptName() {
		return this.cptName;
	}
	
	public int[] getDataCases() {
		return this.dataCases;
	}
}
