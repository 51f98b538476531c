/*
 * GLMM target whose trials come from a second field rather than a fixed number. Both fields are
 * looked up when the target is built. The names join the two fields with a slash, e.g.
 * "events/trials".
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;

class GLMMEventTrialsTarget extends GLMMTarget {
	private final Field eventField;
	private final Field trialsField;

	public GLMMEventTrialsTarget(DataModel dataModel, String eventField,
			String trialsField) {
		this.eventField = dataModel.getField(eventField);
		this.trialsField = dataModel.getField(trialsField);
	}

	@Override
	public String getDisplayName() {
		StringBuffer sb = new StringBuffer();
		sb.append(eventField.getDisplayName());

		sb.append("/");

		// The display form uses the display names of both fields, while getName uses the plain
		// names.
		sb.append(trialsField.getDisplayName());

		return String.valueOf(sb);
	}

	@Override
	public String getName() {
		StringBuffer sb = new StringBuffer();
		sb.append(eventField.getName());

		sb.append("/");

		sb.append(trialsField.getName());

		return String.valueOf(sb);
	}

	@Override
	public Boolean isNumericalTrials() {
		// Reports false because the trials are read from a field, not from a fixed number.
		return false;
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
		} else if (GLMMTargeAttribute.TrialsFieldName == attr) {
			return trialsField.getName();
		}
		// Any other attribute, such as TrialsNum, yields null.
		return null;
	}

}
