package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;

/**
 * A <code>DataDictionary/DataField</code>, with the output format assigned to it, if any.
 */
@Copyright
public class DataField extends Field {
	/**
	 * Null until setFormat is called, so getFormat may return null.
	 */
	private OutputValueFormat format;

	public DataField(String name) {
		super(name);
	}

	public OutputValueFormat getFormat() {
		return format;
	}

	public void setFormat(OutputValueFormat format) {
		this.format = format;
	}
}
