/*
 * Shows predicted against observed values for the linear regression model. It is built only when a
 * target is known and the StatXML holds training-data diagnostics with non-empty
 * observedByPredicted data.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.LinearRegressionModel;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.PredictedbyObservedCharView;

/**
 * Predicted-by-observed chart view
 */
@Copyright
public class ALMPredictedbyObservedView extends PredictedbyObservedCharView {
	
	/* the linear regression model */
	private LinearRegressionModel linearRegressionModel;
	
	/*
	 * Check the view to be constructed 
	 */
	public static View makeView(DataModel dataModel) {

		LinearRegressionModel linearRegressionModel = dataModel.getAlmModel();
		String target = linearRegressionModel.getTarget();
		StatXML statXML = dataModel.getStatXML();		

		// The diagnostics are looked up for this model ID and target on training data. Any missing
		// piece, or an empty observedByPredicted map, returns null, so no view is shown.
		if (target != null && statXML != null) {
            String modelID = linearRegressionModel.getModelID();
			ModelDiagnostics modelDiagnostics = statXML.getPMMLModel(modelID)
					.getModelDiagnostics(target,
							StatXMLConstants.DataUsageType.training);
			if (modelDiagnostics != null
					&& modelDiagnostics.getMapBivariateData("observedByPredicted").size() > 0) {
				return new ALMPredictedbyObservedView(dataModel, statXML, modelID);
			}
		}
			
		return null;
	
	}
    
    /*
     * constructor of ALMPredictedbyObservedView, and init the variables
     */
	private ALMPredictedbyObservedView(DataModel dataModel, StatXML statXML,
			String modelID) {
		super(ViewType.ALM_PREDICTEDBYOBSERVEDCHART, dataModel, statXML, modelID);

		// Kept so that construct can read the target again.
		this.linearRegressionModel = dataModel.getAlmModel();

	}

	/*
	 * Construct the view. Init the targetField and modelDiagnostics
	 */
	@Override
	protected Boolean construct() {	
		
		String target = linearRegressionModel.getTarget();
		// Without a target construct returns false. Otherwise targetField and modelDiagnostics are
		// set from the training diagnostics of the target field's name.
		if (target != null) {
            targetField = dataModel.getField(target);
			modelDiagnostics = pModel
					.getModelDiagnostics(targetField.getName(),
							StatXMLConstants.DataUsageType.training);
		
		} else {
			return false;
		}
		return true;
	}	
}
