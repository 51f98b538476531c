/*
 * Builds the ensemble's base-model table. getSource flattens the training summary of each
 * segmented PMML model into (row, column, value) triples keyed by segment ID, and the inherited
 * table logic lays them out as a faceted table. getSpecification then adds a row sort and method
 * icons. customizeTable adds the title, the sort controller, right alignment and percent
 * formatting. getSource must run before customizeTable and updateDrawSelectionShape, because it
 * fills missingRows and columns, which they read.
 */
package com.qualara.vis.modelviewer.view.ensemble;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.resource.ViewResource;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.StatisticSortSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class displays the details about the base models used by the ensemble
 */
@Copyright
public class EnsembleBaseModelDetailsView extends TableBasedView implements DrawSelectionShapeUpdater {

	/**
	 * These are the names of the three source columns. getSource emits each cell as row variable,
	 * column variable and value, in that order, under the source name "tableSource".
	 */
	private static final String[] rowVars = {"rowVar"};
	private static final String[] columnVars = {"columnVar"};
	private static final String[] valueVars = {"valueVar"};
	/**
	 * Message key for the model-size column header. getSource replaces it with a tree,
	 * neural-network or ALM key when the segmented models report a single algorithm name, and
	 * nothing resets it between calls.
	 */
	private String modelSizeColumnName = "EnsembleTableColumnModelSize";
	/**
	 * Set true by getSource when exactly one algorithm name is found. Model-size cells then hold
	 * the bare number instead of a suffix message.
	 */
	private boolean isHeterogeneous = false;
	/**
	 * One-element holder that customizeTable fills with the localized method column name. That
	 * column is the one left out of right alignment.
	 */
	private String[] numberColumns = new String[1];
	/**
	 * Cells per table row, computed at the end of getSource. updateDrawSelectionShape uses it to
	 * find the shapes that make up the selected row.
	 */
	private int columns;
	/**
	 * Segment IDs whose accuracy is missing. customizeTable excludes these rows from the percent
	 * format, so their "." cell is left as it is.
	 */
	private List<String> missingRows = new ArrayList<String>();

	private EnsembleBaseModelDetailsView(DataModel dataModel, 
			String[] rowVars, String[] colVars, String[] valueVars, 
			VariableType[] varTypes) {
		super(ViewType.ENSEMBLE_BASEMODELDETAILS, dataModel, rowVars, colVars, 
				valueVars, varTypes);
	}

