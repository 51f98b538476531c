/*
 * Builds the count tables that accompany a step-summary bar view and dresses up their
 * visualization specification. getSource or getSources first finds the StepSummary whose step key
 * matches the content of the current ADP_STEPSUMMARY hyperlink and stores it in the stepSummary
 * field. They then turn its actions into rows of {"N", row code, value}. customizeTable must run
 * after that, because it reads the same field to choose a per-step update method. That method
 * relabels row codes with localized text, sets the corner text and footnotes, adds a derived
 * grouping variable and faceting, and records numberColumn so the "N" column is marked numeric.
 * The isExtra flag switches both halves to one fixed three-row table built from step9Items,
 * whatever the step key.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Action;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.StepSummary;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.ValueMapEntrySpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.NestSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
  * Class responsible for creating source for and customizing all table views linked to Data Preparation Step Summary bar views.
  */
@Copyright

public class StepSummaryLinkedTableViews extends TableBasedView {
	/**
	 * Platform line separator, used to put several footnote messages on separate lines of one
	 * footnote string.
	 */
	private static final String LINESEPARATOR = System.getProperty("line.separator");
	/**
	 * The single value of the Column variable in every data row; setColumnName relabels it, and it
	 * is the column passed to FacetTableUtil.setNumberColumns.
	 */
	private static final String NUMBER = "N";

	/**
	 * Suffix added to a label resource key to pick the wording used when an action carries no
	 * parameter, for example "step3TableTooManyCatOff".
	 */
	private static final String OFF = "Off";
	/**
	 * Source variable holding each row's item code, a decimal index such as "0" or "12".
	 */
	private static final String VAR_ROW = "Row";
	/**
	 * Source variable holding the constant column code NUMBER.
	 */
	private static final String VAR_COLUMN = "Column";
	/**
	 * Source variable holding the count, or a placeholder code that a later relabel replaces with
	 * formatted text.
	 */
	private static final String VAR_CELLVALUE = "CellValue";

	/**
	 * The order here must match every String[] row built in getTableSource and
	 * getTableSourceExtra: column code, row code, cell value.
	 */
	private static final String[] SOURCE_VAR_NAMES = new String[] { VAR_COLUMN, VAR_ROW, VAR_CELLVALUE };

	/**
	 * Set from the data model by getSource or getSources and read later by customizeTable and
	 * getTitle. It is null when no step summary has the current link's step key.
	 */
	private StepSummary stepSummary = null;
	/**
	 * When true, the view shows the step9Items table and skips the step-key dispatch entirely.
	 */
	private boolean isExtra = false;
	/**
	 * Set by setColumnName or by the step 7 and step 9 updates, and applied by customizeTable.
	 * Nothing resets it to null, so once set it stays set for later rebuilds.
	 */
	private String[] numberColumn = null;
	
	/**
	 * Builds the normal step-keyed table, not the extra one.
	 */
	StepSummaryLinkedTableViews(DataModel model) {
		this(model, false);
	}
	
	StepSummaryLinkedTableViews(DataModel model, boolean isExtra) {
		// Registers VAR_ROW as the row variable, VAR_COLUMN as the column variable and
		// VAR_CELLVALUE as a numeric cell variable, matching the column order of SOURCE_VAR_NAMES.
		super(ViewType.ADP_STEPSUMMARY_LINKED, model, new String[] { StepSummaryLinkedTableViews.VAR_ROW },
				new String[] { StepSummaryLinkedTableViews.VAR_COLUMN }, new String[] { StepSummaryLinkedTableViews.VAR_CELLVALUE },
				new VariableType[] { VariableType.NUMBER });
		this.isExtra = isExtra;
		// The item tables must exist before any source is built or customized, because every later
		// method indexes them.
		initItems();
		// Turns off the paging flag inherited from the base view for these tables.
		this.needPaging = false;
	}

	/**
	 * Returns the single source used for the table, or null when no step summary matches the
	 * current link. For the extra table, getTableSourceExtra also returns null in that case.
	 */
	@Override
	protected Source getSource(Locale inLocale) throws VisualizationException {
		// This refresh must come first: both source builders, and the later customizeTable call,
		// read the field rather than taking a parameter.
		stepSummary = this.getStepSummary();

		if (isExtra) {
			return getTableSourceExtra();
		}

		if (stepSummary == null) {
			return null;
		}

		return this.getTableSource();
	}
	
