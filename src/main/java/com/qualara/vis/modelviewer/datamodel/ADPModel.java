package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.view.ViewType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This object contains all information in model, it will be used by Views, Correlation Matrix, and Google-like Actions
 */
@Copyright
public class ADPModel implements ModelProvider {

	/**
	 * Names of the conditions of ADP Modeling node.
	 */
	public enum ADPConditionType {
		NORMAL, NO_FIELDS_TRANSFORMED, ORIGIANL_TARGET_IS_CONSTANTORMISSING, TRANSFORMED_TARGET_IS_CONSTANTORMISSING,
		ALL_PREDICTORS_ARE_CONSTANTORMISSING
	}

	/**
	 * Summary information for this model
	 */
	private ProcessingSummary processingSummary;

	/**
	 * List of step summary.
	 */
	private List<StepSummary> stepSummaries = new ArrayList<StepSummary>();

	/**
	 * List of names of source fields
	 */
	private List<String> variableSummary = new ArrayList<String>();

	/**
	 * The map between field name and extended information
	 */
	private Map<String, FieldExtendedInfo> variableInfoMap = new HashMap<String, FieldExtendedInfo>();

	/**
	 * A flag to indicate whether the top Google-like page and the correlation grid will show non-recommended fields
	 */
	private boolean includeNonRecommendedFields = false;

	/**
	 * mapForCurrentLinks records the current link so as to move to that particular section in each view
	 */
	private Map<ViewType, Hyperlink> mapForCurrentLinks = new HashMap<ViewType, Hyperlink>();

	/**
	 * The default page size is 500, and the setter accepts any value.
	 */
	private int pageSize = 500;

	/**
	 * Get overall summary information for this model
	 *
	 * @return the overall summary information
	 */
	public ProcessingSummary getProcessingSummary() {
		return processingSummary;
	}

	/**
	 * Set overall summary information for this model
	 *
	 * @param summary summary information
	 */
	public void setProcessingSummary(ProcessingSummary summary) {
		processingSummary = summary;
	}

	/**
	 * Get step summaries for this model which constain Actions.
	 *
	 * @return the list of step summaries
	 */
	public List<StepSummary> getStepSummaries() {
		// This returns the live list, so changes made by callers change the model.
		return stepSummaries;
	}

	/**
	 * Add a new StpeSummary to the list of step summaries
	 *
	 * @param summary StepSummary added to the list
	 */
	public void addStepSummary(StepSummary summary) {
		stepSummaries.add(summary);
	}

	/**
	 * Get the list of varaible summary.
	 *
	 * @return a list of variable summary
	 */
	public List<String> getVariableSummary() {
		return variableSummary;
	}

	/**
	 * The method will write data to model info writer
	 *
	 * @param out ObjectOutputStream
	 * @throws java.io.IOException with IO operation error
	 */
	public void serializeState(ObjectOutputStream out) throws IOException {
		// deserializeState reads these values back in the same order, the link map and then the
		// flag. It merges the map into the current one, so links missing from the stream are kept.
		out.writeObject(getCurrentLink());     // write current link info
		out.writeBoolean(isIncludeNonRecommendedFields());   // write non-recommended flag
	}

	/**
	 * The method will read data from model info reader
	 *
	 * @param in ObjectInputStream
	 * @throws java.io.IOException            with IO operation error
	 * @throws ClassNotFoundException if the Class is not found
	 */
	public void deserializeState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// read current link info
		getCurrentLink().putAll((Map<ViewType, Hyperlink>) in.readObject());

