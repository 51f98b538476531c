package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitField;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @exclude
 * Helper methods for categorizing data dictionary fields.
 * 
 *  
 */
@Copyright
public class PredictorHelper {
	private final DataModel dataModel;
	/**
	 * Build setting name whose value is the weight field, which is excluded from the predictors.
	 */
	private static final String BuildSettingKey_AnalysisWeight = "RegressionWeightField";
	
	public PredictorHelper(DataModel dataModel) {
		this.dataModel = dataModel;
	}
	
	/**
	 * Return a map of predictors, whose keys indicate predictors' names ("sex" etc.), 
	 * and values indicate predictors' importance.
	 * 
	 * @param predictorType 1 for all original predictors, 2 for those used in the model,
	 *        3 for those not used in the model.
	 */
	public Map<String, Double> getOriginalPredictorsOfType(int predictorType) {
		// Returns null, not an empty map, when there is no data model.
		if (null == dataModel) return null;
		Map<String, Double> ret = new HashMap<String, Double>();
		Map<String, Double> allPredictors = mapDataFieldImportance();
		List<FieldShowingTypeProvider> predictors = null;
		// Any other type value leaves predictors null, so the result is an empty map.
		if (1 == predictorType) 
			predictors = getPredictors();
		else if (2 == predictorType)
			predictors = getPredictorsUsedInModel();
		else if (3 == predictorType)
			predictors = getPredictorsNotUsedInModel();
		
		if (null != predictors && predictors.size() > 0) {
			for (FieldShowingTypeProvider predictor : predictors) {
				// A value is null when the field has no importance or is missing from the data
				// dictionary.
				ret.put(predictor.getName(), null == allPredictors ? null : allPredictors.get(predictor.getName()));
			}
		}
		return ret;
	}
	
	/**
	 * Analysis weights and targets are excluded from the result.
	 * 
	 * @return a list of predictors
	 */
	public List<FieldShowingTypeProvider> getPredictors() {
		List<FieldShowingTypeProvider> results = new ArrayList<FieldShowingTypeProvider>();
		// StatXML fields take priority; the PMML data dictionary is used only when they yield
		// nothing.
		List<FieldShowingTypeProvider> predictors = getPredictorsFromStatXMLDataModel();		//the first step: try to get predictors from statxml data model
		if (null == predictors || predictors.size() == 0) 
			predictors = getPredictorsFromPMMLDataDictionary(); // the last step is from PMML Data Dictionary
		if (null == predictors || predictors.size() == 0)
			return results;
		
		//exclude analysis weight
		String analysisWeight = getAnalysisWeight();
		
		//exclude targets
		List<FieldShowingTypeProvider> targets = getTargets();
		List<String> targetNames = new ArrayList<String>();
		if (null != targets && targets.size() > 0) {
			for (FieldShowingTypeProvider target : targets) targetNames.add(target.getName());
		}
		
		for (FieldShowingTypeProvider predictor : predictors) {
			// A field with role both counts as a target here and is dropped, although the StatXML
			// step accepted it as an input.
			if (targetNames.contains(predictor.getName())) continue;
			if (predictor.getName().equals(analysisWeight)) continue;
			results.add(predictor);
		}
		return results;
	}
	
	public List<FieldShowingTypeProvider> getTargets() {
		List<FieldShowingTypeProvider> results = new ArrayList<FieldShowingTypeProvider>();
		MiningSchema miningSchema = this.dataModel.getMiningSchema();
		// Mining schema targets take priority; StatXML roles are consulted only when the schema
		// names none.
		if (null != miningSchema && miningSchema.size() > 0) {
			for (MiningField field : miningSchema.values()) {
				if (field.getUsageType() == MiningField.FieldUsageType.target) {
					// A field the data model does not hold is skipped.
					FieldShowingTypeProvider target = this.dataModel.getField(field.getName());
					if (null != target) results.add(target);
				}
			}
			if (results.size() > 0) return results; 
		}
		
		List<Field> fields = getFieldsFromStatXML();
		if (null == fields || fields.size()  == 0) return results;
		for (Field field : fields) {
			if (field.getRole() == DataModelXMLConstants.RoleType.target || field.getRole() == DataModelXMLConstants.RoleType.both) 
				results.add(field);
		}
		if (results.size()>0) return results;
		
		return results;
	}
	
