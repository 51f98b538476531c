package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;
import java.util.Locale;

/**
 * A named attribute (a statistic key) with other names it is known by and a localized display
 * name.
 */
@Copyright
public interface Attribute {

	/**
	 * Other names of the attribute, e.g. in StatXML or result tables; never null.
	 */
	String[] getAlias();

	String getName();

	String getDisplayName(Locale locale);

	/**
	 * The first of the values whose name or one of whose aliases equals the key, or null.
	 */
	static <T extends Attribute> T from(T[] values, String key) {
		// Needed because key.equals is called below; a null key matches nothing.
		if (null == key) {
			return null;
		}
		// Values are tried in array order, and a value's name before its aliases, so a text shared
		// by two values resolves to the earlier one.
		for (T value : values) {
			if (key.equals(value.getName())) {
				return value;
			}
			for (String alias : value.getAlias()) {
				if (key.equals(alias)) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * An attribute that also formats its values, as plain value text or as a display label.
	 */
	public interface AttributeFormatable extends Attribute, Serializable {

		/**
		 * The value as plain (unlocalized) number text.
		 */
		String getAttributeValue(Object value, Locale locale);

		/**
		 * The value formatted for display in the locale.
		 */
		String getAttributeValueLabel(Object value, Locale locale);
	}
}
