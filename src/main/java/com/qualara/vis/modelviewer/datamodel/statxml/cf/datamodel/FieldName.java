package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

/**
 * The name of one field of a field group.
 */
@Copyright
public class FieldName {
	/**
	 * Null until setName is called; nothing here enforces the requirement.
	 */
	@Required
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
