/*
 * Builds a one-value quality gauge for the first neural network in the data model. construct reads
 * each target field's training accuracy from that network's PMML predictive summaries and reduces
 * them to one number with a SummaryStatistic. It stores the number under the key "row" in the
 * inherited values map and widens the inherited 0..1 range when the number falls outside it. The
 * thumbnail variant reuses the inherited thumbnail but strips its text labels and the graph's top
 * location.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.statistics.summary.SummaryStatistic;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetwork;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.AbstractModelSummaryQualityView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

import java.util.List;
import java.util.Locale;

@Copyright
class ModelSummaryQualityView extends AbstractModelSummaryQualityView {

	/**
	 * Cached once at construction and read by construct to find the PMML model.
	 */
	private StatXML statXML;

	public static ModelSummaryQualityView makeView(DataModel dataModel) {
		return new ModelSummaryQualityView(dataModel);

	}

	private ModelSummaryQualityView(DataModel dataModel) {
		super(ViewType.NN_MODELSUMMARY, dataModel);
		statXML = dataModel.getStatXML();
	}

	@Override
	public void construct(Locale locale) throws VisualizationException {
		// The range and values are reset on every call, so a previous accuracy never lingers.
		min = 0;
		max = 1;
		values.clear();
		// Only the first network's model ID is used, and List.get throws if the list is empty.
		String modelID = (dataModel.getNeuralNetworkModel()
				.getNeuralNetworkList().get(0)).getModelID();
		PMMLModel pmmlModel = statXML.getPMMLModel(modelID);
		List<Field> targetFields = dataModel.getNeuralNetworkModel().getTargets();
		String accuracy = computeAccuracy(pmmlModel, targetFields);
		// The accuracy comes back as a string; "0.0" from the failure path parses to 0.
		double doubleAcc = Double.parseDouble(accuracy);
		
		values.put("row", doubleAcc);
		// The range grows to include the value; for example, 1.2 gives max 1.2 with min 0, while
		// 0.85 leaves 0..1 unchanged.
		if (doubleAcc > 1) {
			max = doubleAcc;
		}
		if (doubleAcc < 0) {
			min = doubleAcc;
		}
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
		VisualizationSpecification visSpec = super.getSpecificationForThumbnail(locale);
		GraphSpecification graphSpec = ActionHelper
				.getDefaultTargetGraph(visSpec);
		
		// Remove text label frame specification
		LabelFrameSpecification[] labelFrameSpecs = visSpec
		.findTrueDescendantsOfType(LabelFrameSpecification.class);
		// Each label frame is detached through its parent.
		for (LabelFrameSpecification lfSpec : labelFrameSpecs) {
			lfSpec.getParent().remove(lfSpec);
		}
		
		// remove the top location
		graphSpec.remove(graphSpec.getLocation(LocationPartType.TOP));
		
		
		return visSpec;
	}

	/**
	 * Return the the accuracy related statistics for the model.
	 * 
	 * @return accuracy
	 */
	private String computeAccuracy(PMMLModel pmmlModel, List<Field> targetFields) {
		String ret = "0";

		// One slot per target, in the order getTargets returns them.
		double[] accs = new double[targetFields.size()];
		for (int i = 0; i < targetFields.size(); i++) {
			Double dendf = pmmlModel.getPredictiveSummary(targetFields
					.get(i).getName(), StatXMLConstants.DataUsageType.training)
					.getStatisticMap().get(
					StatXMLConstants.StatisticName.accuracy);
			// A target with no accuracy statistic counts as 0, so it still takes part in the
			// combined value.
			if (null == dendf) {
				accs[i] = 0;
			} else {
				accs[i] = dendf;
			}
		}

		try {
			// The statistic comes from a default specification, and only the first value of its
			// result is kept.
			SummaryStatistic stat = SummaryStatistic.getInstance(
					new SummaryStatisticSpecification(), false);
			ret = String.valueOf(stat.compute(accs, null,
					null, new int[0], new double[0]).getValues()[0]);
		} catch (VisualizationException vizException) {
			ret = "0.0";
		}

		return (ret);
	}
}
