/*
 * Holds a field's list of FieldValue entries and a lookup from a value string plus storage type to
 * that entry's list position, so a raw value can be mapped to its display label. createIndex must
 * run after setValues and before getValueIndex or getLabelForValue, because indexes starts null
 * and both lookups dereference it. Keys include the storage type, so a lookup with a different
 * type than the one passed to createIndex finds nothing.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class FieldValues implements FieldContentRestrain{
	private List<FieldValue> values;
	/**
	 * Built only by createIndex; if two entries share a value string, put keeps the later
	 * position.
	 */
	private Map<Index, Integer> indexes;
	private NonNegativeInteger count;
	public List<FieldValue> getValues() {
		return values;
	}
	public void setValues(List<FieldValue> values) {
		this.values = values;
	}
	public NonNegativeInteger getCount() {
		return count;
	}
	public void setCount(NonNegativeInteger count) {
		this.count = count;
	}
	public Integer getValueIndex(String value, CFXMLConstants.FieldStorageType type){
		return indexes.get(new Index(value, type));
	}
	public String getLabelForValue(String value, CFXMLConstants.FieldStorageType type){
		Integer index = indexes.get(new Index(value, type));
		// A value that was never indexed yields null rather than an exception.
		if(null == index) return null;
		FieldValue fvalue = values.get(index);
		if(null == fvalue) return null;
		return fvalue.getDisplayLabel();
	}
	public void createIndex(CFXMLConstants.FieldStorageType storage){
		// A fresh map replaces any earlier index, so calling this again after setValues drops
		// stale positions.
		indexes = new HashMap<Index, Integer>(values.size());
		for (int i = 0; i < values.size(); i++){
			indexes.put(new Index(values.get(i).getValue(), storage), i);
		}
	}
	private static class Index{
		private static final int precision = 1000000;
		private CFXMLConstants.FieldStorageType storage;
		private final String value;
		Index(String value, CFXMLConstants.FieldStorageType storage){
			this.storage = storage;
			this.value = value;
		
		}
		public String getValue(){return value;}
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((storage == null) ? 0 : storage.hashCode());
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object o){
			if(this == o) return true;
			if(null == o) return false;
			if(this.getClass() != o.getClass()) return false;
			Index other = (Index)o;
			if(storage == null){
				if(other.storage != null) return false;
			} else if(!storage.equals(other.storage)) return false;
			if(value == null){
				if(other.value != null) return false;
			} else if(!value.equals(other.value)) return false;
			return true;
		}	

	}

}
