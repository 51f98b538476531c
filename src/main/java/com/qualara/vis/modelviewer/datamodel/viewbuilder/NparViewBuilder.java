/*
 * Builds the nonparametric test views: two summary views first, then, only when the model lists
 * hypothesis-test algorithms, the per-test, field-information, pairwise-comparison and
 * homogeneous-subset views. The hypothesis test summary takes the preferred main slot ahead of the
 * confidence interval summary. getNparPreferredAuxView picks the preferred auxiliary type from the
 * first hypothesis-test algorithm. If neither summary view is made and there are no hypothesis
 * tests, the list stays empty and the base createPoseViews adds the predictor importance view
 * instead.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.npar.ConfidenceIntervalSummaryView;
import com.qualara.vis.modelviewer.view.npar.FieldInformationView;
import com.qualara.vis.modelviewer.view.npar.HomogeneousSubsetsView;
import com.qualara.vis.modelviewer.view.npar.HypothesisTestSummaryView;
import com.qualara.vis.modelviewer.view.npar.IndependentSamplesView;
import com.qualara.vis.modelviewer.view.npar.OneSampleView;
import com.qualara.vis.modelviewer.view.npar.PairwiseComparisonsView;
import com.qualara.vis.modelviewer.view.npar.RelatedSamplesView;

import java.util.List;

@Copyright
public class NparViewBuilder extends ViewBuilder {

	/**
	 * Nonparametric model view builder ctor
	 * @param dataModel
	 */
	public NparViewBuilder(DataModel dataModel) {
		super(dataModel);
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.datamodel.viewbuilder.ViewBuilder#createViews()
	 */
	@Override
	protected void createViews() {

		// create the main view
		View  view  = HypothesisTestSummaryView.makeView(this.dataModel);
		if(null != view){
			views.add(view);
			this.preferredMain = view.getType();
		}
		view = ConfidenceIntervalSummaryView.makeView(this.dataModel);
		if(null != view){
			views.add(view);
			// The confidence interval summary becomes the preferred main view only when no
			// hypothesis test summary was made.
			if (null == this.preferredMain) {
				this.preferredMain = view.getType();
			}
		}
		// getNparModel() is dereferenced without a null check here, unlike in
		// getNparPreferredAuxView.
		List<Algorithm> testAlgorithmList = this.dataModel.getNparModel().getAlgorithms(Algorithm.AlgorithmType.hypothesis_test);
		// A null or empty algorithm list skips all the detail views and leaves preferredAux unset.
		if( null != testAlgorithmList && testAlgorithmList.size() > 0){
			OneSampleView oneSampleView = OneSampleView.makeView(this.dataModel);
			if (null != oneSampleView) {
				views.add(oneSampleView);
			}

			view = RelatedSamplesView.makeView(this.dataModel);
			if (null != view) {
				views.add(view);
			}

			IndependentSamplesView independentSamplesView = IndependentSamplesView.makeView(this.dataModel);
			if (null != independentSamplesView) {
				views.add(independentSamplesView);
			}

			// The two field-information views, made with true and false, and the two views after
			// them are added without a null check.
			FieldInformationView fieldInformationView = FieldInformationView.makeView(this.dataModel, true);
			views.add(fieldInformationView);

			FieldInformationView otherFieldInformationView = FieldInformationView.makeView(this.dataModel, false);
			views.add(otherFieldInformationView);

			PairwiseComparisonsView pairwiseComparisonsView = PairwiseComparisonsView.makeView(this.dataModel);
			views.add(pairwiseComparisonsView);

			HomogeneousSubsetsView homogeneousSubsetsView = HomogeneousSubsetsView.makeView(this.dataModel);
			views.add(homogeneousSubsetsView);
			// Computed after the detail views are added; setViewShowing later shows the added view
			// whose type matches.
			this.preferredAux = getNparPreferredAuxView(this.dataModel);
		}
	}

	/**
	 * confirm the aux view
	 * @param dataModel
	 * @return aux view type
	 */
	private ViewType getNparPreferredAuxView(DataModel dataModel) {
		// Defaults to VARIABLEIMPORTANCE, which is kept when the model is missing, when it has no
		// hypothesis tests, or when the first test's classification is none of the three handled
		// below.
		ViewType nparPreferredAuxView = ViewType.VARIABLEIMPORTANCE;
		NparModel nparModel = dataModel.getNparModel();
		if(null != nparModel && null != nparModel.getAlgorithms(Algorithm.AlgorithmType.hypothesis_test)
				&& nparModel.getAlgorithms(Algorithm.AlgorithmType.hypothesis_test).size() > 0) {
			// Only the first algorithm counts: for example, a One_Sample first test gives
			// NPAR_ONESAMPLETEST even if later tests are Independent_Samples.
			Algorithm.AlgorithmClassfication algorithmType = nparModel.getAlgorithms(Algorithm.AlgorithmType.hypothesis_test).get(0).getClassification();
			if(algorithmType.equals(Algorithm.AlgorithmClassfication.One_Sample)) {
				nparPreferredAuxView = ViewType.NPAR_ONESAMPLETEST;
			}else if(algorithmType.equals(Algorithm.AlgorithmClassfication.Related_Samples)) {
				nparPreferredAuxView = ViewType.NPAR_RELATEDSAMPLES;
			}else if(algorithmType.equals(Algorithm.AlgorithmClassfication.Independent_Samples)) {
				nparPreferredAuxView = ViewType.NPAR_INDEPENDENTSAMPLES;
			}
		}
		return nparPreferredAuxView;
	}
}
