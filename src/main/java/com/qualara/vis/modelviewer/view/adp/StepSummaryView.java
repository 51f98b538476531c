/*
 * Builds a nine-row table of the automatic data preparation steps and turns each step that has a
 * summary in the data model into a clickable hyperlink panel. In the table, column t1 holds the
 * row number and column t2 holds the step name. getSource fills the table data, sorts every step
 * into the static link or non-link map, and may pick a default current link as it goes.
 * customizeTable reads the link map to style the hyperlink rows, and getUserController reads both
 * maps to build one panel per step, keyed by case ID. The classification maps are static and
 * replaced on each getSource call, so all instances and the static getter see the most recent
 * classification.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.StepSummary;
import com.qualara.vis.modelviewer.datamodel.StepSummary.StepKey;
import com.qualara.vis.modelviewer.interactivity.HyperlinkListener;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanel;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanelModel;
import com.qualara.vis.modelviewer.interactivity.TableCellComponentController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.common.WhereCondition4CellProperty;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.swing.JComponent;

@Copyright
public class StepSummaryView extends TableBasedView
{

	/**
	 * Maps the column value t2 to the message key of its localized header; t1 has no entry, so
	 * only the t2 header is relabeled.
	 */
	private static final Map<String, String> columnPane2RelabelMap = new HashMap<String, String>();
	/**
	 * Maps each StepKey name, as produced by String.valueOf on the enum, to the message key of its
	 * localized label. It is used both to relabel the value variable and as the panel text in
	 * fillComponentMap.
	 */
	private static final Map<String, String> stepKeyRelabelMap = new HashMap<String, String>();

	/**
	 * Case IDs 9 through 17, one per step, in table order; table row i corresponds to case ID i +
	 * 8.
	 */
	private static final Map<Integer, StepKey> stepKeyMap = new HashMap<Integer, StepKey>();

	/**
	 * Steps that have a StepSummary, keyed by case ID; a TreeMap, so iteration follows ascending
	 * case ID. Neither map is final because getSource replaces both on each call.
	 */
	private static Map<Integer, StepKey> linkClassificationMap = new TreeMap<Integer, StepKey>();
	private static Map<Integer, StepKey> nonLinkClassificationMap = new TreeMap<Integer, StepKey>();

	/**
	 * Case ID of the first step, TextFields; getSource and getAvailableActionSummaryLink use it to
	 * convert between row numbers 1..9 and case IDs 9..17.
	 */
	private static final int DEFAULT_TEXTFIELDLINK_CASEID = 9;

	static
	{
		columnPane2RelabelMap.put("t2", "labelForStep");

		stepKeyRelabelMap.put("TextFields", "labelForTextFields");
		stepKeyRelabelMap.put("DateAndTimeFeatures", "labelForDateAndTimeFeatures");
		stepKeyRelabelMap.put("ScreenFeatures", "labelForScreenFeatures");
		stepKeyRelabelMap.put("CheckType", "labelForCheckType");
		stepKeyRelabelMap.put("Outliers", "labelForOutliers");
		stepKeyRelabelMap.put("MissingValues", "labelForMissingValues");
		stepKeyRelabelMap.put("Target", "labelForTarget");
		stepKeyRelabelMap.put("CategoricalFeatures", "labelForCategoricalFeatures");
		stepKeyRelabelMap.put("ContinuousFeatures", "labelForContinuousFeatures");
		
		stepKeyMap.put(9, StepKey.TextFields);
		stepKeyMap.put(10, StepKey.DateAndTimeFeatures);
		stepKeyMap.put(11, StepKey.ScreenFeatures);
		stepKeyMap.put(12, StepKey.CheckType);
		stepKeyMap.put(13, StepKey.Outliers);
		stepKeyMap.put(14, StepKey.MissingValues);
		stepKeyMap.put(15, StepKey.Target);
		stepKeyMap.put(16, StepKey.CategoricalFeatures);
		stepKeyMap.put(17, StepKey.ContinuousFeatures);
	}

	public static View makeView(DataModel dataModel)
	{
		return new StepSummaryView(ViewType.ADP_STEPSUMMARY, dataModel);
	}


	public StepSummaryView(ViewType viewType, DataModel dataModel)
	{
		// A single value variable of SET type holds either the row number (t1) or the step name
		// (t2) for each row/column pair.
		super(viewType, dataModel, new String[]
		{ "row" }, new String[]
		{ "column" }, new String[]
		{ "value" }, new VariableType[]
		{ VariableType.SET });
		// The table always has exactly nine rows, so it is shown without paging.
		this.needPaging = false;
	}


	@Override
	public ViewType getLinkedView()
	{
		return ViewType.ADP_STEPSUMMARY_LINKED;
	}

	@Override
	protected void customizeTable(VisualizationSpecification visualizationSpecification, Locale locale)
			throws VisualizationException
	{
		super.customizeTable(visualizationSpecification, locale);

		setTitle(visualizationSpecification, ModelViewerInternationalization.getLocalizedMessage("titleForStepSummary",
				locale), true);

		GraphSpecification graphSpecification = ViewUtil.findGraphSpecification(visualizationSpecification, 0);
		FacetTableUtil.setNumberColumns(graphSpecification, new String[][]
		{
		{ "t1" } });

		// Only the t2 header and the step-name values get localized labels; the t1 row numbers are
		// left as they are.
		FormatUtil.setVariableRelabeling(visualizationSpecification, "column", FacetTableUtil
				.loadLocalizadMessageMap(columnPane2RelabelMap, locale));

		FormatUtil.setVariableRelabeling(visualizationSpecification, "value", FacetTableUtil.loadLocalizadMessageMap(
				stepKeyRelabelMap, locale));

		// Fixes the column order to t1 then t2.
		FacetTableUtil.setCustomVariableSort(visualizationSpecification, "column", Arrays.asList(new String[]
		{ "t1", "t2" }));

		FacetTableUtil.hideAxis(visualizationSpecification, FacetType.ROW, 1);

		// The hyperlink style is attached with two conditions: column t2, and the rows returned by
		// getAvailableActionSummaryLink. Together they target the step-name cells of steps that
		// have a summary.
		Map<StyleSpecification, List<WhereCondition4CellProperty>> specMap = new HashMap<StyleSpecification, List<WhereCondition4CellProperty>>();
		List<WhereCondition4CellProperty> specList = new ArrayList<WhereCondition4CellProperty>();
		specList.add(new WhereCondition4CellProperty("column", new String[]
		{ "t2" }));
		// Reads linkClassificationMap as last filled by getSource; if that map is empty, the row
		// condition has no values.
		specList.add(new WhereCondition4CellProperty("row", getAvailableActionSummaryLink()));
		specMap.put(this.getHyperLinkStyle(false), specList);
		FacetTableUtil.setValueCellProperty(visualizationSpecification, "labeling", specMap);

		GraphSpecification targetGraph = ActionHelper.getDefaultTargetGraph(visualizationSpecification);
		StyleSpecification tableWidthStyle = new StyleSpecification();
		tableWidthStyle.setWidth(BoundedLength.makeLength("150%" + ',' + "100pt" + ',' + "250px"));
		// The t1 cells stay in the table but their text is hidden, and the target graph's cells
		// get the bounded width style.
		StyleSpecification textInvisibleStyle = new StyleSpecification();
		textInvisibleStyle.setVisible(false);
		WhereCondition4CellProperty SSLinkTextCondition = new WhereCondition4CellProperty("column",
				new String[]
				{ "t1" });
		FacetTableUtil.setValueCellProperty(visualizationSpecification, targetGraph.getId(), textInvisibleStyle,
				SSLinkTextCondition);
		targetGraph.setCellStyle(tableWidthStyle);
	}
	

	@Override
	protected Source getSource(Locale locale)
	{
		// New maps are created rather than cleared, so a map previously returned by
		// getLinkClassificationMap keeps its old contents.
		linkClassificationMap = new TreeMap<Integer, StepKey>();
		nonLinkClassificationMap = new TreeMap<Integer, StepKey>();

		String[] columnNames = new String[]
		{ "row", "column", "value" };
		String[] row = null;
		List<String[]> dataList = new ArrayList<String[]>();
		// First pass: rows 1..9 in column t1, each valued with its own row number.
		for(int i = 1; i <= 9; i++ )
		{
			row = new String[columnNames.length];
			row[0] = String.valueOf(i);
			row[1] = "t1";
			row[2] = String.valueOf(i);
			dataList.add(row);
		}

		// Second pass: row i in column t2 holds the name of the step with case ID i + 8. For
		// example, row 1 maps to 9, which is TextFields, and row 9 maps to 17, which is
		// ContinuousFeatures.
		for(int i = 1; i <= 9; i++ )
		{
			row = new String[columnNames.length];
			Integer i2 = i + DEFAULT_TEXTFIELDLINK_CASEID - 1;
			StepKey stepKey = stepKeyMap.get(i2);
			row[0] = String.valueOf(i);
			row[1] = "t2";
			// The enum name is stored so that stepKeyRelabelMap, keyed by the same names, can
			// replace it with a localized label.
			row[2] = String.valueOf(stepKey);
			dataList.add(row);
			
			StepSummary stepSummary = getStepSummary(stepKey);
			
			if(stepSummary != null)
			{
				// Case IDs are visited in ascending order, so the first step found with a summary
				// becomes the current link. This happens only when the model has no current link
				// yet; an existing selection is kept.
				if(linkClassificationMap.size() == 0 && dataModel.getADPModel().getCurrentLink(ViewType.ADP_STEPSUMMARY) == null)
				{
					dataModel.getADPModel().setCurrentLink(ViewType.ADP_STEPSUMMARY, new Hyperlink(stepKey));
				}
				
				linkClassificationMap.put(i2, stepKey);
			}else
			{
				nonLinkClassificationMap.put(i2, stepKey);
			}
		}
		

		return new ArraySource(columnNames, dataList, "tableSource");
	}

	/**
	 * Linear search of the model's step summaries using enum identity; returns the first match, or
	 * null when the step has no summary.
	 */
	private StepSummary getStepSummary(StepKey stepKey)
	{
		List<StepSummary> stepSummaryList = dataModel.getADPModel().getStepSummaries();
		for (StepSummary stepSummary : stepSummaryList)
		{
			if(stepSummary.getStepKey() == stepKey)
				return stepSummary;
		}
		
		return null;
	}

	/**
	 * Converts each link case ID back to its row number with i % 9 + 1, giving 9 → 1, 10 → 2 and
	 * 17 → 9. This holds only because case IDs lie in 9..17. The output follows ascending case ID.
	 */
	private String[] getAvailableActionSummaryLink()
	{
		List<String> length = new ArrayList<String>();
		for (Integer i : linkClassificationMap.keySet())
		{
			length.add(String.valueOf(i%DEFAULT_TEXTFIELDLINK_CASEID + 1));
		}
		
		return length.toArray(new String[length.size()]);
	}

	@Override
	public ComponentNavigation.Method getMethod()
	{
		return ComponentNavigation.Method.SCROLL;
	}

	@Override
	public List<Controller> getUserController(Locale locale, Graphboard graphboard)
	{
		// Adds to the inherited controllers one that places a HyperlinkPanel in each step's table
		// cell, keyed by case ID.
		List<Controller> controllers = super.getUserController(locale, graphboard);
		Map<Object, JComponent> map = new HashMap<Object, JComponent>();

		TableCellComponentController componentController = new TableCellComponentController(this, graphboard.getVisualizationComponent());

		// The same HyperlinkPanelModel is passed to every panel, and it records the panel marked
		// as selected.
		HyperlinkPanelModel model = new HyperlinkPanelModel();
		fillComponentMap(graphboard, model, map, linkClassificationMap, true, locale);
		fillComponentMap(graphboard, model, map, nonLinkClassificationMap, false, locale);

		componentController.setComponentMap(map);
		controllers.add(componentController);
		return controllers;
	}

	/**
	 * Creates one panel per entry of classificationMap, labeled with the localized step name. When
	 * hyperlinkParam is true the panel gets a listener that raises GETSTEPSUMMARY for its step;
	 * otherwise the panel is disabled. The panel matching the model's current link becomes the
	 * selected panel, and each panel is stored in map under its case ID.
	 */
	private void fillComponentMap(Graphboard graphboard, HyperlinkPanelModel model, Map<Object, JComponent> map, Map<Integer, StepKey> classificationMap, Boolean hyperlinkParam, Locale locale)
	{
		Hyperlink link = dataModel.getADPModel().getCurrentLink(ViewType.ADP_STEPSUMMARY);
		StepKey stepKey = link != null ? (StepKey)link.getContent() : null;

		for (Entry<Integer, StepKey> entry : classificationMap.entrySet())
		{
			Integer caseID = entry.getKey();
			// The label is looked up by step name; stepKeyTemp below is the same step found again
			// through the case ID.
			String displayTextKey = stepKeyRelabelMap.get(String.valueOf(entry.getValue()));
			StepKey stepKeyTemp = stepKeyMap.get(caseID);
			HyperlinkPanel panel = new HyperlinkPanel(ModelViewerInternationalization.getLocalizedMessage(displayTextKey, locale), model);

			if(hyperlinkParam)
			{
				panel.setHyperlinkListener(new HyperlinkListener(graphboard, dataModel, DataModelChangeType.GETSTEPSUMMARY, ViewType.ADP_STEPSUMMARY, stepKeyMap.get(caseID)));
			}else
			{
				panel.setEnabled(false);
			}

			if(stepKey != null && stepKey == stepKeyTemp)
			{
				model.setSelectedLinkPanel(panel);
			}

			map.put(caseID, panel);
		}
	}

	/**
	 * Returns the live static map, not a copy. It reflects the latest getSource call from any
	 * instance and is empty before the first such call.
	 */
	public static Map<Integer, StepKey> getLinkClassificationMap()
	{
		return linkClassificationMap;
	}

}
