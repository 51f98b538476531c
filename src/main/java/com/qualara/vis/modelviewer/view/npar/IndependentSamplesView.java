/*
 * Container view for independent-samples nonparametric tests that hands work to one combined
 * sub-view per algorithm. genSubView fills the inherited views map by algorithm name, pairing a
 * chart view with a structured-table view below it. getSources and getSpecification first take any
 * non-null result from the superclass, and otherwise look up the sub-view for the selected
 * algorithm and delegate to it. getSources also sets the inherited palette, which only the Moses
 * and Kolmogorov-Smirnov entries use.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public class IndependentSamplesView extends NparHypothesisTestView {

	/**
	 * Returns null rather than a view when isAvailable reports false.
	 */
	public static IndependentSamplesView makeView(DataModel dataModel) {
        IndependentSamplesView independentSamplesView = new IndependentSamplesView(dataModel);
        if ( !independentSamplesView.isAvailable() ){
            return null;
        }
        else{
        	return independentSamplesView;
        }
	}

	public IndependentSamplesView(DataModel dataModel) {
		super(ViewType.NPAR_INDEPENDENTSAMPLES, dataModel);
	}

	@Override
	public List<Source> getSources(final Locale locale) throws VisualizationException {
		List<Source> sources = new ArrayList<Source>();
		List<Source> sources1 = super.getSources(locale);
		// A non-null superclass result is returned as is, leaving the palette unchanged.
		if(null != sources1){
			return sources1;
		}
		Algorithm algorithm = nparModel.getSelectedAlgorithm();
		// add palette
		if(algorithm.getName() == Algorithm.AlgorithmName.IMoses) {
			palette = new NparShowLabelPalette(dataModel, algorithm.getName().name(),"CaseID");
		}else if(algorithm.getName() == Algorithm.AlgorithmName.IKolmogorovSmirnov){
			palette = new NparShowLabelPalette(dataModel, algorithm.getName().name(),"KolmogorovSmirnovCumulative");
		}else{
			palette = null;
		}
		//get sources of the selected algorithm's view
        sources.addAll(views.get(nparModel.getSelectedAlgorithm().getName()).getSources(locale));

		return sources;
	}

	@Override
	public VisualizationSpecification getSpecification(final Locale locale) throws VisualizationException {
		VisualizationSpecification spec = super.getSpecification(locale);
		if(null != spec){
			return spec;
		}
		//get specification of the selected algorithm's view
		VisualizationSpecification viewSpecification = views.get(nparModel.getSelectedAlgorithm().getName()).getSpecification(locale);
		// The help message is added to the delegated sub-view's specification, not built
		// separately.
		addHelpMessageIfAvailable(viewSpecification, locale);
		return viewSpecification;
	}

	@Override
	public boolean affectSide(){
		return true;
	}

	@Override
	void genSubView(final List<Algorithm.AlgorithmName> availableAlgorithms) {
		// Mann-Whitney U, Kolmogorov-Smirnov and Wald-Wolfowitz runs all reuse
		// ISHistogramChartView, each in its own instance. The two-argument factory adds a
		// StructuredTableEnhancedView below the chart itself, so every entry ends up as chart over
		// table. A factory returns null when the data model has no npar model, and that null is
		// stored in the map.
		for(Algorithm.AlgorithmName algName:availableAlgorithms){
			switch(algName){
				case IMannWhitneyU:
                    views.put(Algorithm.AlgorithmName.IMannWhitneyU,NparCombineView.makeHypothesisTestCombineView(dataModel, new ISHistogramChartView(dataModel)));
                    break;

                case IKolmogorovSmirnov:
                    views.put(Algorithm.AlgorithmName.IKolmogorovSmirnov,NparCombineView.makeHypothesisTestCombineView(dataModel, new ISHistogramChartView(dataModel)));
                    break;

                case IWaldWolfowitzRuns:
                    views.put(Algorithm.AlgorithmName.IWaldWolfowitzRuns,NparCombineView.makeHypothesisTestCombineView(dataModel, new ISHistogramChartView(dataModel),new StructuredTableEnhancedView(dataModel)));
                    break;

				case IMoses:
					views.put(Algorithm.AlgorithmName.IMoses,NparCombineView.makeHypothesisTestCombineView(dataModel, new IMosesTestView(dataModel), new StructuredTableEnhancedView(dataModel)));
					break;

				case IKruskalWallis:
					views.put(Algorithm.AlgorithmName.IKruskalWallis,NparCombineView.makeHypothesisTestCombineView(dataModel, new IKruskal_WallisTestView(dataModel)));
					break;

				case IMedian:
					views.put(Algorithm.AlgorithmName.IMedian,NparCombineView.makeHypothesisTestCombineView(dataModel, new IMedianTestView(dataModel)));
					break;

				case IJonckheereTerpstra:
					views.put(Algorithm.AlgorithmName.IJonckheereTerpstra,NparCombineView.makeHypothesisTestCombineView(dataModel, new IJonckheere_TerpstraTestView(dataModel)));
					break;

                // Algorithm names not listed get no sub-view entry.
                default:
                	break;
			}

		}
	}


}
