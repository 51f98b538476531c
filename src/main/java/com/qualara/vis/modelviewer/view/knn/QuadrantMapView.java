/*
 * Builds the KNN quadrant map as a scatter of the response (y) against one chosen predictor (x),
 * covering the focal cases and their k nearest neighbors. getSpecification fills a resource
 * template whose variables "response", "predictor", "focal" and "type" and element "point" it
 * looks up by id. It adds mean guide lines for numeric fields, a fixed y category order for a
 * categorical response, and a hover popup. getSources produces the matching rows, one per focal
 * case or neighbor, with columns in the order given by names.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.guide.AddLineGuideAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.statistics.summary.SummaryStatistic;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.KnnDataRow;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.Neighbor;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.util.StringUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class is a view that displays the KNN quadrant map.
 */
@Copyright
public class QuadrantMapView extends View {
	/**
	 * Field shown on the x axis; it is also the field behind the Predictor column in getSources
	 * and the vertical guide line.
	 */
	private final String featureFieldName;
	/**
	 * Axis label for the predictor; when null, updateVariable uses the field's display name
	 * instead.
	 */
	private final String featureLabel;
	/**
	 * Column order of the embedded source; getSources writes a[0]..a[5] in exactly this order, so
	 * both must change together.
	 */
	private static final String[] names = { "Type", "Focal", "ID", "Label",
		"RespondValue", "Predictor" };

	/**
	 * This constructor is used to create a view that displays
	 * the quadrant map chart.
	 * @param dataModel Data model for the view
	 * @param featureFieldName Predictor variable field name
	 * @param featureLabel Predictor variable label
	 */
	QuadrantMapView(final DataModel dataModel, final String featureFieldName, final String featureLabel) {
		super(ViewType.KNN_QUADRANTMAP, dataModel);
		this.featureFieldName = featureFieldName;
		this.featureLabel = featureLabel;
	}

	/**
	 * The method to generate the VisualizationSpecification for the given view
	 * type configured with current data set.
	 * 
	 * @param locale the locale
	 * @return an VisualizationSpecification. It should have valid data, style,
	 *         label and initial interaction specifications.
	 * @throws VisualizationException
	 *             Throws exception
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		// create the specification
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(
				ViewTemplateID.KNNQuadrantMap, null);

		// variable
		updateVariable(spec, this.dataModel.getKnnDataModel().getResponseName(),
				"response", null);
		// The response passes a null label and so keeps its field display name, while the
		// predictor gets the caller's label.
		updateVariable(spec, this.featureFieldName, "predictor",
				this.featureLabel);
		// add line guides at the mean values
		addLineGuide(spec, this.dataModel.getKnnDataModel().getResponseName(),
				DimensionType.Y);
		// The y guide is added only for a numeric response and the x guide only for a numeric
		// predictor; addLineGuide skips categorical fields.
		addLineGuide(spec, this.featureFieldName, DimensionType.X);

		addYDimensionDomain(spec); // this only works for KNN
		// This must run after updateVariable, because the popup text copies the predictor label as
		// it stands at this point.
		addPopupInteraction(spec, locale);

		// apply style
		ViewUtil.applyStyle(spec, ViewStyleID.KNNQuadrantMap);

		return spec;
	}

	/**
	 * Expects the template variable with this id to be a SourceVariableSpecification (otherwise
	 * the cast throws) and fieldName to name a field in the data model.
	 */
	private void updateVariable(VisualizationSpecification spec,
			String fieldName, String variableId, String label) {
		SourceVariableSpecification sourceVar = (SourceVariableSpecification) ActionHelper
				.getVariableByID(spec, variableId);
		Field field = dataModel.getField(fieldName);
		
		sourceVar.setCategorical(field.isCategorical());
		dataModel.getFieldFormatHelper().configSourceVariableSpecification(fieldName, sourceVar);
		
		if (label == null) {
			sourceVar.setLabel(field.getDisplayName());
		} else {
			sourceVar.setLabel(label);
		}
	}

