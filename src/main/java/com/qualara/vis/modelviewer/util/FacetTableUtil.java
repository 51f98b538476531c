package com.qualara.vis.modelviewer.util;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.variable.SetVariableSortAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.common.WhereCondition4CellProperty;
import com.qualara.vis.modelviewer.view.resource.ViewResource;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.ElementType;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.NestSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.style.CellPropertySpecification;
import com.qualara.vis.specification.style.ImageStrategyType;
import com.qualara.vis.specification.style.SetFormatSpecification;
import com.qualara.vis.specification.style.SetFrameStyleSpecification;
import com.qualara.vis.specification.style.SetStyleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

@Copyright
public class FacetTableUtil {

	public static WhereSpecification createWhereSpecificationWithIncludeCategories(
			VariableSpecification variableSpecification, String[] categories) {
		return new WhereSpecification(variableSpecification, categories);
	}

	/**
	 * The named categories are excluded, so the condition matches every other category of the
	 * variable.
	 */
	public static WhereSpecification createWhereSpecificationWithExcludeCategories(
			VariableSpecification variableSpecification, String[] categories) {
		WhereSpecification where = new WhereSpecification();
		where.setExcludeCategories(categories);
		where.setVariable(variableSpecification);

		return where;
	}

	/**
	 * Every where clause goes into a single intersect, which combines them with AND. With no
	 * clauses, or with null, the returned union is empty.
	 */
	public static UnionSpecification createUnionSpecification(WhereSpecification... wheres) {
		UnionSpecification union = new UnionSpecification();
		if (null != wheres && wheres.length != 0) {
			IntersectSpecification intersect = new IntersectSpecification();
			for (WhereSpecification whereSpecification : wheres) {
				intersect.addWhere(whereSpecification);
			}
			union.addIntersect(intersect);
		}
		return union;
	}

	/**
	 * Find {@link MajorTicksSpecification} by {@link FacetType} and index.
	 * 
	 * @param gs
	 *            {@link GraphSpecification}
	 * @param facetType
	 *            is a certain level is row {@link FacetType#ROW} or column
	 *            {@link FacetType#COLUMN}.
	 * @param index
	 *            is a index of the level in the certain faceting type.
	 * @return {@link MajorTicksSpecification} by the faceting level.
	 * @see FacetLevelSpecification
	 * @see FacetType
	 */
	public static MajorTicksSpecification findMajorTicksSpecification(GraphSpecification gs,
			FacetType facetType, int index) {
		AxisSpecification axis = findAxis(gs, facetType, index);
		return axis.getMajorTickChild();
	}

	/**
	 * Find {@link ElementSpecification} by an index, if not exist a specified
	 * index, the method will return null or an exception.
	 * 
	 * @param gs
	 *            the {@link GraphSpecification}
	 * @param index
	 *            the index of the element in {@link GraphSpecification} per
	 *            index start from 0.
	 * @return the {@link ElementSpecification} by the index or null if the
	 *         element is not found.
	 */
	public static ElementSpecification findElementSpecification(GraphSpecification gs, int index) {
		// A negative index is rejected. An index past the end, or a graph without elements,
		// returns null instead.
		if (index < 0) {
			throw new IllegalArgumentException("Parameter index lower than 0:" + index);
		}
		ElementSpecification[] elements = gs.getElementSpecifications();
		if (null != elements && elements.length > index) {
			return elements[index];
		}
		return null;
	}

	/**
	 * Find {@link LabelingSpecification} by a {@link ElementSpecification} on
	 * index, if not exist a specified index, the method will return null or an
	 * exception.
	 * 
	 * @param gs
	 *            the {@link GraphSpecification}
	 * @param index
	 *            the index of the element in {@link GraphSpecification} per
	 *            index start from 0.
	 * @return the {@link LabelingSpecification} by the specified {@link ElementSpecification}
	 *         by the index or null if the element is not found.
	 */
	public static LabelingSpecification findLabelingSpecification(GraphSpecification gs, int index) {
		// Uses the first labeling descendant of the element, or returns null when it has none.
		ElementSpecification element = findElementSpecification(gs, index);
		LabelingSpecification[] labeling = element
				.findDescendantsOfType(LabelingSpecification.class);
		if (null != labeling && labeling.length != 0) {
			return labeling[0];
		}
		return null;
	}

