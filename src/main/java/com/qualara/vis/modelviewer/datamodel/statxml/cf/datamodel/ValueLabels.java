package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

/**
 * The ValueLabels element maps internal (stored) values to the labels shown to the end user.
 */
@Copyright
@ChildElement(childElement = "cf.datamodel.Values", childElementType = ChildType.object)
public class ValueLabels {
	/**
	 * Null until setValues is called, and getFieldValues returns it unchanged.
	 */
	private Values values;

	/**
	 * @param values
	 *            the values to set
	 */
	public void setValues(Values values) {
		this.values = values;
	}

	/**
	 * @return the values holding the stored values and their display labels
	 */
	public Values getFieldValues() {
		return values;
	}
}
