/*
 * Holds one data-model field as read from XML: its name, measurement level, storage type, role and
 * optional content with value restraints, labels and format. getType maps the measurement level
 * onto the GUI's showing type. compareValue orders two raw values by their declared position when
 * the field restricts them to a Values list. The label and partition lookups read through
 * baseFieldContent to the same Values or value labels. getFormat resolves the output format,
 * falling back from an inline format to a named one held by FieldFormats.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.util.StringComparator;

/**
 * Describes one field and its measurement restraint on the values used in the model.
 */
@ChildElement(childElement = { "cf.datamodel.BaseFieldContent", "cf.datamodel.BaseField" }, childElementType = { ChildType.addtion, ChildType.object })
@Copyright
public class Field implements FieldShowingTypeProvider {

	@Required
	private String name;

	private BaseFieldContent baseFieldContent;

	private BaseField baseField;

	// Measure and storage both start as unknown until their setters are called.
	private DataModelXMLConstants.FieldType measure = DataModelXMLConstants.FieldType.unknown;
	private CFXMLConstants.FieldStorageType storage = CFXMLConstants.FieldStorageType.unknown;

	// A field never given a role counts as input, so partition label lookups return null for it.
	private DataModelXMLConstants.RoleType role = DataModelXMLConstants.RoleType.input; // default

	private NonNegativeInteger maxStringLength;

	private String displayLabel;

	private String subRole;

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public FieldShowingType getType() {
		if (this.measure == DataModelXMLConstants.FieldType.continuous) {
			return FieldShowingType.continuous;
		}
		if (this.measure == DataModelXMLConstants.FieldType.discrete) {
			return FieldShowingType.discrete;
		}
		if (this.measure == DataModelXMLConstants.FieldType.flag) {
			return FieldShowingType.flag;
		}
		if (this.measure == DataModelXMLConstants.FieldType.nominal) {
			return FieldShowingType.nominal;
		}
		if (this.measure == DataModelXMLConstants.FieldType.ordinal) {
			return FieldShowingType.ordinal;
		}
		if (this.measure == DataModelXMLConstants.FieldType.typeless) {
			return FieldShowingType.typeless;
		}
		// Any measure not listed above, including the initial unknown, falls through to
		// continuous.
		return FieldShowingType.continuous; // default to continuous
	}

	public void setBaseFieldContent(BaseFieldContent baseFieldContent) {
		this.baseFieldContent = baseFieldContent;
	}

	public BaseFieldContent getBaseFieldContent() {
		return baseFieldContent;
	}

	public BaseField getBaseField() {
		return baseField;
	}

	public void setBaseField(BaseField baseField) {
		this.baseField = baseField;
	}

	public DataModelXMLConstants.FieldType getMeasure() {
		return measure;
	}

	public void setMeasure(DataModelXMLConstants.FieldType measure) {
		this.measure = measure;
	}

	public CFXMLConstants.FieldStorageType getStorage() {
		return storage;
	}

	// baseFieldContent must be set before storage, because every call rebuilds its values index
	// for the new storage type, keeping index and label lookups that pass storage consistent with
	// it.
	public void setStorage(CFXMLConstants.FieldStorageType storage) {
		this.storage = storage;
		// Re-create the values index in any case to be sure, that it is up-to-date
		this.baseFieldContent.createIndexForValues(storage);
	}

	public DataModelXMLConstants.RoleType getRole() {
		return role;
	}

	public void setRole(DataModelXMLConstants.RoleType role) {
		this.role = role;
	}

	public NonNegativeInteger getMaxStringLength() {
		return maxStringLength;
	}

	public void setMaxStringLength(NonNegativeInteger maxStringLength) {
		this.maxStringLength = maxStringLength;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	public String getSubRole() {
		return subRole;
	}

	public void setSubRole(String subRole) {
		this.subRole = subRole;
	}

	/**
	 * @param v1
	 *            a value of the field
	 * @param v2
	 *            a value of the field
	 * @return a negative, zero or positive value for ordering v1 and v2
	 */
	public int compareValue(String v1, String v2) {
		// Positional ordering applies only when the content restraint is a Values list and both
		// values are found in it; for example indexes 0 and 2 give -2, so the earlier declared
		// value sorts first.
		if (null != this.baseFieldContent && null != this.baseFieldContent.getContentRestrain() && this.baseFieldContent.getContentRestrain() instanceof Values) {
			Values valuesObject = ((Values) this.baseFieldContent.getContentRestrain());
			Integer ordinalValue1 = valuesObject.getValueIndex(v1, this.storage);
			Integer ordinalValue2 = valuesObject.getValueIndex(v2, this.storage);
			if (null != ordinalValue1 && null != ordinalValue2) {
				return ordinalValue1.intValue() - ordinalValue2.intValue();
			}
		}

		// Any other case, including a single value missing from the list, falls back to ascending
		// string comparison.
		return StringComparator.ASCENDING.compare(v1, v2);
	}

	public String getDisplayLabelForValue(String value) {
		String displayLabelValue = null;
		// Value labels win over labels held in a Values restraint; with neither, or no content at
		// all, the result is null.
		if (null != this.baseFieldContent && null != this.baseFieldContent.getValueLabels()) {
			displayLabelValue = this.baseFieldContent.getValueLabels().getFieldValues().getLabelForValue(value, this.storage);
		} else if (null != this.baseFieldContent && this.baseFieldContent.getContentRestrain() instanceof Values) {
			displayLabelValue = ((Values) this.baseFieldContent.getContentRestrain()).getLabelForValue(value, this.storage);
		}
		return displayLabelValue;
	}

	public String getDisplayLabelForDefinedPartition(DataModelXMLConstants.PartitionType def) {
		// Only partition fields carry partition definitions; for them baseFieldContent must be
		// present, as it is read without a null check.
		if (this.role != DataModelXMLConstants.RoleType.partition) {
			return null;
		}

		FieldContentRestrain contentRestrain = baseFieldContent.getContentRestrain();
		if (null != contentRestrain && contentRestrain instanceof Values) {
			Values values = (Values) contentRestrain;
			if (null != values && values.getValues() != null) {
				// The first value whose partition definition matches def supplies the label, which
				// falls back to the raw value when that value has no label of its own.
				for (Value value : values.getValues()) {
					if (value.getDefinePartition() == def) {
						return value.getDisplayLabel();
					}
				}
				// not found any
				return null;
			}
			return null;
		}
		return null;
	}

	@Override
	public String toString() {
		return this.name;
	}

	// An inline format takes precedence; only when it is absent is the named reference looked up
	// in fieldFormats, and an unknown name yields null.
	OutputValueFormat getFormat(FieldFormats fieldFormats) {
		if (this.baseFieldContent == null || this.baseFieldContent.getFieldFormat() == null) {
			return null;
		}
		FieldFormat fieldFormat = this.baseFieldContent.getFieldFormat();
		OutputValueFormat valueFormat = fieldFormat.getFormat();
		if (null == valueFormat) {
			// value format not set, try with the named format
			String useNamedFormat = fieldFormat.getUseNamedFormat();
			if (null != useNamedFormat) {
				valueFormat = fieldFormats.getFormatByName(useNamedFormat);
			}
		}
		return valueFormat;
	}

}