	/**
	 * If facetType is {@link FacetType#COLUMN} will hide title in top facet
	 * header. If facetType is {@link FacetType#ROW} will hide label and marks
	 * in side facet header.
	 * 
	 * @param vs
	 * @param facetType
	 *            is a certain level is row {@link FacetType#ROW} or column
	 *            {@link FacetType#COLUMN}.
	 * @param index
	 *            is a index of the level in the certain faceting type.
	 */
	public static void hideAxis(VisualizationSpecification vs, GraphSpecification gs, FacetType facetType,
			int index) {
		// When the axis has no main style, a new one is created and also registered on the
		// visualization before it is made invisible.
		AxisSpecification axis = findAxis(gs, facetType, index);
		StyleSpecification style = axis.getMainStyle();
		if (null == style) {
			style = new StyleSpecification();
			axis.setMainStyle(style);
			vs.addStyle(style);
		}
		style.setVisible(false);
	}

	/**
	 * If facetType is {@link FacetType#COLUMN} will hide title in top facet
	 * header. If facetType is {@link FacetType#ROW} will hide label and marks
	 * in side facet header.
	 * 
	 * @param vs
	 * @param facetType
	 *            is a certain level is row {@link FacetType#ROW} or column
	 *            {@link FacetType#COLUMN}.
	 * @param index
	 *            is a index of the level in the certain faceting type.
	 */
	public static void hideAxis(VisualizationSpecification vs, FacetType facetType, int index) {
		// These overloads always act on the graph at position 0.
		GraphSpecification gs = ViewUtil.findGraphSpecification(vs, Integer.valueOf(0));
		hideAxis(vs, gs, facetType, index);
	}

	public static void hideMajorTick(VisualizationSpecification vs, GraphSpecification gs,
			FacetType facetType, int index) {
		AxisSpecification axis = findAxis(gs, facetType, index);
		MajorTicksSpecification mts = axis.getMajorTickChild();
		// The style is registered on the visualization only when it is newly created here.
		StyleSpecification style = mts.getMainStyle();
		if (null == style) {
			style = new StyleSpecification();
			mts.setMainStyle(style);
			vs.addStyle(style);
		}
		style.setVisible(false);
	}

	public static void hideMajorTick(VisualizationSpecification vs, FacetType facetType, int index) {
		GraphSpecification gs = ViewUtil.findGraphSpecification(vs, Integer.valueOf(0));
		hideMajorTick(vs, gs, facetType, index);
	}

	/**
	 * Returns one variable per facet level of the given type, in level order, taking only the
	 * first variable of each level. Returns null when the graph is null; the array is empty when
	 * there are no levels of that type.
	 */
	public static VariableSpecification[] getFacetVariables(GraphSpecification gs,
			FacetType facetType) {
		if (null == gs) {
			return null;
		}
		FacetingSpecification fs = gs.getFacetingChild();
		FacetDimensionAssignment fda = new FacetDimensionAssignment(fs);
		int count = fda.getFacetCount(facetType);

		VariableSpecification[] vs = new VariableSpecification[count];
		for (int i = 0; i < count; i++) {
			vs[i] = fda.getVariables(facetType, i)[0];
		}
		return vs;
	}

	public static VariableSpecification getFacetVariable(GraphSpecification gs,
			FacetType facetType, int index) {
		// The index is 1-based: index 1 returns the first facet variable, so the bounds test uses
		// ">=" against the length and reads slot index - 1.
		VariableSpecification[] vs = getFacetVariables(gs, facetType);
		if (null != vs && vs.length >= index) {
			return vs[index - 1];
		}
		return null;
	}

	/**
	 * Adds a format rule for the cells selected by the union, aimed at the target specification.
	 */
	public static void setCellProperties(GraphSpecification gs, UnionSpecification union,
			FormatSpecification format, Specification target) {
		SetCellPropertiesSpecification scps = new SetCellPropertiesSpecification(union);
		SetFormatSpecification sfs = new SetFormatSpecification();
		sfs.setTarget(target);
		sfs.setFormatChild(format);
		scps.addCellProperty(sfs);
		FacetLayoutSpecification fls = gs.getFacetLayoutChild();
		fls.addSetCellProperties(scps);
	}

