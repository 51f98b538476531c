package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.interactivity.AddToolTipsAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Uses a table data model to create a view.
 * <p/>
 */
@Copyright
public abstract class StructuredTableView extends TableBasedView {
	private static final String DIMENSION = "dim";
	private static final String SOURCE_ROW_NAME = "row";
	private static final String SOURCE_COLUMN_NAME = "column";
	private static final String SOURCE_VALUE_NAME = "value";
	private static final String SOURCE_TOOLTIP_NAME = "tooltip";
	private static final String TABLE_SOURCE_ID = "tableSource";

	private Map<String, List<String>> dimCategoriesMap = new HashMap<String, List<String>>();
	private Map<String, Map<String, String>> variableRelabelsMap = new HashMap<String, Map<String, String>>();
	private int maxDimensionLevel;

    private static final String STRUCTUREDTALBESUFFIX = "StructuredTable";
    
    public StructuredTableView(DataModel dataModel) {
        super(null, dataModel, new String[]{SOURCE_ROW_NAME}, new String[]{SOURCE_COLUMN_NAME}, 
                new String[]{SOURCE_VALUE_NAME}, new VariableType[]{VariableType.SET});
        // Only this constructor turns paging off, and it passes a null ViewType.
        needPaging = false;
    }

    /**
	 * Create the table view from the data model of the dataModel.
	 *
	 * @param type      the ViewType for this view; this argument should be null only when using this method as a constructor for
	 *                  the skeletal structure of an object, and at the appropriate time giving it a ViewType (usually by calling
	 *                  setType())
	 * @param dataModel the data model
	 */
	public StructuredTableView(ViewType type, DataModel dataModel) {
		super(type, dataModel, new String[]{SOURCE_ROW_NAME}, new String[]{SOURCE_COLUMN_NAME}, 
		        new String[]{SOURCE_VALUE_NAME}, new VariableType[]{VariableType.SET});
	}

	/* 
	 * public method to generate arraySource for this visual
	 * 
	 */
	@Override
	public Source getSource(Locale locale)
			throws VisualizationException {
		//initialize
		dimCategoriesMap.clear();
		variableRelabelsMap.clear();

		StructuredTable dataTab = getStructuredTable(locale);
		if (dataTab == null)
			return null;
		//get the number of dimensions of this structured table
		maxDimensionLevel = dataTab.getMaxLevel();
		List<String> expRowVarNameList = createRowVarList(maxDimensionLevel);
		List<String[]> expRows = new ArrayList<String[]>();
		// Order of the source columns: row variables (one per dimension), then column, value,
		// tooltip. It must match the array layout built in fillRowList.
		List<String> expColVarNameList = new ArrayList<String>(); //contains the row variables plus column, value and tooltip
		setRowVars(expRowVarNameList.toArray(new String[expRowVarNameList.size()]));
		expColVarNameList.addAll(expRowVarNameList);
		expColVarNameList.add(SOURCE_COLUMN_NAME);
		expColVarNameList.add(SOURCE_VALUE_NAME);
		expColVarNameList.add(SOURCE_TOOLTIP_NAME);

		//this api is used to process the structure table format to embed the data in variable expRowsVarNameList 
		//and expColVarNameList and data in expRows
		fillRowList(dataTab, expRows, maxDimensionLevel);
		return new ArraySource(
				expColVarNameList.toArray(new String[expColVarNameList.size()]),
				expRows,
				TABLE_SOURCE_ID
		);
	}

	/**
	 * Adds a tooltip variable and tooltips to the table specification.
	 *
	 * @param locale the current locale
	 * @return the specification
	 * @throws com.qualara.vis.exception.VisualizationException
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		VisualizationSpecification vizSpec = super.getSpecification(locale);

		SpecificationAction v0 = new DefineSourceVariableAction(SOURCE_TOOLTIP_NAME, true, null, SOURCE_TOOLTIP_NAME);
		SpecificationAction t0 = new AddToolTipsAction(new String[]{SOURCE_TOOLTIP_NAME});
		((AddToolTipsAction) t0).setPattern("$[1]$");

		CompositeAction compA = new CompositeAction(new SpecificationAction[]{v0, t0});
		compA.modify(vizSpec);

		return vizSpec;
	}

	
	

	/* 
	 * customize the table specs based on structured data model
	 */
	@Override
	protected void customizeTable(VisualizationSpecification tableSpec, Locale locale)
			throws VisualizationException {
		super.customizeTable(tableSpec, locale);
        //This view has an extra column panel, which we must hide
        FacetTableUtil.hideAxis(tableSpec, FacetType.COLUMN, 1);
	    
		setVariableRelabeling(tableSpec, locale);
	}

	