	/**
	 * The fields used in the model, not including transformed fields.
	 * If any field is input in mining schema but not in traditional mining schema (for example, it has 
	 * a field type), this field will be treated as used in model, like ADP models.
	 * @return fields used in mining schema
	 */
	public List<FieldShowingTypeProvider> getPredictorsUsedInModel() {
		MiningSchema miningSchema = this.dataModel.getMiningSchema();
		// With no mining schema, every predictor counts as used.
		if (null == miningSchema) return this.getPredictors();		// Predictors that are used in model are actually all predictors if mining schema is null
		List<FieldShowingTypeProvider> usedPredictors = new ArrayList<FieldShowingTypeProvider>();
		for (MiningField miningField : miningSchema.values()) {
			if (miningField.getUsageType() != MiningField.FieldUsageType.target && miningField.getUsageType() != MiningField.FieldUsageType.supplementary) {
				FieldExtendedInfo fieldInfo = this.dataModel.getADPModel().getVariableInfo(miningField.getName());
				// A field without extended info counts as used in the model.
				if (null != fieldInfo && fieldInfo.isDisabled()) continue;
				Set<String> containedOriginalFields = new HashSet<String>();
				// Derived fields are traced back to the original data dictionary fields they were
				// built from, so one mining field can add several predictors.
				this.dataModel.getADPModel().findFieldOriginalNameRecursively(miningField.getName(), containedOriginalFields, this.dataModel.getDataDictionary());
				for (String containedOriginalFieldName : containedOriginalFields) {
					com.qualara.vis.modelviewer.datamodel.common.Field fieldFromPMML = this.dataModel.getField(containedOriginalFieldName);
					// The list may hold the same field more than once when several mining fields
					// share an original.
					if (null != fieldFromPMML) usedPredictors.add(fieldFromPMML);
				}
			}
		}
		return usedPredictors;
	}

