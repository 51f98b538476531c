/*
 * Builds the help ID for an ALM view by joining the "idh_" prefix with a suffix chosen by the view
 * type. Predictor importance and information views use the shared common suffixes; every other
 * type gets "alm_" plus a view-specific name, so ALM_RESIDUALS gives "idh_alm_residuals". A type
 * not matched below leaves just "idh_alm_".
 */
package com.qualara.vis.modelviewer.view.help;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewType;

@Copyright
class ALMHelper extends ViewHelper{
	
	static final String MODEL_IDENTIFY = "alm_";
	
	static final String VIEW_MODEL_SUMMARY_IDENTIFY = "model_summary";
	static final String VIEW_PREDICTED_BY_OBSERVED_IDENTIFY = "predicted_by_observed";
	static final String VIEW_RESIDUALS_IDENTIFY = "residuals";
	static final String VIEW_OUTLIERS_IDENTIFY = "outliers";
	static final String VIEW_EFFECTS_IDENTIFY = "effects";
	static final String VIEW_COEFFICIENTS_IDENTIFY = "coefficients";
	static final String VIEW_ESTIMATED_MEANS_IDENTIFY = "estimated_means";
	static final String VIEW_MODEL_BUILDING_SUMMARY_IDENTIFY = "model_building_summary";
	static final String VIEW_ADP_SUMMARY_IDENTIFY = "adp_summary";
	
	public ALMHelper(ViewType viewType) {
		super(viewType);
	}
	
	@Override
	public String getHelpID() {
		StringBuffer helpId =new StringBuffer();
		
		helpId.append(HELP_IDENTIFY);
		
		// Common views are checked first, so they get no "alm_" part: ALM_PREDICTORIMPORTANCE
		// gives "idh_common_predictor_importance".
		if(ViewType.ALM_PREDICTORIMPORTANCE == viewType)
		{
			helpId.append(VIEW_COMMON_PREDICTOR_IMPORTANCE_IDENTIFY);
		}
		else if(ViewType.INFORMATION == viewType)
		{
			helpId.append(VIEW_COMMON_INFORMATION_IDENTIFY);
		}
		else
		{
			helpId.append(MODEL_IDENTIFY);
			
			if(ViewType.ALM_MODELSUMMARY == viewType)
			{
				helpId.append(VIEW_MODEL_SUMMARY_IDENTIFY);
			}
			else if(ViewType.ALM_PREDICTEDBYOBSERVEDCHART == viewType)
			{
				helpId.append(VIEW_PREDICTED_BY_OBSERVED_IDENTIFY);
			}
			else if(ViewType.ALM_RESIDUALS == viewType)
			{
				helpId.append(VIEW_RESIDUALS_IDENTIFY);
			}
			else if(ViewType.ALM_OUTLIERS == viewType)
			{
				helpId.append(VIEW_OUTLIERS_IDENTIFY);
			}
			else if(ViewType.ALM_EFFECTSMODELSTRUCTURE == viewType)
			{
				helpId.append(VIEW_EFFECTS_IDENTIFY);
			}
			else if(ViewType.ALM_COEFFICIENTSMODELSTRUCTURE == viewType)
			{
				helpId.append(VIEW_COEFFICIENTS_IDENTIFY);
			}
			else if(ViewType.ALM_EMMEANS == viewType)
			{
				helpId.append(VIEW_ESTIMATED_MEANS_IDENTIFY);
			}
			else if(ViewType.ALM_MODELSELECTION == viewType)
			{
				helpId.append(VIEW_MODEL_BUILDING_SUMMARY_IDENTIFY);
			}
			else if(ViewType.AUTOMATICDATAPREPARATION.equals(viewType))
			{
				helpId.append(VIEW_ADP_SUMMARY_IDENTIFY);
			}
		}	
		
		return String.valueOf(helpId);
	}
}