	protected abstract StructuredTable getStructuredTable(Locale locale);

	protected abstract String getCellValue(StructuredTableAttribute attr, Locale locale);

	protected String getCellTooltip(StructuredTableAttribute attr, Locale locale) {
		return null;
	}

	/** 
	 * Takes tableSpec and a variable name as input and
	 * returns the relabel map of the matching dimension.
	 * The full specification is needed so that 
	 * ActionHelper.getDefaultTargetGraph works.
	 * 
	 */
	public Map<String, String> getVariableRelabelMap(VisualizationSpecification tableSpec, String variableName) {
		GraphSpecification graph = ActionHelper.getDefaultTargetGraph(tableSpec);
		FacetDimensionAssignment gfa = new FacetDimensionAssignment(graph.getFacetingChild());
		Integer retLevel = gfa.variableToFacetIndex(ActionHelper.getVariableByID(graph.getTop(), variableName));

		// The facet index is shifted by 2 to reach the dimension key, so facet index 2 maps to
		// "dim0".
		return variableRelabelsMap.get(DIMENSION + (retLevel - 2));
	}

	//helper utility to set relabel map
	private void setVariableRelabeling(VisualizationSpecification vizSpec, Locale locale) {
		for (int i = 0; i < this.maxDimensionLevel; i++) {
			String dim = DIMENSION + String.valueOf(i);
			String rowName = SOURCE_ROW_NAME + String.valueOf(i);
			// Dimension 0 is stored in the source as "row", not "row0", as createRowVarList shows.
			if (i == 0) {
				FormatUtil.setVariableRelabeling(vizSpec, SOURCE_ROW_NAME, i18nRelabelMap(variableRelabelsMap.get(dim), locale));
			} else {
				FormatUtil.setVariableRelabeling(vizSpec, rowName, i18nRelabelMap(variableRelabelsMap.get(dim), locale));
			}
		}
	}

	// helper utility to localize every value in  Map
	private Map<String, String> i18nRelabelMap(Map<String, String> orig, Locale locale) {
		Map<String, String> retMap = new HashMap<String, String>();

		for (Map.Entry<String, String> entry : orig.entrySet()) {
			String k = entry.getKey();
			String v = entry.getValue();
			// Empty labels mark blank cells (needBlank) and are kept empty instead of being looked
			// up as messages.
			if (v.length() == 0) {
				retMap.put(k, v);
			} else {
				retMap.put(k, ModelViewerInternationalization.getLocalizedMessage(STRUCTUREDTALBESUFFIX + v, locale));
			}
		}
		return retMap;
	}
	
	
	//helper utility to create the row variable list for this StructuredTableView:
	//"row" for the first dimension, "dim<n>" for the others
	private List<String> createRowVarList(int maxDimLevel) {
		List<String> varList = new ArrayList<String>();

		for (int i = 0; i < maxDimLevel; i++) {
			if (i == 0) {
				varList.add(SOURCE_ROW_NAME);
			} else {
				varList.add(DIMENSION + String.valueOf(i));
			}
		}
		return varList;
	}

