package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.util.FormatUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * An response Action attached to a step
 */

@Copyright
public class Action {

	/**
	 * The key for each action
	 * ADP_Enum
	 */
	public enum ReasonKey {
		TrimTrailingBlanks,
		DeriveYears, DeriveMonths, DeriveDays, DeriveYear, DeriveMonth, DeriveDay,
		DeriveHours, DeriveMinutes, DeriveSeconds, DeriveHour, DeriveMinute, DeriveSecond,
		ScreenFeatureWithTooManyMissing,
		ScreenFeatureWithConstantValue,
		ScreenFeatureWithTooManyCasesInSingleCat,
		ScreenFeatureWithTooManyCat,
		Recast2Range, Recast2Orderedset,
		OutlierTrim2ExtremeValue,
		OutlierSet2MissingValue,
		ExcludeConstantAfterOutlier,
		ReplaceMissingNominalTarget, ReplaceMissingOrdinalTarget, ReplaceMissingScaleTarget,
		ReplaceMissingNominalFeature, ReplaceMissingOrdinalFeature, ReplaceMissingScaleFeature,
		TargetReorderCategories, TargetRescale, ReorderCategories,
		Merge4HandleSpareCategories,
		ExcludeLowAssociationCate,
		Merge4MaximizeAssociation,
		ExcludeConstantAfterMerge,
		TransformZscore, TransformMinMax,
		BinValues,
		ExcludeLowAssociationCont,
		Construct,
		ExcludeCoverdFeature,
		ExcludeConstantAfterBinning
	}

	/**
	 * The step key of this Action
	 */
	private StepSummary.StepKey stepKey;

	/**
	 * The reason key of this Action
	 */
	private ReasonKey reasonKey;

	/**
	 * Number of features which descirbe the reason for the Action
	 */
	private int numOfFields;

	/**
	 * parameter of the action
	 */
	private String parameter;

	/**
	 * parameter 2 of the action, used only in bin step if there exist
	 */
	private String parameter2;

	/**
	 * parameter 3 of the action, used only in bin step if there exist
	 */
	private String parameter3;


	/**
	 * Attributes of the xml object
	 */
	public enum ActionAttribute {
		stepKey, reasonKey, numOfFields, parameter, parameter2, parameter3
	}

	/**
	 * Create an Action object
	 *
	 * @param reasonKeyName name of the reason key for this action
	 */
	public Action(String reasonKeyName) {

		// The name must match an enum constant exactly, including case. A null or unknown name
		// throws, so every Action has a reason key.
		for (ReasonKey mKey : ReasonKey.values()) {

			if (mKey.toString().equals(reasonKeyName)) {
				this.reasonKey = mKey;
				break;
			}
		}

		if (null == this.reasonKey) {
			throw new IllegalArgumentException("Invalid reasonKey: " + reasonKeyName);
		}
	}

	/**
	 * Get the step key
	 *
	 * @return The step key
	 */
	public StepSummary.StepKey getStepKey() {
		return stepKey;
	}

	/**
	 * Set the step key
	 *
	 * @param stepKey The new step key for the action
	 */
	public void setStepKey(StepSummary.StepKey stepKey) {
		this.stepKey = stepKey;
	}


	/**
	 * Set the step key from the step key name
	 *
	 * @param stepKeyName name of the step key
	 */
	public void setStepKey(String stepKeyName) {
		// A null name leaves the step key unchanged. Otherwise the name is matched exactly against
		// the enum constants.
		if (null == stepKeyName) {
			return;
		}
		for (StepSummary.StepKey mKey : StepSummary.StepKey.values()) {

			if (mKey.toString().equals(stepKeyName)) {

				this.stepKey = mKey;
				break;
			}
		}
		if (null == this.stepKey) {

			throw new IllegalArgumentException("Invalid stepKey: " + stepKeyName);
		}
	}

	/**
	 * Get the reason key
	 *
	 * @return the reason key
	 */
	public ReasonKey getReasonKey() {

		return reasonKey;
	}

	/**
	 * Get the number of fields
	 *
	 * @return the number of fields
	 */
	public int getNumOfFields() {

		return numOfFields;
	}

	/**
	 * Set the number of fields
	 *
	 * @param num the number of fields
	 */
	public void setNumOfFields(int num) {

		this.numOfFields = num;
	}

