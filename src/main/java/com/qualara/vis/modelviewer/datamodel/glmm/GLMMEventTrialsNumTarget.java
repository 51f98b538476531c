/*
 * GLMM target built from an event field and a fixed trials count held as a string. For example,
 * event field "events" with trials "10" is named "events/10". The flags report numeric trials, a
 * target that is not single, and a target that is not categorical.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;

class GLMMEventTrialsNumTarget extends GLMMTarget {
	private final Field eventField;
	private final String trialsNum;

	public GLMMEventTrialsNumTarget(DataModel dataModel, String eventField,
			String trialsNum) {
		// The Field is looked up once here, and both name methods read it.
		this.eventField = dataModel.getField(eventField);
		this.trialsNum = trialsNum;
	}

	@Override
	public String getDisplayName() {
		StringBuffer sb = new StringBuffer();
		sb.append(eventField.getDisplayName());

		sb.append("/");

		// The trials count is appended as given, with no formatting.
		sb.append(trialsNum);

		return String.valueOf(sb);
	}

	@Override
	public String getName() {
		StringBuffer sb = new StringBuffer();
		sb.append(eventField.getName());

		sb.append("/");

		sb.append(trialsNum);

		return String.valueOf(sb);
	}

	@Override
	public Boolean isNumericalTrials() {
		return true;
	}

	@Override
	public Boolean isSingleTarget() {
		return false;
	}

	@Override
	public Boolean isCategorical() {
		return false;
	}

	@Override
	public String getTargetAttribute(GLMMTargeAttribute attr) {
		if (GLMMTargeAttribute.TargetFieldName == attr) {
			return eventField.getName();
		} else if (GLMMTargeAttribute.TrialsNum == attr) {
			return trialsNum;
		}
		// Any other attribute, including TrialsFieldName, yields null.
		return null;
	}
}
