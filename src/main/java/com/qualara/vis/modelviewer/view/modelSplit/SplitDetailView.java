/*
 * Builds the model split detail table, in which each split group of the StatXML becomes one row:
 * its split field values first, then accuracy, model size and record columns. getSource fills the
 * table source and customizeTable formats, orders and annotates those columns. Whether a
 * training/testing partition exists is decided from the first group that has model summaries, and
 * that choice fixes which label array is used. Row selection lives in the data model's split
 * model: a cell's case index divided by columnNumbers gives the row. That row drives the selection
 * shapes, the selected cases and the launch action. getSource must run before customizeTable,
 * because it sets isForPartition, the column labels and columnNumbers.
 */
package com.qualara.vis.modelviewer.view.modelSplit;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.actions.AbstractLaunchModelAction;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.component.palette.OpenModelButton;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitField;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldName;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.Fields;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionController;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater;
import com.qualara.vis.modelviewer.interactivity.HighlightController;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.selection.CanSelectCase;
import com.qualara.vis.modelviewer.view.selection.SelectedCases;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.UnitRuleSpecification;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Shape;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This view shows model details auto built models(model split).
 * 
 * @see ViewType#MS_SPLITDETAIL
 */

@Copyright
public class SplitDetailView extends TableBasedView implements DrawSelectionShapeUpdater,
		CanSelectCase {
	private static final String N_COL1 = "colVar1";
	private static final String N_ROW1 = "rowVar1";
	private static final String N_VALUE = "cellValue";
	/**
	 * Layout of each String[] cell in the ArraySource: column variable, row variable (split group
	 * index as text), cell value.
	 */
	private static final String[] names = { N_COL1, N_ROW1, N_VALUE };
	/**
	 * Shared with the palette button and the listener; it is enabled once a row is selected.
	 */
	private SplitViewLaunchModelAction action;
	private OpenModelButton button;
	/**
	 * First message of the last split group that carries messages, shown as a footnote; getSource
	 * resets it on each call.
	 */
	private String message;
	/**
	 * Locale of the latest getSource call, which the launch action uses for its warning dialog.
	 */
	private Locale locale;
	/**
	 * Component from the latest updateSelectedRow call, used to find the owner window of the
	 * warning dialog.
	 */
	private JComponent parent;

	public static SplitDetailView makeView(DataModel mod) {
		return new SplitDetailView(mod);
	}

	/**
	 * Constructs a split details view.
	 * 
	 */

	protected SplitDetailView(DataModel mod) {
		// One row variable (split group index), one column variable (field name or statistic
		// label) and one value variable of set type.
		super(ViewType.MS_SPLITDETAIL, mod, new String[] { N_ROW1 },
				new String[] { N_COL1 }, new String[] { N_VALUE },
				new VariableType[] { VariableType.SET });
		this.action = new SplitViewLaunchModelAction(getDataModel());
	}

	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		this.locale = locale;
		message = null;
		List<String[]> list = new ArrayList<String[]>();
		List<SplitGroup> splitGroups = dataModel.getStatXML().getSplitGroups();
		SplitGroup group = null;
		PredictiveSummary summaryPredictive = null;
		// detect the column content
		if (null != splitGroups && 0 != splitGroups.size()) {
			// A partition is assumed when the first group with model summaries has a test data
			// usage in its first model summary. The loop stops after that group, and the flag
			// stays false if no group has summaries.
			isForPartition = false;

			for (int i = 0; i < splitGroups.size(); i++) {
				group = splitGroups.get(i);
				if (null == group.getModelSummarys())
					continue;
				List<PredictiveSummary> prs = group.getModelSummarys().get(0)
						.getPredictiveSummarys();
				for (PredictiveSummary pr : prs) {
					if (pr.getDataUsage() == StatXMLConstants.DataUsageType.test) {
						isForPartition = true;
						break;
					}
				}
				break;
			}

			// Both branches take their labels from the first group with model summaries. The model
			// size label depends on that group's algorithm name and is written to both label
			// arrays.
			if (isForPartition.booleanValue())// partition
				for (int i = 0; i < splitGroups.size(); i++) {
					group = splitGroups.get(i);
					if (null == group.getModelSummarys())
						continue;
					List<PredictiveSummary> prs = group.getModelSummarys().get(0)
							.getPredictiveSummarys();

					// Each partition accuracy label is the partition's display label, or a
					// localized fallback, followed by a newline and the accuracy caption.
					columnsForPartition[0] = getTrainingPartitionLabel(locale) + "\n"
							+ ModelViewerInternationalization.getLocalizedMessage(

							"Common_Accuracy", locale);
					columnsForPartition[1] = getTestingPartitionLabel(locale) + "\n"
							+ ModelViewerInternationalization.getLocalizedMessage(

							"Common_Accuracy", locale);
					columnsForPartition[2] = null;
					columnsForPartition[3] = ModelViewerInternationalization
							.getLocalizedMessage("splitTraningRecords", locale);
					summaryPredictive = prs.get(0);
					String algo = summaryPredictive.getAlgorithmName();
					if (ViewUtil.REGRESSIONS.contains(algo)) {
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
								.getLocalizedMessage("modelSizeCoefficients", locale);
					} else if (ViewUtil.NEURAL_NETS.contains(algo)) {
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
								.getLocalizedMessage("modelSizeSynapses", locale);
					} else if (ViewUtil.ENSEMBLE.contains(algo)) {
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
								.getLocalizedMessage("componentModels", locale);
					}else{
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
						.getLocalizedMessage("modelSizeNodes", locale);
					}
					break;
				}
			else
				for (int i = 0; i < splitGroups.size(); i++) {
					group = splitGroups.get(i);
					if (null == group.getModelSummarys())
						continue;
					List<PredictiveSummary> prs = group.getModelSummarys().get(0)
							.getPredictiveSummarys();

					columnsNoPartition[0] = ModelViewerInternationalization
							.getLocalizedMessage("EnsembleTableColumnAccuracy", locale);
					columnsNoPartition[1] = null;
					columnsNoPartition[2] = ModelViewerInternationalization
							.getLocalizedMessage("splitRecords", locale);
					summaryPredictive = prs.get(0);
					String algo = summaryPredictive.getAlgorithmName();
					if (ViewUtil.REGRESSIONS.contains(algo)) {
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
								.getLocalizedMessage("modelSizeCoefficients", locale);
					} else if (ViewUtil.NEURAL_NETS.contains(algo)) {
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
								.getLocalizedMessage("modelSizeSynapses", locale);
						break;
					} else if (ViewUtil.ENSEMBLE.contains(algo)) {
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
								.getLocalizedMessage("componentModels", locale);
						break;
					} else{
						columnsForPartition[2] = columnsNoPartition[1] = ModelViewerInternationalization
						.getLocalizedMessage("modelSizeNodes", locale);
					}
					break;
				}

			// Label set for the statistic cells: four labels with a partition (training accuracy,
			// testing accuracy, size, records), three without (accuracy, size, records).
			String[] columns = isForPartition.booleanValue() ? columnsForPartition
					: columnsNoPartition;
			// Each split group i becomes table row i, emitted as (column, row, value) cells.
			for (int i = 0; i < splitGroups.size(); i++) {
				group = splitGroups.get(i);
				List<SplitField> fields = group.getSplitFields();
				for (SplitField field : fields) {
					// A display value is preferred; otherwise the raw value is formatted for the
					// table, and a null or empty value shows as '.'.
					String value = field.getDisplayValue(dataModel);
					if (null == value) {
						value = field.getValue();
						value = (null == value || value.length() == 0) ? "."
								: dataModel.getFieldFormatHelper().formatTableSource(
										field.getName(), value);
					}

					list.add(new String[] { field.getName(), String.valueOf(i), value });
				}

				List<Message> messages = group.getMessages();
				// A group with messages gets '.' in every statistic column, so it still adds one
				// cell per label like the other groups.
				if (null != messages && messages.size() > 0) {
					for (String column : columns) {
						list.add(new String[] { column, String.valueOf(i), "." });
					}

					message = messages.get(0).getMessage(dataModel.getMessageLocProvider(),
							dataModel);
				} else {
					// Statistics come from the group's first model summary. Records come from the
					// first predictive summary that has counts; accuracy and model size are summed
					// over training summaries, and testing accuracy over test summaries.
					Double accuracy = null, nodeCount = 0.0, accuracyTesting = null;
					Double records = null;
					int trainingSet = 0;
					int testingSet = 0;

					for (PredictiveSummary pre : group.getModelSummarys().get(0)
							.getPredictiveSummarys()) {
						if (null == records) {
							if (null != pre.getCounts())
								records = pre.getCounts().getTotalFreq();
						}

						Double acc = pre.getStatisticMap().get(
								StatXMLConstants.StatisticName.accuracy);
						if (pre.getDataUsage() == StatXMLConstants.DataUsageType.training) {
							trainingSet++;

							if (null != acc) {
								if (null == accuracy)
									accuracy = 0.0;
								accuracy += acc;
							}
							nodeCount += pre.getStatisticMap().get(
									StatXMLConstants.StatisticName.modelSize);
						} else if (pre.getDataUsage() == StatXMLConstants.DataUsageType.test) {
							testingSet++;
							if (null != acc) {
								if (null == accuracyTesting)
									accuracyTesting = 0.0;
								accuracyTesting += acc;
							}

						}
					}

					// Each sum is divided by the count of all summaries with that usage, including
					// those without an accuracy; e.g. training accuracies 0.8 and 0.9 give 0.85.
					if (null != accuracy)
						accuracy = accuracy / trainingSet;
					if (null != accuracyTesting)
						accuracyTesting = accuracyTesting / testingSet;
					list.add(new String[] {
							columns[0],
							String.valueOf(i),
							accuracy == null ? "." : accuracy.toString() });

					// In both arrays length - 2 is the model size label and length - 1 the records
					// label: indexes 2 and 3 with a partition, 1 and 2 without.
					list.add(new String[] {
							columns[columns.length - 2],
							String.valueOf(i),
							String.valueOf(nodeCount.intValue()) });
					list.add(new String[] {
							columns[columns.length - 1],
							String.valueOf(i),
							records == null ? "." : String.valueOf(records.intValue()) });
					// The testing accuracy cell exists only with a partition; display order comes
					// from the custom sort in customizeTable, not from list order.
					if (isForPartition.booleanValue()) {
						list.add(new String[] {
								columnsForPartition[1],
								String.valueOf(i),
								accuracyTesting == null ? "." : accuracyTesting.toString() });
					}

				}
			}

			// Cells per row, which relies on every group adding the same count; e.g. 2 split
			// fields plus 3 statistics per group over 4 groups gives 20 / 4 = 5. Row lookups
			// divide a case index by this.
			columnNumbers = list.size() / splitGroups.size();
			return new ArraySource(names, list, "tableSource");
		} else
			return null;
	}

	@Override
	protected void customizeTable(VisualizationSpecification vs, Locale locale)
			throws VisualizationException {
		// The row axis, which only carries the group index, is hidden; statistic columns are then
		// right-aligned.
		addTitle(vs, ModelViewerInternationalization.getLocalizedMessage("splitDetailsTitle",
				locale), false);

		FacetTableUtil.hideAxis(vs, FacetType.ROW, 1);

		String[] columnNames = isForPartition.booleanValue() ? columnsForPartition
				: columnsNoPartition;
		setPaddingForSortController(vs);

		GraphSpecification graph = ViewUtil.findGraphSpecification(vs, 0);
		StyleSpecification s = new StyleSpecification();
		s.setTextAlignment(TextAlignmentType.RIGHT);
		FacetTableUtil.setCellProperties(graph, FacetTableUtil
				.createUnionSpecification(FacetTableUtil.createWhereSpecificationWithIncludeCategories(
						(VariableSpecification) vs.getSpecification("column"),
						columnNames)), s, false, FacetTableUtil.findLabelingSpecification(graph,
				0));

		// The accuracy columns get one fixed decimal digit and a number rule with unit 0.01 and a
		// '%' suffix.
		String[] partitionColumns = isForPartition.booleanValue() ? new String[] {
				columnNames[0], columnNames[1] } : new String[] { columnNames[0] };
		FormatSpecification format = new FormatSpecification();
		format.setMaximumFractionDigits(1);
		format.setMinimumFractionDigits(1);
		format.addNumberRuleSpecification(new UnitRuleSpecification(0.01, null, "%"));
		FacetTableUtil.setCellProperties(graph, FacetTableUtil
				.createUnionSpecification(FacetTableUtil.createWhereSpecificationWithIncludeCategories(
						(VariableSpecification) vs.getSpecification("column"),
						partitionColumns)), format, FacetTableUtil.findLabelingSpecification(graph,
				0));

		// Column order is the names of the first field group's fields, followed by the statistic
		// labels in array order.
		List<FieldName> fields = dataModel.getStatXML().getDataModel().getFieldGroups()
				.getFields().get(0).getFieldNames();
		List<String> columnsOrder = new ArrayList<String>(fields.size() + columnNames.length);
		for (FieldName name : fields) {
			columnsOrder.add(name.getName());
		}
		columnsOrder.addAll(Arrays.asList(columnNames));
		FacetTableUtil.setCustomVariableSort(vs, "column", columnsOrder);

		vs.addInteraction(new FacetSortControllerSpecification(graph));

		// Hovering a value cell shows the localized hint for opening the model.
		PopupSpecification ps = new PopupSpecification((VariableSpecification) vs
				.getSpecification("value"));
		ps.setTarget(graph.getElementSpecifications()[0]);
		ps.setOutputTemplate(ModelViewerInternationalization.getLocalizedMessage(
				"OpenModelTooltips", locale));
		vs.addInteraction(ps);
		// The footnote appears only when some group carried a message during the last getSource.
		if (null != message) {
			ViewUtil.addFootNote(vs, TextAlignmentType.LEFT, ViewUtil.findGraphSpecification(vs,
					0), new TextSpecification(message));
		}

	}

	@Override
	protected void customizeTableForThumbnail(VisualizationSpecification vs, Locale locale)
			throws VisualizationException {
		// Thumbnails keep only the hidden row axis, with no formatting, sorting or popups.
		FacetTableUtil.hideAxis(vs, FacetType.ROW, 1);
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;

	}

	public SplitViewLaunchModelAction getAction() {
		return action;
	}

	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(
			List<ViewCustomPaletteComponent> comps) {
		// The list is cleared so the open model button is the only palette component; the button
		// is created once and reused.
		comps.clear();

		if (null == button) {
			button = new OpenModelButton(getDataModel(), action);
		}

		comps.add(button);

		return comps;
	}

	@Override
	public List<Controller> getUserController(Locale locale, Graphboard graphboard) {
		// Controllers are created on the first call only, and later calls return them even for
		// another graphboard.
		if (null == userConts) {
			userConts = new ArrayList<Controller>(1);
			userConts.add(new DrawSelectionController(this, graphboard.getVisualizationComponent()));
			userConts.add(new HighlightController(this, graphboard.getVisualizationComponent()));
		}
		return userConts;
	}

	@Override
	public ViewListener getViewListener(ModelViewerUIComponentImpl uiComponent) {
		// One listener is created and then reused for every UI component passed later.
		if (listener == null) {
			listener = new SplitDetailViewerListener(this, uiComponent);
		}
		return listener;
	}

	/**
	 * @see com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater#updateDrawSelectionShape(com.qualara.vis.component.VisualizationComponent)
	 */
	@Override
	public void updateDrawSelectionShape(VisualizationComponent comp) {
		List<VisualizationShape> shapes = new LinkedList<VisualizationShape>();
		List<Integer> caseDomins = new ArrayList<Integer>(1);
		// With no row selected yet, the row is only taken from the table focus when the graph's
		// selected item matches a hit item. Once a row exists, it is refreshed on every call.
		if (dataModel.getModelSplitModel().getSelectedRow() < 0) {
			HitInfo hitInfo = HitInfoUtils.getMatchedHitInfo(comp.getHitDetector().getItems(),
					dataModel.getInteractionData().getGraphSelectionData(comp).getSelectItem());
			if (null != hitInfo) {
				updateSelectedRow(comp);
			}
		} else {
			updateSelectedRow(comp);
		}
		// The selected row may still be -1 here, in which case the shapes come from that index.
		caseDomins.add(dataModel.getModelSplitModel().getSelectedRow());
		Collection<Shape> colleShapes = null;
		// Shapes for all cells of the selected row, located from case indexes and columnNumbers.
		colleShapes = HitInfoUtils.getTableRowShapeByCase(comp.getHitDetector().getItems(),
				caseDomins, columnNumbers);
		for (Iterator<Shape> i = colleShapes.iterator(); i.hasNext();) {
			Shape s = i.next();
			shapes.add(new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_FILL, s));
		}
		dataModel.setSelectionShapes(shapes);

	}

	public void updateSelectedRow(VisualizationComponent comp) {
		// Stored so that a warning dialog raised by the launch action has an owner.
		parent = comp.getJComponent();

		HitInfo tableCellHit = dataModel.getInteractionData().getTableCellFocusData(comp)
				.getSelectItem();
		// Without a focused cell with cases, the previous selection and action state are kept.
		if (null == tableCellHit || null == tableCellHit.getCases())
			return;
		// each table row holds columnNumbers cases
		int row = tableCellHit.getCases()[0] / columnNumbers;
		// E.g. case index 12 with 5 cells per row gives row 2; any selected row enables the launch
		// action.
		dataModel.getModelSplitModel().setSelectedRow(row);
		action.setEnabled(true);
	}

	public int getColumns() {
		return columnNumbers;
	}

	@Override
	public SelectedCases getSelectedCases(Graphboard graph) {
		// Describes the selected row as one case keyed on its split field names and raw,
		// unformatted values, all marked as included; returns null when no row is selected.
		int selectedRow = getDataModel().getModelSplitModel().getSelectedRow();
		if(selectedRow<0)
			return null;
		List<SplitField> fields = getDataModel().getStatXML().getSplitGroups().get(selectedRow).getSplitFields();
		String[] retrieveVarNames = new String[fields.size()];
		boolean[] includedVarFlags = new boolean[fields.size()];
		String[] caseKeyValues = new String[fields.size()];
		for(int i=0;i<fields.size();i++){
			retrieveVarNames[i] = fields.get(i).getName();
			includedVarFlags[i] = true;
			caseKeyValues[i] = fields.get(i).getValue();
		}
		List<String[]> list = new ArrayList<String[]>(1);
		list.add(caseKeyValues);
		
		return new SelectedCases(retrieveVarNames, includedVarFlags, list);
	}

	/**
	 * Switches the viewer to the model of the selected split group by setting the data model's
	 * model ID and firing a model selection change.
	 */
	final class SplitViewLaunchModelAction extends AbstractLaunchModelAction {

		public SplitViewLaunchModelAction(DataModel mod) {
			super(mod);
		}

		@Override
		protected void launchSelectedModel() {
			int selectedRow = SplitDetailView.this.getDataModel().getModelSplitModel()
					.getSelectedRow();
			// Without a selected row nothing happens.
			if(selectedRow<0)
				return ;
			List<ModelSummary> modelSummary= SplitDetailView.this.getDataModel().getStatXML()
					.getSplitGroups().get(selectedRow).getModelSummarys();
			// A group without model summaries has no model to open, so a localized warning dialog
			// is shown, owned by the window around the stored parent or by the parent itself.
			if(null==modelSummary||modelSummary.size()<=0){
				//show information
				String warningMessage = ModelViewerInternationalization.getLocalizedMessage("splitWarningMessage", locale);
				String warningTitle = ModelViewerInternationalization.getLocalizedMessage("splitWariningTitle", locale);
				Window w = SwingUtilities.getWindowAncestor(parent);
				ModelViewerOptionPane.showMessageDialog(w==null?parent:w, warningMessage, warningTitle, JOptionPane.WARNING_MESSAGE);
				return ;
			}
			// The first model summary's ID becomes the current model, and the change event lets
			// listeners react to the new selection.
			SplitDetailView.this.getDataModel().setModelID(
					modelSummary.get(0).getModelID());
			SplitDetailView.this.getDataModel().fireDataModelChange(
					DataModelChangeType.MODEL_SELECTION_CHANGED);
		}

	}

	private String getTrainingPartitionLabel(Locale locale) {
		// Falls back to a localized label when the data model gives no training partition label.
		String label = getLabelOfPartitionValue(DataModelXMLConstants.PartitionType.training);
		if (null != label) {
			return label;
		}
		return ModelViewerInternationalization.getLocalizedMessage("splitTraining", locale);
	}

	private String getTestingPartitionLabel(Locale locale) {
		// Falls back to a localized label when the data model gives no testing partition label.
		String label = getLabelOfPartitionValue(DataModelXMLConstants.PartitionType.testing);
		if (null != label) {
			return label;
		}
		return ModelViewerInternationalization.getLocalizedMessage("splitTesting", locale);
	}

	/**
	 * Return the user display label for the partition value specifed.
	 */
	private String getLabelOfPartitionValue(DataModelXMLConstants.PartitionType value) {
		// Returns null without a StatXML data model, a field list or a partition-role field. The
		// first field with the partition role decides the result, even if its label is null.
		com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModel dataModel = this.dataModel
				.getStatXML().getDataModel();
		if (null == dataModel) {
			return null;
		}
		Fields fields = dataModel.getFields();
		if (null == fields || fields.getField() == null) {
			return null;
		}
		for (Field f : fields.getField()) {
			if (f.getRole() != DataModelXMLConstants.RoleType.partition)
				continue;
			return f.getDisplayLabelForDefinedPartition(value);
		}
		return null;
	}

	/**
	 * Null until getSource finds split groups; customizeTable unboxes it, so getSource must run
	 * first.
	 */
	private Boolean isForPartition = null;
	/**
	 * Cells per table row as computed by getSource; it is the divisor that maps a case index to a
	 * row.
	 */
	private int columnNumbers;
	/**
	 * Labels for training accuracy, testing accuracy, model size and training records.
	 */
	private String[] columnsForPartition = new String[4];
	/**
	 * Labels for accuracy, model size and records.
	 */
	private String[] columnsNoPartition = new String[3];
}
