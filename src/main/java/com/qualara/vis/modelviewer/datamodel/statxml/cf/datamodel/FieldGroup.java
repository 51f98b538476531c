/*
 * Represents a named group of fields read from XML, holding the member field names as a list
 * together with the group type, an optional display label, a counted value and a count.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

import java.util.List;

/**
 * Groups multiple fields and names them.
 */
@ChildElement(childElement = { "cf.datamodel.FieldName" }, childElementType = { ChildType.list })
@Copyright
public class FieldGroup {

	private List<FieldName> fieldNameList;

	@Required
	private String name;

	// With no constructor taking them, the required name and group type arrive only through their
	// setters.
	@Required
	private DataModelXMLConstants.FieldGroupType groupType;

	private String displayLabel;

	private String countedValue;

	private NonNegativeInteger count;

	public void setName(String name) {
		this.name = name;
	}

	public void setGroupType(DataModelXMLConstants.FieldGroupType type) {
		this.groupType = type;
	}

	// Returns the same list as getFieldNameList; it is null until setFieldNameList has been
	// called.
	public List<FieldName> getFieldNames() {
		return fieldNameList;

	}

	public List<FieldName> getFieldNameList() {
		return fieldNameList;
	}

	public void setFieldNameList(List<FieldName> fieldNameList) {
		this.fieldNameList = fieldNameList;
	}

	public String getName() {
		return name;
	}

	public DataModelXMLConstants.FieldGroupType getGroupType() {
		return groupType;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	public String getCountedValue() {
		return countedValue;
	}

	public void setCountedValue(String countedValue) {
		this.countedValue = countedValue;
	}

	public NonNegativeInteger getCount() {
		return count;
	}

	public void setCount(NonNegativeInteger count) {
		this.count = count;
	}

}