	/* 
	 * Process a top level node in the StructuredTableData model to be rendered in a visual row.
	 * Find a category for the nth dimension of the top level row argument, based on the recursion level.
	 * For example if recursion is at the first level, we are interested in finding the category in the 1st dimension
	 * to match it with the top level row parameter; for the second level, we are interested in finding the category name
	 * that exists in the 2nd dimension.
	 */
	private void fillRowList(StructuredTable topLevelRow, List<String[]> expRowList, int maxDimLevel) {
		for (TableBaseNode tbn : topLevelRow.getChildList()) {
			if (tbn instanceof StructuredTableAttribute) {
				StructuredTableAttribute tableAttr = (StructuredTableAttribute) tbn;
				// Attributes with a null or blank value add no row at all.
				if (tableAttr.getValue() != null && !tableAttr.getValue().trim().equals("")) {
					// Layout: one category per dimension, then column, value, and tooltip; 3
					// entries beyond maxDimLevel.
					String[] nthDimCategories = new String[maxDimLevel + 3];
					nthDimCategories[0] = fillDimCategoriesAndRelabelMap(tableAttr.getName(), 0, false);
					StructuredTable parentTable = tableAttr.getParentNode();
					for (int i = 1; i < maxDimLevel; i++) {
						nthDimCategories[i] = findDimForStructuredTable(parentTable, i, maxDimLevel);
					}
					nthDimCategories[maxDimLevel] = "col1"; //the single column category
					nthDimCategories[maxDimLevel + 1] = getCellValue(tableAttr, this.dataModel.getOutputLocale());
					// The tooltip gets the output language while the value gets the output locale;
					// both come from the data model.
					nthDimCategories[maxDimLevel + 2] = getCellTooltip(tableAttr, this.dataModel.getOutputLanguage());
					expRowList.add(nthDimCategories);
				}
			} else {
				fillRowList((StructuredTable) tbn, expRowList, maxDimLevel);
			}
		}
	}

	/**
	 * Walks up the parent tables until reaching the one whose level equals dimIndex. A table that
	 * is deeper than the requested level gives a blank-labelled category.
	 */
	private String findDimForStructuredTable(StructuredTable nextTopLevelRow, int dimIndex, int maxDimLevel) {
		int nextTopLevelRowLevel = nextTopLevelRow.getMaxLevel();
		if (dimIndex == nextTopLevelRowLevel) {
			return fillDimCategoriesAndRelabelMap(nextTopLevelRow.getName(), dimIndex, false);
		} else if (dimIndex < nextTopLevelRowLevel) {
			return fillDimCategoriesAndRelabelMap(nextTopLevelRow.getName(), dimIndex, true);
		} else {
			return findDimForStructuredTable(nextTopLevelRow.getParentNode(), dimIndex, maxDimLevel);
		}
	}

	//helper utility used from fillRowList to fill relabelArray
	private String fillDimCategoriesAndRelabelMap(String rowName, int dimIndex, boolean needBlank) {
		String dim_RName;
		List<String> dimCategories = null;
		Map<String, String> dimRelabelMap = null;
		String v = null;

		//create or retrive the dimCategoriesMap entry based on key
		dim_RName = DIMENSION + String.valueOf(dimIndex);
		if (dimCategoriesMap.get(dim_RName) == null) {
			dimCategories = new ArrayList<String>();
			dimCategoriesMap.put(dim_RName, dimCategories);
		} else {
			dimCategories = dimCategoriesMap.get(dim_RName);
		}

		//similarly create or retrive the variableRelabelsMap entry based on key
		if (variableRelabelsMap.get(dim_RName) == null) {
			dimRelabelMap = new HashMap<String, String>();
			variableRelabelsMap.put(dim_RName, dimRelabelMap);
		} else {
			dimRelabelMap = variableRelabelsMap.get(dim_RName);
		}

		//populate dimensionRowName category value from rowName unless it equals the last one in the list
		if (dimCategories.size() > 0)
			v = dimCategories.get(dimCategories.size() - 1);


		// Categories are only deduplicated against the last entry, so the same name reached again
		// after a different one gets a new index; for example A, A, B, A gives dim0_0, dim0_0,
		// dim0_1, dim0_2.
		if (!rowName.equals(v)) {
			dimCategories.add(rowName);
		}
		//use dimension index and position in a category list to uniquely identify the dim value for a row
		String categoryName = DIMENSION + String.valueOf(dimIndex) + "_" + String.valueOf(dimCategories.size() - 1);
		dimRelabelMap.put(categoryName, needBlank ? "" : rowName);
		return categoryName;
	}
}
