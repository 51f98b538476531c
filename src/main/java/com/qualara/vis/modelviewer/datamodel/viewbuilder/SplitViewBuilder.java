/*
 * Marks the model as SPLIT, adds the split detail view and, when available, an information view,
 * and fixes the preferred main view to MS_SPLITDETAIL.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.InformationView;
import com.qualara.vis.modelviewer.view.modelSplit.SplitDetailView;

/**
 * View builder for split models.
 *
 */
@Copyright
class SplitViewBuilder extends ViewBuilder {

	/**
	 * Constructor
	 * Create contained views with the provided Model Data
	 * 
	 * @param dataModel
	 */
	public SplitViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	protected void createViews() {

		dataModel.setModelType(ModelType.SPLIT);
		// Added directly, so the list is never empty and the base predictor importance fallback is
		// skipped.
		views.add(SplitDetailView.makeView(dataModel));
		addView(InformationView.makeView(dataModel));

		preferredMain = ViewType.MS_SPLITDETAIL;
	}
}
