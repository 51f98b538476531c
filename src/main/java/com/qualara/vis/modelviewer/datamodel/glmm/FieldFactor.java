/*
 * Holds one factor of a GLMM effect term: a field name, an optional category value, a nesting
 * level and a power, all fixed at construction. getName looks the field up in the DataModel and
 * gives either the plain field name or "[name=value]", using the display name and formatted value
 * when isDisplay is set. equals and hashCode compare all four parts and treat nulls safely, so
 * equal factors hash alike.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;

import java.io.Serializable;
import java.util.Locale;

/**
 * Represents a field and, for a category field, one of its values following
 * GLMM's format
 * 
 */
@Copyright
public class FieldFactor implements Serializable {

	private static final long serialVersionUID = 3338375841669713951L;

	private final String field;
	// value for category field
	private final String value;
	// nesting level in a field item
	private final Integer nestingLevel;
	// the power of this FieldFactor in a FieldItem
	private final Integer power;

	FieldFactor(String field, String value, Integer nesting, Integer power) {
		this.field = field;
		this.value = value;
		this.nestingLevel = nesting;
		this.power = power;
	}

	public String getField() {
		return field;
	}

	String getValue() {
		return value;
	}

	Integer getNestingLevel() {
		return nestingLevel;
	}

	// if isDisplay is true, return field or value display name
	String getName(DataModel dataModel, Locale locale, boolean isDisplay) {
		StringBuilder sb = new StringBuilder();
		Field f = dataModel.getField(field);
		// A field the model does not know falls back to the raw field string, unbracketed and
		// unformatted, even when a value is set.
		if (f == null) {
			return field;
		}
		String fieldName = null;
		if (isDisplay) {
			fieldName = f.getDisplayName();
		} else {
			fieldName = f.getName();
		}
		if (value == null) {
			sb.append(fieldName);
		} else {
			// Category factors are bracketed, e.g. field "region" with display name "Region" and
			// value "north" gives "[Region=north]" when the value's formatter leaves it unchanged.
			sb.append("[");
			sb.append(fieldName);
			sb.append("=");
			if (isDisplay) {
				sb.append(getDisplayValue(dataModel, locale));
			} else {
				sb.append(value);
			}
			sb.append("]");
		}
		return sb.toString();
	}

	String getDisplayValue(DataModel dm, Locale locale) {
		// Null or empty values skip the formatter and are returned as they are.
		if (null != value && value.length() != 0) {
			return dm.getFormatterFactory().getFormatter(field, true)
					.format(value);
		} else {
			return value;
		}
	}

	Integer getPower() {
		return power;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FieldFactor)) {
			return false;
		} else {
			FieldFactor other = (FieldFactor) obj;
			if (!equals(this.field, other.field)) {
				return false;
			}
			if (!equals(this.value, other.value)) {
				return false;
			}
			if (!equals(this.power, other.power)) {
				return false;
			}
			if (!equals(this.nestingLevel, other.nestingLevel)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Two nulls count as equal; exactly one null does not.
	 */
	private <V> boolean equals(V v1, V v2) {
		if (v1 == null && v2 == null) {
			return true;
		}
		if (v1 == null || v2 == null) {
			return false;
		}
		return v1.equals(v2);
	}

	@Override
	public int hashCode() {
		// Null parts add nothing to the hash; equal factors have nulls in the same parts, so they
		// still hash alike.
		int ret = 17;
		if (field != null) {
			ret = ret * 37 + field.hashCode();
		}
		if (value != null) {
			ret = ret * 37 + value.hashCode();
		}
		if (nestingLevel != null) {
			ret = ret * 37 + nestingLevel.hashCode();
		}
		if (power != null) {
			ret = ret * 37 + power.hashCode();
		}
		return ret;
	}

	@Override
	public String toString() {
		// Uses the raw field and value with no model lookup, e.g. field "x" and value "a" give
		// "[x=a]".
		return (null == value) ? field : "[" + field + "=" + value + "]";
	}
}
