package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Values element defines the list of valid values for a categorical data field together with a count of Value elements.
 */
@Copyright
@ChildElement(childElement = "cf.datamodel.Value", childElementType = ChildType.list)
public class Values implements FieldContentRestrain {
	/** parsed values */
	private List<Value> valueList;
	/** keep a map of index values for the Values List */
	private Map<Index, Integer> indexes;
	/** number of parsed values */
	private NonNegativeInteger count;

	/**
	 * @return the List of Value objects
	 */
	public List<Value> getValues() {
		return valueList;
	}

	/**
	 * @param valueList
	 *            the valueList to set
	 */
	public void setValueList(List<Value> valueList) {
		this.valueList = valueList;
	}

	/**
	 * @return the count
	 */
	public NonNegativeInteger getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(NonNegativeInteger count) {
		this.count = count;
	}

	/**
	 * Returns the position of the value in the value list, or null if unknown. Requires {@link #createIndex}.
	 */
	public Integer getValueIndex(String value, CFXMLConstants.FieldStorageType storage) {
		// Throws NullPointerException if createIndex has not run, since indexes starts out null.
		return indexes.get(new Index(value, storage));
	}

	/**
	 * Returns the display label of the value, or null if unknown. Requires {@link #createIndex}.
	 */
	public String getLabelForValue(String value, CFXMLConstants.FieldStorageType storage) {
		// Keys match only on the exact string and the same storage type; "1" and "1.0" are
		// different keys.
		Integer index = indexes.get(new Index(value, storage));
		if (null == index) {
			return null;
		}
		Value vValue = valueList.get(index);
		if (null == vValue) {
			return null;
		}
		return vValue.getDisplayLabel();
	}

	/**
	 * Build an index from each value to its position in the value list.
	 * 
	 * @param fieldContent
	 *            storage type of the values
	 */
	public void createIndex(CFXMLConstants.FieldStorageType fieldContent) {
		// Rebuilt on every call, so values added to the list afterwards are not found until it
		// runs again.
		indexes = new HashMap<Index, Integer>(valueList.size());
		Value value;
		for (int i = 0; i < valueList.size(); ++i) {
			value = valueList.get(i);
			// For duplicate values the later position wins, so lookups return the last occurrence.
			indexes.put(new Index(value.getValue(), fieldContent), i);
		}
	}

	/**
	 * Lookup key made of a value and its storage type.
	 */
	private static class Index {
		/**
		 * This constant is not used by hashCode or equals.
		 */
		private static final int precision = 1000000;
		/** storage type of the value */
		private CFXMLConstants.FieldStorageType storage;
		/** real value */
		private final String value;

		Index(String value, CFXMLConstants.FieldStorageType storage) {
			this.storage = storage;
			this.value = value;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		/*
		 * (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// hashCode and equals use the same two fields, and either may be null.
			result = prime * result + ((storage == null) ? 0 : storage.hashCode());
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}

		/*
		 * (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Index other = (Index) obj;
			if (storage == null) {
				if (other.storage != null) {
					return false;
				}
			} else if (!storage.equals(other.storage)) {
				return false;
			}
			if (value == null) {
				if (other.value != null) {
					return false;
				}
			} else if (!value.equals(other.value)) {
				return false;
			}
			return true;
		}
	}
}
