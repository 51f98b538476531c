/*
 * Builds the KNN views by calling each view class's static makeView in a fixed order rather than
 * through the base class's reflective list. Views go straight into the list with views.add, so no
 * isAvailable check applies and every non-null result is kept. The feature view, when made,
 * becomes the preferred main view and the peers view the preferred auxiliary one. setViewShowing,
 * run later by the base constructor, shows just those two types.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.MiningSchemaPredictorImportanceView;
import com.qualara.vis.modelviewer.view.common.PredictorImportanceView2;
import com.qualara.vis.modelviewer.view.knn.ErrorSummaryView;
import com.qualara.vis.modelviewer.view.knn.FeatureKSelectionView;
import com.qualara.vis.modelviewer.view.knn.FeatureSelectionView;
import com.qualara.vis.modelviewer.view.knn.KNNQuadrantMapView;
import com.qualara.vis.modelviewer.view.knn.KSelectionView;
import com.qualara.vis.modelviewer.view.knn.KnnClassificationTableView;
import com.qualara.vis.modelviewer.view.knn.KnnFeatureView;
import com.qualara.vis.modelviewer.view.knn.KnnPeers;
import com.qualara.vis.modelviewer.view.knn.NeighborDistanceTableView;

/**
 * View builder for KNN models.
 *
 */
@Copyright
class KNNViewBuilder extends ViewBuilder {

	/**
	 * Constructor
	 * Create contained views with the provided Model Data
	 * 
	 * @param dataModel
	 */
	public KNNViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	protected void createViews() {

		View view =KnnFeatureView.makeView(dataModel);
		if(view!=null){
			views.add(view);
			preferredMain = view.getType();
		}
		
		// Added without a null check, this always fills a slot, so the base createPoseViews
		// fallback, which acts only on an empty list, never adds a second importance view.
		PredictorImportanceView2 importanceView = MiningSchemaPredictorImportanceView.makeView(ViewType.VARIABLEIMPORTANCE, dataModel, false, false);
		views.add(importanceView);
		
		// When the peers view is null, preferredAux stays unset here and no auxiliary view is
		// preferred.
		view  = KnnPeers.makeView(dataModel);
		if(view!=null){
			preferredAux = view.getType();
			views.add(view);
		}
		
		view  = NeighborDistanceTableView.makeView(dataModel);
		if(view!=null){
			views.add(view);
		}
		
		view  = FeatureSelectionView.makeView(dataModel);
		if(view!=null){
			views.add(view);
		}
		
		view  = KSelectionView.makeView(dataModel);
		if(view!=null){
			views.add(view);
		}
		
		view  = FeatureKSelectionView.makeView(dataModel);
		if(view!=null){
			views.add(view);
		}

		view  = KNNQuadrantMapView.makeView(dataModel);
		if(view!=null){
			views.add(view);
		}

		// 	classification, error summary
		view  = KnnClassificationTableView.makeView(dataModel);
		if(view!=null){
			views.add(view);
		}

		view  = ErrorSummaryView.makeView(dataModel);
		if(view!=null){
			views.add(view);
		}
	}
}
