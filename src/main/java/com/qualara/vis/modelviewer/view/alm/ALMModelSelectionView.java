/*
 * Builds a table view of linear regression model selection, with one column per model or step (at
 * most ten), a first row of criterion values and one row per effect that shows a red check mark
 * where that iteration includes the effect. makeView pulls the iteration history from the StatXML
 * training summary, returning null or a placeholder view when data is missing. The constructor
 * derives the effect list once, and getSource turns iterations and effects into an ArraySource.
 * The table customizations then style cells by matching the same row labels the source wrote.
 * Footnotes come from ALM messages, and a draw-selection controller outlines the anchor column of
 * the table.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.alm.Criteria;
import com.qualara.vis.modelviewer.datamodel.alm.LinearRegressionModel;
import com.qualara.vis.modelviewer.datamodel.alm.VarSelectionMethod;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.datamodel.statxml.Array;
import com.qualara.vis.modelviewer.datamodel.statxml.Iteration;
import com.qualara.vis.modelviewer.datamodel.statxml.IterationHistory;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionController;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.HitInfoUtils;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.ImageStrategyType;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.util.OrderedSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;

/**
 * Table view whose source rows are keyed by a row label and a super-row label, with iterations as
 * columns; it also implements DrawSelectionShapeUpdater so the selection controller can ask it for
 * the highlight outline.
 */
