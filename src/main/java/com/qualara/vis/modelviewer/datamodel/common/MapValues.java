/*
 * Plain data holder for a value mapping. The output column is fixed at construction and has no
 * setter, while the missing-value mapping, default value, data type, field-column pairs and inline
 * table stay null until their setters are called.
 */
package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
public class MapValues {
	private String mapMissingTo;
	private String defaultValue;
	private String outputColumn;
	private DataType dataType;
	private List<FieldColumnPair> fieldColumnPairList;
	private InlineTable inlineTable;
	
	
	
	public MapValues(String outputColumn){
		this.outputColumn=outputColumn;
	}


	public String getMapMissingTo() {
		return mapMissingTo;
	}


	public void setMapMissingTo(String mapMissingTo) {
		this.mapMissingTo = mapMissingTo;
	}


	public String getDefaultValue() {
		return defaultValue;
	}


	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}


	public String getOutputColumn() {
		return outputColumn;
	}


	public DataType getDataType() {
		return dataType;
	}


	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}


	public List<FieldColumnPair> getFieldColumnPairList() {
		return fieldColumnPairList;
	}


	/**
	 * Stores the caller's list itself, so later changes to that list show through the getter.
	 */
	public void setFieldColumnPairList(List<FieldColumnPair> fieldColumnPairList) {
		this.fieldColumnPairList = fieldColumnPairList;
	}


	public InlineTable getInlineTable() {
		return inlineTable;
	}


	public void setInlineTable(InlineTable inlineTable) {
		this.inlineTable = inlineTable;
	}
	
	/**
	 * Names only the four scalar attributes, spelled like their fields; the pair list and inline
	 * table have no entry.
	 */
	public enum MapValuesAttribute{
		mapMissingTo,
		defaultValue,
		outputColumn,
		dataType	
	}
	

}
