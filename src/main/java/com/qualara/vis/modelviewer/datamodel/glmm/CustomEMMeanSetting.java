/*
 * Parses one custom estimated-means setting from a structured XML value. It reads the factor field
 * names, a field item that groups those fields by nesting level, and the contrast type. The
 * constructor does all the reading, and the other methods derive a localized contrast title and a
 * cross expression of field display names from that state. Settings are compared by their fields
 * alone, so two settings on the same fields with different contrasts count as equal.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.FieldDisplayNameProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Value;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class CustomEMMeanSetting {
	public static enum ContrastType{
		Simple,Deviation,Pairwise
	}
	
	/**
	 * Null when the Factors attribute is absent.
	 */
	private String[] fields;  //one settings may have multiple fields; If there is a normal fieldItem, filed can be one element.
	private ContrastType contrastType;
	private FieldItem cEMMeanItem;

	CustomEMMeanSetting(StructuredValue structuredValue){
		// Factors, Factor*	
		Attribute cEmeanAttribute = structuredValue.getMapAttr().get("Factors"); //$NON-NLS-1$
		if (null != cEmeanAttribute) {
			// Only the first structured value under Factors is read; any further ones are ignored.
			fields = CustomEMMeanSetting.getFields(cEmeanAttribute.getStructureValue().get(0).getMapAttr().get("Fields")); //$NON-NLS-1$
			// The field item gets the fixed name "dummy" and is null when Fields or NestingLevels
			// is missing or the two differ in length.
			cEMMeanItem = buildFieldItem(cEmeanAttribute.getStructureValue().get(0), "dummy"); //$NON-NLS-1$
		}
		
		// Contrast Type
		Attribute contrastTypeAttribute = structuredValue.getMapAttr().get("ContrastType"); //$NON-NLS-1$
		if (null != contrastTypeAttribute) {
			try {
				contrastType = XMLParseUtil.makeEnum(CustomEMMeanSetting.ContrastType.class, contrastTypeAttribute.getValue(),false);
			} catch (Exception se) {
				// Leaving the type null makes getContrastInternationalizedTitle return an empty
				// string.
				contrastType = null;  // A parsing exception happened. Might be unknown contrast type;
			} 
		}
	}
	
	/**
	 * @param locale
	 * @return The internationalized titled of the contrast type.
	 */
	public String getContrastInternationalizedTitle(Locale locale){
		if (contrastType == ContrastType.Simple) {
			return ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsSimpleContrastTitle", locale); //$NON-NLS-1$
		} else if (contrastType == ContrastType.Deviation) {
			return ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsDeviationTitle", locale); //$NON-NLS-1$
		} else if (contrastType == ContrastType.Pairwise) {
			return ModelViewerInternationalization.getLocalizedMessage("GLMMViewPairwiseContrastTitle", locale);
		}
		// Reached when contrastType is null, either because the attribute was absent or because
		// parsing failed.
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * 
	 * @param obj The passed in object
	 * @return <code>true </code> when compared two objects are equal but not include contrast type.
	 */
	public boolean equalsIgnoreContrastType(Object obj){
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CustomEMMeanSetting other = (CustomEMMeanSetting) obj;
		// Arrays.equals compares element by element and treats two null arrays as equal, so two
		// settings that both lack a Factors attribute match.
		if (!Arrays.equals(fields, other.fields))
			return false;
		return true;
	}
	
	/**
	 * Get the cross expression. eg. school * city
	 * @return  the string of cross expression
	 */
	String getFieldCrossExpression(FieldDisplayNameProvider fieldDisplayProvider){
		if (null == fields || fields.length == 0) {
			return ""; //$NON-NLS-1$
		}
		// With fields school and city this appends the display name of school, then " * ", then
		// that of city, giving "school * city" when the display names equal the field names.
		StringBuilder sb = new StringBuilder(fieldDisplayProvider.getDisplayName(fields[0]));
		for (int idx = 1; idx < fields.length; ++ idx){
			sb.append(" * ").append(fieldDisplayProvider.getDisplayName(fields[idx])); //$NON-NLS-1$
		}
		return sb.toString();
	}
	
	private static String[] getFields(Attribute cemeanAtrribute){
		if (null == cemeanAtrribute){
			return null;
		}
		
		// Reads only the first list value of the attribute and copies its items' string values in
		// order.
		List<Value> valueList = cemeanAtrribute.getListValue().get(0).getValueOb();
		String[] ret = new String[valueList.size()];
		for (int idx = 0; idx < valueList.size(); ++ idx){
			ret[idx] = valueList.get(idx).getValue();
		}
		return ret;
	}
	
	FieldItem getFieldItem(){
		return cEMMeanItem;
	}
	
	private static FieldItem buildFieldItem(StructuredValue structuredValue,String name) {
		Attribute fieldsAttribute = structuredValue.getMapAttr().get("Fields"); //$NON-NLS-1$
		Attribute nestingsAttribute = structuredValue.getMapAttr().get("NestingLevels"); //$NON-NLS-1$
		List<Value> fieldList = getAttributeValueList(fieldsAttribute);
		List<Value> nestingList = getAttributeValueList(nestingsAttribute);
		if (fieldList == null || nestingList == null || fieldList.size() != nestingList.size()){
			return null; 
		}
		// Group the field factors by their nesting level
		Map<Integer, List<FieldFactor>> nestedFieldFactors = new HashMap<Integer,List<FieldFactor>>();
		for (int i=0;i<fieldList.size();i++) {
			// A nesting value that is not an integer throws NumberFormatException out of the
			// constructor.
			int nesting = Integer.parseInt(nestingList.get(i).getValue());
			String field = fieldList.get(i).getValue();
    		FieldFactor factor = new FieldFactor(field, null, nesting, 1);
    		// Fields that share a nesting level are appended to the same list in their input
    		// order.
    		if (nestedFieldFactors.get(nesting) == null){
    			List<FieldFactor> cur = new ArrayList<FieldFactor>();
    			cur.add(factor);
    			nestedFieldFactors.put(nesting, cur);
    		} else {
    			List<FieldFactor> cur = nestedFieldFactors.get(nesting);
    			cur.add(factor);
    		}
		}
		List<List<FieldFactor>> factors = new ArrayList<List<FieldFactor>>(nestedFieldFactors.size());
		// Lists are read for the keys 0 to size-1, so with levels 0,0,1 for fields a,b,c the
		// result is [[a,b],[c]]. Positions line up with nesting levels when those levels start at
		// 0 without gaps.
		for (int idx = 0; idx < nestedFieldFactors.size(); ++ idx){
			factors.add(idx, nestedFieldFactors.get(idx));
		}
		return new FieldItem(name,factors,false);
	}
	
	private static List<Value> getAttributeValueList(Attribute a) {
		// Null is returned when the attribute or its list is missing, when there is not exactly
		// one list value, or when that value has no items.
		if (a == null || a.getListValue()==null){
			return null;
		} else if (a.getListValue().size() != 1) {
			return null;
		} else {
			ListValue v = a.getListValue().get(0);
			if (v != null && v.getValueOb() != null) {
				return v.getValueOb();
			} else {
				return null;
			}
		}
	}
}
