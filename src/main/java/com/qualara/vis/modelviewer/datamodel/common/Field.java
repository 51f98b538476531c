package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The part common to PMML <code>DataField</code> and <code>DerivedField</code>: name, display
 * name, optype, dataType, the <code>Value</code> children and an optional Extension.
 */
@Copyright
public abstract class Field implements FieldShowingTypeProvider, Serializable {
	private final String name;
	private String displayName;
	private String index;
	private String dataType;
	private String optype;
	/**
	 * Values keyed by their value text, in document order; null when the element had no children.
	 */
	private Map<Object, Value> valueMap;
	private Extension extension;

	public Field(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * The displayName attribute, or the name when none was given.
	 */
	public String getDisplayName() {
		// An empty displayName is treated like a missing one.
		if (null == displayName || displayName.length() == 0) {
			return name;
		}
		return displayName;
	}

	/**
	 * The name, as the information view shows the field.
	 */
	@Override
	public String toString() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * The dataType as a constant, null when absent or not a PMML dataType.
	 */
	public DataType getDataTypeAsObject() {
		return DataType.fromValue(dataType);
	}

	public String getOptype() {
		return optype;
	}

	public void setOptype(String optype) {
		this.optype = optype;
	}

	/**
	 * The optype as an object, null when no optype was given.
	 */
	public Optype getOptypeAsObject() {
		if (null == optype) {
			return null;
		}
		// A new Optype is built from the stored text on every call.
		return new Optype(optype);
	}

	/**
	 * True for categorical and ordinal fields.
	 */
	public boolean isCategorical() {
		Optype type = getOptypeAsObject();
		return null != type && type.isCategorical();
	}

	/**
	 * continuous, ordinal or nominal (categorical) from the optype; unknown without one.
	 */
	@Override
	public FieldShowingType getType() {
		Optype type = getOptypeAsObject();
		// An Optype that yields no optype also shows as unknown.
		if (null == type || null == type.getOptype()) {
			return FieldShowingType.unknown;
		}
		switch (type.getOptype()) {
		case continuous:
			return FieldShowingType.continuous;
		case ordinal:
			return FieldShowingType.ordinal;
		// Every other optype, categorical included, shows as nominal.
		default:
			return FieldShowingType.nominal;
		}
	}

	/**
	 * The values keyed by their value text, typed as the caller needs; null when not set.
	 */
	@SuppressWarnings("unchecked")
	public <K> Map<K, Value> getValueMap() {
		// Unchecked: the keys are whatever the setter stored, so a wrong K fails only when a key
		// is used.
		return (Map<K, Value>) (Map<?, Value>) valueMap;
	}

	public void setValueMap(Map<Object, Value> valueMap) {
		this.valueMap = valueMap;
	}

	/**
	 * The valid values in document order; values marked missing or invalid are left out. Empty
	 * when the field has no values.
	 */
	public List<String> getValues() {
		// A new list on each call, so changing it leaves the value map alone.
		List<String> values = new ArrayList<String>();
		if (null != valueMap) {
			for (Value value : valueMap.values()) {
				// A value with a null property is left out as well.
				if (value.getProperty() == Value.PropertyType.valid) {
					values.add(value.getValue());
				}
			}
		}
		return values;
	}

	public Extension getExtension() {
		return extension;
	}

	public void setExtension(Extension extension) {
		this.extension = extension;
	}
}