	/**
	 * Returns null, so no view is offered, when there is no StatXML or only the reference model
	 * can be computed.
	 */
	public static View makeView(DataModel dataModel) {
		if (dataModel.getStatXML() == null || EnsembleViewUtil.onlyReferenceModelCanBeComputed(dataModel.getStatXML())) {
			return null;
		}
		return new EnsembleBaseModelDetailsView(dataModel, 
				rowVars, columnVars, valueVars, 
				new VariableType[] {VariableType.SET});
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// The inherited specification is built first so that the row, column and value variables
		// exist before the sort and the icons are attached to them.
		VisualizationSpecification visSpec = super.getSpecification(locale);
		sortByAccuracy(visSpec, locale);
		addIcon(visSpec, new String[] {ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnMethod", locale)}, locale);
		return visSpec;
	}

	/**
	 * Sorts the rows by the mode of the values in the model column.
	 * @param visSpec the specification holding the row, column and value variables
	 * @param locale the locale of the column names
	 */
	private void sortByAccuracy(VisualizationSpecification visSpec, Locale locale) {
		// The value variable supplies the statistic, while the row variable is both the sorted
		// domain and the sort source, so each segment row is ranked by a summary of its own cells.
		VariableSpecification statisticVarSpec = ActionHelper.getVariableByID(visSpec, "value");
		CategoricalDomainSpecification domain = new CategoricalDomainSpecification();

		domain.addVariableReference(ActionHelper.getVariableByID(visSpec, "row"));

		StatisticSortSpecification statSort = new StatisticSortSpecification();
		// Ascending MODE statistic. The where clause below limits it to the model column, whose
		// cell holds the segment ID itself.
		statSort.setDescending(false);
		statSort.setMethod(SummaryType.MODE);
		statSort.setSourceVariable(ActionHelper.getVariableByID(visSpec, "row"));
		statSort.setStatisticVariable(statisticVarSpec);

		//restrict the statistic to the model column
		WhereSpecification where = new WhereSpecification();		
		where.setIncludeCategories(new String[] {ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnModel", locale)});
		where.setVariable(ActionHelper.getVariableByID(visSpec, "column"));
		// The where clause has to be wrapped in an intersect inside a union before it can become
		// the sort's child.
		UnionSpecification unionSpecification = new UnionSpecification();
		IntersectSpecification intersectSpec = new IntersectSpecification();
		intersectSpec.addWhere(where);
		unionSpecification.addIntersect(intersectSpec);

		statSort.setUnionChild(unionSpecification);
		domain.setSortChild(statSort);
		// Attaching the domain to the row variable is what puts the sort into effect.
		ActionHelper.getVariableByID(visSpec, "row").setDomain(domain);
	}

	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		// Cleared on each call so that missingRows reflects only the data read now.
		missingRows.clear();
		List<String[]> component = new ArrayList<String[]>();
		DataModel dataModel = this.dataModel;
		List<PMMLModel> pmmlModels = dataModel.getStatXML().getPmmlModels();
		// Distinct algorithm names over models with a non-null segment ID. A single name means
		// every base model uses one algorithm family.
		List<String> algorithmNames = getAlgorithmNames(pmmlModels);
		int segmentCount = 0;
		if (algorithmNames.size() == 1) {
			isHeterogeneous = true;
			String algorithmName = algorithmNames.get(0);
			// The tree methods share one header key and the neural-network methods another. A
			// single algorithm not listed keeps the previous key.
			if (algorithmName.equalsIgnoreCase("CHAID") || algorithmName.equalsIgnoreCase("QUEST") ||
					algorithmName.equalsIgnoreCase("CRT") || algorithmName.equalsIgnoreCase("CART")) {
				modelSizeColumnName = "EnsembleTableColumnCHAIDModelSize";
			} else if (algorithmName.equalsIgnoreCase("MLP") || algorithmName.equalsIgnoreCase("RBF")) {
				modelSizeColumnName = "EnsembleTableColumnMLPModelSize";
			} else if (algorithmName.equalsIgnoreCase("ALM")) {
				modelSizeColumnName = "EnsembleTableColumnALMModelSize";
			}

		}
		for (PMMLModel pmml : pmmlModels) {  
			// Only models with a non-empty segment ID count as base models. Other models are
			// skipped and not counted in segmentCount.
			if (pmml.getSegmentID() != null && pmml.getSegmentID().length() > 0) {
				String segmentId = pmml.getSegmentID();
				segmentCount++;
				List<PredictiveSummary> predictiveSummaries = pmml.getPredictiveSummaries();
				for (PredictiveSummary predictiveSummary : predictiveSummaries) {
					// Only training summaries produce cells. Each one adds six cells: model,
					// accuracy, method, predictors, model size and records.
					if (predictiveSummary.getDataUsage() == StatXMLConstants.DataUsageType.training) {
						Double accuracy = predictiveSummary.getStatisticMap().get(StatXMLConstants.StatisticName.accuracy);
						String methodName = predictiveSummary.getAlgorithmName();
						// Predictor count and model size are truncated to whole-number text, so
						// 12.0 becomes "12".
						String predictors = predictiveSummary.getStatisticMap().get(StatXMLConstants.StatisticName.predictors).intValue() + "";
						String modelSize = predictiveSummary.getStatisticMap().get(StatXMLConstants.StatisticName.modelSize).intValue() + "";
						String totalFreq = FormatUtil.getFormattedValue(dataModel.getOutputLocale(),predictiveSummary.getCounts().getTotalFreq(), 0, 0);
						// The model cell holds the segment ID, which is also the value that
						// sortByAccuracy sorts on.
						component.add(new String[] {segmentId, ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnModel", locale), segmentId});
						// A missing accuracy is shown as "." and its segment is recorded, so that
						// customizeTable keeps the percent format off that cell.
						if (!EnsembleViewUtil.isNotMissing(accuracy)) {
							component.add(new String[] {segmentId, ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnAccuracy", locale), "."});
							missingRows.add(segmentId);
						} else {
							component.add(new String[] {segmentId, ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnAccuracy", locale), accuracy.toString()});
						}
						component.add(new String[] {segmentId, ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnMethod", locale), methodName});
						component.add(new String[] {segmentId, ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnPredictors", locale), predictors});
						// With one algorithm the size is shown plain. Otherwise it is passed to
						// the message keyed by getMethodSuffix: for "MLP" with 40, the synapses
						// message gets the argument "40". An unknown method yields an empty key.
						component.add(new String[] {segmentId, ModelViewerInternationalization.getLocalizedMessage(modelSizeColumnName, locale), isHeterogeneous ? modelSize : ModelViewerInternationalization.getLocalizedMessage(this.getMethodSuffix(methodName), new Object[] {modelSize}, locale)});
						component.add(new String[] {segmentId, ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnRecords", locale), totalFreq});
					}
				}
			}
		}
		// Integer division over the models with segment IDs only. For example, 3
		// models with 1 training summary each give 18 cells, so columns = 6. With no such
		// models, columns is 0.
		columns = segmentCount > 0 ? component.size()/segmentCount : 0;
		return new ArraySource(new String[] {rowVars[0], columnVars[0], valueVars[0]}, component, "tableSource");
	}

	@Override
	protected void customizeTable(VisualizationSpecification visSpec, Locale locale) throws VisualizationException {
		String title = ModelViewerInternationalization.getLocalizedMessage("EnsembleBaseModelDetailsTitle", locale);
		addTitle(visSpec, title, false);
		// Hides the row facet axis at level 1. The thumbnail does the same.
		FacetTableUtil.hideAxis(visSpec, FacetType.ROW, 1);
		setPaddingForSortController(visSpec);
		// Assumes the specification holds at least one graph. The sort controller is bound to the
		// first graph.
		GraphSpecification graphSpec = visSpec.findDescendantsOfType(GraphSpecification.class)[0];
		FacetSortControllerSpecification facetSortController = new FacetSortControllerSpecification(graphSpec);
		visSpec.addInteraction(facetSortController);
		numberColumns[0] = ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnMethod", locale);
		StyleSpecification rightAlignStyleSpec = new StyleSpecification();
		rightAlignStyleSpec.setTextAlignment(TextAlignmentType.RIGHT);
		// Right alignment applies to every column except the method column, which carries the
		// icons from addIcon.
		UnionSpecification unionMethodSpec = FacetTableUtil.createUnionSpecification(FacetTableUtil.createWhereSpecificationWithExcludeCategories((VariableSpecification)visSpec.getSpecification("column"), numberColumns));
		// The percent format applies only to accuracy cells, minus the rows in missingRows, so it
		// depends on getSource having run first.
		UnionSpecification unionAccuracySpec = FacetTableUtil.createUnionSpecification(FacetTableUtil.createWhereSpecificationWithIncludeCategories((VariableSpecification)visSpec.getSpecification("column"), new String[] {ModelViewerInternationalization.getLocalizedMessage("EnsembleTableColumnAccuracy", locale)}), 
				FacetTableUtil.createWhereSpecificationWithExcludeCategories((VariableSpecification)visSpec.getSpecification("row"), missingRows.toArray(new String[missingRows.size()])));
		LabelingSpecification labeling = FacetTableUtil.findLabelingSpecification(graphSpec, 0);
		FacetTableUtil.setCellProperties(graphSpec, unionMethodSpec, rightAlignStyleSpec, false, labeling);
		// Accuracy values get exactly one decimal place, a scaling factor of 0.01 and a "%"
		// suffix.
		FormatSpecification percentFormatSpec = new FormatSpecification();
		percentFormatSpec.setMaximumFractionDigits(1);
		percentFormatSpec.setMinimumFractionDigits(1);
	    percentFormatSpec.setScalingFactor(0.01);
	    percentFormatSpec.setSuffix("%");
		FacetTableUtil.setCellProperties(graphSpec, unionAccuracySpec, percentFormatSpec, labeling);
	}

	@Override
	protected void customizeTableForThumbnail(VisualizationSpecification visSpec, Locale locale) throws VisualizationException {
		FacetTableUtil.hideAxis(visSpec, FacetType.ROW, 1);
	}

	/**
	 * Every kind of data model change triggers a normal rebuild.
	 */
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
		return RebuildMethod.NORMAL;
	}

	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Highlights the table row of the StatXML's selected row. It uses the hit detector's items and
	 * the columns count from getSource to locate that row's cells, then hands the resulting shapes
	 * to the data model.
	 */
	public void updateDrawSelectionShape(VisualizationComponent visComponent) {
		List<VisualizationShape> selectionShapes = new LinkedList<VisualizationShape>();
		List<Integer> rows = new ArrayList<Integer>(1);
		rows.add(dataModel.getStatXML().getSelectedRow());
		List<Shape> tableRows = HitInfoUtils.getTableRowShapeByCase(visComponent.getHitDetector().getItems(), rows, columns);
		for (Shape shape : tableRows) {
			selectionShapes.add(new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_FILL, shape));
		}
		dataModel.setSelectionShapes(selectionShapes);
	}

	/**
	 * Maps algorithm names, as they appear in method cells, to model-type images. The mapping is
	 * attached to the given columns of the first column facet, and value tooltips are added to the
	 * interval element. HashMap keys are case-sensitive, which is why several spellings such as
	 * "QUEST" and "Quest" are listed.
	 */
	protected void addIcon(VisualizationSpecification visSpec, String[] numberColumns, Locale locale) throws VisualizationException {
		ViewResourceFactory factory = ViewResourceFactory.getImageResourceInstance();
		Map<String, ViewResource> imageMapping = new HashMap<String, ViewResource>();
		imageMapping.put("MLP", factory.getViewResource(ViewImageID.ModelTypeNN));
		imageMapping.put("RBF", factory.getViewResource(ViewImageID.ModelTypeNN));
		imageMapping.put("CHAID", factory.getViewResource(ViewImageID.ModelTypeChaid));
		imageMapping.put("CRT", factory.getViewResource(ViewImageID.ModelTypeCRT));
		imageMapping.put("C&RT", factory.getViewResource(ViewImageID.ModelTypeCRT));
		imageMapping.put("CART", factory.getViewResource(ViewImageID.ModelTypeCRT));
		imageMapping.put("QUEST", factory.getViewResource(ViewImageID.ModelTypeQuest));
		imageMapping.put("Quest", factory.getViewResource(ViewImageID.ModelTypeQuest));
		imageMapping.put("ALM", factory.getViewResource(ViewImageID.ModelTypeRegression));
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(visSpec, 0);
		FacetTableUtil.addImageMapping(graphSpec, 0, FacetTableUtil.getFacetVariable(graphSpec, FacetType.COLUMN, 1), numberColumns, (VariableSpecification)visSpec.getSpecification("value"), imageMapping, true);
	        IntervalSpecification intervalNode = visSpec.findTrueDescendantsOfType(IntervalSpecification.class)[0];
	        DefineSourceVariableAction[] actions = new DefineSourceVariableAction[1];
	        actions[0] = new DefineSourceVariableAction("valueVar", true, "tableSource", "valueVar");
	        ViewUtil.addTooltips(actions, intervalNode, visSpec);
	}
	
	/**
	 * Collects distinct names in the order they are first seen.
	 */
	private List<String> getAlgorithmNames(List<PMMLModel> pmmlModels) {
		List<String> algorithmNames = new ArrayList<String>();
		for (PMMLModel model : pmmlModels) {
			if (model.getSegmentID() != null) {
				List<PredictiveSummary> summaries  = model.getPredictiveSummaries();
				String methodName = getAlgorithmName(summaries);
				if (!algorithmNames.contains(methodName)) {
					algorithmNames.add(methodName);
				}
			}
		}
		return algorithmNames;
	}
	
	/**
	 * Returns the algorithm name of the last summary, or "" when the list is empty.
	 */
	private String getAlgorithmName(List<PredictiveSummary> summaries) {
		String methodName = "";
		for (PredictiveSummary summary : summaries) {
			methodName = summary.getAlgorithmName();
		}
		return methodName;
	}
	
	/**
	 * Returns the suffix according to the method of the model
	 * used.
	 * @param methodName the method used, like MLP, RBF
	 * @return the message key of the suffix, or an empty string for other methods
	 */
	private String getMethodSuffix(String methodName) {
		// Comparison ignores case, so "mlp" and "MLP" give the same key.
		String suffix = "";
		if (methodName.equalsIgnoreCase("MLP") || methodName.equalsIgnoreCase("RBF")) {
			suffix = "EnsembleCellSynapses";
		} else if (methodName.equalsIgnoreCase("CHAID") || methodName.equalsIgnoreCase("QUEST") ||
				methodName.equalsIgnoreCase("CRT") || methodName.equalsIgnoreCase("CART") ||
				methodName.equalsIgnoreCase("C&RT")) {
			suffix = "EnsembleCellNodes";
		} else if (methodName.equalsIgnoreCase("ALM")) {
			suffix = "EnsembleCellCoefficients";
		}
		return suffix;
	}
}