	@Override
    protected void customizeTable(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		// The extra table returns here, before the page title and number-column settings below are
		// applied.
		if (isExtra) {
			this.updateVizmlExtra(spec, inLocale);
			return;
		}		
		
		// call corresponding method according to step key
		
		StepSummary.StepKey key = stepSummary.getStepKey();
		// Dispatch on the step key of the summary stored by getSource or getSources; stepSummary
		// must already be non-null. A key outside these nine still gets the title and
		// number-column handling below.
		if (key == StepSummary.StepKey.TextFields) {
			this.updateVizmlStep1(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.DateAndTimeFeatures) {
			this.updateVizmlStep2(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.ScreenFeatures) {
			this.updateVizmlStep3(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.CheckType) {
			this.updateVizmlStep4(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.Outliers) {
			this.updateVizmlStep5(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.MissingValues) {
			this.updateVizmlStep6(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.Target) {
			this.updateVizmlStep7(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.CategoricalFeatures) {
			this.updateVizmlStep8(spec, inLocale);
		}
		else if (key == StepSummary.StepKey.ContinuousFeatures) {
			this.updateVizmlStep9(spec, inLocale);
		}
		
		// The page title comes from getTitle, which maps the same step key to a localized label.
		new SetPageTitleAction(getTitle(inLocale), LabelPurposeType.TITLE).modify(spec);
		// Only applied once an update method has recorded a number column. It marks the "N" column
		// of the first graph as numeric.
		if (null != numberColumn) {
			GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
			FacetTableUtil.setNumberColumns(targetGraphSpec, new String[][] { numberColumn });
		}
	}

	/**
	 * Returns the localized heading for the current step key, or an empty string when the key
	 * matches none of the nine branches. It reads stepSummary, so it needs a prior getSource or
	 * getSources call.
	 */
	String getTitle(Locale inLocale) {
		String titleKey = "";
		StepSummary.StepKey key = stepSummary.getStepKey();
		if (key == StepSummary.StepKey.TextFields) {
			titleKey = this.getString("labelForTextFields", inLocale);
		}
		else if (key == StepSummary.StepKey.DateAndTimeFeatures) {
			titleKey = this.getString("labelForDateAndTimeFeatures", inLocale);
		}
		else if (key == StepSummary.StepKey.ScreenFeatures) {
			titleKey = this.getString("labelForScreenFeatures", inLocale);
		}
		else if (key == StepSummary.StepKey.CheckType) {
			titleKey = this.getString("labelForCheckType", inLocale);
		}
		else if (key == StepSummary.StepKey.Outliers) {
			titleKey = this.getString("labelForOutliers", inLocale);
		}
		else if (key == StepSummary.StepKey.MissingValues) {
			titleKey = this.getString("labelForMissingValues", inLocale);
		}
		else if (key == StepSummary.StepKey.Target) {
			titleKey = this.getString("labelForTarget", inLocale);
		}
		else if (key == StepSummary.StepKey.CategoricalFeatures) {
			titleKey = this.getString("labelForCategoricalFeatures", inLocale);
		}
		else if (key == StepSummary.StepKey.ContinuousFeatures) {
			titleKey = this.getString("labelForContinuousFeatures", inLocale);
		}
		return titleKey;
	}
	
	/**
	 * One table row. numKey is the row code written into the source and used as the relabel source
	 * value. map links one or more reason keys to the resource key of the row's label. Several
	 * reasons may share one row (outlier row 0, missing-value target row 0), and total rows use a
	 * null reason key.
	 */
	private class Item {
		/**
		 * Decimal string of the row index, for example "12" for the date/time total row.
		 */
		private String numKey;
		private Map<Action.ReasonKey, String> map = null;

		/**
		 * Capacity 1 suits the usual single-reason row.
		 */
		public Item() {
			this(1);
		}

		/**
		 * size is only the initial capacity hint for the map; rows that merge several reasons pass
		 * that count.
		 */
		public Item(int size) {
			map = new HashMap<Action.ReasonKey, String>(size);
		}

		/**
		 * Returns the first key in HashMap iteration order. For single-reason rows that is the
		 * only key; for rows that merge reasons the order is unspecified, so callers iterate
		 * getReasonKeys instead.
		 */
		public Action.ReasonKey getReasonKey() {
			return map.keySet().iterator().next();
		}

		public Iterator<Action.ReasonKey> getReasonKeys() {
			return map.keySet().iterator();
		}

		public String getNumKey() {
			return numKey;
		}

		public void setNumKey(final int numKey) {
			this.numKey = String.valueOf(numKey);
		}

		/**
		 * Returns the first label key in map order. For step6 row 0 all three values are the same
		 * string, so the order does not change the result.
		 */
		public String getModelViewerKey() {
			return map.values().iterator().next();
		}

		/**
		 * Stores numKey and adds one reason/label pair. Calling it again with the same numKey adds
		 * another reason to the same row, and HashMap accepts the null key used by total rows.
		 */
		public void setMap(final int numKey, final Action.ReasonKey key, final String value) {
			this.numKey = String.valueOf(numKey);
			this.map.put(key, value);
		}

		/**
		 * Null when the key is not part of this row.
		 */
		public String getValue(final Action.ReasonKey key) {
			return map.get(key);
		}
	}

	/**
	 * One lookup table per step. In each table, entry i has row code i, so source rows and
	 * relabels line up by index.
	 */
	private Item[] step1Items, step2Items, step3Items, step4Items, step5Items, step6Items, step7Items, step8Items, step9Items;

	/**
	 * Fills the nine tables. The indices chosen here are repeated as literals in the value maps of
	 * the update methods and in the loop bounds of getTableSource, so adding or reordering entries
	 * means changing those places too.
	 */
	private void initItems() {

		step1Items = new Item[1];
		step1Items[0] = new Item();
		step1Items[0].setMap(0, Action.ReasonKey.TrimTrailingBlanks, "step1TableTrimTrailingBlanks");

		// Thirteen date/time rows: indices 0-5 and 6-11 are the two groups of derivations that
		// updateVizmlStep2 maps to t1 and t2, and index 12 is the total row.
		step2Items = new Item[13];
		step2Items[0] = new Item();
		step2Items[0].setMap(0, Action.ReasonKey.DeriveYears, "step2TableYears");
		step2Items[1] = new Item();
		step2Items[1].setMap(1, Action.ReasonKey.DeriveMonths, "step2TableMonths");
		step2Items[2] = new Item();
		step2Items[2].setMap(2, Action.ReasonKey.DeriveDays, "step2TableDays");
		step2Items[3] = new Item();
		step2Items[3].setMap(3, Action.ReasonKey.DeriveHours, "step2TableHours");
		step2Items[4] = new Item();
		step2Items[4].setMap(4, Action.ReasonKey.DeriveMinutes, "step2TableMinutes");
		step2Items[5] = new Item();
		step2Items[5].setMap(5, Action.ReasonKey.DeriveSeconds, "step2TableSeconds");
		step2Items[6] = new Item();
		step2Items[6].setMap(6, Action.ReasonKey.DeriveYear, "step2TableYear");
		step2Items[7] = new Item();
		step2Items[7].setMap(7, Action.ReasonKey.DeriveMonth, "step2TableMonth");
		step2Items[8] = new Item();
		step2Items[8].setMap(8, Action.ReasonKey.DeriveDay, "step2TableDay");
		step2Items[9] = new Item();
		step2Items[9].setMap(9, Action.ReasonKey.DeriveHour, "step2TableHour");
		step2Items[10] = new Item();
		step2Items[10].setMap(10, Action.ReasonKey.DeriveMinute, "step2TableMinute");
		step2Items[11] = new Item();
		step2Items[11].setMap(11, Action.ReasonKey.DeriveSecond, "step2TableSecond");
		step2Items[12] = new Item();
		// Total row with a null reason; getTableSource writes the summed count under code "12".
		step2Items[12].setMap(12, null, "stepTableTotal");

		// Four screening reasons plus a total row at index 4.
		step3Items = new Item[5];
		step3Items[0] = new Item();
		step3Items[0].setMap(0, Action.ReasonKey.ScreenFeatureWithConstantValue, "step3TableConstantValue");
		step3Items[1] = new Item();
		step3Items[1].setMap(1, Action.ReasonKey.ScreenFeatureWithTooManyMissing, "step3TableTooManyMissing");
		step3Items[2] = new Item();
		step3Items[2].setMap(2, Action.ReasonKey.ScreenFeatureWithTooManyCasesInSingleCat, "step3TableTooManyCasesInSingleCat");
		step3Items[3] = new Item();
		step3Items[3].setMap(3, Action.ReasonKey.ScreenFeatureWithTooManyCat, "step3TableTooManyCat");
		step3Items[4] = new Item();
		step3Items[4].setMap(4, null, "stepTableTotal");

		// Two recast reasons plus a total row at index 2.
		step4Items = new Item[3];
		step4Items[0] = new Item();
		step4Items[0].setMap(0, Action.ReasonKey.Recast2Range, "step4TableRecast2Range");
		step4Items[1] = new Item();
		step4Items[1].setMap(1, Action.ReasonKey.Recast2Orderedset, "step4TableRecast2Orderdset");
		step4Items[2] = new Item();
		step4Items[2].setMap(2, null, "stepTableTotal");

		// Two rows and no total row. Row 0 carries both outlier treatments, and getTableSource
		// reports whichever has fields.
		step5Items = new Item[2];
		/* combine two items */
		step5Items[0] = new Item(2);
		step5Items[0].setMap(0, Action.ReasonKey.OutlierTrim2ExtremeValue, "step5TableOutlierTrim2ExtremeValue");
		step5Items[0].setMap(0, Action.ReasonKey.OutlierSet2MissingValue, "step5TableOutlierSet2MissingValue");

		step5Items[1] = new Item();
		step5Items[1].setMap(1, Action.ReasonKey.ExcludeConstantAfterOutlier, "step5TableOutlierExcludeConstantAfterOutlier");

		// Row 0 merges the three target reasons under one label, rows 1-3 are feature reasons, and
		// row 4 is the total.
		step6Items = new Item[5];
		step6Items[0] = new Item(3);
		step6Items[0].setMap(0, Action.ReasonKey.ReplaceMissingNominalTarget, "step6TableTarget");
		step6Items[0].setMap(0, Action.ReasonKey.ReplaceMissingOrdinalTarget, "step6TableTarget");
		step6Items[0].setMap(0, Action.ReasonKey.ReplaceMissingScaleTarget, "step6TableTarget");
		step6Items[1] = new Item();
		step6Items[1].setMap(1, Action.ReasonKey.ReplaceMissingNominalFeature, "step6TableSets");
		step6Items[2] = new Item();
		step6Items[2].setMap(2, Action.ReasonKey.ReplaceMissingOrdinalFeature, "step6TableOrderedSets");
		step6Items[3] = new Item();
		step6Items[3].setMap(3, Action.ReasonKey.ReplaceMissingScaleFeature, "step6TableContinuous");
		step6Items[4] = new Item();
		step6Items[4].setMap(4, null, "stepTableTotal");

		// Two alternative rows; getTableSource and updateVizmlStep7 use only one of them,
		// depending on which action exists.
		step7Items = new Item[2];
		step7Items[0] = new Item();
		step7Items[0].setMap(0, Action.ReasonKey.TargetReorderCategories, "step7TableCategories");
		step7Items[1] = new Item();
		step7Items[1].setMap(1, Action.ReasonKey.TargetRescale, "step7TableBox-Cox");

		// Five rows and no total row; updateVizmlStep8 groups rows 1 and 2 under one heading.
		step8Items = new Item[5];
		step8Items[0] = new Item();
		step8Items[0].setMap(0, Action.ReasonKey.ReorderCategories, "step8ReorderCategories");
		step8Items[1] = new Item();
		step8Items[1].setMap(1, Action.ReasonKey.Merge4MaximizeAssociation, "step8Merge4MaximizeAssociation");
		step8Items[2] = new Item();
		step8Items[2].setMap(2, Action.ReasonKey.Merge4HandleSpareCategories, "step8Merge4HandleSpareCategories");
		step8Items[3] = new Item();
		step8Items[3].setMap(3, Action.ReasonKey.ExcludeLowAssociationCate, "step8ExcludeLowAssociationCate");
		step8Items[4] = new Item();
		step8Items[4].setMap(4, Action.ReasonKey.ExcludeConstantAfterMerge, "step8ExcludeConstantAfterMerge");

		// Three rows, used only by the extra table.
		step9Items = new Item[3];
		step9Items[0] = new Item();
		step9Items[0].setMap(0, Action.ReasonKey.Construct, "step9Construct");
		step9Items[1] = new Item();
		step9Items[1].setMap(1, Action.ReasonKey.ExcludeLowAssociationCont, "step9ExcludeLowAssociationCont");
		step9Items[2] = new Item();
		step9Items[2].setMap(2, Action.ReasonKey.ExcludeConstantAfterBinning, "step9ExcludeConstantAfterBinning");
	}
	
	/**
	  * Update text fields table vizml.
	  * @param spec, input VisualizationSpecification object
	  * @param inLocale, current locale.
	  * @exception VisualizationException if there is a problem
	  */
	private void updateVizmlStep1(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {

		// Corner text of the first graph carries the table title.
		final String strTitle = this.getString("step1TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		// Without the row variable nothing can be relabeled, so the method returns before the
		// footnote and column name are set.
		if (sourceVarSpec == null) {
			return;
		}

		int totalNo = 0;
		// Each pass installs a fresh FormatSpecification on the row variable, so only the relabel
		// from the last item remains; with the single step1 item that is its label. totalNo adds
		// up the item's field count.
		for (int i = 0; i < step1Items.length; i++) {
			final FormatSpecification formatSpec = new FormatSpecification();
			sourceVarSpec.setDisplayFormatChild(formatSpec);
			formatSpec.addRelabeling(new RelabelSpecification(step1Items[i].getNumKey(), this.getString(step1Items[i].getModelViewerKey(), inLocale)));

			final Action action = this.stepSummary.getAction(step1Items[i].getReasonKey());
			if (action != null) {
				totalNo += action.getNumOfFields();
			}
		}

		// The message "step1Table1NoInput" gets the localized "step2referenceDate" text as
		// argument {0}. The footnote is added only when that text is non-empty.
		if (totalNo == 0) { // add a message when nothing is selected and default is applied
			final String text = this.getString("step2referenceDate", inLocale);

			if (text != null && text.length() > 0) {
				final String strValue = MessageFormat.format(this.getString("step1Table1NoInput", inLocale), new Object[] { text });
				setFootNote(spec, strValue, true, TextAlignmentType.CENTER);
			}
		}

		this.setColumnName(spec, inLocale);
	}
	
	/**
	  * Update date time table vizml.
	  * @param spec, input VisualizationSpecification object
	  * @param inLocale, current locale.
	  * @exception VisualizationException if there is a problem
	  */
	private void updateVizmlStep2(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {

		final String strTitle = this.getString("step2TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		// Unlike step 1, there is no null check on the row variable here.
		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		Action action = null;
		int totalDuration = 0;
		int totalDate = 0;
		int totalNo = 0;
		// Relabels all 13 row codes, including the total row, and adds field counts over every
		// item's reason key.
		for (int i = 0; i < step2Items.length; i++) {
			this.setDisplayFormat(sourceVarSpec, step2Items[i].getNumKey(), this.getString(step2Items[i].getModelViewerKey(), inLocale));
			action = this.stepSummary.getAction(step2Items[i].getReasonKey());
			if (action != null) {
				totalNo += action.getNumOfFields();
			}
		}

		// totalDate adds up the counts of items 0-2, and totalDuration below adds up items 3-5.
		// For example DeriveYears with 2 fields and DeriveDays with 1 give totalDate 3, so the
		// reference-date note is skipped.
		action = this.stepSummary.getAction(Action.ReasonKey.DeriveYears);
		if (action != null) {
			totalDate += action.getNumOfFields();
		}

		action = this.stepSummary.getAction(Action.ReasonKey.DeriveMonths);
		if (action != null) {
			totalDate += action.getNumOfFields();
		}

		action = this.stepSummary.getAction(Action.ReasonKey.DeriveDays);
		if (action != null) {
			totalDate += action.getNumOfFields();
		}

		action = this.stepSummary.getAction(Action.ReasonKey.DeriveHours);
		if (action != null) {
			totalDuration += action.getNumOfFields();
		}

		action = this.stepSummary.getAction(Action.ReasonKey.DeriveMinutes);
		if (action != null) {
			totalDuration += action.getNumOfFields();
		}

		action = this.stepSummary.getAction(Action.ReasonKey.DeriveSeconds);
		if (action != null) {
			totalDuration += action.getNumOfFields();
		}

		// Derived variable over the row codes; its value maps below put each code in a group, and
		// that group is the outer row heading.
		final DerivedVariableSpecification derivedVariable = new DerivedVariableSpecification("map(" + this.getSourceVariableSpecification(spec, VAR_ROW).getId() + ")", true);
		spec.addVariable(derivedVariable);
		// Group labels: t1 and t2 get headings, and t3 stays blank so the total row has no
		// heading.
		this.setDisplayFormat(derivedVariable, "t1", this.getString("step2TableDurations", inLocale));
		this.setDisplayFormat(derivedVariable, "t2", this.getString("step2TableElements", inLocale));
		this.setDisplayFormat(derivedVariable, "t3", "");

		// These code lists must match the step2Items indices: 0-5 go to t1, 6-11 to t2 and the
		// total code 12 to t3.
		final ValueMapEntrySpecification valueMap1 = new ValueMapEntrySpecification(new String[] { "0", "1", "2", "3", "4", "5" }, "t1");
		derivedVariable.addValueMap(valueMap1);
		final ValueMapEntrySpecification valueMap2 = new ValueMapEntrySpecification(new String[] { "6", "7", "8", "9", "10", "11" }, "t2");
		derivedVariable.addValueMap(valueMap2);
		final ValueMapEntrySpecification valueMap3 = new ValueMapEntrySpecification(new String[] { "12" }, "t3");
		derivedVariable.addValueMap(valueMap3);

		// isShowNote records whether text is already in the footer, so each later part starts on a
		// new line.
		boolean isShowNote = false;
		final StringBuffer strFooter = new StringBuffer();
		if (totalDate == 0) { // add a message when nothing is selected and default is applied
			// The reference date is inserted as argument {0} of the localized "step2referenceDate"
			// pattern, and only when it is non-empty.
			final String text = this.stepSummary.getReferenceDate(); // Use this if there is a reference date
			if (text != null && text.length() > 0) {
				final String strValue = this.getString("step2referenceDate", inLocale);
				strFooter.append(MessageFormat.format(strValue, new Object[] { text }));
				isShowNote = true;
			}
		}

		if (totalDuration == 0) { // add a message when nothing is selected and default is applied
			// Same pattern for the reference time, placed on a new line when a date note came
			// before it.
			final String text = this.stepSummary.getReferenceTime(); // Use this if there is a reference time
			if (text != null && text.length() > 0) {
				final StringBuffer strValue = new StringBuffer();
				if (isShowNote) {
					strValue.append(StepSummaryLinkedTableViews.LINESEPARATOR);
				}
				strValue.append(this.getString("step2referenceTime", inLocale));
				strFooter.append(MessageFormat.format(strValue.toString(), new Object[] { text }));
				isShowNote = true;
			}
		}

		if (totalNo == 0) { // add a message when nothing is selected and default is applied
			// The resource text is looked up here to test that it is non-empty, then looked up
			// again and appended.
			final String text = getString("step2Table1NoInput", inLocale);
			if (text != null && text.length() > 0) {
				final StringBuffer strValue = new StringBuffer();
				if (isShowNote) {
					strValue.append(StepSummaryLinkedTableViews.LINESEPARATOR);
				}

				strValue.append(this.getString("step2Table1NoInput", inLocale));
				strFooter.append(strValue);
			}
		}

		// A footnote is set only when at least one of the three notes applied.
		if (strFooter.length() > 0) {
			setFootNote(spec, strFooter.toString(), true, TextAlignmentType.CENTER);
		}

		// Must come after the derived variable is added, since addFaceting2 nests the first
		// DerivedVariableSpecification found in spec. This variant puts the column nest first in
		// the cross.
		addFaceting2(spec);

		this.setColumnName(spec, inLocale);
	}
	
	/**
	 * Update screen fields table vizml.
	 * @param spec, input VisualizationSpecification object
	 * @param inLocale, current locale.
	 * @exception VisualizationException if there is a problem
	 */
	private void updateVizmlStep3(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		final String strTitle = this.getString("step3TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		// Runs over all five rows, the total row included. Rows whose action carries a non-empty
		// parameter get the threshold written into the label's default number; the others get
		// either the Off wording or the plain label.
		for (int i = 0; i < step3Items.length; i++) {
			String strValue = null;
			Action action = this.stepSummary.getAction(step3Items[i].getReasonKey());
			if (action != null && action.getParameter() != null && action.getParameter().length() > 0) {
				strValue = this.getString(step3Items[i].getModelViewerKey(), inLocale);

				if (step3Items[i].getReasonKey() == Action.ReasonKey.ScreenFeatureWithTooManyMissing) {
					// The literal "50" in the localized label is replaced by the parameter as a
					// percentage. For example, parameter "0.7" becomes "70" through
					// translateToPercentage.
					strValue = strValue.replace("50", translateToPercentage(action.getParameter()));
				}
				else if (step3Items[i].getReasonKey() == Action.ReasonKey.ScreenFeatureWithTooManyCasesInSingleCat) {
					// The literal "90" is replaced the same way, so a parameter of "0.95" shows as
					// 95.
					strValue = strValue.replace("90", translateToPercentage(action.getParameter()));
				}
				else if (step3Items[i].getReasonKey() == Action.ReasonKey.ScreenFeatureWithTooManyCat) {
					// The category limit is inserted as given, without percentage conversion: the
					// literal "100" is replaced by the raw parameter string.
					strValue = strValue.replace("100", action.getParameter());
				}
			}
			else {// no parameter; check if the value of parameter is missing because of "Off" option
				// Only the three thresholded reasons have an Off label variant. The constant-value
				// reason and the total row fall to the plain label.
				if (step3Items[i].getReasonKey() == Action.ReasonKey.ScreenFeatureWithTooManyMissing || step3Items[i].getReasonKey() == Action.ReasonKey.ScreenFeatureWithTooManyCasesInSingleCat || step3Items[i].getReasonKey() == Action.ReasonKey.ScreenFeatureWithTooManyCat) {
					strValue = this.getString(step3Items[i].getModelViewerKey() + OFF, inLocale);
				}
				else {
					strValue = this.getString(step3Items[i].getModelViewerKey(), inLocale);
				}
			}

			// The label is appended to the row variable's existing format, so relabels for all
			// rows add up.
			this.setDisplayFormat(sourceVarSpec, step3Items[i].getNumKey(), strValue);
		}

		this.setColumnName(spec, inLocale);
	}

	/**
	 * Update type check table vizml.
	 * @param spec, input VisualizationSpecification object
	 * @param inLocale, current locale.
	 * @exception VisualizationException if there is a problem
	 */
	private void updateVizmlStep4(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		final String strTitle = this.getString("step4TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		Action action = null;
		int totalNo = 0;

		for (int i = 0; i < step4Items.length; i++) {
			// action is reused after the label step to add the row's field count into totalNo.
			action = this.stepSummary.getAction(step4Items[i].getReasonKey());
			String strValue = null;

			if (action != null && action.getParameter() != null && action.getParameter().length() > 0) {
				strValue = this.getString(step4Items[i].getModelViewerKey(), inLocale);

				if (step4Items[i].getReasonKey() == Action.ReasonKey.Recast2Range) {
					// String.replace swaps every "10" in the label for the parameter, for example
					// "10" becomes "20" when the parameter is "20".
					strValue = strValue.replace("10", action.getParameter());
				}
				else if (step4Items[i].getReasonKey() == Action.ReasonKey.Recast2Orderedset) {
					// Likewise every "5" in the label is replaced by the ordered-set parameter.
					strValue = strValue.replace("5", action.getParameter());
				}
			}
			else { // no parameter; check if the value of parameter is missing because of "Off" option
				// The two recast reasons use the Off variant when they have no parameter; the
				// total row uses its plain label.
				if (step4Items[i].getReasonKey() == Action.ReasonKey.Recast2Range || step4Items[i].getReasonKey() == Action.ReasonKey.Recast2Orderedset) {
					strValue = this.getString(step4Items[i].getModelViewerKey() + OFF, inLocale);
				}
				else {
					strValue = this.getString(step4Items[i].getModelViewerKey(), inLocale);
				}
			}

			this.setDisplayFormat(sourceVarSpec, step4Items[i].getNumKey(), strValue);
			if (action != null) {
				totalNo += action.getNumOfFields();
			}
		}

		// When no type changes were counted, the "step4Table1NoInput" text becomes a centered
		// footnote, but only if it is non-empty.
		if (totalNo == 0) {
			final String text = getString("step4Table1NoInput", inLocale);

			if (text != null && text.length() > 0) {
				setFootNote(spec, text, true, TextAlignmentType.CENTER);
			}
		}

		this.setColumnName(spec, inLocale);
	}

	/**
	 * Update outliers table vizml.
	 * @param spec, input VisualizationSpecification object
	 * @param inLocale, current locale.
	 * @exception VisualizationException if there is a problem
	 */
	private void updateVizmlStep5(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		final String strTitle = this.getString("step5TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		// Row 0 shows one outlier treatment. Set-to-missing is chosen when it has fields,
		// otherwise trim when it has fields. Otherwise the set-to-missing label is used and a
		// no-input note is added to the footer.
		Action action = this.stepSummary.getAction(Action.ReasonKey.OutlierSet2MissingValue);
		boolean isAddFootnote = false;

		if (action != null && action.getNumOfFields() > 0) {
			this.setDisplayFormat(sourceVarSpec, "0", this.getString("step5TableOutlierSet2MissingValue", inLocale));
		}
		else {
			action = this.stepSummary.getAction(Action.ReasonKey.OutlierTrim2ExtremeValue);
			if (action != null && action.getNumOfFields() > 0) {
				this.setDisplayFormat(sourceVarSpec, "0", this.getString("step5TableOutlierTrim2ExtremeValue", inLocale));
			}
			else {
				this.setDisplayFormat(sourceVarSpec, "0", this.getString("step5TableOutlierSet2MissingValue", inLocale));
				isAddFootnote = true;
			}
		}

		action = this.stepSummary.getAction(Action.ReasonKey.ExcludeConstantAfterOutlier);
		// Row 1 always gets its label, whatever the action state.
		this.setDisplayFormat(sourceVarSpec, "1", this.getString("step5TableOutlierExcludeConstantAfterOutlier", inLocale));

		final StringBuffer strFooter = new StringBuffer();
		// The cutoff line is always in the footer. Every "3" in it is replaced by the trim
		// action's parameter when present, for example "2.5".
		String strValue = getString("step5OutlierCutoff", inLocale);
		action = this.stepSummary.getAction(Action.ReasonKey.OutlierTrim2ExtremeValue);
		if (action != null && action.getParameter() != null && action.getParameter().length() > 0) {
			strValue = strValue.replace("3", action.getParameter());

		}
		strFooter.append(strValue);
		// The no-input note goes on a second line after the cutoff text.
		if (isAddFootnote) {
			strFooter.append(StepSummaryLinkedTableViews.LINESEPARATOR);
			strFooter.append(getString("step5Table1NoInput", inLocale));
		}

		setFootNote(spec, strFooter.toString(), true, TextAlignmentType.CENTER);
		this.setColumnName(spec, inLocale);
	}
	
	/**
	  * Update missing values table vizml.
	  * @param spec, input VisualizationSpecification object
	  * @param inLocale, current locale.
	  * @exception VisualizationException if there is a problem
	  */
	private void updateVizmlStep6(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		final String strTitle = this.getString("step6TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		Action tempAction = null;

		// target - there may be more than one action corresponding to one label
		final Iterator<Action.ReasonKey> iter = step6Items[0].getReasonKeys();
		// Row 0 is relabeled once for each target reason whose action has more than zero fields.
		// All three map to the same label, so the result is the same text whichever fires.
		while (iter.hasNext()) {
			final Action.ReasonKey key = iter.next();
			tempAction = this.stepSummary.getAction(key);
			if (tempAction != null) {
				if (tempAction.getNumOfFields() > 0) {
					this.setDisplayFormat(sourceVarSpec, step6Items[0].getNumKey(), this.getString(step6Items[0].getValue(key), inLocale));
				}
			}
		}

		// sets, ordered sets and continuous
		for (int i = 1; i < step6Items.length; i++) {
			// Rows 1-4 always get their labels, the total row included.
			this.setDisplayFormat(sourceVarSpec, step6Items[i].getNumKey(), this.getString(step6Items[i].getModelViewerKey(), inLocale));
		}

		// Groups rows 1-3 under the features heading, while the target row 0 and total row 4 map
		// to blank groups t1 and t3.
		final DerivedVariableSpecification derivedVariable = new DerivedVariableSpecification("map(" + sourceVarSpec.getId() + ")", true);
		spec.addVariable(derivedVariable);
		this.setDisplayFormat(derivedVariable, "t1", "");
		this.setDisplayFormat(derivedVariable, "t2", this.getString("step6TableFeatures", inLocale));
		this.setDisplayFormat(derivedVariable, "t3", "");

		final ValueMapEntrySpecification valueMap1 = new ValueMapEntrySpecification(new String[] { "0" }, "t1");
		derivedVariable.addValueMap(valueMap1);
		final ValueMapEntrySpecification valueMap2 = new ValueMapEntrySpecification(new String[] { "1", "2", "3" }, "t2");
		derivedVariable.addValueMap(valueMap2);
		final ValueMapEntrySpecification valueMap3 = new ValueMapEntrySpecification(new String[] { "4" }, "t3");
		derivedVariable.addValueMap(valueMap3);

		// Like step 2, the faceting nests the derived variable just added, with the column nest
		// first.
		addFaceting2(spec);

		this.setColumnName(spec, inLocale);
	}

	/**
	 * Update target table vizml.
	 * @param spec, input VisualizationSpecification object
	 * @param inLocale, current locale.
	 * @exception VisualizationException if there is a problem
	 */
	private void updateVizmlStep7(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		Action action;
		// When the reorder-categories action exists, the table is one row with a plain "N" column.
		// Otherwise the rescale branch builds a three-row criteria table.
		if ((action = this.stepSummary.getAction(step7Items[0].getReasonKey())) != null) {
			final String strTitle = this.getString("step7TableCategoriesTitle", inLocale);
			final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
			FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

			this.setDisplayFormat(sourceVarSpec, "0", this.getString("step7TableCategories", inLocale));
			this.setColumnName(spec, inLocale);
		}
		else {
			action = this.stepSummary.getAction(step7Items[1].getReasonKey());
			final String strTitle = this.getString("step7TableTransformation", inLocale);
			final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
			FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

			// add criteria column
			this.setDisplayFormat(sourceVarSpec, "0", this.getString("step7TableMean", inLocale));
			this.setDisplayFormat(sourceVarSpec, "1", this.getString("step7TableStandardDeviation", inLocale));
			this.setDisplayFormat(sourceVarSpec, "2", this.getString("step7TableLambda", inLocale));

			// Groups rows 0 and 1 under the criteria heading and leaves row 2 in a blank group.
			final DerivedVariableSpecification derivedVariable = new DerivedVariableSpecification("map(" + this.getSourceVariableSpecification(spec, VAR_ROW).getId() + ")", true);
			spec.addVariable(derivedVariable);

			this.setDisplayFormat(derivedVariable, "t1", this.getString("step7TableCriteria", inLocale));
			this.setDisplayFormat(derivedVariable, "t2", "");

			final ValueMapEntrySpecification valueMap1 = new ValueMapEntrySpecification(new String[] { "0", "1" }, "t1");
			derivedVariable.addValueMap(valueMap1);
			final ValueMapEntrySpecification valueMap2 = new ValueMapEntrySpecification(new String[] { "2" }, "t2");
			derivedVariable.addValueMap(valueMap2);

			// This variant crosses the row nest first and the column nest second.
			addFaceting(spec);

			final SourceVariableSpecification sourceVarSpec2 = this.getSourceVariableSpecification(spec, VAR_COLUMN);
			// The "N" column gets the rescale label instead of the stepTableN text; setColumnName
			// is not called in this branch, so numberColumn is set directly.
			this.setDisplayFormat(sourceVarSpec2, "N", this.getString("step7TableBox-Cox", inLocale));
			this.numberColumn = new String[] { NUMBER };

			// action here is the TargetRescale action looked up above; its three parameters fill
			// the three cells.
			final String parameter1 = action.getParameter();
			final String parameter2 = action.getParameter2();
			final String parameter3 = action.getParameter3();

			// getTableSource writes placeholder codes "0", "1" and "2" as cell values in this
			// case. Relabeling those codes is how the formatted parameters appear in the cells,
			// using the data model's output locale.
			final SourceVariableSpecification valueSpec = this.getSourceVariableSpecification(spec, VAR_CELLVALUE);
			this.setDisplayFormat(valueSpec, "0", FormatUtil.getFormattedValue(this.dataModel.getOutputLocale(), parameter1, 2, 2));
			this.setDisplayFormat(valueSpec, "1", FormatUtil.getFormattedValue(this.dataModel.getOutputLocale(), parameter2, 2, 2));
			this.setDisplayFormat(valueSpec, "2", FormatUtil.getFormattedValue(this.dataModel.getOutputLocale(), parameter3, 2, 2));
		}
	}
	
	/**
	  * Update categorical features table vizml.
	  * @param spec, input VisualizationSpecification object
	  * @param inLocale, current locale.
	  * @exception VisualizationException if there is a problem
	  */
	private void updateVizmlStep8(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		final String strTitle = this.getString("step8TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);

		Action action = null;
		int totalNo = 0;
		// Labels all five rows and adds up their field counts for the footnote test below.
		for (int i = 0; i < step8Items.length; i++) {
			this.setDisplayFormat(sourceVarSpec, step8Items[i].getNumKey(), this.getString(step8Items[i].getModelViewerKey(), inLocale));

			action = this.stepSummary.getAction(step8Items[i].getReasonKey());
			if (action != null) {
				totalNo += action.getNumOfFields();
			}
		}

		// Groups rows 1 and 2 under the merge heading; rows 0, 3 and 4 each map to a blank group.
		final DerivedVariableSpecification derivedVariable = new DerivedVariableSpecification("map(" + this.getSourceVariableSpecification(spec, VAR_ROW).getId() + ")", true);
		spec.addVariable(derivedVariable);
		this.setDisplayFormat(derivedVariable, "t1", "");
		this.setDisplayFormat(derivedVariable, "t2", this.getString("step8Merge4", inLocale));
		this.setDisplayFormat(derivedVariable, "t3", "");
		this.setDisplayFormat(derivedVariable, "t4", "");

		final ValueMapEntrySpecification valueMap1 = new ValueMapEntrySpecification(new String[] { "0" }, "t1");
		derivedVariable.addValueMap(valueMap1);
		final ValueMapEntrySpecification valueMap2 = new ValueMapEntrySpecification(new String[] { "1", "2" }, "t2");
		derivedVariable.addValueMap(valueMap2);
		final ValueMapEntrySpecification valueMap3 = new ValueMapEntrySpecification(new String[] { "3" }, "t3");
		derivedVariable.addValueMap(valueMap3);
		final ValueMapEntrySpecification valueMap4 = new ValueMapEntrySpecification(new String[] { "4" }, "t4");
		derivedVariable.addValueMap(valueMap4);

		// When no categorical changes were counted, the "step8Table1NoInput" text becomes a
		// centered footnote, provided it is non-empty.
		if (totalNo == 0) {
			final String text = getString("step8Table1NoInput", inLocale);
			if (text != null && text.length() > 0) {
				setFootNote(spec, text, true, TextAlignmentType.CENTER);
			}
		}

		addFaceting2(spec);

		this.setColumnName(spec, inLocale);
	}

	/**
	 * Update continuous features table vizml.
	 * @param spec, input VisualizationSpecification object
	 * @param inLocale, current locale.
	 * @exception VisualizationException if there is a problem
	 */
	private void updateVizmlStep9(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		final String strTitle = this.getString("step9TableTitle", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);

		// Rows 1 and 2 get the criteria heading and row 0 a blank one. The derived variable is
		// added in every branch, though the binning branch does not nest it.
		final DerivedVariableSpecification derivedVariable = new DerivedVariableSpecification("map(" + this.getSourceVariableSpecification(spec, VAR_ROW).getId() + ")", true);
		spec.addVariable(derivedVariable);
		this.setDisplayFormat(derivedVariable, "t1", "");
		this.setDisplayFormat(derivedVariable, "t2", this.getString("step9Cariteria", inLocale));

		ValueMapEntrySpecification valueMap1 = new ValueMapEntrySpecification(new String[] { "0" }, "t1");
		derivedVariable.addValueMap(valueMap1);
		ValueMapEntrySpecification valueMap2 = new ValueMapEntrySpecification(new String[] { "1", "2" }, "t2");
		derivedVariable.addValueMap(valueMap2);

		final SourceVariableSpecification sourceVarSpec2 = getSourceVariableSpecification(spec, VAR_COLUMN);
		// Three alternatives in priority order: z-score, then min-max, then binning. When none
		// exists, only the derived variable and numberColumn are set.
		Action action = this.stepSummary.getAction(Action.ReasonKey.TransformZscore);
		if (action != null) {
			// Row labels must match the cell placeholders "0", "1" and "2" that getTableSource
			// writes for this case.
			this.setDisplayFormat(sourceVarSpec, "0", this.getString("step9NumberOfFeatures", inLocale));
			this.setDisplayFormat(sourceVarSpec, "1", this.getString("step9Mean", inLocale));
			this.setDisplayFormat(sourceVarSpec, "2", this.getString("step9StdDev", inLocale));

			addFaceting(spec);
			this.setDisplayFormat(sourceVarSpec2, "N", this.getString("step9TransformUnit", inLocale));

			// numOfFields - number of fields
			// parameter1 - mean
			// parameter2 - standard deviation
			final int numOfFields = action.getNumOfFields();
			final String parameter1 = action.getParameter();
			final String parameter2 = action.getParameter2();

			final SourceVariableSpecification valueSpec = this.getSourceVariableSpecification(spec, VAR_CELLVALUE);
			// The field count is formatted through FormatUtil with arguments 0, 0 and the two
			// statistics with 2, 2. Each replaces its placeholder cell code, as in step 7.
			this.setDisplayFormat(valueSpec, "0", FormatUtil.getFormattedValue(this.dataModel.getOutputLocale(), Integer.valueOf(numOfFields), 0, 0));
			this.setDisplayFormat(valueSpec, "1", FormatUtil.getFormattedValue(this.dataModel.getOutputLocale(), parameter1, 2, 2));
			this.setDisplayFormat(valueSpec, "2", FormatUtil.getFormattedValue(this.dataModel.getOutputLocale(), parameter2, 2, 2));
		}
		else {
			// Same layout as the z-score branch, with max and min labels.
			action = this.stepSummary.getAction(Action.ReasonKey.TransformMinMax);
			if (action != null) {
				this.setDisplayFormat(sourceVarSpec, "0", this.getString("step9NumberOfFeatures", inLocale));
				this.setDisplayFormat(sourceVarSpec, "1", this.getString("step9Max", inLocale));
				this.setDisplayFormat(sourceVarSpec, "2", this.getString("step9Min", inLocale));

				addFaceting(spec);
				this.setDisplayFormat(sourceVarSpec2, "N", this.getString("step9TransformRange", inLocale));

				final int numOfFields = action.getNumOfFields();
				final String parameter1 = action.getParameter();
				final String parameter2 = action.getParameter2();

				final SourceVariableSpecification valueSpec = this.getSourceVariableSpecification(spec, VAR_CELLVALUE);
				// This branch formats with the view locale inLocale, whereas the z-score branch
				// uses the data model's output locale.
				this.setDisplayFormat(valueSpec, "0", FormatUtil.getFormattedValue(inLocale, Integer.valueOf(numOfFields), 0, 0));
				this.setDisplayFormat(valueSpec, "1", FormatUtil.getFormattedValue(inLocale, parameter1, 2, 2));
				this.setDisplayFormat(valueSpec, "2", FormatUtil.getFormattedValue(inLocale, parameter2, 2, 2));
			}
			else {
				// Binning shows only the count row. Its cell holds the real count from
				// getTableSource, so no cell relabel is needed, and addFaceting3 leaves the
				// derived variable out of the row nest.
				action = this.stepSummary.getAction(Action.ReasonKey.BinValues);
				if (action != null) {
					this.setDisplayFormat(sourceVarSpec, "0", this.getString("step9NumberOfFeatures", inLocale));

					addFaceting3(spec);
					this.setDisplayFormat(sourceVarSpec2, "N", this.getString("step9Binned", inLocale));
				}
			}
		}
		// Set in every branch, including when no transform action exists.
		this.numberColumn = new String[] { NUMBER };
	}
	
	/**
	 * Update continuous features table vizml.
	 * @param spec, input VisualizationSpecification object
	 * @param inLocale, current locale.
	 * @exception VisualizationException if there is a problem
	 */
	private void updateVizmlExtra(VisualizationSpecification spec, Locale inLocale) throws VisualizationException {
		// Labels the three step9Items rows, whose counts come from getTableSourceExtra.
		final String strTitle = this.getString("step9TableTitle2", inLocale);
		final GraphSpecification targetGraphSpec = ViewUtil.findGraphSpecification(spec, 0);
		FacetTableUtil.setCornerText(targetGraphSpec, strTitle);

		final SourceVariableSpecification sourceVarSpec = getSourceVariableSpecification(spec, VAR_ROW);
		for (int i = 0; i < step9Items.length; i++) {
			this.setDisplayFormat(sourceVarSpec, step9Items[i].getNumKey(), this.getString(step9Items[i].getModelViewerKey(), inLocale));
		}
		
		this.setColumnName(spec, inLocale);
	}

	/**
	 * Helper method for setting the column name.
	 * @param spec, input VisualizationSpecification object
	 * @param inLocale, current locale.
	 */
	private void setColumnName(VisualizationSpecification spec, Locale inLocale) {
		// Relabels the constant column code "N" with the stepTableN text plus a trailing space,
		// and records it as the numeric column for customizeTable.
		final SourceVariableSpecification sourceVarSpec = this.getSourceVariableSpecification(spec, VAR_COLUMN);
		this.setDisplayFormat(sourceVarSpec, NUMBER, this.getString("stepTableN", inLocale) + " ");
		this.numberColumn = new String[] { NUMBER };
	}
	
	/**
	  * Helper method to get a localized string.
	  * @param key, key of the message
	  * @param inLocale, current locale.
	  * @return the corresponding string
	  */
	private String getString(String key, Locale inLocale) {
		// Every label in this view is resolved through this one lookup with the caller's locale.
		return ModelViewerInternationalization.getLocalizedMessage(key, inLocale);
	}

	/**
	  * See if rebuild is needed here
	  * @param changeType, the type of data model change
	  * @return rebuild flag
	  */
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
		// Only a change that delivers step summaries triggers a normal rebuild; every other change
		// type leaves the view as is.
		return (DataModelChangeType.GETSTEPSUMMARY.equals(changeType)) ? RebuildMethod.NORMAL : RebuildMethod.NONE;
	}

	/**
	  * Find the corresponding step summary data
	  * Currently it corresponds to the current link id
	  * @return the StepSummary object
	  */
	private StepSummary getStepSummary() {
		// Linear search over the ADP model's step summaries; the first one with the current link's
		// step key wins. It returns null when none matches or the link is missing.
		final StepSummary.StepKey currentStepKey = this.getCurrentStepKey();
		for (final StepSummary step : this.dataModel.getADPModel().getStepSummaries()) {
			if (step.getStepKey() == currentStepKey) {
				return step;
			}
		}
		return null;
	}

	@Override
	public List<Source> getSources(Locale inLocale) throws VisualizationException {

		// Refreshes the stored summary exactly as getSource does, because customizeTable reads
		// this field afterwards.
		stepSummary = this.getStepSummary();

		final List<Source> result = new ArrayList<Source>();
		
		// The extra table yields a one-element list. Both paths return null rather than an empty
		// list when there is nothing to show.
		if (isExtra) {
			Source source = this.getTableSourceExtra();
			if (source == null) {
				return null;
			}
			
			result.add(source);
			return result;
		}
		
		if (stepSummary == null) {
			return null;
		}

		final Source sourceData = this.getTableSource();

		if (sourceData == null) {
			return null;
		}

		result.add(sourceData);
		return result;
	}

	/**
	  * Get the current step key
	  * Currently it corresponds to the current link id
	  * @return current step key
	  */
	private StepSummary.StepKey getCurrentStepKey() {
		// The hyperlink's content is cast to a step key, so it must hold a StepSummary.StepKey; a
		// null link yields null.
		final Hyperlink currentLink = this.dataModel.getADPModel().getCurrentLink(ViewType.ADP_STEPSUMMARY);
		return currentLink != null ? (StepSummary.StepKey) currentLink.getContent() : null;
	}
	
	/**
	  * Return a Source object containing the action data and other steps.
	  * @return the source data
	  */
	private Source getTableSource() {
		// Builds rows of {"N", row code, cell}, one list per step key. Totals are computed here
		// for steps 2, 3, 4 and 6. Steps 7 and 9 may use cell placeholders that the update methods
		// relabel. An empty result becomes null.
		final List<String[]> data = new ArrayList<String[]>();

		if (stepSummary == null) {
			return null;
		}

		final StepSummary.StepKey key = stepSummary.getStepKey();
		Action action = null;
		if (key == StepSummary.StepKey.TextFields) {
			// One row per item, with 0 when the action is missing.
			for (int i = 0; i < step1Items.length; i++) {
				action = stepSummary.getAction(step1Items[i].getReasonKey());
				if (action != null) {
					final int number = action.getNumOfFields();
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step1Items[i].getNumKey(), String.valueOf(number) });
				}
				else {
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step1Items[i].getNumKey(), String.valueOf(0) });
				}
			}
		}
		else if (key == StepSummary.StepKey.DateAndTimeFeatures) {
			int total = 0;
			// Stops before the total item. For example DeriveYears 2 and DeriveHour 1 give cells 2
			// under "0" and 1 under "9", zeros elsewhere, and 3 under "12".
			for (int i = 0; i < step2Items.length - 1; i++) {
				action = stepSummary.getAction(step2Items[i].getReasonKey());
				if (action != null) {
					final int number = action.getNumOfFields();
					total += number;
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step2Items[i].getNumKey(), String.valueOf(number) });
				}
				else {
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step2Items[i].getNumKey(), String.valueOf(0) });
				}
			}
			// The total row's code is the last index, "12", matching the t3 value map in
			// updateVizmlStep2.
			data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(step2Items.length - 1), String.valueOf(total) });
		}
		else if (key == StepSummary.StepKey.ScreenFeatures) {
			int total = 0;
			// Same scheme: rows 0-3 with counts, then the total under "4".
			for (int i = 0; i < step3Items.length - 1; i++) {
				action = stepSummary.getAction(step3Items[i].getReasonKey());
				if (action != null) {
					final int number = action.getNumOfFields();
					total += number;
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step3Items[i].getNumKey(), String.valueOf(number) });
				}
				else {
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step3Items[i].getNumKey(), String.valueOf(0) });
				}
			}
			data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(step3Items.length - 1), String.valueOf(total) });
		}
		else if (key == StepSummary.StepKey.CheckType) {
			int total = 0;
			// Rows 0-1 with counts, then the total under "2".
			for (int i = 0; i < step4Items.length - 1; i++) {
				action = stepSummary.getAction(step4Items[i].getReasonKey());
				if (action != null) {
					final int number = action.getNumOfFields();
					total += number;
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step4Items[i].getNumKey(), String.valueOf(number) });
				}
				else {
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step4Items[i].getNumKey(), String.valueOf(0) });
				}
			}
			data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(step4Items.length - 1), String.valueOf(total) });
		}
		else if (key == StepSummary.StepKey.Outliers) {
			// The bound length - 1 is 1, so only row 0 is processed here. It gets the count of the
			// first reason, in map order, that has fields. When neither has fields, row 0 is left
			// out entirely.
			for (int i = 0; i < step5Items.length - 1; i++) {
				final Iterator<Action.ReasonKey> itor = step5Items[i].getReasonKeys();
				while (itor.hasNext()) {
					action = stepSummary.getAction(itor.next());
					if (action == null) {
						continue;
					}

					final int number = action.getNumOfFields();
					if (number > 0) {
						data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step5Items[i].getNumKey(), String.valueOf(number) });
						break;
					}
				}

			}

			// The last item is written separately, with negative counts raised to 0 and a missing
			// action written as "0".
			action = stepSummary.getAction(step5Items[step5Items.length - 1].getReasonKey());
			if (action != null) {
				int number = action.getNumOfFields();
				if (number < 0) {
					number = 0;
				}
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step5Items[step5Items.length - 1].getNumKey(), String.valueOf(number) });
			}
			else {
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step5Items[step5Items.length - 1].getNumKey(), "0" });
			}
		}  
		else if (key == StepSummary.StepKey.MissingValues) {
			int total = 0;

			// target
			final Iterator<Action.ReasonKey> iter = step6Items[0].getReasonKeys();
			while (iter.hasNext()) {
				action = stepSummary.getAction(iter.next());
				if (action != null) {
					final int number = action.getNumOfFields();
					total += number;
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step6Items[0].getNumKey(), String.valueOf(number) });
				}
			}

			// sets, ordered sets and continuous
			for (int i = 1; i < step6Items.length - 1; i++) {
				action = stepSummary.getAction(step6Items[i].getReasonKey());
				if (action != null) {
					final int number = action.getNumOfFields();
					total += number;
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step6Items[i].getNumKey(), String.valueOf(number) });
				}
				else {
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step6Items[i].getNumKey(), String.valueOf(0) });
				}
			}

			data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(step6Items.length - 1), String.valueOf(total) });
		}
		else if (key == StepSummary.StepKey.Target) {
			// Reorder gives one row with its field count. Rescale gives three rows whose cells
			// "0", "1" and "2" are placeholders for the parameters that updateVizmlStep7 formats.
			// With neither action there are no rows and the method returns null.
			if ((action = stepSummary.getAction(step7Items[0].getReasonKey())) != null) {
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(0), String.valueOf(action.getNumOfFields()) });
			}
			else if ((action = stepSummary.getAction(step7Items[1].getReasonKey())) != null) {
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(0), "0" });
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(1), "1" });
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, String.valueOf(2), "2" });
			}
		}  
		else if (key == StepSummary.StepKey.CategoricalFeatures) {
			// Five rows, zero-filled, with no total row.
			for (int i = 0; i < step8Items.length; i++) {
				action = stepSummary.getAction(step8Items[i].getReasonKey());
				if (action != null) {
					final int number = action.getNumOfFields();
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step8Items[i].getNumKey(), String.valueOf(number) });
				}
				else {
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step8Items[i].getNumKey(), String.valueOf(0) });
				}
			}
		}  
		else if (key == StepSummary.StepKey.ContinuousFeatures) {
			// The z-score and min-max cases both write placeholder cells "0", "1" and "2", which
			// updateVizmlStep9 relabels. Binning writes its real field count in one row, and with
			// none of the three there are no rows.
			if (stepSummary.getAction(Action.ReasonKey.TransformZscore) != null) {
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, "0", "0" });
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, "1", "1" });
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, "2", "2" });
			}
			else if (stepSummary.getAction(Action.ReasonKey.TransformMinMax) != null) {
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, "0", "0" });
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, "1", "1" });
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, "2", "2" });
			}
			else {
				action = stepSummary.getAction(Action.ReasonKey.BinValues);
				if (action != null) {
					data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, "0", String.valueOf(action.getNumOfFields()) });
				}
			}
		}  

		// With no rows, null is returned so callers treat the table as absent.
		if (data.size() == 0) {
			return null;
		}

		return new ArraySource(StepSummaryLinkedTableViews.SOURCE_VAR_NAMES, data, "tableSource");
	}
	
	/**
	 * Always three rows from step9Items with zero-filled counts once a step summary is stored; it
	 * does not depend on the step key.
	 */
	private Source getTableSourceExtra() {
		final List<String[]> data = new ArrayList<String[]>();

		if (stepSummary == null) {
			return null;
		}

		for (int i = 0; i < step9Items.length; i++) {
			Action action = this.stepSummary.getAction(step9Items[i].getReasonKey());
			if (action != null) {
				int number = action.getNumOfFields();
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step9Items[i].getNumKey(), String.valueOf(number) });
			}
			else {
				data.add(new String[] { StepSummaryLinkedTableViews.NUMBER, step9Items[i].getNumKey(), String.valueOf(0) });
			}
		}

		if (data.size() == 0) {
			return null;
		}

		return new ArraySource(StepSummaryLinkedTableViews.SOURCE_VAR_NAMES, data, "tableSource");
	}
	
	/**
	  * Return a SourceVariableSpecification object using its source name.
	  * @param spec, a VisualizationSpecification object
	  * @param inSourceVarName, the source variable name
	  * @return the corresponding SourceVariableSpecification object
	  */
	private SourceVariableSpecification getSourceVariableSpecification(VisualizationSpecification spec, final String inSourceVarName) {
		// Matches on the source name from SOURCE_VAR_NAMES and returns the first hit, or null when
		// the spec has no such variable.
		for (final SourceVariableSpecification spec2 : spec.findDescendantsOfType(SourceVariableSpecification.class)) {
			if (inSourceVarName.equals(spec2.getSourceName())) {
				return spec2;
			}
		}
		return null;
	}

	/**
	  * Set the display format for a source variable.
	  * @param inParentVariableSpec, the parent variable
	  * @param inSource, the source name
	  * @param inDisplayFormat, the display format
	  */
	private void setDisplayFormat(VariableSpecification inParentVariableSpec, final String inSource, final String inDisplayFormat) {
		// Reuses the variable's existing format child so relabels from repeated calls add up. The
		// child is set back in every case, which also attaches a newly created one.
		FormatSpecification childSpec = inParentVariableSpec.getDisplayFormatChild();
		if (childSpec == null) {
			childSpec = new FormatSpecification();
		}

		childSpec.addRelabeling(new RelabelSpecification(inSource, inDisplayFormat));
		inParentVariableSpec.setDisplayFormatChild(childSpec);
	}

	/**
	  * Call nest method and cross method of vizml.faceting to add faceting.
	  * @param spec, a VisualizationSpecification object
	  */
	private void addFaceting(VisualizationSpecification spec) {
		// Crosses a row nest of the row variable plus the first derived variable with a column
		// nest, row first. The spec must already contain a DerivedVariableSpecification, because
		// index 0 is read, and only the first graph gets the faceting.
		final GraphSpecification[] graphs = spec.findDescendantsOfType(GraphSpecification.class);
		if (graphs == null || graphs.length == 0) {
			return;
		}

		// cross
		CrossSpecification facetCross = new CrossSpecification();

		// column
		NestSpecification nest2 = new NestSpecification();
		nest2.addOperand(this.getSourceVariableSpecification(spec, VAR_COLUMN));

		// row
		NestSpecification row = new NestSpecification();
		row.addOperand(this.getSourceVariableSpecification(spec, VAR_ROW));
		DerivedVariableSpecification[] sources = spec.findDescendantsOfType(DerivedVariableSpecification.class);
		// Takes the first derived variable found in spec, which is the one the calling update
		// method just added.
		row.addOperand(sources[0]);

		facetCross.addOperand(row);
		facetCross.addOperand(nest2);
		FacetingSpecification facetingSpec = new FacetingSpecification(facetCross);
		graphs[0].setFacetingChild(facetingSpec);
	}

	/**
	 *  Call nest method and cross method of vizml.faceting to add faceting.
	 * @param spec, a VisualizationSpecification object
	 */
	private void addFaceting2(VisualizationSpecification spec) {
		// Same operands as addFaceting, but the column nest comes first in the cross; steps 2, 6
		// and 8 use this order.
		final GraphSpecification[] graphs = spec.findDescendantsOfType(GraphSpecification.class);
		if (graphs == null || graphs.length == 0) {
			return;
		}

		// cross
		CrossSpecification facetCross = new CrossSpecification();

		// column
		NestSpecification nest2 = new NestSpecification();
		nest2.addOperand(this.getSourceVariableSpecification(spec, VAR_COLUMN));

		// row
		NestSpecification row = new NestSpecification();
		row.addOperand(this.getSourceVariableSpecification(spec, VAR_ROW));
		DerivedVariableSpecification[] sources = spec.findDescendantsOfType(DerivedVariableSpecification.class);
		row.addOperand(sources[0]);

		// Operand order is the only difference from addFaceting.
		facetCross.addOperand(nest2);
		facetCross.addOperand(row);
		FacetingSpecification facetingSpec = new FacetingSpecification(facetCross);
		graphs[0].setFacetingChild(facetingSpec);
	}

	/**
	 *  Call nest method and cross method of vizml.faceting to add faceting.
	 * @param spec, a VisualizationSpecification object
	 */
	private void addFaceting3(VisualizationSpecification spec) {
		// Crosses the row variable alone with the column variable, with no derived grouping; used
		// by the binning case of step 9.
		final GraphSpecification[] graphs = spec.findDescendantsOfType(GraphSpecification.class);
		if (graphs == null || graphs.length == 0) {
			return;
		}

		// cross
		CrossSpecification facetCross = new CrossSpecification();

		// column
		NestSpecification nest2 = new NestSpecification();
		nest2.addOperand(this.getSourceVariableSpecification(spec, VAR_COLUMN));

		// row
		NestSpecification row = new NestSpecification();
		row.addOperand(this.getSourceVariableSpecification(spec, VAR_ROW));
		facetCross.addOperand(row);
		facetCross.addOperand(nest2);
		FacetingSpecification facetingSpec = new FacetingSpecification(facetCross);
		graphs[0].setFacetingChild(facetingSpec);
	}

	/**
	  * Transform a fraction like 0.5 to 50.
	  * @param inString, the value in String type
	  * @return the formatted string
	  */
	private String translateToPercentage(String inString) {
		// Parses the string as a double. Values from -1 to 1 are multiplied by 100 and formatted
		// with the default locale's NumberFormat, so "0.25" gives "25". Larger values such as
		// "30", and unparsable text, are returned unchanged. A null argument makes parseDouble
		// throw NullPointerException, which the catch does not handle.
		try {
			final double data = Double.parseDouble(inString);
			if (Math.abs(data) <= 1) {
				return NumberFormat.getNumberInstance().format(data * 100);
			}
		}
		catch (NumberFormatException e) {
			// Just return the original string here
		}
		return inString;

	}
}
