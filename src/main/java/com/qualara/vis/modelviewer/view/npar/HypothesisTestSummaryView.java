/*
 * Builds a summary table with one row per filtered hypothesis test and four cells in each row:
 * null hypothesis text, test name, significance and decision. getSource turns each filtered
 * algorithm into four long-format records through addRow. While doing so, addRow records which
 * footnote marks each row needs (rowMarkMap), numbers every mark kind in first-seen order
 * (markIndexMap), and lists reject and error rows. customizeTable reads only that stored state to
 * add superscript marks, footnote frames below the table and decision-cell colors, so it depends
 * on getSource having filled it for the same build. isAvailable also refreshes filteredAlgos as a
 * side effect, and most entry points call it first.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.Significance;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionController;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater;
import com.qualara.vis.modelviewer.interactivity.HighlightController;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.common.WhereCondition4CellProperty;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.ScientificType;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

import java.awt.Color;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class HypothesisTestSummaryView extends TableBasedView implements DrawSelectionShapeUpdater {
	/**
	 * Joined with the algorithm name's enum constant to form the localization key for the test's
	 * full name.
	 */
	private static final String TestFullNameKeyPrefix = "TestFullName_";
	/**
	 * Mark keys, not display text: addRow puts them into a row's mark list and gives each a
	 * footnote number in markIndexMap, and addFootNotes maps each one to its own localized
	 * footnote message.
	 */
	private static final String EXACTMARKROW = "exactMarkRow";
	private static final String WALDWOLFMARKROW = "waldWolfMarkRow";
	private static final String YATEASYMMARKROW = "yateAsymMarkRow";
	private static final String FISHEREXACTMARKROW = "FisherExactMarkRow";
	private static final String LILLIFORS = "Lillifors";
	private static final String LOWERBOUND = "LowerBound";
	private static final String CANTCOMPUTE = "CanNotCompute";
	
	// The current filtered algorithms.
	private List<Algorithm> filteredAlgos;
	/**
	 * Created on the first getViewListener call and reused afterwards.
	 */
	private HypothesisTestSummaryViewListener viewListener;
	/**
	 * Set from localized messages in getSource. These strings are also the values of the column
	 * facet, so the where-filters in customizeTable and its helpers only match cells when they are
	 * built from the same values.
	 */
	private String TABLEHEADER_NULLHYPOTHESIS;
	private String TABLEHEADER_TEST;
	private String TABLEHEADER_SIG;
	private String TABLEHEADER_DECISION;

	/**
	 * Row label to the ordered mark keys whose footnote numbers are shown as superscripts in that
	 * row's significance cell.
	 */
	private Map<String, List<String>> rowMarkMap = new HashMap<String, List<String>>();
	/**
	 * Mark key to footnote number, starting at 1 and increasing in the order the kinds are first
	 * met across the rows of one build.
	 */
	private Map<String, Integer> markIndexMap = new HashMap<String, Integer>();
	/**
	 * Row labels whose decision is reject, tinted by setDecisionColor; errorRows holds rows whose
	 * significance object is null.
	 */
	private List<String> rejectRows = new ArrayList<String>();
	private List<String> errorRows = new ArrayList<String>();
	/**
	 * Built on the first call to customizeCustomPaletteComponents and refreshed on every call.
	 */
	private TestSummaryFieldFilterPalette pal = null;
	/**
	 * Overwritten by addRow for each row that is a Kolmogorov-Smirnov normal test using sample
	 * estimates; only read inside addRow.
	 */
	private Integer TotalN = 0;
	/**
	 * These three flags are reassigned for every row in addRow and describe only the row most
	 * recently added.
	 */
	private boolean isUseSample = false;
	private boolean isNormal = false;
	private boolean isStatLessThanCritical = false;
	
	/**
	 * Declares a long-format source with row, column and value fields, where value is typed as a
	 * set, and turns paging off.
	 */
	protected HypothesisTestSummaryView(DataModel dataModel) {
		super(ViewType.NPAR_HYPOTHESISSUMMARY, dataModel,
				new String[] { "row" },
				new String[] { "column" },
				new String[] { "value" },
				new VariableType[] { VariableType.SET });
		needPaging = false;
	}

	/**
	 * Returns null instead of a view when the model has no filtered hypothesis tests.
	 */
	public static HypothesisTestSummaryView makeView(DataModel dataModel) {
		HypothesisTestSummaryView view = new HypothesisTestSummaryView(dataModel);
		if (view.isAvailable()) {
			return view;
		} else {
			return null;
		}
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		// The table scrolls as one piece, which matches needPaging being false in the constructor.
		return ComponentNavigation.Method.SCROLL;
	}

	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		// The headers are resolved before the availability check, so they are always set for this
		// locale even when no source is built.
		TABLEHEADER_NULLHYPOTHESIS = ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryTableTitle_NullHypothesis", locale);
		TABLEHEADER_TEST = ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryTableTitle_Test", locale);
		TABLEHEADER_SIG = ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryTableTitle_Sig", locale);
		TABLEHEADER_DECISION = ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryTableTitle_Decision", locale);
		// Each test becomes four records (row, column, value), one per header, and the table
		// facets pivot them back into a grid.
		String[] fieldNames = new String[] { "row", "column", "value" };
		ArrayList<String[]> dataRows = new ArrayList<String[]>();
		NparModel nparModel = this.dataModel.getNparModel();
		// Besides the check, this call refreshes filteredAlgos, which the loop below iterates.
		if (!isAvailable()) {
			return null;
		}
		// Clearing both maps restarts footnote numbering for every build.
		rowMarkMap.clear();
		markIndexMap.clear();
		for (Algorithm algo : filteredAlgos) {
			// The row number is the test's position among all hypothesis tests, not among the
			// filtered ones. If tests 1, 2 and 3 exist and the filter keeps 1 and 3, the rows are
			// labeled "1" and "3". A test missing from that list gets index -1 and the label "0".
			addRow(dataRows, algo, nparModel.getAlgorithms(Algorithm.AlgorithmType.hypothesis_test).indexOf(algo), locale);
		}
		return new ArraySource(fieldNames, dataRows, "tableSource");
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// Without filtered tests, an empty view carrying a localized message is shown instead of
		// the table.
		if (!isAvailable()) {
			return this.makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("HypothesisNoValidTest", locale));
		}
		return super.getSpecification(locale);
	}
	
	@Override
	protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException {
		
		// Takes the first graph in the specification; this requires at least one graph to be
		// present.
		GraphSpecification graphSpec = (spec
			.findDescendantsOfType(GraphSpecification.class))[0];

		// table title
		setTitle(spec, ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryViewTitle", locale), false);
		
		// remove corner text
		FacetTableUtil.setCornerText(graphSpec, "");

		// set the style for the significance column
		SourceVariableSpecification srcVar = (SourceVariableSpecification) spec
				.getSpecification("value");

		// Significance is shown with exactly three decimals and never in scientific notation. With
		// zero minimum integer digits, a value below one can render without a leading 0.
		FormatSpecification format = new FormatSpecification();
		format.setMinimumFractionDigits(3);
		format.setMaximumFractionDigits(3);
		format.setMinimumIntegerDigits(0);
		format.setUseScientific(ScientificType.FALSE);

		srcVar.setDisplayFormatChild(format);
		
		// acitvite sort interaction
		FacetSortControllerSpecification sortCtler = new FacetSortControllerSpecification(graphSpec);
		// Enables sorting of the table's rows through the facet sort interaction.
		sortCtler.setActive(true);
		spec.addInteraction(sortCtler);
		
		// add significance level label 
		LabelFrameSpecification labelSpec = ViewUtil.addLabel(spec, false, graphSpec, TextAlignmentType.LEFT, ModelViewerInternationalization.getLocalizedMessage("ShowSigLevel",
				new String[]{FormatUtil.getFormattedValue(dataModel.getOutputLocale(), Double.valueOf(dataModel.getNparModel().getSigLevel()), 0, 2,2,2)}, locale), null , true);
		
		// Footnote container whose top is attached to the significance-level label and whose
		// bottom sits at 100 percent, so the footnotes stack below that label.
		ContainerFrameSpecification container = new ContainerFrameSpecification();
		LocationSpecification locAbove = new LocationSpecification(LocationPartType.TOP);
		LocationSpecification locBelow = new LocationSpecification(LocationPartType.BOTTOM);
		
		locAbove.setAttachedTo(labelSpec);
		locBelow.setFixedValue(new Length(100.0F, UnitType.PERCENT));
		
		container.addLocation(locAbove);
		container.addLocation(locBelow);
		spec.addFrame(container);
		
		// Marks are added before the footnotes; both read the numbers in markIndexMap.
		addFootNoteMark(spec, graphSpec);
		addFootNotes(graphSpec, container, locale);
		
		//set highlight color for the reject hypothesis and error 
		setDecisionColor(spec, graphSpec, rejectRows, Color.decode("#F0C001"));
		// Reject rows get an amber Decision cell and error rows a light red one; only cells in the
		// Decision column are tinted.
		setDecisionColor(spec, graphSpec, errorRows, new Color(255, 117, 117));
		// Setting number columns
		FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(spec, Integer.valueOf(0)),
				new String[][]{{TABLEHEADER_SIG}});
		
		//narrower collumn test and decision
		narrowerTestAndDecisionColumn(spec);
	}

	/**
	 * make the test collumn and the decision collumn narrower
	 * @param spec
	 */
	private void narrowerTestAndDecisionColumn(VisualizationSpecification spec) {
		
		// Matches every cell in the Test and Decision columns and gives them 50 percent width.
		WhereCondition4CellProperty where = new WhereCondition4CellProperty("column", new String[]{TABLEHEADER_TEST, TABLEHEADER_DECISION});
		StyleSpecification styleSpec = new StyleSpecification();
		styleSpec.setWidth(new Length(50.0F, UnitType.PERCENT));
		
		FacetTableUtil.setValueCellProperty(spec, "graph", styleSpec, where);

    }
	
	/**
	 * For each row with marks, builds a cell format whose superscript suffix lists the mark
	 * numbers. For example, a row whose marks are LILLIFORS (1) and LOWERBOUND (2) shows ".200"
	 * followed by a superscript "1,2".
	 */
	private void addFootNoteMark(VisualizationSpecification spec,GraphSpecification graphSpec ) {
		for(String key : rowMarkMap.keySet()) {
			List<String> markList = rowMarkMap.get(key);
			// Rows without marks keep the column-wide format.
			if(markList.size()==0) {
				continue;
			}
			// Repeats the three-decimal settings of the column format from customizeTable for this
			// single cell.
			FormatSpecification formatSpec = new FormatSpecification();
			formatSpec.setMaximumFractionDigits(3);
			formatSpec.setMinimumFractionDigits(3);
			formatSpec.setMinimumIntegerDigits(0);
			// create affix
			AffixSpecification affix = new AffixSpecification(markIndexMap.get(markList.get(0)).toString(), true, TextPositionType.SUPERSCRIPT);
			// add affix
			formatSpec.addAffix(affix);
			// Each further mark is appended as a superscript comma followed by its number.
			for(int i = 1; i < markList.size(); i++) {
				AffixSpecification comma = new AffixSpecification(",", true, TextPositionType.SUPERSCRIPT);
				if(markIndexMap.get(markList.get(i))!=null) {
					AffixSpecification affix1 = new AffixSpecification(markIndexMap.get(markList.get(i)).toString(), true, TextPositionType.SUPERSCRIPT);
					formatSpec.addAffix(comma);
					formatSpec.addAffix(affix1);
				}
			}
			
			// into where 
			WhereSpecification whereCol = new WhereSpecification((VariableSpecification)spec.getSpecification("column"),
					new String[]{TABLEHEADER_SIG});
			WhereSpecification whereRow = new WhereSpecification((VariableSpecification)spec.getSpecification("row"),
					new String[]{key});
			
			// The target cell is the intersection of the Sig column and this one row.
			IntersectSpecification intersect = new IntersectSpecification();
			intersect.addWhere(whereCol);
			intersect.addWhere(whereRow);
			
			UnionSpecification union = new UnionSpecification();
			union.addIntersect(intersect);
			
			// Applies the affixed format to that cell through the graph's first labeling
			// specification.
			FacetTableUtil.setCellProperties(graphSpec, union, formatSpec, FacetTableUtil.findLabelingSpecification(graphSpec, 0));
			
		}
    }

	/**
	 * add the footnote to the spec
	 * @param graphSpec
	 * @param container
	 * @param locale
	 */
	private void addFootNotes(GraphSpecification graphSpec, ContainerFrameSpecification container, Locale locale) {
		// Holds the frame most recently added, so each footnote can attach below the one before
		// it.
		FrameSpecification lastFrame = null;
		
		// Footnotes are only written for marks that have a number in markIndexMap. The map is
		// cleared at the start of each build in getSource.
		boolean hasLillifors = markIndexMap.get(LILLIFORS) == null? false : true;
		boolean hasLowerBound = markIndexMap.get(LOWERBOUND) == null? false : true;		
		
		boolean hasExact = markIndexMap.get(EXACTMARKROW) == null? false : true;
		boolean hasWaldWolf = markIndexMap.get(WALDWOLFMARKROW) == null? false : true;
		boolean hasYates = markIndexMap.get(YATEASYMMARKROW) == null? false : true;
		boolean hasFisher = markIndexMap.get(FISHEREXACTMARKROW) == null? false : true;
		
		boolean hasCantCompute = markIndexMap.get(CANTCOMPUTE) == null? false : true;
		
		// Footnotes appear in this fixed order of kinds, while their numbers follow first-seen
		// order in addRow. If the first row needs only LILLIFORS (number 1) and a later row needs
		// EXACTMARKROW (number 2), footnote 2 is printed above footnote 1.
		if(hasExact) {
			lastFrame = addAFootNoteFrame(graphSpec, container, markIndexMap.get(EXACTMARKROW), ModelViewerInternationalization.getLocalizedMessage("ShowExact", locale)
					, lastFrame);
		}
		
		if(hasWaldWolf) {
			lastFrame = addAFootNoteFrame(graphSpec, container, markIndexMap.get(WALDWOLFMARKROW), ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteUsingMaxWhenTies", locale)
					, lastFrame);
		}
		
		if(hasYates) {
			lastFrame = addAFootNoteFrame(graphSpec, container, markIndexMap.get(YATEASYMMARKROW), ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteYateAsymSig", locale)
					, lastFrame);
		}
		
		if(hasFisher) {
			lastFrame = addAFootNoteFrame(graphSpec, container, markIndexMap.get(FISHEREXACTMARKROW), ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteFisherExactSig", locale)
					, lastFrame);
		}
		
		if(hasLillifors) {
			lastFrame = addAFootNoteFrame(graphSpec, container, markIndexMap.get(LILLIFORS), ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteFisherLillifors", locale)
					, lastFrame);
		}
		
		if(hasLowerBound) {
			lastFrame = addAFootNoteFrame(graphSpec, container, markIndexMap.get(LOWERBOUND), ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteFisherLowerBound", locale)
					, lastFrame);
		}
		
		if(hasCantCompute) {
			lastFrame = addAFootNoteFrame(graphSpec, container, markIndexMap.get(CANTCOMPUTE), ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryFootNoteFisherCantCompute", locale)
					, lastFrame);
		}
    }
	
	/*
	 * return a footnote frame 
	 */
	@SuppressWarnings("unused")
    private FrameSpecification addAFootNoteFrame(GraphSpecification graphSpec, ContainerFrameSpecification container, int index, String contents,
	        FrameSpecification lastFrame) {
		// Builds one footnote label: the superscript number followed by the message, left-aligned
		// and not bold.
		LabelFrameSpecification labelSpec = new LabelFrameSpecification();
		LabelSpecification label = new LabelSpecification();
		TextSpecification mark = new TextSpecification("" + index);
		mark.setPosition(TextPositionType.SUPERSCRIPT);
		
		TextSpecification content = new TextSpecification(contents);
		label.addText(mark);
		label.addText(content);
		
		TextStyle style = new StyleSpecification();
		style.setTextAlignment(TextAlignmentType.LEFT);
		style.setFontBold(false);
		label.setStyle(style);
		
		labelSpec.setLabelChild(label);
		
		LocationSpecification locAbove = new LocationSpecification(LocationPartType.TOP);
		LocationSpecification locLeft = new LocationSpecification(LocationPartType.LEFT);
		LocationSpecification locWidth = new LocationSpecification(LocationPartType.WIDTH);
		LocationSpecification locHeight = new LocationSpecification(LocationPartType.HEIGHT);
		
		// The first footnote sits at the top of the container and every later one is attached
		// below the previous frame.
		if(null == lastFrame ) {
			locAbove.setFixedValue(new Length(0.0F, UnitType.PERCENT));
		}
		else {
			locAbove.setAttachedTo(lastFrame);
		}
		// The footnote shares the graph's left edge and width, and its height fits the text.
		locLeft.setSameAs(graphSpec);
		locWidth.setSameAs(graphSpec);
		locHeight.setSizeToContent();

		labelSpec.addLocation(locAbove);
		labelSpec.addLocation(locLeft);
		labelSpec.addLocation(locWidth);
		labelSpec.addLocation(locHeight);

		container.addFrame(labelSpec);
		// Returned so that addFootNotes can chain the next footnote below this one.
		return labelSpec;
    }

	/*
	 * add color set to Decision
	 */
	@SuppressWarnings("unused")
    private void setDecisionColor(VisualizationSpecification spec, GraphSpecification graphSpec, List<String> decisionRows, Color c) {
		// A null or empty list adds no style rule.
		if(null == decisionRows || decisionRows.size()==0 ) {
			return;
		}
		// Selects Decision-column cells whose row label is in the given list.
		WhereSpecification whereCol = new WhereSpecification((VariableSpecification)spec.getSpecification("column")
				,new String[]{TABLEHEADER_DECISION});
		WhereSpecification whereRow = new WhereSpecification((VariableSpecification)spec.getSpecification("row")
				, decisionRows.toArray(new String[decisionRows.size()]));
		
		IntersectSpecification intersection = new IntersectSpecification();
		intersection.addWhere(whereCol);
		intersection.addWhere(whereRow);
		
		UnionSpecification union = new UnionSpecification();
		union.addIntersect(intersection);
		
		StyleSpecification style = new StyleSpecification();
		style.setColor(c);
		
		// The color is applied through the graph's first element specification.
		FacetTableUtil.setCellProperties(graphSpec, union, style, false, FacetTableUtil.findElementSpecification(graphSpec, 0));
    }
	
	private void addRow(List<String[]> dataRows, Algorithm algo, int algFilterIndex, Locale locale)
			throws BadPMMLException {
		// Requires a "Condition" structured table on the algorithm. Its children hold the
		// ConditionKey attribute and parameters named "%0", "%1" and so on.
		StructuredTable condTable = algo.getStructuredTables().get("Condition");
		@SuppressWarnings("unchecked")
		List<TableBaseNode> nodes = condTable.getChildList();
		String condKey = null;
		// Assumes exactly one child is ConditionKey. Children ConditionKey, %0 and %1 give an
		// array of length 2, a table with only ConditionKey gives length 0, and a table with no
		// children gives length -1 and throws.
		String[] params = new String[nodes.size() - 1]; // param number can be zero
		// Keeps the data field of the most recent Field parameter. The mean and SD branches format
		// their constants against it, so a Field parameter must come before them in the child
		// list.
		DataField df = null;
		for (TableBaseNode node : nodes) {
			if (node instanceof StructuredTableAttribute) {
				StructuredTableAttribute attr = (StructuredTableAttribute) node;
				String name = attr.getName();
				String value = attr.getValue();

				// Attributes without a name are skipped.
				if (null == name) {
					continue;
				} else if (name.equals("ConditionKey")) {
					condKey = value;
					continue;
				} else if (name.startsWith("%")) {
					// "%2" fills slot 2. A non-numeric suffix throws NumberFormatException, and an
					// index at or beyond the array length throws out of bounds.
					int paramIndex = Integer.valueOf(name.substring(1)).intValue();
					Algorithm.ConditionParameterType paramType = algo.getParameterType(Algorithm.AlgorithmType.hypothesis_test, paramIndex);
					if (paramType == Algorithm.ConditionParameterType.Field) {
						df = dataModel.getDataField(value, true);
						String paramValue = df.getDisplayName();
						params[paramIndex] = paramValue;
					} else if (paramType == Algorithm.ConditionParameterType.FieldList) {
						// The value is a list of field indices, turned into a list of display
						// names.
						params[paramIndex] = NparSpecUtilities.getFieldDisplayNameListByIndexList(dataModel, value);
					} else if (paramType == Algorithm.ConditionParameterType.CategoryList) {
						// The value is a list of category indices, resolved against the first
						// field parameter of the algorithm.
						params[paramIndex] = NparSpecUtilities.getCategoriesDisplayValueListByIndexList(dataModel, algo, value,
								algo.getFieldParameterValueList().get(0));
					} else if (paramType == Algorithm.ConditionParameterType.ConstantMaybeDate) {
						// A numeric value is formatted as a mean of field df. Text that does not
						// parse, such as a date string, is kept as it is.
						try{
							double relNum = Double.parseDouble(value);
							params[paramIndex] = dataModel.getFieldFormatHelper().formatMean(df.getName(), relNum);
						} catch (NumberFormatException numEx) {
							params[paramIndex] = value;
						}
					} else if (paramType == Algorithm.ConditionParameterType.ConstantSD) {
						// Same handling as the mean case, but formatted as a standard deviation of
						// field df.
						try{
							double relNum = Double.parseDouble(value);
							params[paramIndex] = dataModel.getFieldFormatHelper().formatSD(df.getName(), relNum);
						} catch (NumberFormatException numEx) {
							params[paramIndex] = value;
						}
					} else {
						// Any other parameter type: numbers go through FormatUtil in the output
						// locale, and non-numeric text is kept as it is.
						try {
							double relNum = Double.parseDouble(value);
							params[paramIndex] = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), Double.valueOf(relNum), 0, 3);
						} catch (NumberFormatException numEx) {
							params[paramIndex] = value;
						}
					}
				}
			}
		}

		// The condition key picks the message template, so a table without it is rejected as bad
		// PMML.
		if (null == condKey) {
			throw new BadPMMLException("ConditionTable does not have ConditionKey.");
		}
		// Row labels are 1-based strings.
		String rowIndex = (algFilterIndex + 1) + "";
		String test = null;
		// If any parameter is the "__MISSING__" marker, the template key gets an "_Error" suffix,
		// so key "K" becomes "K_Error".
		if(containMissValue(params)) {
			test = ModelViewerInternationalization.getLocalizedMessage(condKey+"_Error", params, locale);
		}
		else {
			test = ModelViewerInternationalization.getLocalizedMessage(condKey, params, locale);
		}
		
		// The four records of one test share rowIndex and differ only in the column header.
		dataRows.add(new String[] { rowIndex, TABLEHEADER_NULLHYPOTHESIS, test});
		
		// The message key is the prefix followed by the algorithm name's enum constant name.
		dataRows.add(new String[] { rowIndex,  TABLEHEADER_TEST,
		        ModelViewerInternationalization.getLocalizedMessage(TestFullNameKeyPrefix+algo.getName().name(), locale)});

		Significance sig = algo.getSig();
		String sigStr;
		
		// The next free footnote number: with two marks already numbered, new kinds in this row
		// start at 3.
		int index = markIndexMap.size() + 1; // the mark index
		// If a row label repeats, its list is cleared and refilled, so only the marks of the last
		// test with that label remain.
		List<String> markList = rowMarkMap.get(rowIndex);
		if(null == markList) {
			markList = new ArrayList<String>();
			rowMarkMap.put(rowIndex, markList);
		}
		else {
			markList.clear();
		}
		
		String method = condTable.getAttributeValueByName("ConditionKey");
		// isNormal and isUseSample are fields and are reset for every row.
		isNormal = false;
		// Only the Kolmogorov-Smirnov normal-distribution condition counts as normal here.
		if(null != method && method.equals(Algorithm.ConditionKey.NormalDistribution_O_KolmogorovSmirnov_3.name())) {
			isNormal = true;
		}
		
		// Read as the attribute string; only "true", in any case, turns it on, and a missing
		// attribute leaves it off.
		String useSampleStr = condTable.getAttributeValueByName("isUseSample"); 
		isUseSample = false;
		if(null != useSampleStr && useSampleStr.equalsIgnoreCase("true")) {
			isUseSample = true;
		}
		// Like isNormal and isUseSample, this flag is reset for every row.
		isStatLessThanCritical = false;
		if(null != sig && sig.isStatLessThanCritical()) {
			isStatLessThanCritical = true;
		}
		boolean showLillifors = false;
		boolean showLowerBound = false;
		boolean showExact = false;
		boolean showWalfWolf = false;
		boolean showYatesAsy = false;
		boolean showFisherExact = false;
		boolean showCantCompute = false;
		// The LILLIFORS mark needs both a normal test and sample estimates, and the lower-bound
		// mark also needs the statistic below the critical value. A TotalN under 5 replaces both
		// with the can't-compute mark; for example, TotalN 4 gives sig "." with only CANTCOMPUTE.
		if(isNormal && isUseSample) {
			showLillifors = true;
			if(isStatLessThanCritical) {
				showLowerBound = true;
			}
			// TotalN comes from the algorithm of the row being added.
			TotalN = getTotal(algo);
			// getTotal returns 0 when there is no StatisticsResult table, which also leads to the
			// can't-compute case.
			if(TotalN < 5) {
				showCantCompute = true;
				markList.add(CANTCOMPUTE);
				
				showLillifors = false;
				showLowerBound = false;
			}
		}
		
		String decision;
		// A null significance marks the whole row as an error, with sig "." and an
		// unable-to-compute decision.
		if (null != sig) {
			if(sig.getSignificanceValue() != null)
				sigStr = sig.getSignificanceValue() + "";
			else
				sigStr = ".";
			
			// Can't-compute replaces any significance value with ".".
			if(showCantCompute) {
				sigStr = ".";
			}
			else if(showLillifors) {
				markList.add(LILLIFORS);
				if(showLowerBound) {
					// With the lower-bound mark, a fixed 0.200 is shown instead of the computed
					// value.
					sigStr = "0.200";
					markList.add(LOWERBOUND);
				}
			}
			// The exact-test mark is independent of the Lilliefors-related marks and can be
			// combined with them.
			if (sig.isExact()) {
				markList.add(EXACTMARKROW);
				showExact = true;
			}
			// Rows with a reject decision are recorded for the amber Decision color.
			if (algo.getDecision() == Algorithm.AlgorithmDecision.reject) {
				rejectRows.add(rowIndex);
				decision = ModelViewerInternationalization.getLocalizedMessage("RejectTheHypothesis", locale);
			} else {
				decision = ModelViewerInternationalization.getLocalizedMessage("RetainTheHypothesis", locale);
			}
		} else {
			errorRows.add(rowIndex);
			sigStr = ".";
			decision = ModelViewerInternationalization.getLocalizedMessage("TestUnableToCompute", locale);
		}
		// The Wald-Wolfowitz footnote applies only when both the maximum and minimum possible
		// result tables are present.
		if(algo.getName() == Algorithm.AlgorithmName.IWaldWolfowitzRuns) {
			StructuredTable stTable = algo.getStructuredTables().get("StatisticsResult");
			if(null != stTable) {
				StructuredTable maximumTable = stTable.getStructuredTableByName("MaximumPossible");
				StructuredTable minimumTable = stTable.getStructuredTableByName("MinimumPossible");
				if(null != maximumTable && null != minimumTable) {
					markList.add(WALDWOLFMARKROW);
					showWalfWolf = true;
				}
			}
		}
		else if(algo.getName() == Algorithm.AlgorithmName.IMedian) {
			// For the median test, the Yates mark needs an AsymptoticSig in the Yates table and
			// the Fisher mark needs a FisherExactSig attribute; both can apply to one row.
			StructuredTable stTable = algo.getStructuredTables().get("StatisticsResult");
			if(null != stTable) {
				StructuredTable yatesTable = stTable.getStructuredTableByName("YatesContinuityCorrection");
				if(null != yatesTable && null != yatesTable.getAttributeValueByName("AsymptoticSig")) {
					markList.add(YATEASYMMARKROW);
					showYatesAsy = true;
				}
				if(null != stTable.getAttributeValueByName("FisherExactSig")) {
					markList.add(FISHEREXACTMARKROW);
					showFisherExact = true;
				}
			}
		}
		// mark
		if(showExact && !markIndexMap.containsKey(EXACTMARKROW)) {
			// Numbers go only to kinds not numbered yet, in this fixed kind order within a row.
			// For example, a first row with exact and Lillifors marks gets 1 and 2, and a later
			// row adding Fisher gets 3.
			markIndexMap.put(EXACTMARKROW, index++);
		}
		if(showWalfWolf && !markIndexMap.containsKey(WALDWOLFMARKROW)) {
			markIndexMap.put(WALDWOLFMARKROW, index++);
		}
		if(showYatesAsy && !markIndexMap.containsKey(YATEASYMMARKROW)) {
			markIndexMap.put(YATEASYMMARKROW, index++);
		}
		if(showFisherExact && !markIndexMap.containsKey(FISHEREXACTMARKROW)) {
			markIndexMap.put(FISHEREXACTMARKROW, index++);
		}
		if(showLillifors && !markIndexMap.containsKey(LILLIFORS)) {
			markIndexMap.put(LILLIFORS, index++);
		}
		if(showLowerBound && !markIndexMap.containsKey(LOWERBOUND)) {
			markIndexMap.put(LOWERBOUND, index++);
		}
		if(showCantCompute && !markIndexMap.containsKey(CANTCOMPUTE)) {
			markIndexMap.put(CANTCOMPUTE, index++);
		}
		
		// Significance is stored as text; the three-decimal display format is attached to this
		// column in customizeTable.
		dataRows.add(new String[] { rowIndex,  TABLEHEADER_SIG, sigStr });
		dataRows.add(new String[] { rowIndex,  TABLEHEADER_DECISION, decision });
	}

	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
		// A selection change triggers a rebuild only when the selected test is currently filtered
		// in. Filter changes and clicks on this view always trigger one, and other change types
		// defer to the parent class.
		if (changeType == DataModelChangeType.NPAR_CHANGE_SELECTED) {
			Algorithm algo = dataModel.getNparModel().getSelectedAlgorithm();
			if (null != algo && dataModel.getNparModel().getFilteredAlgorithms().contains(algo)) {
				return RebuildMethod.NORMAL;
			}
		} else if (changeType == DataModelChangeType.NPAR_FIELDFILTER_CHANGE || changeType == DataModelChangeType.NPAR_CLICK_ON_HYPOTHESISSUMMARYVIEW) {
			return RebuildMethod.NORMAL;
		}
		return super.needsRebuildForChange(changeType);
	}
	
	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> pals) {
		// The caller's list is emptied and, when tests are available, holds only this view's
		// palette.
		pals.clear();
		if (isAvailable()) {
			if (null == pal) {
				pal = new TestSummaryFieldFilterPalette(dataModel);
			}
			pal.update();	// Always update the palette
			pals.add(pal);
		}
		return pals;
	}

	@Override
    public List<Controller> getUserController(Locale locale, Graphboard gb) {
		// The controllers are created once, on the first call, against that graphboard's
		// component; later calls return the same list.
		if (null == userConts) {
			userConts = new ArrayList<Controller>(2);
			userConts.add(
					new DrawSelectionController(this, gb.getVisualizationComponent()));
			userConts.add(
					new HighlightController(this, gb.getVisualizationComponent()));
		}
		return userConts;
    }

	@Override
	public ViewType getLinkedView() {
		// Picks the detail view from the selected test's classification: no selection gives null,
		// and an unknown classification falls back to the one-sample view.
		Algorithm al = dataModel.getNparModel().getSelectedAlgorithm();
		if(null == al) {
			return null;
		}
		
		if(al.getClassification() == Algorithm.AlgorithmClassfication.One_Sample) {
			return ViewType.NPAR_ONESAMPLETEST;
		}
		else if(al.getClassification() == Algorithm.AlgorithmClassfication.Related_Samples) {
			return ViewType.NPAR_RELATEDSAMPLES;
		}
		else if(al.getClassification() == Algorithm.AlgorithmClassfication.Independent_Samples) {
			return ViewType.NPAR_INDEPENDENTSAMPLES;
		}
		else {
			return ViewType.NPAR_ONESAMPLETEST;
		}
	}

	@Override
    public ViewListener getViewListener(ModelViewerUIComponentImpl modelviewer) {
		// The model viewer passed on the first call is the one kept for every later call.
		if (null == viewListener) {
			viewListener = new HypothesisTestSummaryViewListener(this, modelviewer);
		}
		return viewListener;
    }

	@Override
	public boolean isAvailable() {
		// Stores the current filtered list as a side effect, so getSource iterates the list seen
		// by its own availability check.
		filteredAlgos = dataModel.getNparModel().getFilteredAlgorithms();
		return (null != filteredAlgos && filteredAlgos.size() > 0);
	}

	private boolean containMissValue(String[] strings) {
		// A null or empty array has nothing missing; otherwise any "__MISSING__" entry counts.
		if(null == strings || strings.length == 0) {
			return false;
		}
		for(String s : strings) {
			if("__MISSING__".equals(s)) {
				return true;
			}
		}
		return false;
    }

	@Override
	public void updateDrawSelectionShape(VisualizationComponent vizComp) {
		Algorithm algo = dataModel.getNparModel().getSelectedAlgorithm();
		Collection items = vizComp.getHitDetector().getItems();
		List<VisualizationShape> tempList = new LinkedList<VisualizationShape>();
		// Row shapes are looked up by the selected test's index in the filtered list.
		if (null != algo && null != items && items.size() > 0) {
			int index = dataModel.getNparModel().getFilteredAlgorithms().indexOf(
					dataModel.getNparModel().getSelectedAlgorithm());
			
			for (Iterator iterator = HitInfoUtils.getTableRowShapeByCase(items, Arrays.asList(new Integer[]{index}), 4)
					.iterator(); iterator.hasNext();) {
				Shape s = (Shape) iterator.next();
				tempList.add(new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_FILL, s));
			}
		}
		// Always replaces the selection shapes, so with no selection or no hit items the selection
		// is cleared.
		dataModel.setSelectionShapes(tempList);
    }

	/**
	 * Parses the TotalN attribute of the StatisticsResult table. A missing table gives 0, while a
	 * missing attribute makes parseInt throw NumberFormatException.
	 */
	Integer getTotal(Algorithm algo) {
		StructuredTable statisticsResultTable = algo.getStructuredTables().get("StatisticsResult");
		if(null != statisticsResultTable) {
			return Integer.parseInt(statisticsResultTable.getAttributeValueByName("TotalN"));
		}
		return 0;
	}
}
