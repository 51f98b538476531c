package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.List;

/**
 * Container to write out the list of field groups under <FieldGroups></FieldGroups> tag
 * <p>
 * A field group is a group that holds a set of field names for usage as one.
 */
@ChildElement(childElement = { "cf.datamodel.FieldGroup" }, childElementType = { ChildType.list })
@Copyright
public class FieldGroups {

	private List<FieldGroup> fieldGroupList;

	// Not checked against the size of the group list.
	private NonNegativeInteger count;

	// Despite the name, this returns the field groups; it is null until a list is set.
	public List<FieldGroup> getFields() {
		return fieldGroupList;
	}

	public void setFieldGroupList(List<FieldGroup> fieldGroupList) {
		this.fieldGroupList = fieldGroupList;
	}

	public NonNegativeInteger getCount() {
		return count;
	}

	public void setCount(NonNegativeInteger count) {
		this.count = count;
	}
}