	/**
	 * Set the number of fields
	 *
	 * @param numOfFields the number of fields
	 */
	public void setNumOfFields(String numOfFields) {
		if (null != numOfFields) {
			// A null value keeps the current count, and a non-numeric string throws
			// NumberFormatException.
			this.numOfFields = Integer.parseInt(numOfFields);
		}
	}

	/**
	 * Get the parameter
	 *
	 * @return the parameter
	 */
	public String getParameter() {

		return parameter;
	}

	/**
	 * Set the parameter
	 *
	 * @param param new parameter for the action
	 */
	public void setParameter(String param) {
		if (null == param) {

			return;
		}
		// The reason key is fixed in the constructor, so the formatting chosen here depends only
		// on it. A null parameter keeps the previous value.
		if (this.reasonKey == ReasonKey.ScreenFeatureWithTooManyMissing || this.reasonKey == ReasonKey.ScreenFeatureWithTooManyCasesInSingleCat) {

			this.parameter = translateFractionToPercentageIfPossible(param);
		} else if (this.reasonKey == ReasonKey.TransformZscore || this.reasonKey == ReasonKey.TransformMinMax) {

			this.parameter = FormatUtil.getFormattedValue(param, 2, 2);
		} else {

			this.parameter = param;
		}
	}

	/**
	 * Get the parameter 2, valid only when there exists
	 *
	 * @return the parameter 2
	 */
	public String getParameter2() {

		return parameter2;
	}

	/**
	 * Set the parameter 2, valid only when there exists
	 *
	 * @param param the new parameter 2
	 */
	public void setParameter2(String param) {

		this.parameter2 = param;
	}

	/**
	 * Get the parameter 3, valid only when there exists
	 *
	 * @return the parameter 3
	 */
	public String getParameter3() {

		return parameter3;
	}

	/**
	 * Set the parameter 3, valid only when there exists
	 *
	 * @param param the new parameter 3
	 */
	public void setParameter3(String param) {

		this.parameter3 = param;
	}


	/**
	 * Get the parameters of the action as an Object[].
	 *
	 * @param defaultValue if need to fill empty strings for action
	 * @return three empty strings when defaultValue is set, otherwise the parameters which are not null.
	 */
	public Object[] getAugment(boolean defaultValue) {
		if (defaultValue) {
			// With defaultValue set, the stored parameters are ignored. Otherwise null parameters
			// are left out and later ones move forward: if only parameter2 is set, it becomes
			// element 0.
			return new String[]{"", "", ""};
		}
		List<String> params = new ArrayList<String>(3);
		if (this.getParameter() != null) {
			params.add(this.getParameter());
		}
		if (this.getParameter2() != null) {
			params.add(this.getParameter2());
		}
		if (this.getParameter3() != null) {
			params.add(this.getParameter3());
		}
		return params.toArray(new String[params.size()]);
	}

	/**
	 * A field is excluded if this action is one of followings:
	 * 1. ExcludeConstantAfterBinning
	 * 2. ScreenFeatureWithConstantValue
	 * 3. ExcludeConstantAfterMerge
	 * 4. ExcludeConstantAfterOutlier
	 * 5. ExcludeCoverdFeature
	 * 6. ExcludeLowAssociationCate
	 * 7. ExcludeLowAssociationCont
	 *
	 * @return true if it's an excluded action, otherwise return false
	 */
	public boolean isExcluded() {
		return this.reasonKey == ReasonKey.ExcludeConstantAfterBinning ||
				this.reasonKey == ReasonKey.ScreenFeatureWithConstantValue ||
				this.reasonKey == ReasonKey.ExcludeConstantAfterMerge ||
				this.reasonKey == ReasonKey.ExcludeConstantAfterOutlier ||
				this.reasonKey == ReasonKey.ExcludeCoverdFeature ||
				this.reasonKey == ReasonKey.ExcludeLowAssociationCate ||
				this.reasonKey == ReasonKey.ExcludeLowAssociationCont;
	}

	private String translateFractionToPercentageIfPossible(String param) {
		try {
			double value = Double.parseDouble(param);
			// translates value only when handling fraction
			if (Math.abs(value) < 1) {
				NumberFormat nf = NumberFormat.getNumberInstance();
				nf.setMaximumFractionDigits(1);
				nf.setMinimumFractionDigits(1);
				return nf.format(value * 100);
			}
			// otherwise it is number already
			return param;
		} catch (NumberFormatException e) {
			// well, it is string already.
			return param;
		}
	}
}
