package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;

/**
 * <code>DataDictionary/DataField/Value</code> PMML equivalent<br>
 *     The value itself is kept as a <code>String</code>.
 *
 */
@Copyright
public class Value implements Serializable {
	private final String value;
	private String displayValue;
	/**
	 * A value is valid until a property is set.
	 */
	private PropertyType property = PropertyType.valid;
	private String index;

	public Value(String value) {
		this.value = value;
	}

	/**
	 * Gets the more user friendly and readable value of the <code>Value - value</code><br>
	 * @return the display representation of the value
	 */
	public String getDisplayValue() {
		return displayValue;
	}

	/**
	 * Gets the property <code>enumeration</code>
	 * @return the property type
	 */
	public PropertyType getProperty() {
		return property;
	}

	/**
	 * Gets the direct <code>String</code> value.<br>
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public void setProperty(PropertyType property) {
		this.property = property;
	}
	// added for convenience
	public void setProperty(String propertyName) {
		if (null == propertyName)return;
		
		PropertyType property = null; 
		for (PropertyType prop : PropertyType.values()) {
			// The loop has no break, so it keeps scanning after a match. Each name matches at most
			// one constant.
			if (prop.toString().equals(propertyName))
				property = prop;
		}
		if (null == property)
			throw new IllegalArgumentException("No property type '"+propertyName+"' for Value.");
			
		this.property = property;
	}

	
	
	public void setIndex(String index) {
		this.index = index;
	}
	public String getIndex() {
		return index;
	}
	
	/**
	 * Attribute names read for a Value. The index is not among them.
	 */
	public enum ValueAttributes {value,displayValue,property}

	public enum PropertyType {valid,invalid,missing}
}
