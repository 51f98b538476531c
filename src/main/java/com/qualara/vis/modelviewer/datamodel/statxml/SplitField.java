/*
 * Represents one split field as a fixed name and a string value, exposed to field display code
 * through FieldShowingTypeProvider.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;

@Copyright
public class SplitField implements FieldShowingTypeProvider{

	private final String name;
	private String value;


	public SplitField(String name) {
		super();
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
	@Override
	public FieldShowingType getType() {
		return null;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Stores the value only when isUndefined is null or false. When it is true, the previous value
	 * is kept, which is null at first.
	 */
	public void setValue(String value, Boolean isUndefined) {
		if(null == isUndefined || !isUndefined){
			this.value = value;
		}
	}

	/**
	 * Formats the raw value with the formatter the data model supplies for this field name.
	 */
	public String getDisplayValue(DataModel dataModel){
		return dataModel.getFormatterFactory().getFormatter(name, true).format(value);
	}

}
