/*
 * Builds a scrolling table of homogeneous subsets for the selected nonparametric test, with one
 * column per subset. Each column lists its member samples and values, followed by statistic rows.
 * isAvailable caches the selected algorithm, its "StepwiseResult" table and the related-samples
 * flag. getSource and customizeTable rely on that cache, so it must run first. getSource fills
 * subsetMap and rowOrderedValue, and customizeTable then reads both to order rows and columns,
 * colour subsets and place footnote superscripts. parseWarningMessages fills
 * warningMessageToSubsets, which both addFootNoteIndicator and addFootNote iterate to keep
 * superscript numbers matched with footnote text.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.WarningMessage;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.warning.WarningCodeUtil;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
@SuppressWarnings("unchecked")
public class HomogeneousSubsetsView extends TableBasedView {
	/**
	 * Names read from the stepwise structured table: the fieldIndex attribute, the StepwiseInfo
	 * table (row 0 holds sample names, row 1 their values) and the Content table's columns, which
	 * hold one entry per subset.
	 */
	private static final String XML_Stepwise_fieldIndex = "fieldIndex";
	private static final String XML_Stepwise_StepwiseInfo = "StepwiseInfo";
	private static final String XML_Stepwise_Content = "Content";
	private static final String XML_Stepwise_Content_FirstPosition = "FirstPosition";
	private static final String XML_Stepwise_Content_LastPosition = "LastPosition";
	private static final String XML_Stepwise_Content_TestStatistic = "TestStatistic";
	private static final String XML_Stepwise_Content_StandardError = "StandardError";
	private static final String XML_Stepwise_Content_StandardTestStatistic = "StandardTestStatistic";
	private static final String XML_Stepwise_Content_Sig = "Sig";
	private static final String XML_Stepwise_Content_AdjSig = "AdjSig";

	private static final String I18nKeyPrefix = "nparHomogeneousSubsets_";
	/**
	 * Recomputed by each isAvailable call from the algorithm's classification; it chooses how
	 * sample names are resolved, the title and the footnote wording.
	 */
	private boolean isForRelatedSamples = false;

	/**
	 * Cached by isAvailable; getSource, parseWarningMessages and setAllColumnAsNumberFormat read
	 * it, so isAvailable must have returned true beforehand.
	 */
	private StructuredTable stepwiseTable;
	private Algorithm selectedAlgorithm;
	/**
	 * Maps a 1-based subset number as a string ("1", "2", ...) to the display names of its samples
	 * in table order; cleared and refilled by each getSource call.
	 */
	private Map<String, List<String>> subsetMap = new HashMap<String, List<String>>();

	/**
	 * Hex RGB strings cycled by subset; a subset beyond the last entry wraps back to the first
	 * colour.
	 */
	private final static String[] colorStringCycle = new String[] { "8cb9d0", "bf4c51", "0a598f", "38ad30", "ffcc66", "ed8c6b", "0066cc", "a2cb7e", "cb356e", "bde2fa",
			"6a3e83", "e0c3e7", "f85995", "a3b6d7", "cce5c9", "00736a", "99cc99", "f16d7e", "914193", "498dc8", "c69c6d", "bc1a78", "c6df9c", "7da7d9", "99cc99",
			"605ca8", "e89cc9", "8596aa", "fbe081", "004c8d" };
	/**
	 * Filled once in the static block with lightened versions of the strings above, keeping the
	 * same indexes.
	 */
	private static final Color[] colorCycle = new Color[colorStringCycle.length];

	/**
	 * Row labels in the order getSource emits them: all sample names first, then statistic names.
	 * A statistic name is appended once per subset that has it, so duplicates occur, but only the
	 * first occurrence matters to a custom sort or to indexOf.
	 */
	private List<String> rowOrderedValue = new ArrayList<String>();

	/**
	 * Created lazily and reused across calls to customizeCustomPaletteComponents.
	 */
	private NparTestPalette testPal;
	private NparFieldPalette fieldPal;

	static {
		for (int i = 0; i < colorCycle.length; ++i) {
			// Prefixes '#' so Color.decode reads the string as hex; brighter() lightens each
			// colour so cell text stays readable.
			colorCycle[i] = Color.decode('#' + colorStringCycle[i]).brighter();
		}
	}

	public static HomogeneousSubsetsView makeView(DataModel dataModel) {
		return new HomogeneousSubsetsView(ViewType.NPAR_HOMOGENEOUSSUBSETS, dataModel);
	}

	private HomogeneousSubsetsView(ViewType viewType, DataModel dataModel) {
		// Declares the table's variables: "row" and "row1" as row dimensions, "column" as the
		// column dimension, and "value" as the cell value; getSource builds rows in a different
		// field order and names them explicitly.
		super(viewType, dataModel, new String[] { "row", "row1" }, new String[] { "column" }, new String[] { "value" }, new VariableType[] { VariableType.SET });
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// Fallback text, used when no localized help message can replace it.
		String noFieldMessage = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "NotAvailable", locale);
		if (!isAvailable()) {
			// When the algorithm exists but has no stepwise result, the first filtered help
			// warning explains why, with its parameters formatted for the output locale.
			if (null != selectedAlgorithm) {
				List<WarningMessage> warningMessages = WarningMessage.makeWarningMessagesFromAlgorithm(selectedAlgorithm,
						WarningMessageFilterFactory.getHomogeneousSubsetViewWarningMessageFilter());
				List<WarningMessage> messages = WarningMessage.getHelpMessages(warningMessages);
				if (null != messages && messages.size() > 0) {
					WarningMessage warningMessage = messages.get(0);
					List<String> parameters = warningMessage.getParameters();
					String[] strings = null;
					if (null != parameters) {
						strings = getFormatedParameters(parameters, locale);
					}
					String message = WarningCodeUtil.getLocalizedHelpMessage(warningMessage.getCode(), strings, locale);
					if (null != message) {
						noFieldMessage = message;
					}
				}
			}

			return View.makeNoViewSpecification(noFieldMessage);
		}
		return super.getSpecification(locale);
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		// A no-view message is sized to fit, while the real table may be larger than the view and
		// scrolls.
		if (!isAvailable()) {
			return ComponentNavigation.Method.SIZE_TO_FIT;
		}
		return ComponentNavigation.Method.SCROLL;
	}

	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
		// Changing the selected test or field alters every row, so this forces a normal rebuild.
		if (changeType == DataModelChangeType.NPAR_CHANGE_SELECTED) {
			return RebuildMethod.NORMAL;
		}
		return super.needsRebuildForChange(changeType);
	}

	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
		// The incoming list is emptied, so this view shows only its own palettes and shows none
		// when no stepwise result exists.
		components.clear();

		// for npar test and field
		Algorithm selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
		if (null == selectedAlgorithm || null == selectedAlgorithm.getStructuredTables() || null == selectedAlgorithm.getStructuredTables().get("StepwiseResult")) {
			return components;
		}

		if (null == testPal) {
			testPal = new NparTestPalette(dataModel, HomogeneousSubsetsView.class);
		}
		if (null == fieldPal) {
			fieldPal = new NparFieldPalette(dataModel, HomogeneousSubsetsView.class);
		}

		// Selections are synchronized with the data model on every call because the palettes are
		// reused objects.
		testPal.synchronizeSelection();
		fieldPal.synchronizeSelection();
		components.add(testPal);
		components.add(fieldPal);
		return components;
	}

	@Override
	protected Source getSource(Locale locale) throws VisualizationException {

		if (!isAvailable()) {
			return null;
		}
		// Both collections persist between rebuilds and would otherwise gather stale subsets and
		// labels.
		subsetMap.clear();
		rowOrderedValue.clear();
		// Each row array follows this field order: an outer label ("Sample" text or empty), an
		// inner label (sample or statistic name), the 1-based subset number, and the value.
		String[] columnNames = new String[] { "row1", "row", "column", "value" };
		List<String[]> rowList = new ArrayList<String[]>();

		SimpleTable simpleTable = stepwiseTable.getSimpleTableByName(XML_Stepwise_StepwiseInfo);
		String[] names = simpleTable.getRowList().get(0);
		String[] values = simpleTable.getRowList().get(1);
		// Names and values are read in parallel by index, so the two rows must have the same
		// length.
		assert names.length == values.length;

		String[] nameValues = new String[names.length];

		// For related samples the names identify fields and become field display names. Otherwise
		// they are integer codes of the field named by fieldIndex and become value labels; a
		// non-integer code throws NumberFormatException.
		if (isForRelatedSamples) {
			for (int i = 0; i < names.length; i++) {
				DataField fieldByName = dataModel.getDataField(names[i], true);
				nameValues[i] = fieldByName.getDisplayName();
				rowOrderedValue.add(nameValues[i]);
			}
		} else {
			String fieldValue = stepwiseTable.getAttributeValueByName(XML_Stepwise_fieldIndex);
			DataField dataField = dataModel.getDataField(fieldValue, true);
			for (int i = 0; i < names.length; i++) {
				nameValues[i] = dataModel.getFieldValueLabel(dataField.getName(), Integer.parseInt(names[i]));
				rowOrderedValue.add(nameValues[i]);
			}
		}

		SimpleTable subSetTable = stepwiseTable.getSimpleTableByName(XML_Stepwise_Content);
		// FirstPosition and LastPosition must be present. Any of the statistic columns may be
		// null, and a null column adds no rows of its own.
		String[] fp = subSetTable.getColumnByName(XML_Stepwise_Content_FirstPosition);
		String[] lp = subSetTable.getColumnByName(XML_Stepwise_Content_LastPosition);
		String[] ses = subSetTable.getColumnByName(XML_Stepwise_Content_StandardError);
		String[] sts = subSetTable.getColumnByName(XML_Stepwise_Content_StandardTestStatistic);
		String[] tss = subSetTable.getColumnByName(XML_Stepwise_Content_TestStatistic);
		String[] sigs = subSetTable.getColumnByName(XML_Stepwise_Content_Sig);
		String[] adjSigs = subSetTable.getColumnByName(XML_Stepwise_Content_AdjSig);
		for (int i = 0; i < fp.length; i++) {
			String subSetName = "" + (i + 1);

			List<String> subSets = new ArrayList<String>();
			// FirstPosition and LastPosition are inclusive 0-based indexes into nameValues. For
			// example, fp=1 and lp=3 add samples 1, 2 and 3 to this subset, and each gets a row
			// labelled "Sample". A sample may appear in several subsets.
			for (int j = Integer.parseInt(fp[i]); j <= Integer.parseInt(lp[i]); j++) {
				subSets.add(nameValues[j]);
				rowList.add(new String[] { ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "Sample", locale), nameValues[j], i + 1 + "",
						values[j] });
			}
			subsetMap.put(subSetName, subSets);

			// A statistic row is added only for a non-empty cell, and the "__MISSING__" marker is
			// shown as ".". The emptied outer label keeps statistic rows apart from the "Sample"
			// rows targeted by the superscript "1".
			if (null != tss && !tss[i].equals("")) {
				if (tss[i].equals("__MISSING__")) {
					tss[i] = ".";
				}
				String name = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "TestStatistic", locale);
				rowList.add(new String[] { "", name, i + 1 + "", tss[i] });
				rowOrderedValue.add(name);
			}
			if (null != ses && !ses[i].equals("")) {
				if (ses[i].equals("__MISSING__")) {
					ses[i] = ".";
				}
				String name = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "StandardError", locale);
				rowList.add(new String[] { "", name, i + 1 + "", ses[i] });
				rowOrderedValue.add(name);
			}
			if (null != sts && !sts[i].equals("")) {
				if (sts[i].equals("__MISSING__")) {
					sts[i] = ".";
				}
				String name = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "StandardTestStatistic", locale);
				rowList.add(new String[] { "", name, i + 1 + "", sts[i] });
				rowOrderedValue.add(name);
			}
			if (null != sigs && !sigs[i].equals("")) {
				if (sigs[i].equals("__MISSING__")) {
					sigs[i] = ".";
				}
				// Only Jonckheere-Terpstra is treated as one-tailed, so the label parameter is "1"
				// for it and "2" for every other test.
				String name = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "Sig", new String[] { isOneTailed() ? "1" : "2" }, locale);
				rowList.add(new String[] { "", name, i + 1 + "", sigs[i] });
				rowOrderedValue.add(name);
			}
			if (null != adjSigs && !adjSigs[i].equals("")) {
				if (adjSigs[i].equals("__MISSING__")) {
					adjSigs[i] = ".";
				}
				String name = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "AdjSig", new String[] { isOneTailed() ? "1" : "2" }, locale);
				rowList.add(new String[] { "", name, i + 1 + "", adjSigs[i] });
				rowOrderedValue.add(name);
			}

		}
		// Rows run subset by subset, each with its samples followed by its available statistics.
		return new ArraySource(columnNames, rowList, "tableSource");
	}

	@Override
	protected void customizeTable(VisualizationSpecification vizSpec, Locale locale) throws VisualizationException {
		super.customizeTable(vizSpec, locale);
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(vizSpec, 0);
		String title = null;
		if (isForRelatedSamples) {
			title = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "TitleR", locale);
		} else {
			// For independent samples the title names the test field taken from the Condition
			// table's "%0" attribute.
			String testFieldIndex = getTestFieldIndexFromConditionParameters();
			String fName = dataModel.getDataField(testFieldIndex, true).getDisplayName();
			title = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "TitleI", new String[] { fName }, locale);
		}
		setTitle(vizSpec, title, false);
		FacetTableUtil.setCornerText(graphSpec, "");
		String columnText = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "Subset", locale);
		FacetTableUtil.setColumnDimensionText(graphSpec, columnText);

		LabelingSpecification labelingSpec = (LabelingSpecification) vizSpec.getSpecification("labeling");

		VariableSpecification columnSpec = (VariableSpecification) vizSpec.getSpecification("column");
		// Local names are crossed: row1Spec holds the "row" variable of inner labels, and row2Spec
		// holds "row1", the outer labels.
		VariableSpecification row1Spec = (VariableSpecification) vizSpec.getSpecification("row");
		VariableSpecification row2Spec = (VariableSpecification) vizSpec.getSpecification("row1");
		SourceVariableSpecification valueSpec = (SourceVariableSpecification) vizSpec.getSpecification("value");

		// Cell values show exactly three decimals, with no minimum of integer digits.
		FormatSpecification format = new FormatSpecification();
		format.setMinimumFractionDigits(3);
		format.setMaximumFractionDigits(3);
		format.setMinimumIntegerDigits(0);
		valueSpec.setDisplayFormatChild(format);

		CategoricalDomainSpecification columnWhereSpec = new CategoricalDomainSpecification();
		SimpleSortSpecification sortSpec = new SimpleSortSpecification(SortMethodType.CUSTOM);
		// Inner row labels follow rowOrderedValue: samples in StepwiseInfo order, then statistic
		// names in the order they were first added.
		sortSpec.setCategoryOrder(rowOrderedValue.toArray(new String[rowOrderedValue.size()]));
		columnWhereSpec.setSortChild(sortSpec);
		columnWhereSpec.addVariableReference(row1Spec);
		row1Spec.setDomain(columnWhereSpec);

		// set subset column format and custom sort
		List<String> subsetKeys = new ArrayList<String>();
		subsetKeys.addAll(subsetMap.keySet());

		// Subsets are ordered by the position of their first sample. For example, if subset "2"
		// starts at sample index 0 and subset "1" starts at index 2, the order is ["2", "1"].
		Collections.sort(subsetKeys, new SubsetComparator());

		CategoricalDomainSpecification rowWhereSpec = new CategoricalDomainSpecification();
		SimpleSortSpecification subsetSort = new SimpleSortSpecification(SortMethodType.CUSTOM);
		subsetSort.setCategoryOrder(subsetKeys.toArray(new String[subsetKeys.size()]));
		rowWhereSpec.setSortChild(subsetSort);
		rowWhereSpec.addVariableReference(columnSpec);
		columnSpec.setDomain(rowWhereSpec);

		FormatSpecification subsetNameFormat = new FormatSpecification();
		// Display numbers are reassigned to run 1..n in the sorted order, so with ["2", "1"]
		// subset "2" is shown as 1 and subset "1" as 2.
		for (int i = 0; i < subsetKeys.size(); i++) {
			RelabelSpecification relabelSpecification = new RelabelSpecification(subsetKeys.get(i), i + 1 + "");
			subsetNameFormat.addRelabeling(relabelSpecification);
		}
		columnSpec.setDisplayFormatChild(subsetNameFormat);
		setAllColumnAsNumberFormat(vizSpec);
		// set difference color for different collum
		setSubsetDifferentColors(vizSpec, columnSpec);
		// Add superscription footnote
		addFootNoteIndicator(vizSpec, labelingSpec, row1Spec, row2Spec, columnSpec, locale);
		addFootNote(vizSpec, graphSpec, locale);
	}

	/**
	 * Keys here are sorted as plain strings, so "10" comes before "2", and colour i mod the cycle
	 * length goes to the i-th key. For example, subset "10" gets the third colour when subsets 1
	 * through 10 exist.
	 */
	private void setSubsetDifferentColors(VisualizationSpecification vizSpec, VariableSpecification fieldSpec) {
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(vizSpec, 0);
		int i = 0;
		List<String> subsets = new ArrayList<String>();
		subsets.addAll(subsetMap.keySet());
		Collections.sort(subsets);
		for (String subset : subsets) {
			Color color = colorCycle[(i++) % colorCycle.length];
			// Each subset's cells are picked by a single where clause on the column variable,
			// wrapped in an intersect inside a union.
			WhereSpecification whereS = new WhereSpecification(fieldSpec, new String[] { subset });
			UnionSpecification createUnionSpecification = new UnionSpecification();
			IntersectSpecification intersect = new IntersectSpecification();
			intersect.addWhere(whereS);
			createUnionSpecification.addIntersect(intersect);
			StyleSpecification sourceStyle = new StyleSpecification();
			sourceStyle.setColor(color);
			FacetTableUtil.setCellProperties(graphSpec, createUnionSpecification, sourceStyle, false, FacetTableUtil.findElementSpecification(graphSpec, 0));
		}
	}

	private void addFootNoteIndicator(VisualizationSpecification vizSpec, LabelingSpecification labelingSpec, VariableSpecification row1Spec,
			VariableSpecification row2Spec, VariableSpecification columnSpec, Locale locale) {
		GraphSpecification graphSpec = ViewUtil.findGraphSpecification(vizSpec, 0);
		// Superscript "1" is attached to every cell whose outer label is the localized "Sample"
		// text. The tick specification comes from the third level of the first facet layout, so
		// that level must exist.
		WhereSpecification whereSpecification = new WhereSpecification(row2Spec, new String[] { ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix
				+ "Sample", locale) });
		FormatSpecification labelFormat = new FormatSpecification();
		labelFormat.addAffix(new AffixSpecification("1", true, TextPositionType.SUPERSCRIPT));
		FacetLayoutSpecification[] facetLayoutSpecs = vizSpec.findDescendantsOfType(FacetLayoutSpecification.class);
		MajorTicksSpecification majorTicksSpecification = facetLayoutSpecs[0].getFacetLevels()[2].getAxis()[0].getMajorTickChild();
		FacetTableUtil.setCellProperties(graphSpec, FacetTableUtil.createUnionSpecification(whereSpecification), labelFormat, majorTicksSpecification);

		// warningMessageToSubsets
		parseWarningMessages(locale);
		if (null == warningMessageToSubsets || warningMessageToSubsets.size() == 0) {
			return;
		}
		// Numbering starts at 2 because 1 is taken by the sample footnote. Each distinct message
		// gets the next number on the TestStatistic row of the subsets it names.
		int i = 2;
		for (String string : warningMessageToSubsets.keySet()) {
			FormatSpecification labelFormat2 = new FormatSpecification();
			labelFormat2.addAffix(new AffixSpecification("" + i++, true, TextPositionType.SUPERSCRIPT));
			List<String> list = warningMessageToSubsets.get(string);
			FacetTableUtil.setCellProperties(graphSpec, FacetTableUtil.createUnionSpecification(
					new WhereSpecification(columnSpec, list.toArray(new String[list.size()])),
					new WhereSpecification(row1Spec, new String[] { ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "TestStatistic", locale) })),
					labelFormat2, labelingSpec);
		}
	}

	private void addFootNote(VisualizationSpecification vizSpec, GraphSpecification graphSpec, Locale locale) {
		// First footnote line: the significance level from the npar model, formatted for the
		// output locale.
		String footNote = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "FootNote_sig",
				new String[] { FormatUtil.getFormattedValue(dataModel.getOutputLocale(), dataModel.getNparModel().getSigLevel(), 0, 10, 2, 2) }, locale);
		FrameSpecification footNoteFrame = ViewUtil.addFootNote(vizSpec, TextAlignmentType.LEFT, graphSpec, new TextSpecification(footNote));

		Algorithm.AlgorithmName algName = selectedAlgorithm.getName();
		String subName = null;
		// The second line explains the sample footnote, and its wording depends on the test.
		// Friedman and Kendall share the rank text, Cochran's Q gets the mean text, Kruskal-Wallis
		// and Jonckheere-Terpstra get the field mean text, and Median gets the median text.
		if (isForRelatedSamples) {
			if (algName == Algorithm.AlgorithmName.RFriedmansTwoWayByRanks || selectedAlgorithm.getName() == Algorithm.AlgorithmName.RKendallsCoefficient) {
				subName = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "FootNote_sampleRank", locale);
			} else if (algName == Algorithm.AlgorithmName.RCochransQ) {
				subName = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "FootNote_sampleMeanR", locale);
			}
		} else {
			String fName = dataModel.getDataField(getTestFieldIndexFromConditionParameters(), true).getDisplayName();

			if (algName == Algorithm.AlgorithmName.IKruskalWallis || algName == Algorithm.AlgorithmName.IJonckheereTerpstra) {
				subName = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "FootNote_sampleMeanI", new String[] { fName }, locale);
			} else if (algName == Algorithm.AlgorithmName.IMedian) {
				subName = ModelViewerInternationalization.getLocalizedMessage(I18nKeyPrefix + "FootNote_sampleMedianI", new String[] { fName }, locale);
			}
		}
		TextSpecification first = new TextSpecification("1");
		first.setPosition(TextPositionType.SUPERSCRIPT);
		TextSpecification second = new TextSpecification(subName);
		footNoteFrame = ViewUtil.addFootNote(vizSpec, TextAlignmentType.LEFT, footNoteFrame, first, second);

		// add sup script footnote
		if (null == warningMessageToSubsets || warningMessageToSubsets.size() == 0) {
			return;
		}
		// Holds pairs of a superscript number and a message line. Numbers run from 2 in the same
		// keySet iteration order as addFootNoteIndicator, so labels match as long as the map is
		// unchanged between the two calls.
		TextSpecification[] texts = new TextSpecification[warningMessageToSubsets.size() * 2];
		int i = 0;
		for (String string : warningMessageToSubsets.keySet()) {
			texts[i * 2] = new TextSpecification(i + 2 + "");
			texts[i * 2].setPosition(TextPositionType.SUPERSCRIPT);
			texts[i * 2 + 1] = new TextSpecification(string + "\n");
			i++;
		}
		ViewUtil.addFootNote(vizSpec, TextAlignmentType.LEFT, footNoteFrame, texts);
	}

	/**
	 * Maps a localized warning message to the 1-based subset numbers it applies to. It is null
	 * when no algorithm or help message exists, and empty when the Content table yields no rows.
	 */
	private Map<String, List<String>> warningMessageToSubsets;

	private void parseWarningMessages(Locale locale) {
		warningMessageToSubsets = null;
		Algorithm selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
		if (null == selectedAlgorithm) {
			return;
		}
		List<WarningMessage> warningMessages = WarningMessage.makeWarningMessagesFromAlgorithm(selectedAlgorithm,
				WarningMessageFilterFactory.getHomogeneousSubsetViewWarningMessageFilter());
		List<WarningMessage> messages = WarningMessage.getHelpMessages(warningMessages);
		if (null == messages || messages.size() == 0) {
			return;
		}
		// The map exists from here on, so an early return below leaves it empty instead of null;
		// callers treat both as "no warnings".
		warningMessageToSubsets = new HashMap<String, List<String>>();

		SimpleTable subSetTable = stepwiseTable.getSimpleTableByName(XML_Stepwise_Content);
		Map<String, Integer> group2Position = new HashMap<String, Integer>();
		if (null != subSetTable) {
			List<String[]> rowList1 = subSetTable.getRowList();
			for (int i = 0; i < rowList1.size(); i++) {
				// Each Content row is keyed by its first two cells joined with ";", which is the
				// form matched against a warning's group. Row position i is subset i+1, matching
				// getSource's numbering.
				group2Position.put(rowList1.get(i)[0] + ";" + rowList1.get(i)[1], i);
			}
		}
		if (group2Position.size() == 0) {
			return;
		}

		for (WarningMessage warningMessage : messages) {
			List<String> parameters = warningMessage.getParameters();
			String[] strings = null;
			if (null != parameters && parameters.size() > 0) {
				strings = getFormatedParameters(parameters, locale);
			}
			String message = WarningCodeUtil.getLocalizedHelpMessage(warningMessage.getCode(), strings, locale);
			if (null != message) {
				// Warnings with no localized text, or whose group matches no subset row, are
				// dropped. Identical message texts merge into one footnote that lists all their
				// subsets.
				Integer integer = group2Position.get(warningMessage.getGroup());
				if (null != integer) {
					List<String> list = warningMessageToSubsets.get(message);
					if (null == list) {
						list = new ArrayList<String>();
						warningMessageToSubsets.put(message, list);
					}
					list.add((integer + 1) + "");// add subset index
				}
			}
		}
	}

	/**
	 * Each parameter is formatted by the first parse that succeeds: "12" is formatted as an
	 * integer, "0.05" gets three decimals, and "abc" passes through unchanged. An integer too
	 * large for int, such as "3000000000", falls to the double path.
	 */
	private String[] getFormatedParameters(List<String> parameters, Locale locale) {
		String[] reValues = new String[parameters.size()];
		for (int i = 0; i < parameters.size(); i++) {
			String ps = parameters.get(i);
			try {
				Integer.parseInt(ps);
				reValues[i] = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), ps, 0, Integer.MAX_VALUE, 0, 0);
			} catch (NumberFormatException e) {
				try {
					Double.parseDouble(ps);
					reValues[i] = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), ps, 3, 3);
				} catch (NumberFormatException e2) {
					reValues[i] = ps;
				}
			}
		}
		return reValues;
	}

	private void setAllColumnAsNumberFormat(VisualizationSpecification vizSpec) {
		SimpleTable simpleTable = stepwiseTable.getSimpleTableByName(XML_Stepwise_Content);
		// Produces one index per subset, from "1" through the row count, marking every subset
		// column as numeric.
		int len = simpleTable.getRowList().size();
		String[][] indexes = new String[len][];
		for (int i = 0; i < len; i++) {
			indexes[i] = new String[] { (i + 1) + "" };
		}
		FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(vizSpec, Integer.valueOf(0)), indexes);
	}

	@Override
	public boolean isAvailable() {
		// Besides answering, this call refreshes selectedAlgorithm, stepwiseTable and
		// isForRelatedSamples, which later methods read without checking again.
		selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
		if (null == selectedAlgorithm) {
			return false;
		}
		Map<String, StructuredTable> structuredTables = selectedAlgorithm.getStructuredTables();
		if (null == structuredTables) {
			return false;
		}
		stepwiseTable = structuredTables.get("StepwiseResult");
		if (null == stepwiseTable) {
			return false;
		}
		isForRelatedSamples = (selectedAlgorithm.getClassification() == Algorithm.AlgorithmClassfication.Related_Samples);
		return true;

	}

	private boolean isOneTailed() {
		// Re-reads the selection from the model rather than the cached field; it assumes an
		// algorithm is selected.
		Algorithm selectedAlgorithm = dataModel.getNparModel().getSelectedAlgorithm();
		return (selectedAlgorithm.getName() == Algorithm.AlgorithmName.IJonckheereTerpstra);
	}

	private String getTestFieldIndexFromConditionParameters() {
		Algorithm alg = dataModel.getNparModel().getSelectedAlgorithm();
		Map<String, StructuredTable> ts = alg.getStructuredTables();
		StructuredTable parameter = ts.get("Condition");

		// Assumes the Condition table exists and carries the "%0" attribute; otherwise this throws
		// NullPointerException.
		return parameter.getAttributeValueByName("%0");
	}

	private class SubsetComparator implements Comparator<String> {
		public int compare(String o1, String o2) {
			List<String> list1 = subsetMap.get(o1);
			List<String> list2 = subsetMap.get(o2);
			if (null != list1 && null != list2 && list1.size() > 0 && list2.size() > 0) {
				// Compares subsets by the index of their first sample in rowOrderedValue. If a
				// list is missing or empty the result is 0, and a name that is not found gives -1,
				// which sorts first.
				return rowOrderedValue.indexOf(list1.get(0)) - rowOrderedValue.indexOf(list2.get(0));
			} else {
				return 0;
			}
		}
	}
}