		// read non-recommended flag
		setIncludeNonRecommendedFields(in.readBoolean());
	}

	/**
	 * Add a new variable name to the list of variable summary.
	 *
	 * @param name name of input field
	 */
	public void addVariableSummary(String name) {
		variableSummary.add(name);
	}

	/**
	 * Get all final fields.
	 *
	 * @return the field information of all final fields
	 */
	public List<FieldExtendedInfo> getFinalFields() {
		// There is one entry per name, in the order of variableSummary. A name with no registered
		// info adds a null entry, and a repeated name adds its info again.
		List<FieldExtendedInfo> finalFields = new LinkedList<FieldExtendedInfo>();
		for (String fieldName : variableSummary) {
			finalFields.add(variableInfoMap.get(fieldName));
		}
		return finalFields;
	}

	/**
	 * Find all original source fields recursively for a field which may be a derived
	 *
	 * @param fieldName          name of field which may be a derived filed
	 * @param fields             Set of original source fields
	 * @param fieldToValueLabels data dictionary for entire dataset
	 */
	public void findFieldOriginalNameRecursively(String fieldName, Set<String> fields, DataDictionary fieldToValueLabels) {
		// A name found in the data dictionary counts as original and ends the walk. A name that is
		// neither in the dictionary nor in the info map is dropped. The set removes duplicates.
		// Source-field links must not form a cycle, or the recursion never ends.
		if (fieldToValueLabels.containsKey(fieldName)) {
			fields.add(fieldName);
			return;
		}
		FieldExtendedInfo variableSummary = getVariableInfo(fieldName);
		if (null != variableSummary) {
			List<String> sourceFields = variableSummary.getSourceFields();
			if (null != sourceFields && sourceFields.size() > 0) {
				for (String sourceField : sourceFields) {
					findFieldOriginalNameRecursively(sourceField, fields, fieldToValueLabels);
				}
			}
		}
	}

	/**
	 * Get all recommended features only
	 *
	 * @return list of recommended features
	 */
	public List<FieldExtendedInfo> getRecommendedFeatures(String targetName) {
		List<FieldExtendedInfo> features = new LinkedList<FieldExtendedInfo>();
		Collection<FieldExtendedInfo> collection = variableInfoMap.values();

		for (FieldExtendedInfo info : collection) {
			// Usage and target are both compared without case. The result follows HashMap order,
			// so its order is not defined.
			if (info.getUsageType().equalsIgnoreCase("enable") && !info.getVariableName().equalsIgnoreCase(targetName)) {
				features.add(info);
			}
		}
		return features;
	}

	/**
	 * Check if the predictors found in the variableInfoMap are constantOrAllMissing.
	 *
	 * @param targetName the name of the target field
	 * @return true if a predictor is not constantOrAllMissing or there are no fields, otherwise false.
	 */
	public boolean hasNonConstantOrAllMissingPredictor(String targetName) {
		Collection<FieldExtendedInfo> collection = variableInfoMap.values();
		for (FieldExtendedInfo info : collection) {
			// The target name is compared with case here, unlike in getRecommendedFeatures. A map
			// holding only the target returns false, and an empty map returns true.
			if (!info.getVariableName().equals(targetName) && !info.isConstantOrAllMissing()) {
				return true;
			}
		}
		if (variableInfoMap.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Add a field info to model
	 *
	 * @param info field information
	 */
	public void addVariableInfo(FieldExtendedInfo info) {
		// Info is keyed by variable name, so adding a second info with the same name replaces the
		// first.
		variableInfoMap.put(info.getVariableName(), info);
	}

	/**
	 * Get field info by name
	 *
	 * @param name name of the field
	 * @return field information
	 */
	public FieldExtendedInfo getVariableInfo(String name) {
		// This returns null for an unknown name.
		return variableInfoMap.get(name);
	}

	/**
	 * Get current link for specified view
	 *
	 * @param viewType the view to get the link info.
	 * @return Hyperlink of the view
	 */
	public Hyperlink getCurrentLink(ViewType viewType) {
		return mapForCurrentLinks.get(viewType);
	}

	/**
	 * Set current link for specified view
	 *
	 * @param viewType the view to set the link info.
	 * @param link     the linkinfo of particular view
	 */
	public void setCurrentLink(ViewType viewType, Hyperlink link) {
		mapForCurrentLinks.put(viewType, link);
	}

	/**
	 * Get all current links
	 *
	 * @return a map of current links
	 */
	public Map<ViewType, Hyperlink> getCurrentLink() {
		return mapForCurrentLinks;
	}

	/**
	 * Indicate if the the top page present and the correlation grid is showing non-recommended fields.
	 *
	 * @return true if showing non-recommended fields otherwise return false
	 */
	public boolean isIncludeNonRecommendedFields() {
		return includeNonRecommendedFields;
	}

	/**
	 * Set the non-recommended flag. Indicat the top page present and the correlation grid is showing non-recommended fields.
	 *
	 * @param includeNonRecommendedFields boolean value of the non-recommended flag
	 */
	public void setIncludeNonRecommendedFields(boolean includeNonRecommendedFields) {
		this.includeNonRecommendedFields = includeNonRecommendedFields;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