@Copyright
public class ALMModelSelectionView extends TableBasedView implements
		DrawSelectionShapeUpdater {


	/**
	 * Prefix put in front of every resource key looked up through getI18nString, so "Title"
	 * becomes the key "ALMMBSTitle".
	 */
	static final String RESOURCEKEYPREFIX = "ALMMBS";
	/**
	 * Column names of the ArraySource, indexed 0 to 4 in each row array built by getSource; the
	 * first three match the row, super-row and column variables passed to the super constructor.
	 */
	static final String[] names = new String[] { "row", "supperRow", "column",
			"cellValue", "cellLabel" };
	/**
	 * Written into the cellValue column; addCheckmark maps exactly this string to the check mark
	 * image, so any other cell value shows no image.
	 */
	static final String PLACEHOLDER = "$1$"; // marks a cell whose effect is
												// in the model
	private final List<Iteration> iterations;
	/**
	 * Not final: the constructor may switch bestSubsets to forwardStepwise, and the column choice,
	 * the super-column title and the selection anchor all read this field rather than the model.
	 */
	private VarSelectionMethod varSelectionMethod;
	/**
	 * Union of effect names over all iterations, computed once in the constructor; an empty array
	 * when there are no iterations or none lists effects.
	 */
	private final String[] allFields;

	// Placed the messages in order which are displayed in the foot notes.
	private static final ALMMessages.MessageKeys[] MESSAGE_KEYS = {
			ALMMessages.MessageKeys.ReachMaxEffects,
			ALMMessages.MessageKeys.ReachMaxSteps,
			ALMMessages.MessageKeys.PerfectFit,
			ALMMessages.MessageKeys.NotAllEffectsSelectedForBestSubsets };

	/**
	 * Created lazily on the first getUserController call and reused afterwards.
	 */
	private List<Controller> userControllers = null;

	/**
	 * Returns null when the data model lacks any of the required pieces, so callers must treat
	 * null as "no view".
	 */
	public static View makeView(DataModel dataModel) {

		LinearRegressionModel model = dataModel.getAlmModel();
		if (model == null)
			return null;

		// A missing or "none" selection method means there is no selection history to tabulate.
		if (model.getVarSelectionMethod() == null
				|| model.getVarSelectionMethod().equals(VarSelectionMethod.none))
			return null;

		// No effect is selected for forwardStepwise: show a dummy view
		// instead.
		if (model.getVarSelectionMethod().equals(
				VarSelectionMethod.forwardStepwise)) {
			// The dummy view is only used for forward stepwise; best subsets with no selected
			// effect still gets the real table plus a superscript footnote.
			Message selectedNoEffect = ALMMessages.getMessage(dataModel,
					ALMMessages.MessageKeys.NoEffectSelected);

			if (selectedNoEffect != null) {
				return new ALMDummyView(ViewType.ALM_MODELSELECTION, dataModel,
						RESOURCEKEYPREFIX + "NoEffectSelected", RESOURCEKEYPREFIX
								+ "Title");
			}
		}

		StatXML statXML = dataModel.getStatXML();
		if (statXML == null)
			return null;

		PMMLModel pmmlModel = statXML.getPMMLModel(model.getModelID());
		if (pmmlModel == null)
			return null;

		TrainingSummary trainingSummary = pmmlModel.getTrainingSummary();
		if (trainingSummary == null)
			return null;

		// Defaults to an empty list so the view still builds, with zero columns, when there is no
		// iteration history.
		List<Iteration> iterations = new ArrayList<Iteration>();

		IterationHistory iterationHistory = trainingSummary
				.getIterationHistory();
		if (iterationHistory != null && iterationHistory.getIterations() != null)
			iterations = iterationHistory.getIterations();

		return new ALMModelSelectionView(dataModel, iterations,
				model.getVarSelectionMethod());
	}

	/**
	 * Private; instances are only created through makeView, which has already checked the model,
	 * method and training summary.
	 */
	private ALMModelSelectionView(DataModel dataModel,
			List<Iteration> iterations, VarSelectionMethod varSelectionMethod) {
		// Declares two row dimensions (effect or criterion label, then the "Effect" group label),
		// one column dimension (iteration number) and the set-typed cell value.
		super(ViewType.ALM_MODELSELECTION, dataModel, new String[] { "row",
				"supperRow" }, new String[] { "column" },
				new String[] { "cellValue" }, new VariableType[] { VariableType.SET });

		this.iterations = iterations;
		this.varSelectionMethod = varSelectionMethod;

		// When best subsets reported too many effects, the history is laid out as stepwise steps,
		// so the stepwise layout is used instead.
		if (varSelectionMethod == VarSelectionMethod.bestSubsets
				&& ALMMessages.getMessage(dataModel,
						ALMMessages.MessageKeys.TooManyEffectsForBestSubsets) != null)
			this.varSelectionMethod = VarSelectionMethod.forwardStepwise;

		// Must run after iterations is assigned, because getAllFields reads that field.
		this.allFields = getAllFields();
	}

	/**
	 * Builds the table source: one row of criterion values followed by one
	 * row per effect, with a placeholder in the cells of the models or steps
	 * that contain the effect.
	 */
	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		// Row layout: [row label, super-row label, iteration number, cell value, cell tooltip].
		// The first getMax() rows hold criterion values and the rest hold effect membership.
		List<String[]> rows = new ArrayList<String[]>();

		// Use the first row to contain the values of the criterion
		String[] row = new String[names.length];
		// The criterion rows share an empty super-row label, which
		// setRightAlignmentForCriteriaValue matches to right-align them.
		row[0] = getCriterionLabel(locale);
		row[1] = "";
		// Forward stepwise shows the last getMax() iterations and best subsets the first ones. For
		// example, with 15 stepwise iterations j runs from 5 to 14, while with 15 best-subset
		// iterations j runs from 0 to 9.
		for (int i = 0; i < getMax(); ++i) {

			int j = i;
			if (varSelectionMethod == VarSelectionMethod.forwardStepwise)
				j = iterations.size() - getMax() + i;
			Iteration iteration = iterations.get(j);

			row[2] = iteration.getIterationNumber();
			row[3] = getCriterionValue(iteration, locale);
			// Null unless the criterion is FStatistics, in which case the cell tooltip lists the F
			// change and both degrees of freedom.
			row[4] = getCriterionValueTooltip(iteration, locale);
			// The same array is reused across iterations, so each row must be a copy or every
			// added row would end up with the last iteration's values.
			rows.add(row.clone());
		}
		String[] effectValues;
		// Iterate all effects now
		for (String effect : allFields) {
			// Iterate all model steps
			for (int i = 0; i < getMax(); ++i) {
				int j = i;
				if (varSelectionMethod == VarSelectionMethod.forwardStepwise)
					j = iterations.size() - getMax() + i;

				Iteration iteration = iterations.get(j);
				// Only the first Array of an iteration is read as the list of effects in that
				// model or step; an iteration without arrays gives an empty list, so every cell in
				// its column stays blank.
				List arrays = iteration.getArrays();
				effectValues = (arrays == null || arrays.size() == 0) ? new String[]{} :
					((Array) arrays.get(0)).toStringArray();
				row = new String[names.length];
				row[0] = effect;
				// Localized "Effect" super-row label; setCellStyle selects effect rows by this
				// same string, so both must come from the same key.
				row[1] = getI18nString("Effect", locale);
				row[2] = iteration.getIterationNumber();
				row[3] = "";
				row[4] = "";
				// Linear search through the iteration's effect names; the first exact match marks
				// the cell with the placeholder.
				for (String value : effectValues) {
					if (value.equals(effect)) {
						row[3] = PLACEHOLDER;
						break;
					}
				}

				// Effects without a matching field in the data model are dropped entirely, one row
				// per iteration each, so they never show up in the table.
				if (super.dataModel.getField(effect) != null)
					rows.add(row);
			}

		}

		// Sets the inherited column count to the number of displayed iterations.
		totalColumn = getMax();

		return new ArraySource(names, rows, "tableSource");
	}

	/**
	 * Looks up the criterion's enum name as a resource key; the same string is used as a row value
	 * and in where-clauses, so all of them agree.
	 */
	private String getCriterionLabel(final Locale locale) {
		return getI18nString(dataModel.getAlmModel().getCriteria().name(),
				locale);
	}

	/**
	 * Only AICC and ASE have a descriptive tooltip; any other criterion maps to an empty string in
	 * the row-label popup.
	 */
	private String getCriterionTooltip(final Locale locale) {
		final Criteria criteria = dataModel.getAlmModel().getCriteria();
		if (criteria == Criteria.AICC || criteria == Criteria.ASE) {
			return getI18nString(criteria.name() + "Tooltip", locale);
		}
		return "";

	}

	/**
	 * Picks the statistic matching the model's criterion from the iteration and formats it with
	 * that statistic's attribute formatter. FStatistics shows the significance of the F change,
	 * not the F value itself.
	 */
	private String getCriterionValue(final Iteration iteration, final Locale locale) {
		Double value;

		Attribute.AttributeFormatable format;
		switch (dataModel.getAlmModel().getCriteria()) {
		case adjustedRSquare:
			value = iteration.getStatisticMap().get(
					StatXMLConstants.StatisticName.adjustedRSquare);
			format = CommonStatisticsAttribute.adjustedRSquare;
			break;

		case ASE:
			value = iteration.getStatisticMap().get(
					StatXMLConstants.StatisticName.ASE);
			format = CommonStatisticsAttribute.ASE;
			break;

		case AICC:
			value = iteration.getStatisticMap().get(
					StatXMLConstants.StatisticName.AICC);
			format = CommonStatisticsAttribute.AICC;
			break;

		case FStatistics:
			value = iteration.getStatisticMap().get(
					StatXMLConstants.StatisticName.sigOfFChange);
			format = CommonStatisticsAttribute.sigOfFChange;
			break;

		// Criteria without a mapped statistic show an empty criterion cell.
		default:
			return "";
		}
		return format.getAttributeValueLabel(value, dataModel.getOutputLocale());
	}

	/**
	 * Builds three "label=value" lines, separated by newlines, for the F change, df1 and df2. For
	 * example, F change 4.2 with df 1 and 37 gives the lines F change, df1 and df2 with those
	 * values.
	 */
	private String getCriterionValueTooltip(final Iteration iteration,
			final Locale locale) {
		final Criteria criteria = dataModel.getAlmModel().getCriteria();
		if (criteria != Criteria.FStatistics)
			return null;

		final Map map = iteration.getStatisticMap();
		final String f = CommonStatisticsAttribute.F
				.getAttributeValueLabel(
						map.get(StatXMLConstants.StatisticName.FChange),
						dataModel.getOutputLocale());
		final String df1 = CommonStatisticsAttribute.df
				.getAttributeValueLabel(
						map.get(StatXMLConstants.StatisticName.df1),
						dataModel.getOutputLocale());
		final String df2 = CommonStatisticsAttribute.df
				.getAttributeValueLabel(
						map.get(StatXMLConstants.StatisticName.df2),
						dataModel.getOutputLanguage());

		final StringBuilder builder = new StringBuilder();
		builder.append(ALMModelSelectionView
				.getI18nString(StatXMLConstants.StatisticName.FChange.name(),
						locale));
		builder.append("=");
		builder.append(f);
		builder.append("\n");
		builder.append(ALMModelSelectionView
				.getI18nString(StatXMLConstants.StatisticName.df1.name(),
						locale));
		builder.append("=");
		builder.append(df1);
		builder.append("\n");
		builder.append(ALMModelSelectionView
				.getI18nString(StatXMLConstants.StatisticName.df2.name(),
						locale));
		builder.append("=");
		builder.append(df2);
		return builder.toString();
	}

	/**
	 * Column-dimension title, "Step" for forward stepwise and "Model" otherwise, based on the
	 * possibly switched method.
	 */
	private String getSuperColumn(Locale locale) {
		return (varSelectionMethod == VarSelectionMethod.forwardStepwise) ? getI18nString(
				"Step", locale) : getI18nString("Model", locale);
	}

	/**
	 * Collects the effect names from every non-null iteration's first Array into one set, so an
	 * effect that appears in several iterations yields a single table row.
	 */
	private String[] getAllFields() {

		if (iterations == null || iterations.size() == 0)
			return new String[] {};
		SortedSet<String> s = new OrderedSet();
		for (Iteration iteration : iterations) {
			if (iteration == null)
				continue;
			List arrays = iteration.getArrays();
			if (arrays == null || arrays.size() == 0)
				continue;

			s.addAll(Arrays.asList(((Array) arrays.get(0)).toStringArray()));
		}
		return s.toArray(new String[s.size()]);
	}

	// Show at most 10 iterations
	private int getMax() {
		int max = iterations.size();
		if (max > 10)
			max = 10;
		return max;
	}

	/**
	 * Full rendering: title, blank row-dimension headers, a sortable table, alignment and cell
	 * styles, tooltips, the caption and message footnotes, and check marks.
	 */
	@Override
	protected void customizeTable(VisualizationSpecification spec,
			Locale locale) throws VisualizationException {

		ALMFormatUtil.setTitle(spec, dataModel, RESOURCEKEYPREFIX + "Title",
				locale);

		GraphSpecification graphs[] = spec
				.findDescendantsOfType(GraphSpecification.class);
		// Only the first graph in the specification is customized.
		GraphSpecification graph0 = graphs[0];
		FacetTableUtil.setRowDimensionText(graph0, " ", 1, true);
		FacetTableUtil.setRowDimensionText(graph0, " ", 2, true);
		FacetTableUtil.setColumnDimensionText(graph0, getSuperColumn(locale));

		spec.addInteraction(new FacetSortControllerSpecification(graph0));
		setRightAlignmentForCriteriaValue(locale, graph0);
		setCellStyle(locale, graph0);
		setTooltips(spec, locale);

		// add footnotes
		List<TextSpecification> footNotes = getMessages(locale);

		TextSpecification caption = new TextSpecification(getCaption(locale));
		// The caption comes before the message footnotes.
		footNotes.add(0, caption);
		ViewUtil.addFootNote(spec, TextAlignmentType.LEFT, graph0,
				footNotes.toArray(new TextSpecification[footNotes.size()]));
		addCheckmark(spec);

		// Mark the criterion row with a superscript referring to the
		// "no effect selected" footnote
		if (varSelectionMethod == VarSelectionMethod.bestSubsets
				&& ALMMessages.getMessage(dataModel,
						ALMMessages.MessageKeys.NoEffectSelected) != null) {
			// The "a" superscript is added only when no effect was found in any iteration,
			// matching the condition under which getMessages adds the "a" footnote.
			if (allFields == null || allFields.length == 0) {
				FormatSpecification format = new FormatSpecification();
				format.addAffix(new AffixSpecification("a", true,
						TextPositionType.SUPERSCRIPT));
				// Targets the criterion row, whose row value is the criterion label and whose
				// super-row value is empty.
				WhereSpecification where = new WhereSpecification(
						(VariableSpecification) spec.getSpecification("row"),
						new String[] { getCriterionLabel(locale), "" });
				IntersectSpecification intersect = new IntersectSpecification();
				intersect.addWhere(where);
				UnionSpecification union = new UnionSpecification();
				union.addIntersect(intersect);
				FacetTableUtil.setCellProperties(graph0, union, format,
						FacetTableUtil.findLabelingSpecification(graph0, 0));
			}
		}
	}

	/**
	 * Thumbnail variant: the same headers, alignment, cell style and check marks, but with no
	 * title, sort interaction, tooltips or footnotes.
	 */
	@Override
	protected void customizeTableForThumbnail(VisualizationSpecification spec,
			Locale locale) throws VisualizationException {
		GraphSpecification graphs[] = spec
				.findDescendantsOfType(GraphSpecification.class);
		GraphSpecification graph0 = graphs[0];
		FacetTableUtil.setRowDimensionText(graph0, " ", 1, true);
		FacetTableUtil.setRowDimensionText(graph0, " ", 2, true);
		FacetTableUtil.setColumnDimensionText(graph0, getSuperColumn(locale));
		setRightAlignmentForCriteriaValue(locale, graph0);
		setCellStyle(locale, graph0);
		addCheckmark(spec);
	}

	/*
	 * Shows a red check mark image in the cells holding the placeholder
	 * value.
	 */
	private void addCheckmark(VisualizationSpecification spec) {
		// Uses the first interval element found; the centered image strategy places the check mark
		// in the middle of the cell.
		final IntervalSpecification intervalS = (spec
				.findTrueDescendantsOfType(IntervalSpecification.class))[0];

		StyleSpecification style = new StyleSpecification();
		style.setImageStrategy(ImageStrategyType.CENTER);
		intervalS.setMainStyle(style);
		final VariableSpecification valueVar = (VariableSpecification) spec
				.getSpecification("value");

		final ImageAestheticSpecification aspect = new ImageAestheticSpecification(
				valueVar);
		// Maps the value variable's placeholder value to the check mark image, so only cells that
		// getSource marked with PLACEHOLDER get the image.
		intervalS.addAesthetic(ViewUtil.fillImageAesthetic(
				aspect,
				ALMModelSelectionView.PLACEHOLDER,
				ViewResourceFactory.getImageResourceInstance().getViewResource(
						ViewImageID.CheckMark1)));

		// Cycle to override any default styles
		StyleSpecification styleCycle = new StyleSpecification();
		// The red color is applied through a style cycle so it replaces whatever default cycle the
		// image aesthetic would use.
		styleCycle.setColor(Color.RED);
		CycleSpecification checkMarkCycle = new CycleSpecification();
		checkMarkCycle.addStyle(styleCycle);
		StyleCycleSpecification cycle = new StyleCycleSpecification(
				new CycleSpecification[] { checkMarkCycle });
		final ImageAestheticSpecification image = (spec
				.findTrueDescendantsOfType(ImageAestheticSpecification.class))[0];
		image.setCycle(cycle);
	}

	/*
	 * Adds tooltips on the cells and popups on the row labels showing the
	 * criterion description and the effect display names.
	 */
	private void setTooltips(VisualizationSpecification spec, Locale locale)
			throws VisualizationException {
		// tooltips on cells
		final IntervalSpecification intervalS = (spec
				.findTrueDescendantsOfType(IntervalSpecification.class))[0];

		// Defines a cellLabel variable from the tableSource column of the same name, whose values
		// getSource filled with the criterion tooltip text.
		DefineSourceVariableAction define = new DefineSourceVariableAction(
				"cellLabel", Boolean.TRUE,
				"tableSource", "cellLabel");

		ViewUtil.addTooltips(new DefineSourceVariableAction[] { define },
				intervalS, spec);

		// tooltips on criteria
		Map<String, String> map = new HashMap<String, String>();
		map.put(getCriterionLabel(locale), getCriterionTooltip(locale));
		for (String effect : allFields) {
			Field field = dataModel.getField(effect);
			if (field != null)
				map.put(effect, field.getDisplayName());
		}

		if (map.size() == 0)
			return; // no need to add interactivity if the intersect cells have
					// no label

		GraphSpecification gs = (spec
				.findDescendantsOfType(GraphSpecification.class))[0];
		// The popup is attached to the major tick labels found for the column facet at level 2,
		// and the token mapping turns a row value into its popup text.
		MajorTicksSpecification majorTicks = FacetTableUtil
				.findMajorTicksSpecification(gs, FacetType.COLUMN, 2);
		PopupSpecification popupSpec = new PopupSpecification();

		TokenMappingSpecification tokenMap = new TokenMappingSpecification();
		tokenMap.setVariable((SourceVariableSpecification) spec
				.getSpecification("row"));
		FormatSpecification format = FormatUtil.CreateFormatSpecFromStrMap(map);
		tokenMap.setFormatChild(format);
		popupSpec.setTarget(majorTicks);
		popupSpec.addTokenMapping(tokenMap);
		spec.addInteraction(popupSpec);
	}

	/**
	 * Effect rows, found by the localized "Effect" value of the second row variable, get centered
	 * text and transparent colors.
	 */
	private void setCellStyle(Locale locale, GraphSpecification graph) {
		VariableSpecification[] rowvars = FacetTableUtil.getFacetVariables(graph,
				FacetType.ROW);
		StyleSpecification style = new StyleSpecification();
		style.setTextAlignment(TextAlignmentType.CENTER);
		style.setColor(ColorNaming.toColor("transparent"), true);
		style.setColor(ColorNaming.toColor("transparent"), false);
		WhereSpecification[] where = new WhereSpecification[1];
		where[0] = FacetTableUtil.createWhereSpecificationWithIncludeCategories(
				rowvars[1], new String[] { getI18nString("Effect", locale) });
		FacetTableUtil.setCellProperties(graph,
				FacetTableUtil.createUnionSpecification(where), style, false,
				FacetTableUtil.findLabelingSpecification(graph, 0));
	}

	/**
	 * Right-aligns the criterion values. The union selects cells whose super-row is empty or whose
	 * row label is the criterion label, which together describe the criterion row. It assumes at
	 * least two row facet variables.
	 */
	private void setRightAlignmentForCriteriaValue(Locale locale,
			GraphSpecification graph) {
		VariableSpecification[] rowvars = FacetTableUtil.getFacetVariables(graph,
				FacetType.ROW);
		StyleSpecification style = new StyleSpecification();
		style.setTextAlignment(TextAlignmentType.RIGHT);
		WhereSpecification[] where = new WhereSpecification[rowvars.length];
		where[0] = FacetTableUtil.createWhereSpecificationWithIncludeCategories(
				rowvars[1], new String[] { "" });
		where[1] = FacetTableUtil.createWhereSpecificationWithIncludeCategories(
				rowvars[0],
				new String[] { getCriterionLabel(locale) });
		FacetTableUtil.setCellProperties(graph,
				FacetTableUtil.createUnionSpecification(where), style, false,
				FacetTableUtil.findLabelingSpecification(graph, 0));
	}

	/**
	 * Combines a criterion-specific caption with a method caption. For example, the keys
	 * CaptionforwardStepwise and AICCCaptionforwardStepwise are read before the prefix is added.
	 * The method here comes from the model, not from the possibly switched field.
	 */
	String getCaption(final Locale locale) {
		String captionID = "Caption"
				+ dataModel.getAlmModel().getVarSelectionMethod().name();
		String caption = getI18nString(captionID, locale);
		String criteriaCaption = getI18nString(
				dataModel.getAlmModel().getCriteria().name() + captionID,
				locale);

		return criteriaCaption + "\n" + caption;
	}

	/**
	 * Spaces are removed before the prefix is added, so "No Effect" is looked up as
	 * "ALMMBSNoEffect".
	 */
	static String getI18nString(String id, Locale locale) {

		id = id.replaceAll(" ", "");
		return ModelViewerInternationalization
				.getLocalizedMessage(RESOURCEKEYPREFIX + id, locale);
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Footnotes follow the order of MESSAGE_KEYS, and each present message adds a newline entry
	 * followed by its text.
	 */
	List<TextSpecification> getMessages(Locale locale) {

		List<TextSpecification> result = new ArrayList<TextSpecification>();

		for (ALMMessages.MessageKeys msgKey : MESSAGE_KEYS) {

			Message msg = ALMMessages.getMessage(dataModel, msgKey);
			if (msg != null) {

				String text;

				// A perfect fit is noted only for the AICC criterion, and it uses a localized view
				// string instead of the message's own text.
				if (msgKey == ALMMessages.MessageKeys.PerfectFit) {
					if (dataModel.getAlmModel().getCriteria() != Criteria.AICC)
						continue;
					text = getI18nString("PerfectFit", locale);
				}

				else
					text = msg.getMessage(dataModel.getMessageLocProvider(),
							dataModel);

				result.add(new TextSpecification("\n"));
				result.add(new TextSpecification(text));
			}

		}

		// Adds the footnote for the "a" superscript placed by customizeTable, under the same
		// condition that no effects exist at all.
		if (ALMMessages.getMessage(dataModel,
				ALMMessages.MessageKeys.NoEffectSelected) != null) {
			if (allFields == null || allFields.length == 0) {
				TextSpecification text;
				result.add(new TextSpecification("\n"));
				text = new TextSpecification("a");
				text.setPosition(TextPositionType.SUPERSCRIPT);
				result.add(text);
				String noEffectsMsg = getI18nString(
						"NoEffectSelectedForBestsubests", locale);

				result.add(new TextSpecification(noEffectsMsg));
			}
		}
		return result;
	}

	/**
	 * Only the graphboard from the first call is used to build the controller; later calls return
	 * the cached list.
	 */
	@Override
	public List<Controller> getUserController(final Locale locale, final Graphboard gb) {
		if (null == userControllers) {
			userControllers = new ArrayList<Controller>(1);
			Controller controller = new DrawSelectionController(this, gb
					.getVisualizationComponent());
			userControllers.add(controller);
		}
		return userControllers;
	}

	/**
	 * Outlines the anchor column. Best subsets anchors on the top-left table cell and forward
	 * stepwise on the bottom-right one; any other method gives no anchor and clears the selection.
	 */
	@Override
	public void updateDrawSelectionShape(final VisualizationComponent vc) {

		final Collection<HitInfo> hitInfos = vc.getHitDetector().getItems();

		final List<HitInfo> tables = HitInfoUtils.getTableCellInfo(
				new ArrayList<HitInfo>(hitInfos), false);

		HitInfo criteria = null;

		if (varSelectionMethod == VarSelectionMethod.bestSubsets) {
			criteria = HitInfoUtils.getTheLeftTopMostCell(tables);
		} else if (varSelectionMethod == VarSelectionMethod.forwardStepwise) {
			criteria = HitInfoUtils.getTheRightBottomMostCell(tables);
		}

		if (criteria == null || criteria.getShapes()[0] == null) {
			dataModel.setSelectionShapes(null);
			return;
		}

		final ArrayList<Rectangle> bounds = new ArrayList<Rectangle>();

		// A cell or major tick label belongs to the anchor column when its left x equals the
		// anchor's within 0.0001. For example, anchor x 120.0 keeps a cell at 120.00005 and drops
		// one at 180.0.
		for (HitInfo info : hitInfos) {
			/* select the criteria and all its values */
			if (HitInfoUtils.isTableCellHit(info)
					|| HitInfoUtils.isMajorTickLabelHit(info)) {
				if (info.getShapes()[0] != null) {
					final double x = criteria.getShapes()[0].getBounds()
							.getX();
					final double tx = info.getShapes()[0].getBounds().getX();

					final double intervalPre = Math.abs(tx - x);

					if (intervalPre < 0.0001) {
						bounds.add(info.getShapes()[0].getBounds());
					}
				}
			}
		}

		// With nothing matched, the existing selection shapes are left unchanged rather than
		// cleared.
		if (bounds.size() == 0)
			return;

		List<VisualizationShape> selectedShapes = new ArrayList<VisualizationShape>();

		final BasicStroke solidStroke = new BasicStroke(3.0f);

		// A single shape covering the union of the matched bounds, drawn with a 3.0 black stroke
		// and a transparent color.
		selectedShapes.add(new VisualizationShape(
				VisualizationShape.COLOR_TRANSPARENT, Color.BLACK, solidStroke,
				HitInfoUtils.unionRects(bounds)));
		dataModel.setSelectionShapes(selectedShapes);
	}

}
