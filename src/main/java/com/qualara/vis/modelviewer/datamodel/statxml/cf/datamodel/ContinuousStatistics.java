/*
 * Holds a continuous field's statistics as boxed numbers filled in one setter at a time. Every
 * field starts as null, so a value that was never set can be told apart from an actual zero.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Statistics of a continuous field: the two required sums and the optional summary values (null
 * until set).
 */
@Copyright
public class ContinuousStatistics implements Statistics {
	private Double sumFreqWts;
	private Double sumCompWts;
	private Double minimum;
	private Double maximum;
	private Double mean;
	private Double variance;
	/**
	 * The exact minimum and maximum are Integer, while the other summaries are Double, so only
	 * whole numbers can be stored in these two.
	 */
	private Integer exactMinimum;
	private Integer exactMaximum;

	public void setSumFreqWts(Double sumFreqWts) {
		this.sumFreqWts = sumFreqWts;
	}

	public void setSumCompWts(Double sumCompWts) {
		this.sumCompWts = sumCompWts;
	}

	public void setMinimum(Double minimum) {
		this.minimum = minimum;
	}

	public void setMaximum(Double maximum) {
		this.maximum = maximum;
	}

	public void setMean(Double mean) {
		this.mean = mean;
	}

	public void setVariance(Double variance) {
		this.variance = variance;
	}

	public void setExactMinimum(Integer exactMinimum) {
		this.exactMinimum = exactMinimum;
	}

	public void setExactMaximum(Integer exactMaximum) {
		this.exactMaximum = exactMaximum;
	}
}
