/*
 * Adds a data name and two Double measures, SSB and SSE, to the inherited model-quality fields;
 * being boxed, an unset measure reads as null rather than 0.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Clustering model quality.
 */
@Copyright
public class ClusteringModelQuality extends ModelEvaluationModelQuality {

    private String dataName;

    private Double SSB;

    private Double SSE;

    public ClusteringModelQuality() {
	super();
    }

    public String getDataName() {
	return dataName;
    }

    public void setDataName(String dataName) {
	this.dataName = dataName;
    }

    public Double getSSE() {
	return SSE;
    }

    public void setSSE(Double sSE) {
	SSE = sSE;
    }

    public Double getSSB() {
	return SSB;
    }

    public void setSSB(Double sSB) {
	SSB = sSB;
    }

}
