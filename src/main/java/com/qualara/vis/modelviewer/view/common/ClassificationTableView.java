/*
 * Builds a classification table view from one confusion matrix per data set. `getSources` first
 * calls `construct`, which refreshes the localized labels and the chosen style and reports whether
 * the view can be built; only then are the base table sources added. `getSource` turns each data
 * set's matrix into rows of a seven-column `ArraySource`, records each set's overall percent
 * correct and raises `hasMoreCategory` once more than 50 categories are counted.
 * `getSpecification` then picks between a message view, the base specification and an unavailable
 * message, so it relies on `getSources` having run first. `customizeTable` sets sort orders,
 * headers, label variables and right-aligned body text on the built specification.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrixTable;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelQualityTable;
import com.qualara.vis.modelviewer.datamodel.common.CommonClassificationViewStyle;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.glmm.GLMMClassificationTableView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Classification View.
 *
 */
@Copyright
public abstract class ClassificationTableView extends TableBasedView implements MVPropertyModuleProvider
{

	/**
	 * Style read from `styleModule` in `construct`; `createRowList` checks it to decide which
	 * cells to keep and what goes in `cellValue`.
	 */
	protected CommonClassificationViewStyle	tableStyle;

	/**
	 * Combo box offering the four heat-map styles built in the constructor, with the row-percent
	 * style selected first.
	 */
	protected ComboBoxModule<CommonClassificationViewStyle>	styleModule;

	/**
	 * One matrix per data set, possibly under a null key. It is not assigned in this class, but
	 * `customizeTable` and `getSource` both read it.
	 */
	protected Map<DataModel.DataSet, ConfusionMatrixTable>              classificationTables;

	/**
	 * Result of the last `construct` call made by `getSources`; `getSpecification` uses it to
	 * choose between the real table and the unavailable message.
	 */
	private Boolean	isReadyForBuild;

	/**
	 * Replaced by an empty list at the end of each `createRowList` call, then handed to
	 * `setNumberColumns` in `customizeTable`.
	 */
	private List<String[]>	numberList;

	/**
	 * Localized "predicted" title, set in `construct` and used as the column dimension text.
	 */
	protected String	predicted;

	/**
	 * Localized observed-overall-percent text, set in `construct`.
	 */
	protected String	OP;

	/**
	 * Label written into `rowVar2` for non-holdout rows and used first in the `row1` sort order;
	 * it is not assigned in this class.
	 */
	protected String	training;

	/**
	 * Label written into `rowVar2` for `TESTING_SET` rows and used second in the `row1` sort
	 * order; it is not assigned in this class.
	 */
	protected String	holdout;

	/**
	 * Name of the observed field, used for the title's display name and for turning category
	 * values into value labels.
	 */
	protected String    observedField;

	/**
	 * Rebuilt on every `getSource` call; a null data-set key is stored as `TRAINING_SET`.
	 */
	private Map<DataModel.DataSet, String> overallPercentCorrects;

	/**
	 * Turns true once `getSource` counts more than 50 categories across data sets. While it is
	 * true, `getSpecification` shows the too-many-categories message, and later data sets add no
	 * rows.
	 */
	protected Boolean hasMoreCategory = false;


	/**
	 * @param name
	 * @param model
	 */
	@SuppressWarnings("unchecked")
	public ClassificationTableView(ViewType name, DataModel model)
	{
		// Passes the role names for two row variables, one column variable and one cell value,
		// plus a single `SET` variable type, to the base table view.
		super(name, model, new String[] { "rowVar1", "rowVar2" }, new String[] { "colVar1" }, new String[] { "cellValue" }, new VariableType[] {VariableType.SET});

		// The order of this array is the order shown in the combo box; element 0 is also passed as
		// the default.
		CommonClassificationViewStyle[] modules = { CommonClassificationViewStyle.RowPercentHeatMap, CommonClassificationViewStyle.CellCountsHeatMap, CommonClassificationViewStyle.HeatMap, CommonClassificationViewStyle.CompressedHeatMap};
		styleModule = new ComboBoxModule<CommonClassificationViewStyle>(name, model, CommonClassificationViewStyle.class, modules, modules[0], CommonClassificationViewStyle.class, ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel);
	}

