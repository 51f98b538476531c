package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.MiningSchemaPredictorImportanceView;

import java.util.List;
import java.util.Locale;

/**
 * Predictor importance view
 */
@Copyright
public class ALMPredictorImportanceView extends MiningSchemaPredictorImportanceView {

	/**
	 * Instantiate the view, or a dummy view if the model reports that no
	 * effect was selected.
	 */
	public static View makeView(DataModel dataModel) {
		// warning messages
		if (  ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected)	!= null ) {
			
			// When the model reports that no effect was selected, a placeholder view with a
			// message replaces the importance chart.
			return new ALMDummyView(
					ViewType.ALM_PREDICTORIMPORTANCE,
					dataModel,
					"ALMPINoEffectSelected",
					"variableImportanceViewTitle");
		} else {
			return new ALMPredictorImportanceView(dataModel);
		}
	}
	
	/**
	 * Constructor of PredictorImportanceViews
	 */
	protected ALMPredictorImportanceView(DataModel dataModel) {
		// Both flags are passed as false to the shared predictor importance base view.
		super(ViewType.ALM_PREDICTORIMPORTANCE, dataModel, false, false);

	}

	/**
	 * This key selects the message shown when no predictor importance is available.
	 */
	@Override
	protected String getNoViewMessageResourceKey() {
		// message if predictor importance not exists.
		return "noPredictivePower";
	}

	@Override
	protected List<String[]> getRowList(Locale locale)
			throws VisualizationException {
		return super.getRowList(locale);
	}
}
