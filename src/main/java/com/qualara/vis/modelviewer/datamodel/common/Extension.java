package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;

/**
 * PMML <code>Extension</code> element: a name and a value, both kept as read.
 */
@Copyright
public class Extension implements Serializable {
	/**
	 * Both stay null until set; the texts are stored without trimming or conversion.
	 */
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
