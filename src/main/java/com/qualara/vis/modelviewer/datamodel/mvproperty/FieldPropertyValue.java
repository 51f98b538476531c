/*
 * Wraps a Field as a property value: its display name is the display value for every locale, and
 * typed lookups return the field itself or its name.
 */
package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public class FieldPropertyValue implements MVPropertyValue {

	private final Field field;
	public FieldPropertyValue(Field field) {
		super();
		this.field = field;
	}

	@Override
	public String getDisplayValue(Locale locale) {
		return this.field.getDisplayName();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <V> V getValue(Class<V> clazz) {
		// Classes are compared exactly, so asking for Object or a Field subclass returns null;
		// only Field and String are answered.
		if (Field.class == clazz)
			return (V) this.field;
		if (String.class == clazz)
			return (V) this.field.getName();
		return null;
	}
	
	/**
	 * Wraps each field in list order; an empty list gives an empty array.
	 */
	public static FieldPropertyValue[] makePropertyValueFields(List<Field> fieldList) {
		List<FieldPropertyValue> propertyValueFieldList = new ArrayList<>();
		for (Field field : fieldList) {
			propertyValueFieldList.add(new FieldPropertyValue(field));
		}
		return propertyValueFieldList.toArray(new FieldPropertyValue[propertyValueFieldList.size()]);
	}
}
