/*
 * Adds the importance and conditional probability views, picking one of them as the auxiliary
 * preference. It then adds the three network and confusion-matrix views, feeding each two-argument
 * addView result back into preferredMain in turn.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.bayesian.BayesianNetLabelOnNodes;
import com.qualara.vis.modelviewer.view.bayesian.BayesianNetSimpleNodes;
import com.qualara.vis.modelviewer.view.bayesian.ConditionalProbabilityTableView;
import com.qualara.vis.modelviewer.view.bayesian.ConfusionMatrixView;
import com.qualara.vis.modelviewer.view.common.MiningSchemaPredictorImportanceView;

import java.util.Locale;

@Copyright
class BNViewBuilder extends ViewBuilder {

	public BNViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	protected void createViews() {
		createConditional();
		preferredMain = addView(BayesianNetSimpleNodes.makeView(dataModel), preferredMain);
		preferredMain = addView(BayesianNetLabelOnNodes.makeView(dataModel), preferredMain);
		preferredMain = addView(ConfusionMatrixView.makeView(dataModel), preferredMain);
	}

	private void createConditional() {
		// The importance view is added and dereferenced below without a null check, unlike the
		// probability table view.
		View importance = MiningSchemaPredictorImportanceView.makeView(ViewType.VARIABLEIMPORTANCE, dataModel, false, false);
		views.add(importance);
		View region = ConditionalProbabilityTableView.makeView(dataModel);

		if (region != null)
			views.add(region);

		// The table view becomes the auxiliary preference only when the importance view has no
		// sources for Locale.US and the table exists; otherwise importance wins. If getSources
		// throws VisualizationException, the exception is dropped and preferredAux keeps its
		// previous value.
		try {
			if ( importance.getSources(Locale.US).size() == 0 && null != region)
				preferredAux = region.getType();
			else
				preferredAux = importance.getType();
		}
		catch (VisualizationException e) {
		}

	}

}
