package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

import java.util.List;

/**
 * The Value element describes a particular data value for a field and stores associated information (if specified).
 */
@Copyright
@ChildElement(childElement = "cf.datamodel.DisplayLabel", childElementType = ChildType.list)
public class Value {
	/** value found in the element */
	@Required
	private String value;
    /**
     * This list is kept apart from displayLabel; getDisplayLabel never reads it.
     */
    private List<DisplayLabel> displayLabelList;
	/**
	 * Boxed so that an unset flag stays null rather than false.
	 */
	private Boolean flagValue;
	/** optional attribute storing the data partition that a case is assigned to */
	private DataModelXMLConstants.PartitionType definePartition;
	/** stores the display label */
	private String displayLabel;

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the display Labels
	 */
	public List<DisplayLabel> getDisplayLabels() {
		return displayLabelList;
	}

	/**
	 * @param displayLabelList
	 *            the displayLabelList to set
	 */
	public void setDisplayLabelList(List<DisplayLabel> displayLabelList) {
		this.displayLabelList = displayLabelList;
	}

	/**
	 * @return the flagValue
	 */
	public Boolean getFlagValue() {
		return flagValue;
	}

	/**
	 * @param flagValue
	 *            the flagValue to set
	 */
	public void setFlagValue(Boolean flagValue) {
		this.flagValue = flagValue;
	}

	/**
	 * @return the definePartition
	 */
	public DataModelXMLConstants.PartitionType getDefinePartition() {
		return definePartition;
	}

	/**
	 * @param definePartition
	 *            the definePartition to set
	 */
	public void setDefinePartition(DataModelXMLConstants.PartitionType definePartition) {
		this.definePartition = definePartition;
	}

	/**
	 * Retrieves the displayed value or the stored value if the former is not set
	 */
	public String getDisplayLabel() {
		// A null label falls back to the stored value, so callers always get the raw value when no
		// label was set.
		if (null == displayLabel) {
			return value;
		}
		return displayLabel;
	}

    public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}
}
