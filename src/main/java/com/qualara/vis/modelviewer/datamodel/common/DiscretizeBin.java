/*
 * Pairs a bin value, fixed at construction, with the interval it covers; the interval stays null
 * until setInterval is called.
 */
package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * <code>Discretize/DiscretizeBin</code>: the bin value given to values inside its interval.
 */
@Copyright
public class DiscretizeBin {
	private final String binValue;
	private Interval interval;

	public DiscretizeBin(String binValue) {
		this.binValue = binValue;
	}

	public String getBinValue() {
		return binValue;
	}

	public Interval getInterval() {
		return interval;
	}

	public void setInterval(Interval interval) {
		this.interval = interval;
	}
}
