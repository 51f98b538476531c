/*
 * Collects the neural network views through addView, which keeps only non-null, available views
 * and passes preferredMain along, so the first kept view in this order becomes the preferred main
 * view. An information view is appended last unless predictor importance turns out to be the only
 * view.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.InformationView;
import com.qualara.vis.modelviewer.view.common.MiningSchemaPredictorImportanceView;
import com.qualara.vis.modelviewer.view.nn.ModelSummaryView;
import com.qualara.vis.modelviewer.view.nn.NNClassificationTableView;
import com.qualara.vis.modelviewer.view.nn.NNPredictedbyObservedCharView;
import com.qualara.vis.modelviewer.view.nn.NetworkDiagramView;

/**
 * View builder for neural network models.
 *
 */
@Copyright
class NNViewBuilder extends ViewBuilder {

	/**
	 * Constructor
	 * Create contained views with the provided Model Data
	 * 
	 * @param dataModel
	 */
	public NNViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	protected void createViews() {

		preferredMain = addView(ModelSummaryView.makeView(dataModel), preferredMain);
		
		preferredMain = addView(MiningSchemaPredictorImportanceView.makeView(ViewType.NN_PREDICTORIMPORTANCE, dataModel, false, false), preferredMain);
			
		preferredMain = addView(NNPredictedbyObservedCharView.makeView(dataModel), preferredMain);

		preferredMain = addView(NNClassificationTableView.makeView(dataModel), preferredMain);
		preferredMain = addView(NetworkDiagramView.makeView(dataModel), preferredMain);

		// only the predictor importance view is available: treat the model as OTHER
		if(views.size() == 1 && preferredMain == ViewType.NN_PREDICTORIMPORTANCE){
			dataModel.setModelType(ModelType.OTHER);
		}else{
			addView(InformationView.makeView(dataModel));
		}
	}
}
