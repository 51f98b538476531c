/*
 * Defines the target of a GLMM through abstract accessors, and its factory methods pick the
 * concrete class: a single field, or an event field paired with a trials field, built as one of
 * two classes depending on a numeric-trials flag.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

@Copyright
public abstract class GLMMTarget {

	public static GLMMTarget createTarget(DataModel dataModel, String targetFieldName){
		return new GLMMSingleTarget(dataModel, targetFieldName);
	}
	
	public static GLMMTarget createTarget(DataModel dataModel, String targetFieldName, String targetTrialsFieldName, 
			Boolean targetTrialsIsNumerical){
		// The Boolean is unboxed here, so a null flag throws NullPointerException instead of
		// choosing either class.
		if (targetTrialsIsNumerical){
			return new GLMMEventTrialsNumTarget(dataModel, targetFieldName, targetTrialsFieldName);
		}else{
			return new GLMMEventTrialsTarget(dataModel, targetFieldName, targetTrialsFieldName);
		}
	}
	
	/**
	 * @param targetAttribute {@link GLMMTargeAttribute}
	 * @return the detail information for target field
	 */
	public abstract String getTargetAttribute(GLMMTargeAttribute targetAttribute);
	
	public abstract String getName();
	public abstract String getDisplayName();
	public abstract Boolean isSingleTarget();
	public abstract Boolean isCategorical();
	public abstract Boolean isNumericalTrials();
	
	public enum GLMMTargeAttribute{
		TargetFieldName,
		TrialsFieldName,
		TrialsNum
	}
}
