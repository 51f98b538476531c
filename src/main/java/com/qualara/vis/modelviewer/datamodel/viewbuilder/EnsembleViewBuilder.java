/*
 * Adds the ensemble views whose factories return a non-null view. The summary is the preferred
 * main view, and predictor importance takes that role only when the summary is absent. The
 * base-model accuracy view is chosen by the ensemble algorithm name. Automatic data preparation is
 * added only for regression ensembles whose first segment uses ALM. The information view is always
 * attempted last.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.MININGFUNCTION;
import com.qualara.vis.modelviewer.datamodel.Segment;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.common.AutomaticDataPreparationView;
import com.qualara.vis.modelviewer.view.common.InformationView;
import com.qualara.vis.modelviewer.view.ensemble.EnsembleBaseModelAccuracyBoostingView;
import com.qualara.vis.modelviewer.view.ensemble.EnsembleBaseModelAccuracyView;
import com.qualara.vis.modelviewer.view.ensemble.EnsembleBaseModelDetailsView;
import com.qualara.vis.modelviewer.view.ensemble.EnsembleModelSummaryView;
import com.qualara.vis.modelviewer.view.ensemble.EnsemblePredictorFrequencyView;
import com.qualara.vis.modelviewer.view.ensemble.EnsemblePredictorImportanceView;

import java.util.List;

@Copyright
class EnsembleViewBuilder extends ViewBuilder {

	public EnsembleViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.datamodel.viewbuilder.ViewBuilder#createViews()
	 */
	@Override
	protected void createViews() {
		View summary = EnsembleModelSummaryView.makeView(dataModel);
		if (summary != null) {
			views.add(summary);
			preferredMain = summary.getType();
		}
		View pi = EnsemblePredictorImportanceView.makeView(dataModel);
		if (pi != null) {
			// The fallback applies only when preferredMain is still null at this point, which
			// happens when no summary view was made.
			if (preferredMain == null) {
				preferredMain = pi.getType();
			}
			views.add(pi);
		}
		View mdi = EnsemblePredictorFrequencyView.makeView(dataModel);
		if (mdi != null) {
			views.add(mdi);
		}
		// Base model accuracy depends on the ensemble algorithm.
		String algorithmName = dataModel.getMiningModel().getAlgorithmName();
		// "bagging" and "boosting" must match exactly, while "psm" ignores case. Any other name,
		// including null, adds no accuracy view.
		if ("bagging".equals(algorithmName) || "psm".equalsIgnoreCase(algorithmName)) {
			View baseModelAccuracy = EnsembleBaseModelAccuracyView.makeView(dataModel);
			if(null != baseModelAccuracy){
				views.add(baseModelAccuracy);
			}
		}
		else if ("boosting".equals(algorithmName)) {
			View baseModelAccuracy = EnsembleBaseModelAccuracyBoostingView.makeView(dataModel);
			if(null != baseModelAccuracy){
				views.add(baseModelAccuracy);
			}
		}
		
		View baseModelDetails = EnsembleBaseModelDetailsView.makeView(dataModel);
		if (baseModelDetails != null) {
			views.add(baseModelDetails);
		}
		MININGFUNCTION miningFunction = dataModel.getMiningModel().getFunctionName();
		// With &&, updateAdpConditions is only evaluated for regression ensembles.
		if (miningFunction == MININGFUNCTION.REGRESSION && updateAdpConditions(dataModel.getTarget())) {
			List se = dataModel.getMiningModel().getSegmentations();
			// The segmentation list is raw, so its first element is checked for null and then
			// cast. A missing, empty or null-headed list skips the ALM check entirely.
			if (se != null && se.size() > 0 && se.get(0) != null) {
				Segmentation s = (Segmentation) se.get(0);
				// Only the first segment's algorithm is examined; later segments do not affect
				// whether the preparation view is added.
				if (s.getSegment() != null && s.getSegment().size() > 0 && s.getSegment().get(0) != null) {
					Segment segment = s.getSegment().get(0);
					// checking just for ALM
					if ("ALM".equals(segment.getAlgorithmName())) {
						addView(AutomaticDataPreparationView.makeView(dataModel, dataModel.getTarget()));
					}
				}
			}	
		}
		// Added directly to the list with a null check, so it ends up after whichever optional
		// views were created.
		View info = InformationView.makeView(dataModel);
		if(null != info){
			views.add(info);
		}
		

	}
}
