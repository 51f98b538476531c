/*
 * Ties a data model's Fields to its field groups, field formats and record counts, and works out
 * which output format applies to a field. getFormatOfField finds the field by name, asks it for
 * its own format given fieldFormats, and otherwise falls back to the default format that
 * fieldFormats names for the field's storage type. fields is fixed at construction; the other
 * members stay null until set, and without fieldFormats no default format can be found.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;

@Copyright
public class SXDataModel {

	private final Fields fields;
	private FieldGroups fieldGroups;
	private FieldFormats fieldFormats;
	/**
	 * This is the RecordCounts type from the parent statxml package, not the one in this package.
	 */
	private com.qualara.vis.modelviewer.datamodel.statxml.RecordCounts recordCounts;
	
	public OutputValueFormat getFormatOfField(String fieldName){
		Field f = fields.getField(fieldName);
		// An unknown field name yields null.
		if(null == f) return null;
		OutputValueFormat result = f.getFormat(fieldFormats);
		if(null == result)
			result = getDefinedDefaultFormat(f.getStorage());
		return result;
	}
	/**
	 * fields must not be null, since getFormatOfField dereferences it.
	 */
	public SXDataModel(Fields fields){
		this.fields = fields;
	}
	public Fields getFields() {
		return fields;
	}
	public FieldGroups getFieldGroups() {
		return fieldGroups;
	}
	public void setFieldGroups(FieldGroups fieldGroups) {
		this.fieldGroups = fieldGroups;
	}
	public FieldFormats getFieldFormats() {
		return fieldFormats;
	}
	public void setFieldFormats(FieldFormats fieldFormats) {
		this.fieldFormats = fieldFormats;
	}
	private OutputValueFormat getDefinedDefaultFormat(CFXMLConstants.FieldStorageType storage){
		OutputValueFormat format = null;
		
		if(null == this.fieldFormats) 
			return null;
		String formatName = null;
		// real and integer share the number default, and date and timestamp share the date
		// default; any other storage, including null, leaves formatName null, so null is returned.
		if(storage == CFXMLConstants.FieldStorageType.real || storage == CFXMLConstants.FieldStorageType.integer) formatName = this.fieldFormats.getDefaultNumberFormat();
		else if(storage == CFXMLConstants.FieldStorageType.string) formatName = this.fieldFormats.getDefaultStringFormat();
		else if (storage == CFXMLConstants.FieldStorageType.date || storage == CFXMLConstants.FieldStorageType.timestamp) formatName = this.fieldFormats.getDefaultDateFormat();	
		else if (storage == CFXMLConstants.FieldStorageType.time) formatName = this.fieldFormats.getDefaultTimeFormat();
		if(null == formatName)
			return null;
		format = fieldFormats.getFormatByName(formatName);
		return format;
	}
	public com.qualara.vis.modelviewer.datamodel.statxml.RecordCounts getRecordCounts() {
		return recordCounts;
	}
	public void setRecordCounts(com.qualara.vis.modelviewer.datamodel.statxml.RecordCounts recordCounts) {
		this.recordCounts = recordCounts;
	}
	
}