	/**
	 * Exposes the style combo box as this view's only property module, wrapped in a new fixed-size
	 * list on each call.
	 */
	public List<MVPropertyModule> getModules()
    {
        return Arrays.asList(new MVPropertyModule[] { styleModule });
    }

	/**
	 * Returns an empty list when `construct` reports not ready, so no base sources are built from
	 * unset tables.
	 */
	public List<Source> getSources(Locale locale) throws VisualizationException
	{
		List<Source> allSources = new LinkedList<Source>();
		isReadyForBuild = construct(locale);

		if(isReadyForBuild)
		{
			allSources.addAll(super.getSources(locale));
		}

		return allSources;
	}

	/**
	 * set basic fields.
	 */
	protected boolean construct(Locale locale)
	{
		predicted = ModelViewerInternationalization.getLocalizedMessage("predictedColumnTitle", locale);
		OP = ModelViewerInternationalization.getLocalizedMessage("observedOverallPercent", locale);
		tableStyle = styleModule.getProperty();
		// Always false here: unless `construct` is overridden, `getSources` yields nothing and
		// `getSpecification` falls through to the unavailable message.
		return false;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
	{
		// The category-overflow check comes first, so a view with too many categories shows a
		// message even when `isReadyForBuild` is true.
		if(hasMoreCategory)
		{
			String fieldName = dataModel.getField(observedField).getDisplayName();

			// Uses the training-set entry, which is also where a table stored under a null key
			// ends up.
			String percentCorrect = getOverallPercentCorrects().get(DataModel.DataSet.TRAINING_SET);
			String overAllPercentCorrect = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), percentCorrect, 100, 1, 1);

			// Message view whose text names the observed field; the title and subtitle are then
			// added to it.
			VisualizationSpecification noViewSpecification = makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("NNClassificationCategories", new String[] { fieldName}, locale));

            // Add title and subtitle.
			ViewUtil.setViewTitle(noViewSpecification, LabelPurposeType.TITLE, locale, "NNClassificationTitle", fieldName);
			ViewUtil.setViewTitle(noViewSpecification, LabelPurposeType.SUB_TITLE, locale, "NNClassificationSubTitle", overAllPercentCorrect);

