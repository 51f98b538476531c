package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Copyright
public enum RandomSpecsAttribute {
	SubjectSpec,
	GroupSpec,
	/**
	 * CovarianceType carries a plain value; the other two contain nested structure.
	 */
	CovarianceType(false);
	
	boolean hasChild = true;
	
	RandomSpecsAttribute(){
		
	}
	
	RandomSpecsAttribute(boolean hasChild){
		this.hasChild = hasChild;
	}
	
	/**
	 * @param attribute
	 * @return a list of attributes for subject, group only.
	 * return a list of value for CovarianceType.
	 * RandomSpecsAttribute.SubjectSpec(first) and RandomSpecsAttribute.GroupSpec(second)
	 * have the same structure. CovarianceType is different.  
	 */
	public List<String> getAttributes(Attribute attribute){
		if (!hasChild){
			// Values without children return their single value as a one-element list.
			return Collections.singletonList(attribute.getValue());
		}
		List<String> valueList = null;
		// A subject or group spec unwraps its first structured value and recurses on its "Fields"
		// attribute, which then takes the list path below.
		if (attribute.getName().equals(SubjectSpec.name()) || attribute.getName().equals(GroupSpec.name())){
			valueList = getAttributes(attribute.getStructureValue().get(0).getMapAttr().get("Fields"));
		}else{
			valueList = parseAttribute(attribute);
		}
		
		return Collections.unmodifiableList(valueList);
	}
	
	
	private List<String> parseAttribute(Attribute attribute){
		List<String> values = new ArrayList<String>();
		// Only the first list value is read; an empty list throws IndexOutOfBoundsException.
		ListValue listvalue = attribute.getListValue().get(0);
		if (listvalue.getValueOb() != null) {
			for (Value value : listvalue.getValueOb()) {
				values.add(value.getValue());
			}
		}
		return values;
	}
}