	/**
	 * Each $[n]$ token in the template is filled from the variable mapped to token "n". With a
	 * predictor labelled Age, the first popup line reads "Age=" followed by that point's predictor
	 * value.
	 */
	private void addPopupInteraction(VisualizationSpecification spec, Locale locale) {
		PopupSpecification interaction = new PopupSpecification();
		ElementSpecification elemSpec = (ElementSpecification) spec
				.getSpecification("point");
		interaction.setTarget(elemSpec);
		VariableSpecification predictorVar = ActionHelper.getVariableByID(spec, "predictor");
		interaction.setOutputTemplate(predictorVar.getLabel() + "=$[1]$\n" + 
				ModelViewerInternationalization.getLocalizedMessage("response", locale) + "=$[2]$\n" + 
				ModelViewerInternationalization.getLocalizedMessage("focal", locale) + "=$[3]$\n" +
				ModelViewerInternationalization.getLocalizedMessage("dataType", locale) + "=$[4]$");
		interaction.addTokenMapping(new TokenMappingSpecification(predictorVar, "1"));
		interaction.addTokenMapping(new TokenMappingSpecification(ActionHelper
				.getVariableByID(spec, "response"), "2"));
		interaction.addTokenMapping(new TokenMappingSpecification(ActionHelper
				.getVariableByID(spec, "focal"), "3"));
		interaction.addTokenMapping(new TokenMappingSpecification(ActionHelper
				.getVariableByID(spec, "type"), "4"));
		spec.addInteraction(interaction);
	}

	private void addLineGuide(VisualizationSpecification spec,
			String fieldName, DimensionType type) throws VisualizationException {
		// A null name or a field not in the data model adds no guide and raises no error.
		if (fieldName == null) {
			return;
		}
		Field field = dataModel.getField(fieldName);
		if (field == null) {
			return;
		}
		if (field.isCategorical() == false) {
			// The numeric result is formatted with the field's own format before it becomes the
			// DataValue that positions the guide.
			double value = computerVariableMeanValue(fieldName);
			String line =  dataModel.getFieldFormatHelper().formatPointParameter(fieldName, value);
			AddLineGuideAction insertLocationAction = new AddLineGuideAction(
					new DataValue(line), type);
			insertLocationAction.modify(spec);
		}
	}

	/**
	 * Returns the first value from a SummaryStatistic built on a default
	 * SummaryStatisticSpecification, computed over neighbors of the focal cases. Neighbors that
	 * are themselves focal are left out, and any compute failure or NaN gives 0.
	 */
	private double computerVariableMeanValue(String fieldName)
			throws VisualizationException {
		double result = 0;
		KnnModel model = dataModel.getKnnDataModel();
		int k = model.getK();
		List<Double> data = new ArrayList<Double>();
		SummaryStatisticSpecification statSpec = new SummaryStatisticSpecification();

		SummaryStatistic stat = SummaryStatistic.getInstance(statSpec, false);

		// A set, so a neighbor shared by several focal cases counts once. With k=2, focal A having
		// {n1,n2} and focal B having {n2,n3}, three values are used.
		Set<String> neighborIds = new HashSet<String>();
		for (String focalId : model.getFocalCaseIDs()) {
			KnnDataRow row = model.getRowMap().get(focalId);
			if (row != null) {
				ArrayList<Neighbor> neighbors = row.getNeighborInfo();
				// Each neighbor list must hold at least k entries, and each neighbor ID must be
				// present in the row map.
				for (int i = 0; i < k; i++) {
					Neighbor ne = neighbors.get(i);
					String neighborId = ne.getNeighborId();
					KnnDataRow neighborRow = model.getRowMap().get(neighborId);
					String focal = neighborRow.getFocal();
					// Rows whose focal flag is "1" are not added.
					if (!focal.equals("1")) {
						neighborIds.add(neighborId);
					}
				}
			}
		}
		for (String neighbor : neighborIds) {
			Map<String, String> dataMap = model.getRowMap().get(neighbor)
					.getDataMap();

			String value = dataMap.get(fieldName);
			try {
				data.add(StringUtilities.parseDouble(value));
			} catch (Exception ex) {
				// Any parse exception stores NaN for that neighbor rather than aborting the whole
				// computation.
				data.add(Double.NaN);
			}
		}
		double[] a = new double[data.size()];
		for (int i = 0; i < data.size(); i++) {
			Double b = data.get(i);
			a[i] = b.doubleValue();
		}

		try {
			// If compute throws, result keeps its initial 0.
			result = stat.compute(a, null, null, new int[] {}, new double[] {})
					.getValues()[0];
		} catch (VisualizationException e) {
			// just return default 0
		}

		// A NaN statistic is replaced by 0, the same fallback as a compute failure.
		if (Double.toString(result).trim().equalsIgnoreCase("NaN")) {
			result = 0;
		}

		return result;
	}

