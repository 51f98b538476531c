/*
 * Top-level view for related-samples nonparametric tests. It keeps one combined sub-view per
 * supported algorithm in the views map and forwards source and specification requests to the entry
 * for the currently selected algorithm. The parent's methods are asked first, and a non-null
 * result from them is returned as is. Sign and Wilcoxon signed-rank share one view class, as do
 * Friedman and Kendall.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public class RelatedSamplesView extends NparHypothesisTestView {

	/**
	 * Returns null rather than a view when isAvailable reports nothing to show, so callers must
	 * check for null.
	 */
	public static View makeView(DataModel dataModel) {
		// No view when there isn't anything to show
		RelatedSamplesView view = new RelatedSamplesView(dataModel);
		if (!view.isAvailable()) {
			return null;
		}
		return view;
	}

	public RelatedSamplesView(DataModel dataModel) {
		super(ViewType.NPAR_RELATEDSAMPLES, dataModel);
	}

	@Override
	void genSubView(List<Algorithm.AlgorithmName> supportedAlgorithms) {
		// Each algorithm's sub-view is wrapped in a hypothesis-test combine view. Names not listed
		// in the switch get no entry, and a name repeated in the list replaces its earlier entry.
		for (Algorithm.AlgorithmName algorithmName : supportedAlgorithms) {
			switch (algorithmName) {
			case RMcNemar:
				views.put(Algorithm.AlgorithmName.RMcNemar, NparCombineView.makeHypothesisTestCombineView(dataModel, new RSMcNemarChangeTestView(dataModel)));	
				break;
			case RSign:
				// Sign and Wilcoxon signed-rank use the same view class, told apart only by the
				// algorithm name, which selects the graph title.
				views.put(Algorithm.AlgorithmName.RSign, NparCombineView.makeHypothesisTestCombineView(dataModel, new RSWilcoxonSignedRankTestView(dataModel, Algorithm.AlgorithmName.RSign)));
				break;
			case RWilcoxonSignedRanks:
				views.put(Algorithm.AlgorithmName.RWilcoxonSignedRanks, NparCombineView.makeHypothesisTestCombineView(dataModel, new RSWilcoxonSignedRankTestView(dataModel, Algorithm.AlgorithmName.RWilcoxonSignedRanks)));
				break;
			case RMarginalHomogeneity:
				views.put(Algorithm.AlgorithmName.RMarginalHomogeneity, NparCombineView.makeHypothesisTestCombineView(dataModel, new RSMarginalHomogeneityTestView(dataModel)));
				break;
			case RCochransQ:
				views.put(Algorithm.AlgorithmName.RCochransQ, NparCombineView.makeHypothesisTestCombineView(dataModel, new RSCochransQTestView(dataModel)));
				break;
			case RFriedmansTwoWayByRanks:
				views.put(Algorithm.AlgorithmName.RFriedmansTwoWayByRanks, NparCombineView.makeHypothesisTestCombineView(dataModel, new RSHistogramChartView(dataModel)));
				break;
			case RKendallsCoefficient:
				views.put(Algorithm.AlgorithmName.RKendallsCoefficient, NparCombineView.makeHypothesisTestCombineView(dataModel, new RSHistogramChartView(dataModel)));
				break;
			}
		}


	}



	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		List<Source> sourceList = new ArrayList<Source>();

		// A non-null list from the parent is returned as is, skipping the sub-view.
		List<Source> noViewsources = super.getSources(locale);
		if(null != noViewsources) {
			return noViewsources;
		}

		// The selected algorithm's name must have an entry from genSubView; otherwise views.get
		// returns null here.
		View sview = views.get(nparModel.getSelectedAlgorithm().getName());
		List<Source> subSources = sview.getSources(locale);
		sourceList.addAll(subSources);

		return sourceList;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {

		VisualizationSpecification noViewSpec = super.getSpecification(locale);
		if(null != noViewSpec) {
			return noViewSpec;
		}

		VisualizationSpecification aSpec = null;

		View aView = views.get(nparModel.getSelectedAlgorithm().getName());
		aSpec = aView.getSpecification(locale);
		// Help text is added to the sub-view's specification after that specification is built.
		addHelpMessageIfAvailable(aSpec, locale);

		return aSpec;
	}

	@Override
	public boolean affectSide() {
		return true;
	}
}
