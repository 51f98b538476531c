/*
 * A TestContentChoice variant that holds t test results: the t statistic, its significance, the
 * degrees of freedom, and whether the test was one- or two-sided. All values are boxed and stay
 * null until set.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class TTestChoice implements TestContentChoice{

	private Double tStatistic;
	private Double sig;
	private Double df;
	private StatXMLConstants.TestAlternativeType type;

	public Double getTStatistic() {
		return tStatistic;
	}

	public Double getSig() {
		return sig;
	}

	public void setTStatistic(Double tStatistic) {
		this.tStatistic = tStatistic;
	}

	public void setSig(Double sig) {
		this.sig = sig;
	}

	public Double getDf() {
		return df;
	}

	public void setDf(Double df) {
		this.df = df;
	}

	public StatXMLConstants.TestAlternativeType getType() {
		return type;
	}

	public void setType(StatXMLConstants.TestAlternativeType type) {
		this.type = type;
	}
}
