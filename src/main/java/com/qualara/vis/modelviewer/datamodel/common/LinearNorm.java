package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * One <code>LinearNorm</code> point of a NormContinuous: the original value and its normalized
 * value, both kept as raw strings.
 */
@Copyright
public class LinearNorm {
	/**
	 * Neither value is parsed or checked here; an attribute never set stays null.
	 */
	private String orig;
	private String norm;

	public void setOrig(String orig) {
		this.orig = orig;
	}

	public void setNorm(String norm) {
		this.norm = norm;
	}
}