			return noViewSpecification;
		}
		else if(isReadyForBuild)
		{
			// Ready and within the category limit: defer to the base table specification.
			return super.getSpecification(locale);
		}
		else
		{
			// `construct` reported not ready, so show a localized "unavailable" message instead of
			// a table.
			String message = ModelViewerInternationalization.getLocalizedMessage("classificationTableUnavaliable", locale);
			return makeNoViewSpecification(message);
		}
	}

	/**
	 * Runs the base customization first, then adjusts the same specification: sorting, number
	 * columns, corner and column texts, label variables, and alignment.
	 */
	protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException
	{
		super.customizeTable(spec, locale);
		GraphSpecification gSpec = ViewUtil.findGraphSpecification(spec, 0);
		VariableSpecification row = ActionHelper.getVariableByID(spec, "row");
		VariableSpecification column = ActionHelper.getVariableByID(spec, "column");
		// Takes the table under whichever key the map yields first, so category names are taken
		// from one data set only. An empty map makes `toArray()[0]` throw
		// `ArrayIndexOutOfBoundsException`.
		ConfusionMatrixTable cTable = classificationTables.get(classificationTables.keySet().toArray()[0]);

		List<String> rowSort = new ArrayList<String>();
		List<String> colSort = new ArrayList<String>();

		// Example: names {No, Yes} give the row order No, Yes, observedMissing,
		// observedOverallPercent and the column order No, Yes, observedPercentCorrect.
		rowSort.addAll(Arrays.asList(cTable.getNames()));
		rowSort.add("observedMissing");
		rowSort.add("observedOverallPercent");
		colSort.addAll(Arrays.asList(cTable.getNames()));
		colSort.add("observedPercentCorrect");
		//set custom sort.
		FacetTableUtil.setCustomVariableSort(spec, "row", rowSort);
		FacetTableUtil.setCustomVariableSort(spec, "column", colSort);
		// Orders the data-set rows with training before holdout, matching the labels
		// `createRowList` writes into `rowVar2`.
		FacetTableUtil.setCustomVariableSort(spec, "row1", Arrays.asList(new String[]{training, holdout}));

		FacetTableUtil.setNumberColumns(gSpec, numberList);
		// Set the corner text for the row dimension.
		FacetTableUtil.setRowDimensionText(gSpec,
				ModelViewerInternationalization.getLocalizedMessage("observedCorner", locale), 1, true);

		FacetTableUtil.setColumnDimensionText(gSpec, predicted);

		// Defines the `rowLabel` and `colLabel` variables from the label columns of the source;
		// they must exist before the label-variable lookups below.
		SpecificationAction action1 = new DefineSourceVariableAction("rowVar1Label", true, null, "rowLabel");
		SpecificationAction action2 = new DefineSourceVariableAction("colVar1Label", true, null, "colLabel");

		CompositeAction group = new CompositeAction(action1, action2);
		group.modify(spec);

		// set label variable to col/row
		row.setLabelVariable(ActionHelper.getVariableByID(spec, "rowLabel"));
		column.setLabelVariable(ActionHelper.getVariableByID(spec, "colLabel"));

		// Right-aligns the text of the first labeling specification found in the graph.
		StyleSpecification bodyStyle = new StyleSpecification();
		bodyStyle.setTextAlignment(TextAlignmentType.RIGHT);
		FacetTableUtil.findLabelingSpecification(gSpec, 0).setStyle(bodyStyle);
	}

	@Override
	public Source getSource(Locale locale) throws VisualizationException
	{
		// Tells `ModelQualityTable` whether cell values should be row percentages.
		Boolean isRowPercent = tableStyle == CommonClassificationViewStyle.RowPercentHeatMap;

		// New map on each call, so percentages from an earlier build never linger.
		overallPercentCorrects = new HashMap<DataModel.DataSet, String>();

		List<String[]> rowList = new ArrayList<String[]>();

		// Column order of the source; `createRowList` fills `row[0]` to `row[6]` in exactly this
		// order.
		String[] structureList = new String[] { "colVar1", "colVar1Label", "rowVar1", "rowVar1Label", "rowVar2", "cellValue","percentValue"};


		// Running total over all data sets. Example: a training set with 30 names stays under the
		// limit and adds its rows; a holdout set with 30 more brings the total to 60, sets
		// `hasMoreCategory` and adds no rows.
		int displayCategoryNumber = 0;
		for (DataModel.DataSet key : classificationTables.keySet())
		{
			ConfusionMatrixTable cm = classificationTables.get(key);
			String[] catNames = null;

			Boolean hasTotalColumn;

			List<String[]> matrixList = null;


			// Only the GLMM subclass has its row list transposed by `inverseMatrix` before use.
			if( this instanceof GLMMClassificationTableView)
			{
				matrixList = inverseMatrix(cm.getRowList());
			}
			else
			{
				matrixList = cm.getRowList();
			}
			catNames = cm.getNames();

			displayCategoryNumber += catNames.length;

			if(displayCategoryNumber > 50)
			{
				hasMoreCategory = true;
			}

			// More matrix rows than category names means a total line is present. Example: 2 names
			// and 3 rows give true.
			hasTotalColumn = catNames.length < matrixList.size();

			ModelQualityTable ct = new ModelQualityTable(matrixList, catNames, hasTotalColumn, isRowPercent, dataModel.getOutputLocale());


			// Rewrites only the local key, which is used for the percent map and the holdout test
			// below; the map entry itself is not touched.
			if(key == null)
			{
				key = DataModel.DataSet.TRAINING_SET;
			}

			overallPercentCorrects.put(key, ct.getPercentCorrect());

			if(!hasMoreCategory)
			{
				// Only `TESTING_SET` rows are labelled as holdout; every other key, including a
				// former null, gets the training label.
				rowList.addAll(createRowList(structureList, ct, DataModel.DataSet.TESTING_SET.equals(key), locale));
			}
		}
		
		return new ArraySource(structureList, rowList, "tableSource");
	}

	/**
	 * Transposes a rectangular matrix. The result has as many rows as the first input row has
	 * cells. Example: [[a,b,c],[d,e,f]] becomes [[a,d],[b,e],[c,f]]. An empty input list throws on
	 * `get(0)`.
	 */
	private List<String[]> inverseMatrix(List<String[]> rowList)
	{
		List<String[]> matrixList = new ArrayList<String[]>();

		for (int i = 0; i < rowList.get(0).length; i++)
		{
			//array of each column number.
			String[] copyRow = new String[rowList.size()];

			//inverse the matrix.
			for (int j = 0; j < rowList.size(); j++)
			{
				String[] row = rowList.get(j);
				copyRow[j] = row[i];
			}

			matrixList.add(i, copyRow);
		}

		return matrixList;
	}

	/**
	 * Return the map which contains percent correct value for each data set.
	 */
	public Map<DataModel.DataSet, String> getOverallPercentCorrects()
	{
		// Null until `getSource` has run once.
		return overallPercentCorrects;
	}

	/**
	 *
	 * Create and return the row list. One row in the list contains a cell value of every columns defined by the input
	 * column names.
	 *
	 * @param structureList specifies each column's name
	 * @param ct classification table
	 * @param isHoldOut whether the rows belong to the holdout data set
	 * @param locale the locale
	 * @return the created row list
	 */
	private List<String[]> createRowList(String[] structureList, ModelQualityTable ct, boolean isHoldOut, Locale locale)
	{
		// Visits every header cell pair, turning each kept matrix cell into one flat source row.
		ModelQualityTable.ModelQualityTableHeaderCell[] rowNames = ct.getRowNames();
		ModelQualityTable.ModelQualityTableHeaderCell[] columnNames = ct.getColumnNames();

		List<String[]> rowList = new ArrayList<String[]>();

		for (int i = 0; i < rowNames.length; i++)
		{
			for (int j = 0; j < columnNames.length; j++)
			{
				// The `Normal` style keeps every cell. All other styles skip the last row and the
				// last column. Example: a 3×3 header grid yields 9 rows under `Normal` and 4
				// otherwise.
				if(tableStyle == CommonClassificationViewStyle.Normal || (!(i == rowNames.length-1) && !(j == columnNames.length-1)))
				{
					String[] row = new String[structureList.length];

					//column name and display name.
					row[0] = columnNames[j].getValue();
					// The raw value stays in the id column for sorting and matching, and a
					// readable label goes in the label column.
					row[1] = getDisplayValue(columnNames[j], locale);

					//row name and display name.
					row[2] = rowNames[i].getValue();
					row[3] = getDisplayValue(rowNames[i], locale);
					// Tags each row with its data set so the `row1` sort can group training and
					// holdout.
					row[4] = isHoldOut ? holdout : training;
					String formatDataCountValue = ct.getValueByRowAndColumn(i, j).getValue();

					// Row-percent style shows a formatted percent; plain heat maps leave the cell
					// text empty; the cell-count style and any other style keep the formatted
					// count.
					if(tableStyle == CommonClassificationViewStyle.RowPercentHeatMap)
					{
						//calculate percent and format.
						row[5] = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), formatDataCountValue, 100, 1, 1);
					}
					else if(tableStyle == CommonClassificationViewStyle.HeatMap || tableStyle == CommonClassificationViewStyle.CompressedHeatMap)
					{
						row[5] = "";
					}
					else
					{
						row[5] = formatDataCountValue;
					}
					// The row percent is stored for every style.
					row[6] = ct.getValueByRowAndColumn(i, j).getRowPercent();
					rowList.add(row);
				}
			}
		}

		// Reset on each call, so `customizeTable` always receives an empty list from the last
		// build.
		numberList = new ArrayList<String[]>();
		return rowList;
	}

	/**
	 * Field-value headers become the observed field's value labels, or stay raw when that field is
	 * absent. Other headers are resource keys and are localized.
	 */
	protected String getDisplayValue(ModelQualityTable.ModelQualityTableHeaderCell cell, Locale locale)
	{
		String displayValue = cell.getValue();
		if (cell.getIsFieldValue())
		{
			if(null == dataModel.getDataField(observedField))
				return displayValue;
			else
			    return getFieldValueLabel(displayValue);
		}
		else
			return ModelViewerInternationalization.getLocalizedMessage(displayValue, locale);
	}

	/**
	 * Looks up the label for one value of the observed field.
	 */
	protected String getFieldValueLabel(String value)
		{
			return dataModel.getFieldValueLabel(observedField, value);
		}
}