	/**
	 * Build the source for data to be shown in Generated View.
	 * 
	 * @param locale
	 *            the current locale
	 * @return a list holding the single embedded source with the focal cases
	 *         and their neighbors
	 * @throws VisualizationException
	 *             on error
	 */
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		KnnModel model = dataModel.getKnnDataModel();
		int k = model.getK();
		List<String> testIDs = model.getFocalCaseIDs();
		List<String[]> dataList = new ArrayList<String[]>();
		// Holds each focal ID whose row exists plus the IDs of its first k neighbors; the set
		// removes duplicates.
		Set<String> allIds = new HashSet<String>();
		for (String testId : testIDs) {
			KnnDataRow row = model.getRowMap().get(testId);

			if (row != null) {
				allIds.add(testId);
				ArrayList<Neighbor> neighbors = row.getNeighborInfo();
				for (int i = 0; i < k; i++) {
					allIds.add(neighbors.get(i).getNeighborId());
				}
			}

		}
		// Walks the row map rather than allIds, so each selected row is emitted once, in the map's
		// iteration order.
		for (KnnDataRow dataRow : model.getRowMap().values()) {
			if (!allIds.contains(dataRow.getId())) {
				continue;
			}
			String[] a = new String[names.length];
			// "0" marks training-set rows, and every other data set is written as "1".
			a[0] = dataRow.getType().equals(DataModel.DataSet.TRAINING_SET) ? "0" : "1";
			a[1] = dataRow.getFocal();
			a[2] = dataRow.getId();
			a[3] = dataRow.getLabel();

			Map<String, String> dataMap = dataRow.getDataMap();
			a[4] = dataMap.get(model.getResponseName());
			// The raw response string is passed through the response field's graph formatter
			// before it is stored.
			a[4] = dataModel.getFieldFormatHelper().formatGraphSource(model.getResponseName(), a[4]);
			a[5] = dataModel.getFieldFormatHelper().formatGraphSource(featureFieldName, dataMap.get(featureFieldName));
			dataList.add(a);
		}
		Source source = new ArraySource(names,
				dataList, "embeddedSource");

		return Collections.singletonList(source);
	}



	/**
	 * reset the dimension domain 
	 * this only works for KNN
	 * @param spec the specification
	 */
	private void addYDimensionDomain(VisualizationSpecification spec) {
		// Only a categorical response gets an explicit y domain; a numeric one keeps the
		// template's domain.
		final boolean isCategorical = dataModel.getKnnDataModel()
				.isResponseCategorical();
		if (!isCategorical) {
			return;
		}
		final DimensionSpecification[] dimensions = spec
				.findTrueDescendantsOfType(DimensionSpecification.class);
		if (dimensions.length != 2) { // shall not happen, just to be safe
			return;
		}
		final DimensionSpecification yDim = dimensions[1]; // always "y"

		final CategoricalDomainSpecification domain = new CategoricalDomainSpecification();
		// The fixed category list takes the response field's values in the order the data model
		// returns them, which sets the order of categories on the y axis.
		List<String> valueList = dataModel.getDataField(
				dataModel.getKnnDataModel().getResponseName()).getValues();
		domain.addDomainCategory(new FixedCategorySpecification(valueList
				.toArray(new String[valueList.size()])));
		yDim.setDomain(domain);
	}



}
