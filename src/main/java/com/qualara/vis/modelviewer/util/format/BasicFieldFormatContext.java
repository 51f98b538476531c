/*
 * Formats one field's raw string either as a plain value or as a display label, chosen by the
 * isLabel flag, and derives that field's output format and format specification. fieldName and
 * isLabel must be set before format is called. The value path only changes the string when the
 * field has a date/time type. The label path tries, in order, the field's value map, a derived
 * field's own mapping, the StatXML field's display label, and finally table-source formatting.
 * Format lookups prefer the StatXML format, then the data field's own format, then a default
 * chosen by storage type.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.Value;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Fields;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.Locale;

@Copyright
class BasicFieldFormatContext implements Formatter {
	boolean isLabel = false;
	final DataModel dataModel;
	String fieldName;
	/**
	 * Written by getLabel, and only when the data model has no common field of this name and a
	 * StatXML model exists.
	 */
	private Fields fields;

	BasicFieldFormatContext(DataModel dm) {
		this.dataModel = dm;
	}

	void setLabel(boolean b) {
		this.isLabel=b;
	}

	void setFieldName(String name) {
		this.fieldName = name;
	}

	/**
	 * Without a date/time type the input comes back unchanged, so "3.5" stays "3.5". Otherwise
	 * formatGraphSource converts it for this field.
	 */
	String getValue(String v) {
		if(getDateTimeType()==null){
			return v;
		}
		return dataModel.getFieldFormatHelper().formatGraphSource(fieldName, v);
	}

	String getLabel(String v) {
		// A null input returns null before any field lookup is made.
		if(null==v){
			return v;
		}
		
		Field field = dataModel.getField(fieldName);
		com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Field fieldRef = null;
		
		// StatXML fields are read only as a fallback, when the common data model has no field with
		// this name.
		if(field == null && dataModel.getStatXML() != null) {
			fields = dataModel.getStatXML().getDataModel().getFields();
			fieldRef = fields.getField(fieldName);
		}

		// A name unknown to both models returns the raw value and does not reach
		// formatTableSource.
		if(field == null && fieldRef == null) {
			return v;
		}
		
		// A value map entry with a null or empty display value falls through to the derived-field
		// and StatXML checks.
		if(field!=null && field.getValues().size()>0){
			Value vo = field.getValueMap().get(v);
			if (vo != null && vo.getDisplayValue() != null && vo.getDisplayValue().length() > 0) {
				return vo.getDisplayValue();
			}

			// derived fields may map the value to a label of their own
			if(field instanceof DerivedField) {
				// build returns null for derived fields without value maps, and a null from
				// c.format also falls through.
				DerivedFieldContext c = DerivedFieldContext.build(dataModel, (DerivedField)field);
				if (c!=null){
					String str=c.format(v);
					if (str!=null) {
						return str;
					}
				}
			}
		}

		if(fieldRef != null && fieldRef.getDisplayLabelForValue(v) != null) {
			return fieldRef.getDisplayLabelForValue(v);
		}

		// This is the last resort, reached when no mapping produced a label.
		return dataModel.getFieldFormatHelper().formatTableSource(fieldName, v);
	}

	@Override
	public String format(String v) {
		if (isLabel) {
			return getLabel(v);
		}
		return getValue(v);
	}

	/**
	 * Precedence is the StatXML format, then the data field's format, then the storage-type
	 * default, so this never returns null.
	 */
	OutputValueFormat getFieldOutputValueFormat() {
		OutputValueFormat format = null;
		if (dataModel.getStatXML()!=null && dataModel.getStatXML().getDataModel()!=null){
			format = dataModel.getStatXML().getDataModel().getFormatOfField(fieldName);
		}
		if (format!=null){
			return format;
		}

		DataField df=dataModel.getDataField(fieldName);
		if (df!=null){
			format=df.getFormat();
		}
		if (format!=null){
			return format;
		}

		return FieldFormatHelper.getDefaultOutputValueFormat(getFieldStorageType());
	}

	FormatSpecification getDefaultFormatSpecification(){
		return FieldFormatHelper.getDefaultFormatSpecification(getFieldStorageType(), null,getLocale());
	}

	/**
	 * Starts from the storage-type defaults, then lets the field's output value format overwrite
	 * the settings it carries.
	 */
	FormatSpecification getFieldFormatSpecification(){
		FormatSpecification spec=FieldFormatHelper.getDefaultFormatSpecification(getFieldStorageType(), null,getLocale());
		getFieldOutputValueFormat().configFormatSpecification(spec, getLocale());
		return spec;
	}

	/**
	 * dataModel.getField(fieldName) must not be null here, because its data type is read directly.
	 */
	CFXMLConstants.FieldStorageType getFieldStorageType(){
		return FieldFormatHelper.dataTypeToStorage(dataModel.getField(fieldName).getDataTypeAsObject());
	}

	protected Locale getLocale(){
		return dataModel.getOutputLocale();
	}

	protected DateTimeType getDateTimeType(){
		return dataModel.getFieldFormatHelper().getDateTimeType(fieldName);
	}
}
