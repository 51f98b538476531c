/*
 * Holds one field value with its optional display labels, flag value, partition definition and
 * single display label; the value itself is fixed at construction.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * A single value of a field.
 * <p>
 * It may have labels that can be used for more prose in the GUI.
 */
@Copyright
public class FieldValue {

	private final String value;

	private List<DisplayLabel> displayLabels;

	private Boolean flagValue;

	private DataModelXMLConstants.PartitionType definePartition;

	private String displayLabel;

	public FieldValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public List<DisplayLabel> getDisplayLabels() {
		return displayLabels;
	}

	public void setDisplayLabels(List<DisplayLabel> displayLabels) {
		this.displayLabels = displayLabels;
	}

	public Boolean getFlagValue() {
		return flagValue;
	}

	public void setFlagValue(Boolean flagValue) {
		this.flagValue = flagValue;
	}

	public DataModelXMLConstants.PartitionType getDefinePartition() {
		return definePartition;
	}

	public void setDefinePartition(DataModelXMLConstants.PartitionType definePartition) {
		this.definePartition = definePartition;
	}

	public String getDisplayLabel() {
		// Without an explicit label the raw value stands in, so a value "M" with no label displays
		// as "M"; the result is null only when the value itself was null.
		if (null == this.displayLabel) {
			return value; // default return value
		}
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}
}