	public static void setCellProperties(GraphSpecification gs, UnionSpecification union,
			StyleSpecification style, boolean frame, Specification target) {
		SetCellPropertiesSpecification scps = new SetCellPropertiesSpecification(union);
		CellPropertySpecification cps = null;
		// When frame is true, the style is applied as a frame style; otherwise, it is applied as a
		// plain style to the target.
		if (frame) {
			SetFrameStyleSpecification sfs = new SetFrameStyleSpecification();
			sfs.setStyle(style);
			sfs.setTarget(target);
			scps.addCellProperty(sfs);
		} else {
			SetStyleSpecification sfs = new SetStyleSpecification(target, style);
			cps = sfs;
			scps.addCellProperty(cps);
		}
		FacetLayoutSpecification fls = gs.getFacetLayoutChild();
		fls.addSetCellProperties(scps);
	}

	public static void setNonValueCellProperty(VisualizationSpecification vs, int index,
			Map<Integer, Map<StyleSpecification, WhereCondition4CellProperty>> rowAxisStyles) {
		GraphSpecification gs = ViewUtil.findGraphSpecification(vs, index);
		if (gs == null)
			return;
		Iterator<?> rowIter = rowAxisStyles.entrySet().iterator();
		while (rowIter.hasNext()) {
			@SuppressWarnings("unchecked")
			Entry<Integer, Map<StyleSpecification, WhereCondition4CellProperty>> rowAxisStyleEntry = (Entry<Integer, Map<StyleSpecification, WhereCondition4CellProperty>>) rowIter
					.next();
			Integer facetIndex = rowAxisStyleEntry.getKey();
			// The map key is a 1-based facet level position, and the style is attached to the
			// major ticks of that level's first axis. Each style and condition pair becomes its
			// own cell-property rule holding a single where clause.
			FacetLevelSpecification fls = gs.getFacetLayoutChild().getFacetLevels()[facetIndex - 1];
			MajorTicksSpecification ms = fls.getAxis()[0].getMajorTickChild();
			Map<StyleSpecification, WhereCondition4CellProperty> axisStyles = rowAxisStyleEntry
					.getValue();
			Iterator<Entry<StyleSpecification, WhereCondition4CellProperty>> axisIter = axisStyles
					.entrySet().iterator();
			while (axisIter.hasNext()) {
				Entry<StyleSpecification, WhereCondition4CellProperty> axisStyleEntry = axisIter
						.next();
				StyleSpecification style = axisStyleEntry.getKey();
				WhereCondition4CellProperty whereCon = axisStyleEntry.getValue();
				setCellProperty4WhereCondition(gs, ms, style,
						Arrays.asList(new WhereCondition4CellProperty[] { whereCon }));
			}
		}
	}

