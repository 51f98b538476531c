/*
 * Collects metadata for one variable: a derived flag, source fields, a list of Action entries, a
 * class, a predictive power and a usage type. It answers exclusion questions by scanning the
 * actions. Setting the usage type also overwrites the display usage type, so a custom display
 * value must be set after it to survive.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class FieldExtendedInfo {
	private String variableName;
	private boolean isDerived = false;
	private List<Action> actions = new ArrayList<Action>();
	private List<String> sourceFields = new ArrayList<String>();
	private ClassOfField classOfField;
	private Double predictivePower;
	private String usageType;
	private String displayUsageType;
	private Apply apply;


	public FieldExtendedInfo(String variableName) {
		this.variableName = variableName;
	}

	public String getVariableName() {
		return this.variableName;
	}

	public boolean isDerived() {
		return this.isDerived;
	}

	public void setDerived(boolean isDerived) {
		this.isDerived = isDerived;
	}

	/**
	 * Stores the given list reference rather than a copy. If null is passed, addAction, isExcluded
	 * and isConstantOrAllMissing will throw NullPointerException.
	 */
	public void setActions(List<Action> actions) {
		this.actions = actions;
	}

	public List<Action> getActions() {
		return this.actions;
	}

	public void addAction(Action action) {
		this.actions.add(action);
	}

	public ClassOfField getClassOfField() {
		return classOfField;
	}

	public void setClassOfField(ClassOfField classOfField) {
		this.classOfField = classOfField;
	}

	public Double getPredictivePower() {
		return predictivePower;
	}

	public void setPredictivePower(Double predictivePower) {
		this.predictivePower = predictivePower;
	}

	public String getUsageType() {
		return usageType;
	}

	public void setUsageType(String usageType) {
		this.usageType = usageType;
		this.displayUsageType = usageType;
	}

	public boolean isDisabled() {
		// Uses an exact, case-sensitive match on "disable"; null or any other value counts as not
		// disabled.
		if (this.usageType != null && this.usageType.equals("disable")) {
			return true;
		}
		return false;
	}

	public String getDisplayUsageType() {
		return displayUsageType;
	}

	public void setDisplayUsageType(String displayUsageType) {
		this.displayUsageType = displayUsageType;
	}

	public List<String> getSourceFields() {
		return this.sourceFields;
	}

	public void addSourceFields(String sourceField) {
		this.sourceFields.add(sourceField);
	}

	public Apply getApply() {
		return apply;
	}

	public void setApply(Apply apply) {
		this.apply = apply;
	}
	
	/**
	 * Returns on the first action whose reason key is either too-many-missing or constant-value;
	 * an empty action list yields false.
	 */
	public boolean isConstantOrAllMissing() {
		// TODO: what about AllInputMissing?
		// examine the actions and return true if excluded due to constant value or all missings
		for (Action action:this.actions) {
			if (action.getReasonKey() == Action.ReasonKey.ScreenFeatureWithTooManyMissing ||
					action.getReasonKey() == Action.ReasonKey.ScreenFeatureWithConstantValue) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True as soon as any single action reports itself excluded, whatever the order; no actions
	 * means not excluded.
	 */
	public boolean isExcluded() {
		// examine the actions and if any action is "Excluded" then return true
		for (Action action:this.actions) {
			if (action.isExcluded()) {
				return true;
			}
		}
		return false;		
	}
}
