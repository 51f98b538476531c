/*
 * Carries the same role details as ModelField, apart from extendedRole, but the role is final: it
 * is given once to the constructor and can only be read afterwards. The rule feature, target field
 * and its storage, value, group and tag stay null until their setters run.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;

@Copyright
public class ModelFieldInformation {

	private final DataModelXMLConstants.ModelFieldRole role;
	private DataModelXMLConstants.RuleFeatureType ruleFeature;
	private String targetField;
	private CFXMLConstants.FieldStorageType targetFieldStorage;
	private String value;
	private String group;
	private String tag;
		
	/**
	 * The role is stored as given; nothing checks it for null.
	 */
	public ModelFieldInformation(DataModelXMLConstants.ModelFieldRole role) {
		super();
		this.role = role;
	}
	public DataModelXMLConstants.ModelFieldRole getRole() {
		return role;
	}
	public DataModelXMLConstants.RuleFeatureType getRuleFeature() {
		return ruleFeature;
	}
	public void setRuleFeature(DataModelXMLConstants.RuleFeatureType ruleFeature) {
		this.ruleFeature = ruleFeature;
	}
	public String getTargetField() {
		return targetField;
	}
	public void setTargetField(String targetField) {
		this.targetField = targetField;
	}
	public CFXMLConstants.FieldStorageType getTargetFieldStorage() {
		return targetFieldStorage;
	}
	public void setTargetFieldStorage(CFXMLConstants.FieldStorageType targetFieldStorage) {
		this.targetFieldStorage = targetFieldStorage;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
