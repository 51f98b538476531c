/*
 * Builds the neural network model summary as a two-column table of localized label and value, with
 * every row tagged "number" in the middle column. construct fills the fields from the first
 * network in the data model: its target names, algorithm, stopping rule and the neuron counts of
 * up to two hidden layers. getSource calls construct and then turns those fields into rows. For
 * MLP it adds the stopping rule and both hidden-layer counts, for RBF one hidden-layer count, and
 * for any other algorithm nothing more. While doing so it records the labels of the neuron-count
 * rows in numberRows. customizeTable reads numberRows, so its number formatting follows the latest
 * getSource call.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetwork;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
class ModelSummaryTableView
    extends TableBasedView
{
	/**
	 * The source column names.
	 */
	static final String names[] = new String[] { "algorithm", "number", "cellValue" };

	/**
	 * The target display names, refilled on each construct call.
	 */
	private ArrayList<String> targets = new ArrayList<String>();

	/**
	 * The localized labels of the neuron-count rows, used by customizeTable to give only those
	 * rows number formatting.
	 */
	private ArrayList<String> numberRows = new ArrayList<String>();

	/**
	 * The neuron counts of the first and second hidden layers, kept as strings.
	 */
	private String value1 = null;

	private String value2 = null;

	private NeuralNetwork.NeuralAlgorithm algorithmType = null;

	private String stoppingCriteria = null;

	private StatXML statXML;

	/**
	 * Create a Model Summary Table View.
	 * 
	 * @param dataModel
	 *            the data model
	 * @return the new <code>ModelSummaryTableView</code>
	 */
	public static ModelSummaryTableView makeView(DataModel dataModel)
	{

		return new ModelSummaryTableView(dataModel);
	}

	/**
	 * Construct the <code>ModelSummaryTableView</code>.
	 * 
	 * @param dataModel
	 *            the data model
	 */
	private ModelSummaryTableView(DataModel dataModel)
	{
		// The row, column and cell variables map to the "algorithm", "number" and "cellValue"
		// source columns.
		super(ViewType.NN_MODELSUMMARY, dataModel, new String[] { "algorithm" },
				new String[] { "number" }, new String[] { "cellValue" },
				new VariableType[] { VariableType.SET });
		statXML = dataModel.getStatXML();
		needPaging = false;
	}

	/**
	 * Create the <code>ModelSummaryTableView</code>.
	 * 
	 * @param locale
	 *            the locale specifying the language of the created
	 *            visualization
	 * @throws VisualizationException
	 *             if any errors occurs during creation
	 */
	public void construct(Locale locale) throws VisualizationException
	{
		String modelID = (dataModel.getNeuralNetworkModel()
				.getNeuralNetworkList().get(0)).getModelID();
		PMMLModel pmmlModel = statXML.getPMMLModel(modelID);
		// This local list of fields shadows the field of the same name, so the field is reached
		// through this.
		List<Field> targets = dataModel.getNeuralNetworkModel().getTargets();
		stoppingCriteria = pmmlModel.getTrainingSummary().getStoppingRule();
		algorithmType = dataModel.getNeuralNetworkModel().getAlgorithmType();
		List<String> neurons = dataModel.getNeuralNetworkModel()
				.getNeuronsOfHiddenLayers();
		// Each count is set only when the list has that many entries.
		if (neurons != null)
		{
			if (neurons.size() >= 1)
				value1 = neurons.get(0);
			if (neurons.size() >= 2)
				value2 = neurons.get(1);
		}
		// Cleared first so that repeated construct calls don't duplicate the names.
		this.targets.clear();
		for (Field field : targets)
		{
			this.targets.add(field.getDisplayName());
		}
	}

	/**
	 * Get the source for this table from the model summary.
	 * 
	 * @param locale
	 *            the language of this table
	 * @return the table source
	 * @throws VisualizationException
	 *             if any error occurs when constructing the source
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Source getSource(Locale locale) throws VisualizationException
	{
		// The fields are refreshed before each source is built, so the rows match the current data
		// model.
		construct(locale);
		numberRows.clear();
		List<String[]> rows = new ArrayList<String[]>();
		String targetName = "";
		// Several targets share one cell, joined by newlines; for example, A and B give "A\nB"
		// once the trailing newline is dropped. With no targets, no target row is added.
		if (targets.size() > 1)
		{
			StringBuffer buff = new StringBuffer();
			for (String string : targets)
			{
				buff.append(string + "\n");
			}
			targetName = buff.substring(0, buff.length() - 1);
			rows.add(new String[] { ModelSummaryView.getI18nString("Targets",
					locale), "number", targetName });
		}
		else if (targets.size() == 1)
		{
			rows.add(new String[] { ModelSummaryView.getI18nString("Target",
					locale), "number", targets.get(0) });
		}
		// The enum name doubles as a resource key, so MLP is looked up as "NNMSMLP".
		String algorithm = algorithmType.name();
		rows.add(new String[] {
				ModelSummaryView.getI18nString("Algorithm", locale), "number",
				ModelSummaryView.getI18nString(algorithm, locale) });
		switch (algorithmType)
		{
		case MLP:
			// A missing stopping rule shows as "."; otherwise the rule text itself is localized.
			rows.add(new String[] {
					ModelSummaryView.getI18nString("Stopping Rule Used", locale),
					"number",
					stoppingCriteria == null ? "." : ModelSummaryView
							.getI18nString(stoppingCriteria, locale) });
			// Labels go through getI18nString, which removes spaces and adds the prefix; "Hidden
			// Layer 1 Neurons" becomes the key "NNMSHiddenLayer1Neurons".
			if (value1 != null && value1.length() > 0)
			{
				rows.add(new String[] {
						ModelSummaryView.getI18nString("Hidden Layer 1 Neurons",
								locale), "number", value1 });
				// The same localized label is stored so the row can later be matched by value.
				numberRows.add(ModelSummaryView.getI18nString(
						"Hidden Layer 1 Neurons", locale));
			}
			if (value2 != null && value2.length() > 0)
			{
				rows.add(new String[] {
						ModelSummaryView.getI18nString("Hidden Layer 2 Neurons",
								locale), "number", value2 });
				numberRows.add(ModelSummaryView.getI18nString(
						"Hidden Layer 2 Neurons", locale));
			}
			break;
		// RBF shows one hidden layer and uses only value1.
		case RBF:
			if (value1 != null && value1.length() > 0)
			{
				rows.add(new String[] {
						ModelSummaryView.getI18nString(
								"Hidden Layer Neurons", locale), "number",
						value1 });
				numberRows.add(ModelSummaryView.getI18nString(
						"Hidden Layer Neurons", locale));
			}
			break;
		default:
			break;
		}
		// Each row's three entries line up with the three source column names.
		return new ArraySource(names, rows, "tableSource");
	}

	/**
	 * Method for object-based modification.
	 * 
	 * @param visSpec
	 *            visualization specification to be modified
	 * @param locale
	 *            locale to be utilized during any internationalization actions
	 * @throws VisualizationException
	 */
	@Override
	protected void customizeTable(VisualizationSpecification visSpec,
			Locale locale) throws VisualizationException
	{
		FacetTableUtil.hideMajorTick(visSpec, FacetType.COLUMN, 1);

		// With no neuron-count rows there is nothing to format as numbers, so the filter is
		// skipped.
		if (numberRows.size() > 0)
		{
			GraphSpecification graphSpec = ViewUtil.findGraphSpecification(
					visSpec, new Integer(0));
			FacetTableUtil.setNumberColumns(graphSpec, new String[][] { { "number" } });
			// A where clause on the row variable limits the first intersect to the rows whose
			// labels are in numberRows.
			IntersectSpecification interspec = (visSpec
					.findTrueDescendantsOfType(IntersectSpecification.class))[0];
			VariableSpecification varspec = (VariableSpecification) visSpec
					.getSpecification("row");
			interspec.addWhere(new WhereSpecification(varspec, numberRows
					.toArray(new String[numberRows.size()])));
		}

		// Adds the inherited title, not the private two-argument addTitle below.
		super.addTitle(visSpec, ModelSummaryView.getI18nString(
				"Model Summary", locale), false);

	}

	private LabelFrameSpecification addTitle(
			VisualizationSpecification visualizationSpecification, Locale locale)
	{
		GraphSpecification graphSpec = (visualizationSpecification
				.findDescendantsOfType(GraphSpecification.class))[0];
		// Puts a title label at the top location of the first graph specification.
		LabelFrameSpecification topLabel = ViewUtil.addLabel(
				visualizationSpecification, graphSpec, LocationPartType.TOP,
				LabelPurposeType.TITLE, ModelSummaryView.getI18nString(
						"Model Summary", locale), null,  true);

		// remove extra space on header.
		topLabel.addLocation(ViewUtil
				.createLocationSpecification(LocationPartType.HEIGHT, null));

		return topLabel;
	}

}
