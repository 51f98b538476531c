/*
 * Describes a named group of fields like FieldGroup, but fixes the name and group type at
 * construction while the member names, label, counted value and count stay settable.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;

import java.util.List;

/**
 * Groups multiple fields and names them.
 */
@Copyright
public class FieldGroupDeclaration {
	/**
	 * Stays null until setFieldNames is called, and the list is stored as passed rather than
	 * copied.
	 */
	private List<FieldName> fieldNames;

	private final String name;

	private final DataModelXMLConstants.FieldGroupType groupType;

	private String displayLabel;

	private String countedValue;

	private NonNegativeInteger count;

	public FieldGroupDeclaration(String name, DataModelXMLConstants.FieldGroupType type) {
		this.name = name;
		this.groupType = type;
	}

	public List<FieldName> getFieldNames() {
		return fieldNames;
	}

	public void setFieldNames(List<FieldName> fieldNames) {
		this.fieldNames = fieldNames;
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
