package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldDisplayNameProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;

import java.util.ArrayList;
import java.util.List;

/**
 * CustomEMMeansModel is designed for the Estimated Means in GLMM. It represents the
 * entire model for the Custom EMMeans.
 */
@Copyright
public class CustomEMMeansModel {
	
	/**
	 * Settings stay null when the parameter has no list value; the index getters then throw.
	 */
	public CustomEMMeansModel(Parameter customEMMparam){
		ListValue primaryListValue = customEMMparam.getListValue();
		if (null != primaryListValue) {
			List<StructuredValue> secList = primaryListValue.getStructureValue();
			settings = new ArrayList<CustomEMMeanSetting>(secList.size());
			for (StructuredValue structuredValue : secList){
				settings.add(new CustomEMMeanSetting(structuredValue));
			}
		}
	}
	
	public CustomEMMeanSetting getCustomEMMeanSetting(int index){
		if (null != settings && settings.size() > index) {
			return settings.get(index);
		} else {
			throw new IndexOutOfBoundsException("The requested index is more than the total settings."); //$NON-NLS-1$
		}
	}
	
	/**
	 * 
	 * @param index for the specific custom EMmeans setting index. Starting with 0.
	 * @return the string of the specific custom EMMeans crossing expression. e.g. school * city
	 */
	public String toCrossExpression(int index, FieldDisplayNameProvider fieldDisplayProvider){
		if (null != settings && settings.size() > index) {
			// Example: two equal settings "school" become "school_1" and "school_2".
			return settings.get(index).getFieldCrossExpression(fieldDisplayProvider) + getDistinguishedSuffix(index);
		} else {
			throw new IndexOutOfBoundsException("The requested index is more than the total settings."); //$NON-NLS-1$
		}
	}
	
	/**
	 * 
	 * @param index for the specific custom EMmeans setting index. Starting with 0. 
	 * @return the suffix for the index. E.g. school_1 or school_2, or school when there is no same custom EMeans fields for others.
	 */
	private String getDistinguishedSuffix(int index){
		// curidx counts equal settings up to and including this index, giving a 1-based position
		// among duplicates.
		int cnt = 0, curidx = 0;
		CustomEMMeanSetting curmean = settings.get(index);
		for (int i = 0; i < settings.size(); ++ i){
			if (settings.get(i).equalsIgnoreContrastType(curmean)){
				cnt ++;
				if (i <= index) {
					++ curidx;
				}
			}
		}
		// No suffix when this setting's fields are unique.
		return cnt > 1 ? ("_" + curidx) : ""; //$NON-NLS-1$ //$NON-NLS-2$
		}
	
	/**
	 * Get the name of the custom estimated mean of specific index. 
	 * @param index - the custom EMmeans setting index, starting with 0.
	 * @param data - The class with the dataset statistics.
	 * @param useVar If true, the fieldName will be the variable name.
	 * If false, it will be the variable's label (if any).
	 * @return The distinguished name.
	 */
	public String getName(int index,DataModel data, boolean useVar){
		// Unlike the other getters this does no bounds check, and throws if the setting built no
		// field item.
		return this.settings.get(index).getFieldItem().getName(data,null, useVar) + getDistinguishedSuffix(index);
	}
	
	/** The list of settings in the order presented by the parameter attribute */
	private List<CustomEMMeanSetting> settings;	
}
