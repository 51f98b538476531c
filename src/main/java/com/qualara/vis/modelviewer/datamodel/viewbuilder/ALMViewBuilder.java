/*
 * When stat XML is present, first builds the ALM model from it and attaches target information
 * taken from a target view. It then reads the ALM model provider. The full set of views is added
 * only when updateAdpConditions accepts that provider's target, and the first view in the list
 * then becomes the preferred main view.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.alm.ALMStatXMLBuilder;
import com.qualara.vis.modelviewer.datamodel.alm.LinearRegressionModel;
import com.qualara.vis.modelviewer.view.alm.ALMADPView;
import com.qualara.vis.modelviewer.view.alm.ALMCoefficientsModelStructureView;
import com.qualara.vis.modelviewer.view.alm.ALMEffectsModelStructureView;
import com.qualara.vis.modelviewer.view.alm.ALMModelSelectionView;
import com.qualara.vis.modelviewer.view.alm.ALMOutliersView;
import com.qualara.vis.modelviewer.view.alm.ALMPredictedbyObservedView;
import com.qualara.vis.modelviewer.view.alm.ALMPredictorImportanceView;
import com.qualara.vis.modelviewer.view.alm.ALMResidualsView;
import com.qualara.vis.modelviewer.view.alm.ALMTargetView;
import com.qualara.vis.modelviewer.view.alm.EMMEANSViews;
import com.qualara.vis.modelviewer.view.alm.ModelSummaryView;
import com.qualara.vis.modelviewer.view.common.InformationView;

@Copyright
class ALMViewBuilder extends ViewBuilder {

	public ALMViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.datamodel.viewbuilder.ViewBuilder#createViews()
	 */
	@Override
	protected void createViews() {
		if (dataModel.getStatXML() != null) {
			// Building must come first, because the next lines read the ALM model through
			// getAlmModel and hand it the target view.
			ALMStatXMLBuilder.build(dataModel);

			ALMTargetView targetView = (ALMTargetView) ALMTargetView.makeView(dataModel);
			dataModel.getAlmModel().setTargetInfo(targetView);
		}
		// The provider registered for ModelType.ALM is cast to LinearRegressionModel; a provider
		// of any other class throws ClassCastException.
		LinearRegressionModel almModelProvider = (LinearRegressionModel) dataModel.getModelProvider(ModelType.ALM);
		if (updateAdpConditions(almModelProvider.getTarget())) {
			addView(ModelSummaryView.makeView(dataModel));
			addView(ALMADPView.makeView(dataModel, almModelProvider.getTarget()));
			addView(ALMPredictorImportanceView.makeView(dataModel));
			addView(ALMPredictedbyObservedView.makeView(dataModel));
			addView(ALMResidualsView.makeView(dataModel));
			addView(ALMOutliersView.makeView(dataModel));
			addView(ALMEffectsModelStructureView.makeView(dataModel));

			addView(ALMCoefficientsModelStructureView.makeView(dataModel));
			addView(EMMEANSViews.makeView(dataModel));
			addView(ALMModelSelectionView.makeView(dataModel));
			addView(InformationView.makeView(dataModel));
		}

		// If nothing has been added, preferredMain keeps its previous value; otherwise it takes
		// the type of whichever view sits first in the list.
		if (views.size() > 0) {
			preferredMain = views.get(0).getType();
		}
	}

}