	public List<FieldShowingTypeProvider> getSplits() {
		List<FieldShowingTypeProvider> result = new ArrayList<FieldShowingTypeProvider>();
		StatXML statXML = this.dataModel.getStatXML();
		if (null == statXML || statXML.getDataModel()==null)
			return result;
		// Split models mark splits by field role; other models list them in split groups.
		if (this.dataModel.getModelType() == ModelType.SPLIT) {
			//split models: splits are the data model fields with the split role
			List<Field> fields = getFieldsFromStatXML();		
			if (null == fields || fields.size() == 0) return result;
			for (Field field : fields) {
				if (field.getRole() == DataModelXMLConstants.RoleType.split) 
					result.add(field);
			}
		} else {
			//other models: splits come from the split groups
			List<SplitGroup> splitGroups = statXML.getSplitGroups();
			if (null != splitGroups) {
				for (SplitGroup group : splitGroups) {
					if (null == group) continue;
					List<SplitField> splitFields = group.getSplitFields();
					if (null == splitFields) continue;
					for (SplitField field : splitFields) {
						if (null == field) continue;
						// The data model definition is preferred; the bare split field is used
						// only when the data model has no match.
						Field splitField = statXML.getDataModel().getFields().getField(field.getName());
						if (null != splitField) result.add(splitField);
						else result.add(field);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @return the keys are original fields' names, and the values indicate importance
	 */
	private Map<String, Double> mapDataFieldImportance() {
		DataDictionary dataDictionary = this.dataModel.getDataDictionary();
		MiningSchema miningSchema = this.dataModel.getMiningSchema();
		if (null == dataDictionary) return null;

		// Every dictionary field starts with a null importance, so all of them appear as keys.
		Map<String, Double> ret = new HashMap<String, Double>(dataDictionary.size());
		for (String fieldName : dataDictionary.keySet()) {
			ret.put(fieldName, null);
		}

		if (null == miningSchema || miningSchema.size()==0) return ret;

		for (MiningField miningField : miningSchema.values()) {
			String name = miningField.getName();
			Double importance = miningField.getImportance();

			if (null == importance) continue;
			// Original fields take their own importance directly.
			if (null != dataDictionary.get(name)) {
				ret.put(name, importance);
				continue;
			} else {
				Set<String> containedOriginalFields = new HashSet<String>();
				this.dataModel.getADPModel().findFieldOriginalNameRecursively(name, containedOriginalFields, dataDictionary);
				for (String containedOriginalFieldName : containedOriginalFields) {
					Double oldImportance = ret.get(containedOriginalFieldName);
					// When several derived fields share an original, the original keeps the
					// highest importance; for 0.2 and 0.7 it gets 0.7.
					if (null == oldImportance || oldImportance<importance) {
						ret.put(containedOriginalFieldName, importance);
					}
				}
			}

		}
		return ret;
	}

	//first step: try to get predictors from statxml data model
	private List<FieldShowingTypeProvider> getPredictorsFromStatXMLDataModel() {
		List<Field> fields = getFieldsFromStatXML();
		if (null == fields || fields.size() == 0)
			return Collections.emptyList();
		List<FieldShowingTypeProvider> results = new ArrayList<FieldShowingTypeProvider>();
		
		//map the statxml input fields back to their original PMML fields
		if (this.dataModel.getDataDictionary()!= null && this.dataModel.getModelType() != ModelType.SPLIT) {
			for (Field field : fields) {
				if (field.getRole() == DataModelXMLConstants.RoleType.input || 
					field.getRole() == DataModelXMLConstants.RoleType.both) {
					Set<String> containedOriginalFields = new HashSet<String>();
					this.dataModel.getADPModel().findFieldOriginalNameRecursively(field.getName(), containedOriginalFields, this.dataModel.getDataDictionary());
					for (String containedOriginalFieldName : containedOriginalFields) {
						com.qualara.vis.modelviewer.datamodel.common.Field fieldFromPMML = this.dataModel.getField(containedOriginalFieldName);
						if (null != fieldFromPMML) results.add(fieldFromPMML);
					}
				}
			}
		} else {
			for (Field field : fields) {
				if (field.getRole() == DataModelXMLConstants.RoleType.input) 
					results.add(field);
			}
		}
		return results;
	}
	
	// the last step is from PMML Data Dictionary
	private List<FieldShowingTypeProvider> getPredictorsFromPMMLDataDictionary() {
		DataDictionary dict = this.dataModel.getDataDictionary();
		if (null == dict) return Collections.emptyList();
		
		MiningSchema schema = this.dataModel.getMiningSchema();
		List<FieldShowingTypeProvider> fields = new ArrayList<FieldShowingTypeProvider>();
		for (String fieldName : dict.keySet()) {
			FieldExtendedInfo info = this.dataModel.getADPModel().getVariableInfo(fieldName);
			if (null != info) {
				ClassOfField cof = info.getClassOfField();
				// Dictionary fields that extended info classes as anything other than an original
				// predictor are skipped; fields with no info are kept.
				if (null != cof && cof.getValue() != ClassOfField.ClassOfFieldValues.ORIGINAL_PREDICTOR) continue;
			}
			if (null != schema) {
				MiningField miningField = schema.get(fieldName);
				if (null != miningField && miningField.getUsageType() == MiningField.FieldUsageType.target) 
					continue;
			} 
			fields.add(this.dataModel.getField(fieldName));
		}
		return fields;
	}
	
	private List<Field> getFieldsFromStatXML() {
		if (null == dataModel.getStatXML()) return Collections.emptyList();
		com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModel dm = dataModel.getStatXML().getDataModel();
		if (null == dm || null == dm.getFields()) return Collections.emptyList();
		// The list belongs to the StatXML model, not a copy.
		return dm.getFields().getField();
	}
	
	private List<FieldShowingTypeProvider> getPredictorsNotUsedInModel() {
		List<FieldShowingTypeProvider> predictors = getPredictors();
		if (null == predictors) return Collections.emptyList();
		// getPredictors builds a new list, so removing entries from it in place does not touch
		// shared data.
		return exclude(predictors, getPredictorsUsedInModel());
	}
	
	private List<FieldShowingTypeProvider> exclude(List<FieldShowingTypeProvider> main, List<FieldShowingTypeProvider> toExclude) {
		// Returns main itself, not a copy, and removes entries from it in place.
		if (null == toExclude || toExclude.size() == 0) return main;
		if (null == main || main.size() == 0) return main;
		List<String> excludeNames = new ArrayList<String>();
		for (FieldShowingTypeProvider field : toExclude) excludeNames.add(field.getName());
		for (int i=0; i<main.size();++i) {
			if (excludeNames.contains(main.get(i).getName())) {
				main.remove(i);
				// Steps back so the element shifted into slot i is checked too.
				--i;
			}
		}
		return main;
	}

	private String getAnalysisWeight() {
		StatXML statXML = this.dataModel.getStatXML();
		if (null == statXML) return null;
		BuildSettings bs = statXML.getBuildSettings();
		// Null when there is no StatXML, no build settings, or no weight parameter.
		if (null != bs && bs.getParameter(BuildSettingKey_AnalysisWeight) != null)
			return bs.getParameter(BuildSettingKey_AnalysisWeight).getValue();
		
		return null;
	}
}
