/*
 * Holds the element names and text values matched by the ADP handlers as string constants compared
 * with equals, so each must match the PMML exactly, case included.
 */
package com.qualara.vis.modelviewer.pmml.adp;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * 
 * This is PMML tag list
 * 
 */
@Copyright
public class AdpPmmlTags {

	// PMML segments
	public static final String ELE_AutomatedDataPreparation = "AutomatedDataPreparation";
	/**
	 * Summary wraps ProcessingSummary, StepSummary and VariableSummary, while UnivariateStats sits
	 * beside it directly under AutomatedDataPreparation.
	 */
	public static final String ELE_Summary = "Summary";
	public static final String ELE_UnivariateStats = "UnivariateStats";
	public static final String ELE_BivariateStats = "BivariateStats";
	public static final String ELE_ProcessingSummary = "ProcessingSummary";
	public static final String ELE_StepSummary = "StepSummary";
	/**
	 * Warning elements are read only inside ProcessingSummary, from their value attribute.
	 */
	public static final String ELE_Warning = "Warning";
	public static final String ELE_VariableSummary = "VariableSummary";
	public static final String ELE_Counts = "Counts";
	public static final String ELE_NumericInfo = "NumericInfo";
	public static final String ELE_skewness= "skewness";
	/**
	 * Action elements are read under StepSummary and inside field Extension elements.
	 */
	public static final String ELE_Action = "Action";
	public static final String ELE_UsageType = "UsageType";
	public static final String ELE_ClassOfField = "ClassOfField";
	public static final String ELE_OriginalField = "OriginalField";
	public static final String ELE_SourceField = "SourceField";
	public static final String ELE_PredictivePower = "PredictivePower";

	// ClassOfField values
	public static final String VAL_ClassOfField_original_predictor =  "original predictor";
	/**
	 * These are text values of the ClassOfField value attribute.
	 */
	public static final String VAL_ClassOfField_constructed_feature = "constructed feature";
	public static final String VAL_ClassOfField_derived_form_date_and_time = "derived form date and time";
	public static final String VAL_ClassOfField_transformed_feature = "transformed feature";
	public static final String VAL_ClassOfField_target = "target";
	public static final String VAL_ClassOfField_transformed_target = "transformed target";
	public static final String VAL_ClassOfField_frequency_weight = "frequency weight";
	public static final String VAL_ClassOfField_analysis_weight = "analysis weight";

	// Warning value
	public static final String VAL_Warning_noRecommendedField = "noRecommendedField";
	/**
	 * A Warning with any value other than these two is ignored.
	 */
	public static final String VAL_Warning_noConstructedField = "noConstructedField";

}
