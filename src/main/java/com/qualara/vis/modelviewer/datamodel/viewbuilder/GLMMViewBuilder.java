/*
 * Supplies the GLMM view classes for the base class's reflective createViews, which calls each
 * class's static makeView(DataModel) in list order and keeps the non-null, available results.
 * Before that, when the data model carries stat XML, GLMMStatXMLBuilder.build runs on the model,
 * so the views made afterwards work from what it produced. Everything runs inside the constructor,
 * because the base constructor calls createViews.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMStatXMLBuilder;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.common.InformationView;
import com.qualara.vis.modelviewer.view.glmm.CustomEffectEstimatedMeansView;
import com.qualara.vis.modelviewer.view.glmm.GLMMClassificationTableView;
import com.qualara.vis.modelviewer.view.glmm.GLMMCovarianceParametersView;
import com.qualara.vis.modelviewer.view.glmm.GLMMDataStructureTableView;
import com.qualara.vis.modelviewer.view.glmm.GLMMFixedCoefficientsView;
import com.qualara.vis.modelviewer.view.glmm.GLMMFixedEffectsView;
import com.qualara.vis.modelviewer.view.glmm.GLMMModelSummaryView;
import com.qualara.vis.modelviewer.view.glmm.GLMMPredictedbyObservedCharView;
import com.qualara.vis.modelviewer.view.glmm.GLMMRandomCovariancesView;
import com.qualara.vis.modelviewer.view.glmm.SignificantEffectEstimatedMeansView;

import java.util.ArrayList;
import java.util.List;

/**
 * View builder for GLMM models.
 *
 */
@Copyright
public class GLMMViewBuilder extends ViewBuilder {

	/**
	 * Constructor
	 * Create contained views with the provided Model Data
	 *
	 * @param dataModel
	 */
	public GLMMViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	protected void createViews() {
		try {
			if (this.dataModel.getStatXML() != null) {
                GLMMStatXMLBuilder.build(this.dataModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.createViews();
	}

	@Override
	protected List<Class<? extends View>> getViewClass() {
		// Order decides preference: the first available view that reports isMainView becomes
		// preferredMain, and the first other available view becomes preferredAux. Only those two
		// are then set showing.
		List<Class<? extends View>> viewClasses = new ArrayList<Class<? extends View>>();
		viewClasses.add(GLMMModelSummaryView.class);
		viewClasses.add(GLMMDataStructureTableView.class);
		viewClasses.add(GLMMPredictedbyObservedCharView.class);
		viewClasses.add(GLMMClassificationTableView.class);
		viewClasses.add(GLMMFixedEffectsView.class);
		viewClasses.add(GLMMFixedCoefficientsView.class);
		viewClasses.add(GLMMRandomCovariancesView.class);
		viewClasses.add(GLMMCovarianceParametersView.class);
		viewClasses.add(SignificantEffectEstimatedMeansView.class);
		viewClasses.add(CustomEffectEstimatedMeansView.class);

		viewClasses.add(InformationView.class);
		return viewClasses;
	}
}