	public static void setValueCellProperty(VisualizationSpecification vs, String labelID,
			Map<StyleSpecification, List<WhereCondition4CellProperty>> styleWhereConditions) {
		// Resolves the label target by id and adds one rule for each style, with all of that
		// style's conditions combined by AND.
		GraphSpecification gs = ViewUtil.findGraphSpecification(vs, 0);
		Specification labelTarget = vs.getSpecification(labelID);
		Iterator<?> iter = styleWhereConditions.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Entry<StyleSpecification, List<WhereCondition4CellProperty>> styleWhereCon = (Entry<StyleSpecification, List<WhereCondition4CellProperty>>) iter
					.next();
			List<WhereCondition4CellProperty> whereCons = styleWhereCon.getValue();
			setCellProperty4WhereCondition(gs, labelTarget, styleWhereCon.getKey(), whereCons);
		}
	}

	public static void setValueCellProperty(VisualizationSpecification vs, String labelID,
			StyleSpecification ss, WhereCondition4CellProperty where) {
		GraphSpecification gs = ViewUtil.findGraphSpecification(vs, 0);
		Specification labelTarget = vs.getSpecification(labelID);
		List<WhereCondition4CellProperty> whereSpecs = new ArrayList<WhereCondition4CellProperty>();
		whereSpecs.add(where);
		setCellProperty4WhereCondition(gs, labelTarget, ss, whereSpecs);
	}

	/**
	 * Load all of localized message from thr input param on given localization
	 * environmental.
	 * 
	 * @param resources
	 * @param loc
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> loadLocalizadMessageMap(Map<String, String> resources, Locale loc) {
		Map<String, String> localizedMessages = new HashMap<String, String>();

		Iterator<?> resourceIter = resources.entrySet().iterator();

		while (resourceIter.hasNext()) {
			Entry<String, String> resourceEntry = (Entry<String, String>) resourceIter.next();
			localizedMessages.put(resourceEntry.getKey(),
					ModelViewerInternationalization.getLocalizedMessage(resourceEntry.getValue(), loc));
		}

		return localizedMessages;
	}

	/**
	 * Searches every graph and drops each cell-property set that holds any property whose target
	 * is this exact specification object (reference equality), including every other property in
	 * that set.
	 */
	public static void removeSetCellProperty(VisualizationSpecification vs, Specification spec) {
		GraphSpecification[] gs = ActionHelper.findAllGraphs(vs);

		for (GraphSpecification graph : gs) {
			FacetLayoutSpecification fls = graph.getFacetLayoutChild();
			SetCellPropertiesSpecification[] scps = fls.getSetCellProperties();
			for (SetCellPropertiesSpecification scp : scps) {
				CellPropertySpecification[] cps = scp.getCellProperties();

				for (CellPropertySpecification cp : cps) {
					if (cp.getTarget() == spec) {
						fls.remove(scp);
					}
				}
			}
		}
	}

	/**
	 * For each interval element, only the first labeling descendant is used, and the cell
	 * properties aimed at it are removed. Intervals without labeling are skipped.
	 */
	public static void removeCellPropertiesInTableCell(final VisualizationSpecification vs) {

		IntervalSpecification[] children = (IntervalSpecification[]) ActionHelper.findElement(vs,
				ElementType.INTERVAL);

		for (IntervalSpecification interval : children) {
			LabelingSpecification[] labeling = interval
					.findDescendantsOfType(LabelingSpecification.class);
			if (labeling.length > 0) {
				removeSetCellProperty(vs, labeling[0]);
			}
		}
	}

	/**
	 * Header cell properties are those whose target is the major tick of some axis on any facet
	 * level, in any graph.
	 */
	public static void removeCellPropertiesInTableHeader(final VisualizationSpecification vs) {

		GraphSpecification[] gs = ActionHelper.findAllGraphs(vs);

		for (GraphSpecification graph : gs) {
			FacetLayoutSpecification fls = graph.getFacetLayoutChild();
			FacetLevelSpecification[] fl = fls.getFacetLevels();
			for (FacetLevelSpecification f : fl) {
				AxisSpecification[] axis = f.getAxis();
				for (AxisSpecification a : axis) {
					removeSetCellProperty(vs, a.getMajorTickChild());
				}
			}
		}
	}

	/**
	 * Does nothing when the graph, values, resource map or facet layout is missing, when the
	 * resource map is empty, or when the index is outside the element array.
	 */
	public static void addImageMapping(GraphSpecification gs, int index, VariableSpecification varId,
			String values[], VariableSpecification imageVarId, Map<String, ViewResource> resMap,
			boolean hideText) {
		if (null == gs || (null == resMap || null == values || resMap.size() == 0) || null == gs.getFacetLayoutChild()) {
			return;
		}
		ElementSpecification[] es = gs.getElementSpecifications();
		if (null == es || es.length == 0 || index < 0 || index >= es.length) {
			return;
		}
		ImageAestheticSpecification ias = new ImageAestheticSpecification(imageVarId);
		Iterator<Entry<String, ViewResource>> iter = resMap.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, ViewResource> e = iter.next();
			ViewResource res = e.getValue();
			ViewUtil.fillImageAesthetic(ias, e.getKey(), res);
		}

		ElementSpecification hm = es[index];
		hm.addAesthetic(ias);
		StyleSpecification ss = hm.getMainStyle();
		if (null == ss) {
			ss = new StyleSpecification();
			hm.setMainStyle(ss);
		}

		// One invisible style serves two rules. First, the element is hidden in cells whose
		// category is not among the values, so images appear only for the mapped categories.
		StyleSpecification textStyle = new StyleSpecification();
		textStyle.setVisible(false);
		setCellProperties(gs, createUnionSpecification(createWhereSpecificationWithExcludeCategories(varId, values)),
				textStyle, false, hm);

		LabelingSpecification[] ls = hm
				.findDescendantsOfType(LabelingSpecification.class);
		// Without a labeling descendant, only the image mapping and the exclusion rule are
		// applied, and the image strategy is left unchanged.
		if (null == ls || ls.length == 0) {
			return;
		}
		// When text is hidden, the image is centered and the label is made invisible for the
		// mapped categories. Otherwise, the image sits at the left, and the label is padded 20 px
		// on the left to clear it.
		if (hideText) {
			ss.setImageStrategy(ImageStrategyType.CENTER);
			setCellProperties(gs, createUnionSpecification(new WhereSpecification(varId, values)), textStyle, false,
					ls[0]);
		} else {
			ss.setImageStrategy(ImageStrategyType.LEFT);
			TextStyle labelStyle = ls[0].getStyle();
			if (null == labelStyle) {
				labelStyle = new StyleSpecification();
				ls[0].setStyle(labelStyle);
			}
			labelStyle.setPaddingLeft(new Length(20.0F, UnitType.PX));
			labelStyle.setPaddingRight(new Length(5.0F, UnitType.PX));
		}
	}

	/**
	 * Set the element for the columns that have numbers.
	 * 
	 * @param gs
	 *            {@link GraphSpecification}
	 * @param columnIds
	 *            is the columns that have numbers.
	 */
	public static void setNumberColumns(GraphSpecification gs, String[]... columnIds) {
		if (null == columnIds) {
			return;
		}
		VariableSpecification[] columnFacets = getFacetVariables(gs, FacetType.COLUMN);
		StyleSpecification ss = new StyleSpecification();
		ss.setTextAlignment(TextAlignmentType.RIGHT);

		// Each inner array names one category per column level, with the first entry matched
		// against the last column facet variable. For example, with column facets {A, B} and an id
		// {"x", "y"}, the conditions are B = "x" and A = "y". All conditions of one id are
		// combined into a single intersect, so a cell is right-aligned only when every level
		// matches.
		for (String[] columnId : columnIds) {
			// The array is sized to the number of column levels, not to the length of the id, so
			// an id with fewer entries leaves the trailing slots unset.
			WhereSpecification[] wheres = new WhereSpecification[columnFacets.length];
			for (int i = 0; i < columnId.length; i++) {
				wheres[i] = FacetTableUtil.createWhereSpecificationWithIncludeCategories(
						columnFacets[columnFacets.length - i - 1], new String[] { columnId[i] });
			}
			setCellProperties(gs, FacetTableUtil.createUnionSpecification(wheres), ss, false,
					findLabelingSpecification(gs, 0));
		}
	}

	public static void setNumberColumns(GraphSpecification gs, List<String[]> columnId) {
		setNumberColumns(gs, columnId.toArray(new String[columnId.size()][]));
	}

	/*
	 * ============================================================================================================
	 * API for table label.
	 * ============================================================================================================
	 */

	/**
	 * Set the corner label for a table.
	 * 
	 * @param gs
	 *            {@link GraphSpecification}
	 * @param cornerLabel
	 *            is a corner label for the table.
	 */
	public static void setCornerText(GraphSpecification gs, String cornerLabel) {
		// A null label leaves the corner unchanged.
		if (null != cornerLabel) {
			gs.getFacetLayoutChild().getCornerChild()
					.setCornerLabelChild(new LabelSpecification(cornerLabel));
		}
	}

	/**
	 * Set the column dimension label.
	 * 
	 * @param gs
	 *            {@link GraphSpecification}
	 * @param label
	 *            is the column dimension label
	 */
	public static void setColumnDimensionText(GraphSpecification gs, String label) {
		int columnLevelLength = getColumnLevelLength(gs);

		// Column levels come first in the layout, so the last column level, at slot count - 1, is
		// the top header level.
		FacetLevelSpecification topLevelFl = gs.getFacetLayoutChild().getFacetLevels()[columnLevelLength - 1];

		topLevelFl.getAxis()[0].setLabel(label);

		StyleSpecification ss = new StyleSpecification();
		ss.setTextAlignment(TextAlignmentType.CENTER);

		topLevelFl.getAxis()[0].getLabel().setStyle(ss);
	}

	/**
	 * Set the row dimension label.
	 * 
	 * @param gs
	 *            {@link GraphSpecification}
	 * @param label
	 *            is the row dimension label
	 * @param index
	 *            is a index of row dimension.
	 */
	public static void setRowDimensionText(GraphSpecification gs, String label, int index,
			boolean verticalTitles) {

		// Row levels follow the column levels, so a 1-based row index lands at slot columnCount +
		// index - 1. For example, with 2 column levels, row index 1 is slot 2.
		int columnLevelLength = getColumnLevelLength(gs);

		FacetLayoutSpecification facetLayoutSpec = gs.getFacetLayoutChild();

		FacetLevelSpecification sideLevelFl = facetLayoutSpec.getFacetLevels()[columnLevelLength + index - 1];

		facetLayoutSpec.getCornerChild().setVerticalTitlesInCorner(verticalTitles);

		sideLevelFl.getAxis()[0].setLabel(label);

		StyleSpecification ss = new StyleSpecification();
		// A transparent secondary color is applied to the label's text frame only; the text style
		// itself is left unchanged.
		ss.setSecondaryColor(ColorNaming.toColor("transparent"));

		sideLevelFl.getAxis()[0].getLabel().setTextFrameStyle(ss);
	}

	/**
	 * Set the row dimension label.
	 * 
	 * @param gs
	 *            {@link GraphSpecification}
	 * @param label
	 *            is the row dimension label
	 * @param index
	 *            is a index of row dimension.
	 */
	public static void setRowDimensionText2(GraphSpecification gs, String label, int index,
			boolean verticalTitles) {

		int columnLevelLength = getColumnLevelLength(gs);

		FacetLayoutSpecification facetLayoutSpec = gs.getFacetLayoutChild();

		FacetLevelSpecification sideLevelFl = facetLayoutSpec.getFacetLevels()[columnLevelLength + index - 1];

		facetLayoutSpec.getCornerChild().setVerticalTitlesInCorner(verticalTitles);

		sideLevelFl.getAxis()[0].setLabel(label);

		StyleSpecification ss = new StyleSpecification();
		ss.setSecondaryColor(ColorNaming.toColor("transparent"));

		sideLevelFl.getAxis()[0].getLabel().setTextFrameStyle(ss);

		// This differs from setRowDimensionText only by also centering the label text.
		StyleSpecification ssl = new StyleSpecification();
		ssl.setTextAlignment(TextAlignmentType.CENTER);

		sideLevelFl.getAxis()[0].getLabel().setStyle(ssl);
	}

	public static void setCustomVariableSort(VisualizationSpecification vs, String columnId,
			List<String> customerSorts) throws VisualizationException {
		SetVariableSortAction action = new SetVariableSortAction(columnId, customerSorts
				.toArray(new String[customerSorts.size()]));
		// The sort is applied to the specification found under the column id.
		action.modifyTarget((AbstractSpecification) vs.getSpecification(columnId), vs);
	}

	/**
	 * Get the {@link GraphSpecification} column level length
	 * 
	 * @param gs
	 * @return
	 */
	public static int getColumnLevelLength(GraphSpecification gs) {
		// Assumes the faceting expression is a cross whose first operand is a nest of the column
		// levels. The column level count is the number of children of that nest.
		CrossSpecification crossSpec = (CrossSpecification) gs.getFacetingChild().getExpressionChild();
		return ((NestSpecification) crossSpec.getOperands()[0]).getChildren().length;
	}

	/**
	 * Get the {@link GraphSpecification} is an empty table. If facet is not
	 * visible the table is an empty table. Other way is valid table.
	 * 
	 * @param gs
	 * @return {@code true} If facet is visible, otherwise {@code false}.
	 */
	public static boolean isFacetShown(GraphSpecification gs, int facetIndex) {
		FacetLayoutSpecification facetLayoutSpecification = gs.getFacetLayoutChild();
		if (null != facetLayoutSpecification) {
			FacetLevelSpecification[] facetLevelSpecifications = facetLayoutSpecification
					.getFacetLevels();
			if (null != facetLevelSpecifications && facetIndex <= facetLevelSpecifications.length) {
				AxisSpecification axisSpecification[] = facetLevelSpecifications[facetIndex - 1]
						.getAxis();
				if (null == axisSpecification || axisSpecification.length == 0) {
					return false;
				} else {
					if (null != axisSpecification[0].getStyle()
							&& axisSpecification[0].getStyle().getVisible() == Boolean.FALSE) {
						return false;
					}
					MajorTicksSpecification tick = axisSpecification[0].getMajorTickChild();
					if (null == tick) {
						return false;
					} else if (null != tick.getStyle() && tick.getStyle().getVisible() == Boolean.FALSE) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public static void setAllColumnAsNumberColumn(VisualizationSpecification vs,
			GraphSpecification gs) {
		// The style is registered on the visualization, and the rule has no union, so it targets
		// the first element's labeling without any cell condition.
		StyleSpecification ss = new StyleSpecification();
		ss.setTextAlignment(TextAlignmentType.RIGHT);
		vs.addStyle(ss);
		setCellProperties(gs, null, ss, false, findLabelingSpecification(gs, 0));
	}

	/**
	 * Maps a facet type and a 1-based level index to the axis of that level. The facet layout
	 * lists the column levels first and the row levels after them, so a row index is shifted by
	 * the column dimension count. For example, with 2 column levels, ROW index 1 becomes layout
	 * position 3, which is array slot 2. Only the first axis of the level is returned.
	 */
	private static AxisSpecification findAxis(GraphSpecification gs, FacetType facetType, int index) {
		FacetingSpecification fs = gs.getFacetingChild();
		FacetDimensionAssignment fda = new FacetDimensionAssignment(fs);
		int dimC = fda.getDimensionCount(FacetType.COLUMN);
		FacetLayoutSpecification fls = gs.getFacetLayoutChild();
		// row levels follow the column levels in the facet layout
		int n = facetType == FacetType.ROW ? index + dimC : index;
		FacetLevelSpecification[] fl = fls.getFacetLevels();
		return fl[n - 1].getAxis()[0];
	}

	/**
	 * The style is also registered on the top-level specification, so that the cell rule can refer
	 * to a style owned by the visualization.
	 */
	private static void setCellProperty4WhereCondition(GraphSpecification gs, Specification target,
			StyleSpecification ss, List<WhereCondition4CellProperty> whereCons) {

		SetCellPropertiesSpecification scpChild = new SetCellPropertiesSpecification();
		SetStyleSpecification ssSpecification = new SetStyleSpecification(target, ss);
		// set args to cell property of ss
		scpChild.addCellProperty(ssSpecification);
		scpChild.setUnionChild(getCellUnionChild(gs, whereCons));

		// add style to top and add set cell property to graph
		gs.getTop().addStyle(ss);
		FacetLayoutSpecification flChild = gs.getFacetLayoutChild();
		flChild.addSetCellProperties(scpChild);
	}

	/**
	 * All conditions go into one intersect inside one union, so they are combined with AND. Each
	 * variable is resolved by its id from the top-level specification, and each condition either
	 * includes or excludes its categories.
	 */
	private static UnionSpecification getCellUnionChild(GraphSpecification gs,
			List<WhereCondition4CellProperty> whereCons) {

		UnionSpecification union = new UnionSpecification();

		IntersectSpecification intersect = new IntersectSpecification();

		for (WhereCondition4CellProperty whereCon : whereCons) {
			VariableSpecification vs = ActionHelper.getVariableByID(gs.getTop(),
					whereCon.getVariableId());
			WhereSpecification where = new WhereSpecification();
			where.setVariable(vs);
			if (whereCon.getCategories4Include()) {
				where.setIncludeCategories(whereCon.getCategories());
			} else {
				where.setExcludeCategories(whereCon.getCategories());
			}
			intersect.addWhere(where);
		}

		union.addIntersect(intersect);

		return union;
	}

	/*
	 * ============================================================================================================
	 * API for Enum
	 * ============================================================================================================
	 */

	public enum MajorTicksProperty {
		BASE_DataValue,
		DELTA_Double,
		DELTAUNIT_DurationUnitType,
		LABELANGLE_Double,
		LABELFORMATCHILD_FormatSpecification,
		LABELFREQUENCY_Integer,
		STAGGER_Boolean,
		MAINSTYLE_StyleSpecification,
		MARKSTYLE_StyleSpecification,
		TICKFRAMESTYLE_StyleSpecification;
	}
}
