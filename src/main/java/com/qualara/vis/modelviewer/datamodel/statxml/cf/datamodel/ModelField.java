/*
 * Mutable bean describing a field's role in a model, with an optional rule feature type, target
 * field name and that target's storage type, a value, a group and a tag. Only role is marked
 * Required; the other members stay null unless set. Unlike ModelFieldInformation, whose role is
 * fixed when it is built, this class lets setRole replace the role at any time.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.pmml.annotation.Required;

@Copyright
public class ModelField {
	 @Required
	private DataModelXMLConstants.ModelFieldRole role;
	/**
	 * Free text held beside the enum role.
	 */
	private String extendedRole;
	private DataModelXMLConstants.RuleFeatureType ruleFeature;
	private String targetField;
	private CFXMLConstants.FieldStorageType targetFieldStorage;
	private String value;
	private String group;
	private String tag;
	
	
	public void setRole(DataModelXMLConstants.ModelFieldRole role) {
		this.role = role;
	}
	public DataModelXMLConstants.ModelFieldRole getRole() {
		return role;
	}
	public void setExtendedRole(String extendedRole) {
		this.extendedRole = extendedRole;
	}
	public String getExtendedRole() {
		return extendedRole;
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
