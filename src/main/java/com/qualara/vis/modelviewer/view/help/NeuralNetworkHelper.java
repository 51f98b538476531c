/*
 * Builds the help ID for a neural network view as "idh_" plus either a shared common suffix, for
 * predictor importance and information, or "neuralnet_" and a view name; NN_NETWORKDIAGRAM gives
 * "idh_neuralnet_nn_diagram", and an unmatched type leaves "idh_neuralnet_".
 */
package com.qualara.vis.modelviewer.view.help;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.ViewType;

@Copyright
class NeuralNetworkHelper extends ViewHelper{
	
	static final String MODEL_IDENTIFY = "neuralnet_";
	
	static final String VIEW_MODEL_SUMMARY_IDENTIFY = "model_summary";
	static final String VIEW_PREDICTED_BY_OBSERVED_IDENTIFY = "predicted_by_observed";
	/**
	 * The suffix is used exactly as spelled, giving "idh_neuralnet_classfication_table" for
	 * NN_CLASSIFICATIONTABLE.
	 */
	static final String VIEW_CLASSFICATION_TABLE_IDENTIFY = "classfication_table";
	static final String VIEW_NN_DIAGRAM_IDENTIFY = "nn_diagram";
	
	public NeuralNetworkHelper(ViewType viewType) {
		super(viewType);
	}
	
	@Override
	public String getHelpID() {
		StringBuffer helpId =new StringBuffer();
		
		helpId.append(HELP_IDENTIFY);
		
		if(ViewType.NN_PREDICTORIMPORTANCE == viewType)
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
			
			if(ViewType.NN_MODELSUMMARY == viewType)
			{
				helpId.append(VIEW_MODEL_SUMMARY_IDENTIFY);
			}
			else if(ViewType.NN_PREDICTEDBYOBSERVEDCHART == viewType)
			{
				helpId.append(VIEW_PREDICTED_BY_OBSERVED_IDENTIFY);
			}
			else if(ViewType.NN_CLASSIFICATIONTABLE == viewType)
			{
				helpId.append(VIEW_CLASSFICATION_TABLE_IDENTIFY);
			}
			else if(ViewType.NN_NETWORKDIAGRAM == viewType)
			{
				helpId.append(VIEW_NN_DIAGRAM_IDENTIFY);
			}
		}
		
		return String.valueOf(helpId);
	}
}
