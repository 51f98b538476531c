/*
 * Keeps a collection of fields keyed by name for lookup, alongside the list it was set from. Both
 * setters rebuild fieldMap from the given list, but only setFieldList also stores the list, so
 * getFieldList stays null after setField alone. The no-argument getField returns a new list of map
 * values, in HashMap order rather than input order, and fields sharing a name collapse to the last
 * one given.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ChildElement(childElement = {"cf.datamodel.Field"}, childElementType = {ChildType.list})
@Copyright
public class Fields {
	
	private Map<String, Field> fieldMap = new HashMap<String, Field>();
	private NonNegativeInteger count;
	// Defaults to true; getField(String) is an exact map lookup and does not consult this flag.
	private Boolean caseSensitive = true;
	private List<Field> fieldList;
	public List<Field> getField(){
		List<Field> list = new ArrayList<Field>(fieldMap.size());
		list.addAll(fieldMap.values());
		return list;
	}
	public List<Field> getFieldList() {
		return fieldList;
	}
	public void setFieldList(List<Field> field) {
		this.fieldList = field;
		// Clearing first stops names from a previous list from lingering in the map.
		fieldMap.clear();
		for(Field f : field){
			fieldMap.put(f.getName(), f);
		}
	}
	public void setField(List<Field> fields){
		fieldMap.clear();
		for(Field f : fields){
			fieldMap.put(f.getName(), f);
		}
	}
	public NonNegativeInteger getCount() {
		return count;
	}
	public void setCount(NonNegativeInteger count) {
		this.count = count;
	}
	public Boolean isCaseSensitive() {
		return caseSensitive;
	}
	public void setCaseSensitive(Boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}
	
	// Returns null for a name not present in the last list set.
	public Field getField(String fieldName){
		return fieldMap.get(fieldName);
	}
}
