/*
 * Wraps one DataModel field as a GLMM target, looked up once in the constructor; name, display
 * name and categorical flag are forwarded to it, and there are no trials.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;

class GLMMSingleTarget extends GLMMTarget {
	
	private final Field targetField;
	
	public GLMMSingleTarget(DataModel dataModel, String targetFieldName){
		targetField = dataModel.getField(targetFieldName);
	}
	
	@Override
	public String getDisplayName() {
		return targetField.getDisplayName();
	}

	@Override
	public String getName() {
		return targetField.getName();
	}
	

	@Override
	public Boolean isNumericalTrials() {
		return false;
	}

	@Override
	public Boolean isSingleTarget() {
		return true;
	}

	@Override
	public Boolean isCategorical() {
		return targetField.isCategorical();
	}

	@Override
	public String getTargetAttribute(GLMMTargeAttribute targetAttribute) {
		// Only the target field name can be answered; both trials attributes return null.
		if (GLMMTargeAttribute.TargetFieldName == targetAttribute) {
			return targetField.getName();
		}
		
		return null;
	}
}
