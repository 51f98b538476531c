/*
 * Builds the help ID for a GLMM view as "idh_" plus either the shared information suffix or
 * "glmm_" and a view name, so GLMM_SIGNIFICANT_EMEANS gives
 * "idh_glmm_estimated_means_significant_effects". Information is the only view type here that
 * skips the "glmm_" part, and any type not matched below ends as "idh_glmm_".
 */
package com.qualara.vis.modelviewer.view.help;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewType;

@Copyright
class GLMMHelper extends ViewHelper{

	static final String MODEL_IDENTIFY = "glmm_";
	
	static final String VIEW_MODEL_SUMMARY_IDENTIFY = "model_summary";
	static final String VIEW_DATA_STRUCTURE_IDENTIFY = "data_structure";
	static final String VIEW_PREDICTED_BY_OBSERVED_IDENTIFY = "predicted_by_observed";
	static final String VIEW_CLASSIFICATION_IDENTIFY = "classification";
	/**
	 * This suffix ends in "_view", so GLMM_FIXED_EFFECTS maps to "idh_glmm_fixed_effects_view".
	 */
	static final String VIEW_FIXED_EFFECTS_IDENTIFY = "fixed_effects_view";
	static final String VIEW_FIXED_COEFFICIENTS_IDENTIFY = "fixed_coefficients";
	static final String VIEW_RANDOM_EFFECT_COVARIANCES_IDENTIFY = "random_effect_covariances";
	static final String VIEW_COVARIANCE_PARAMETERS_IDENTIFY = "covariance_parameters";
	/**
	 * The two estimated-means suffixes keep the significant-effects view apart from the
	 * custom-effects view: GLMM_CUSTOM_EMEANS gives "idh_glmm_estimated_means_custom_effects".
	 */
	static final String VIEW_ESTIMATED_MEANS_SIGNIFICANT_EFFECTS_IDENTIFY = "estimated_means_significant_effects";
	static final String VIEW_ESTIMATED_MEANS_CUSTOM_EFFECTS_IDENTIFY = "estimated_means_custom_effects";
	
	public GLMMHelper(ViewType viewType) {
		super(viewType);
	}
	
	@Override
	public String getHelpID() {
		
		StringBuffer helpId = new StringBuffer();
		helpId.append(HELP_IDENTIFY);
		
		if(ViewType.INFORMATION == viewType)
		{
			helpId.append(VIEW_COMMON_INFORMATION_IDENTIFY);
		}
		else
		{
			helpId.append(MODEL_IDENTIFY);
			
			if(ViewType.GLMM_MODEL_SUMMARY == viewType)
			{
				helpId.append(VIEW_MODEL_SUMMARY_IDENTIFY);
			}
			else if(ViewType.GLMM_DATA_STRUCTURE == viewType)
			{
				helpId.append(VIEW_DATA_STRUCTURE_IDENTIFY);
			}
			else if(ViewType.GLMM_PREDICTED_OBSERVED_CHART == viewType)
			{
				helpId.append(VIEW_PREDICTED_BY_OBSERVED_IDENTIFY);
			}
			else if(ViewType.GLMM_CLASSIFICATION_TABLE == viewType)
			{
				helpId.append(VIEW_CLASSIFICATION_IDENTIFY);
			}
			else if(ViewType.GLMM_FIXED_EFFECTS == viewType)
			{
				helpId.append(VIEW_FIXED_EFFECTS_IDENTIFY);
			}
			else if(ViewType.GLMM_FIXED_COEFFICIENTS == viewType)
			{
				helpId.append(VIEW_FIXED_COEFFICIENTS_IDENTIFY);
			}
			else if(ViewType.GLMM_RANDOM_EFFECT_COVARIANCES == viewType)
			{
				helpId.append(VIEW_RANDOM_EFFECT_COVARIANCES_IDENTIFY);
			}
			else if(ViewType.GLMM_COVARIANCE_PARAMETERS == viewType)
			{
				helpId.append(VIEW_COVARIANCE_PARAMETERS_IDENTIFY);
			}
			else if(ViewType.GLMM_SIGNIFICANT_EMEANS.equals(viewType))
			{
				helpId.append(VIEW_ESTIMATED_MEANS_SIGNIFICANT_EFFECTS_IDENTIFY);
			}
			else if(ViewType.GLMM_CUSTOM_EMEANS == viewType)
			{
				helpId.append(VIEW_ESTIMATED_MEANS_CUSTOM_EFFECTS_IDENTIFY);
			}
		}
		
		return String.valueOf(helpId);
	}
}
