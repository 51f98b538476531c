/*
 * Groups the one-sample hypothesis test views. genSubView wraps one view per supported algorithm
 * in a combine view, stored under the algorithm's name. Each request for sources or a
 * specification is answered by the superclass when it gives a non-null result, and otherwise by
 * the sub-view stored for the selected algorithm.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.List;
import java.util.Locale;

@Copyright
public class OneSampleView extends NparHypothesisTestView{
	/**
	 * Returns null instead of a view when no sub-view is registered after construction, so callers
	 * must check the result.
	 */
	public static OneSampleView makeView(DataModel dataModel) {
		OneSampleView resView = new OneSampleView(dataModel);
		if (resView.views.isEmpty()) {
			return null;
		}
		
		return resView;
	}
	
	protected OneSampleView(DataModel dataModel) {
		super(ViewType.NPAR_ONESAMPLETEST, dataModel);
	}

	@Override
	public List<Source> getSources(Locale locale)
			throws VisualizationException {
		// A non-null result from the superclass takes precedence over the selected algorithm's
		// sub-view.
		List<Source> retSources = super.getSources(locale);
		if (null != retSources) {
			return retSources;
		}
		
		Algorithm algorithm = nparModel.getSelectedAlgorithm();
		return views.get(algorithm.getName()).getSources(locale);
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		VisualizationSpecification retSpec = super.getSpecification(locale);
		if (null != retSpec) {
			return retSpec;
		}
		
		Algorithm algorithm = nparModel.getSelectedAlgorithm();
		retSpec = views.get(algorithm.getName()).getSpecification(locale);
		// The help message is added only to the sub-view's specification, not to a result returned
		// by the superclass.
		addHelpMessageIfAvailable(retSpec, locale);
		return retSpec;
	}

	@Override
	public boolean affectSide() {
		return true;
	}
	
	@Override
	void genSubView(List<Algorithm.AlgorithmName> supportAlgorithms) {
		// Names without a case below get no sub-view.
		for (Algorithm.AlgorithmName name : supportAlgorithms) {
			switch (name) {
			case OBinomial:
				// Every sub-view is wrapped by makeHypothesisTestCombineView before it is stored
				// under its algorithm name.
				views.put(Algorithm.AlgorithmName.OBinomial, NparCombineView.makeHypothesisTestCombineView(dataModel, new OneSampleBinomialTestView(dataModel)));
				break;
			case OChiSquare:
				views.put(Algorithm.AlgorithmName.OChiSquare, NparCombineView.makeHypothesisTestCombineView(dataModel, new OneSampleChi_SquareTestView(dataModel)));
				break;
			case OKolmogorovSmirnov:
				views.put(Algorithm.AlgorithmName.OKolmogorovSmirnov, NparCombineView.makeHypothesisTestCombineView(dataModel, new OneSampleKolmogorovSmirnovTestView(dataModel)));
				break;
			case ORuns:
				views.put(Algorithm.AlgorithmName.ORuns, NparCombineView.makeHypothesisTestCombineView(dataModel, new OneSampleRunsView(dataModel)));
				break;
			case OWilcoxonSignedRanks:
				views.put(Algorithm.AlgorithmName.OWilcoxonSignedRanks, NparCombineView.makeHypothesisTestCombineView(dataModel, new OneSampleWilcoxonSignedRanksTestView(dataModel)));
				break;
			default:
				break;
			}
		}
	}
}
