/*
 * Builds the help ID for an ensemble view as "idh_" followed by either a shared common suffix or
 * "ensemble_" plus a view name; ENSEMBLE_BASEMODELDETAILS, for example, gives
 * "idh_ensemble_component_model_details". Unmatched types end at "idh_ensemble_".
 */
package com.qualara.vis.modelviewer.view.help;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewType;

@Copyright
class EnsembleHelper extends ViewHelper{
	
	static final String MODEL_IDENTIFY = "ensemble_";
	
	static final String VIEW_MODEL_SUMMARY_IDENTIFY = "model_summary";
	static final String VIEW_PREDICTOR_FREQUENCY_IDENTIFY = "predictor_frequency";
	static final String VIEW_COMPONENT_MODEL_ACCURACY_IDENTIFY = "component_model_accuracy";
	static final String VIEW_COMPONENT_MODEL_DETAILS_IDENTIFY = "component_model_details";
	static final String VIEW_ADP_SUMMARY_IDENTIFY = "adp_summary";
	
	public EnsembleHelper(ViewType viewType) {
		super(viewType);
	}
	
	@Override
	public String getHelpID() {
		StringBuffer helpId =new StringBuffer();
		
		helpId.append(HELP_IDENTIFY);
		
		// Predictor importance and information take the shared suffixes without the "ensemble_"
		// part.
		if(ViewType.ENSEMBLE_PREDICTORIMPORTANCE == viewType )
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
			
			if(ViewType.ENSEMBLE_MODELSUMMARY == viewType)
			{
				helpId.append(VIEW_MODEL_SUMMARY_IDENTIFY);
			}
			else if(ViewType.ENSEMBLE_PREDICTORFREQUENCY == viewType)
			{
				helpId.append(VIEW_PREDICTOR_FREQUENCY_IDENTIFY);
			}
			else if(ViewType.ENSEMBLE_BASEMODELACCURACY == viewType || ViewType.ENSEMBLE_BASEMODELACCURACYBOOSTING == viewType)
			{
				helpId.append(VIEW_COMPONENT_MODEL_ACCURACY_IDENTIFY);
			}
			else if(ViewType.ENSEMBLE_BASEMODELDETAILS == viewType)
			{
				helpId.append(VIEW_COMPONENT_MODEL_DETAILS_IDENTIFY);
			}
			else if(ViewType.AUTOMATICDATAPREPARATION.equals(viewType))
			{
				helpId.append(VIEW_ADP_SUMMARY_IDENTIFY);
			}
		}
		
		return String.valueOf(helpId);
	}
}
