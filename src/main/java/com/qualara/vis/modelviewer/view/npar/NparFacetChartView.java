package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Defines a base view for a table facet chart. One source row is made for each cell of the
 * table, with facets on rows and columns labelled by the appropriate field values. Subclasses
 * only need to provide the values for each cell.
 */
@Copyright
public abstract class NparFacetChartView extends View
{
    public static final String SOURCEVARIABLE_CATEGORY = "category";

    public static final String SOURCEVARIABLE_COLUMN = "column";

    public static final String SOURCEVARIABLE_ROW = "row";
    
    private static final String SOURCEVARIABLE_CELLTEXT = "celltext";
    
    public static final String SOURCEVARIABLE_OBSERVEDTOOLTIP = "observedtooltip";

    public static final String SOURCEVARIABLE_HYPOTHESISTOOLTIP = "hypothesizedtooltip";

    public static final String LEGEND_LABEL1 = "legendLabel1";

    public static final String LEGEND_LABEL0 = "legendLabel0";

    public static final String TITLE_FOR_GRAPH = "titleForGraph";
    
    public static final String EMBEDDED_SOURCE = "embeddedSource";

    private static final String LABELFORFACET2 = "labelForFacet2";

    private static final String LABELFORFACET1 = "labelForFacet1";
    
    /**
     * The first five columns of every source row, in this order; makeSourceRow fills indexes 0 to
     * 4 by position, so reordering or inserting a name here shifts every value into the wrong
     * column.
     */
    private static final String[] FIXEDSOURCENAMES = new String[] { "Row", "Column",
            "Category", "CellValue", "CellText" };

    private String[] sourceNames;
    
    /**
     * The current selected algorithm.
     */
    protected Algorithm selectedAlgorithm;

    /**
     * Handle to the relevant parts of the data model.
     */
    protected NparModel nparModel;

    /**
     * Constructs a new view with the specified data model.
     * 
     * @param dataModel
     *            The data model for this view
     * @param additionalSourceVariableNames
     *            Additional source variable names, maybe these are measure variable names
     */
    public NparFacetChartView(DataModel dataModel, String[] additionalSourceVariableNames)
    {
        super(null, dataModel);
        nparModel = dataModel.getNparModel();

        // Source columns are the fixed names followed by the subclass names, so cell value i is
        // stored at index FIXEDSOURCENAMES.length + i. With two additional names the array has 7
        // entries, and the values land at indexes 5 and 6.
        sourceNames = new String[FIXEDSOURCENAMES.length + additionalSourceVariableNames.length];
        System.arraycopy(FIXEDSOURCENAMES, 0, sourceNames, 0, FIXEDSOURCENAMES.length);
        System.arraycopy(additionalSourceVariableNames, 0, sourceNames, FIXEDSOURCENAMES.length,
                additionalSourceVariableNames.length);
    }

    @Override
    public VisualizationSpecification getSpecification(Locale outputLocale)
            throws VisualizationException
    {
        // The template must declare variables with the IDs "row", "column" and "celltext", plus
        // the labels used in modifySpecification, or the lookups there find nothing to modify.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(
                ViewTemplateID.FacetBarChar, null);

        // This reads selectedAlgorithm, which only makeSource assigns; the field stays unset until
        // getSources has run at least once.
        modifySpecification(spec, outputLocale);

        return spec;
    }

    @Override
    public List<Source> getSources(Locale outputLocale) throws VisualizationException
    {
        List<Source> sources = new ArrayList<Source>();
        sources.add(makeSource(outputLocale));
        return sources;
    }

    /**
     * This method iterates through the content table, and generates a Source object for bar chart.
     * 
     * @param locale
     *            the output locale
     * @return source
     */
    private Source makeSource(Locale locale)
    {
        // Caches the selection in the field so modifySpecification later works on the same
        // algorithm.
        selectedAlgorithm = nparModel.getSelectedAlgorithm();
        // get the structured table.
        StructuredTable tableWithPValues = selectedAlgorithm
                .getStructuredTables().get("CategoryFieldsComparison");

        // get the simple table according to name
        SimpleTable content = tableWithPValues
                .getSimpleTableByName("Content");

        List<String[]> rowList = new ArrayList<String[]>();

        List<String[]> contentEntry = content.getRowList();

        // One source row per cell, row-major. A 3x3 content table gives 9 rows, each cell being
        // read from its row's own length.
        for (int i = 0; i < contentEntry.size(); i++)
        {
            String[] rowContent = content.getRowList().get(i);
            for (int j = 0; j < rowContent.length; j++)
            {
                fillRowList(content, i, j, rowList, locale);
            }
        }

        // Every row produced by makeSourceRow has sourceNames.length entries, so it lines up with
        // the names given here.
        return new ArraySource(sourceNames, rowList, EMBEDDED_SOURCE);
    }

    /**
     * Modifies the specified spec.
     * 
     * @param spec
     *            The specification to be modified
     * @param outputLocale
     *            The output locale
     * @throws VisualizationException
     *             A problem has occurred
     */
    protected void modifySpecification(VisualizationSpecification spec, Locale outputLocale)
            throws VisualizationException
    {
        StructuredTable tableWithNames = selectedAlgorithm
                .getStructuredTables().get("CategoryFieldsComparison");

        String rowFieldIndex = tableWithNames
                .getAttributeValueByName("RowNames");

        DataField rowField = dataModel.getDataField(rowFieldIndex, true);

        String columnFieldIndex = tableWithNames
                .getAttributeValueByName("ColumnNames");

        DataField columnField = dataModel.getDataField(columnFieldIndex, true);

        VariableSpecification row = ActionHelper.getVariableByID(spec, SOURCEVARIABLE_ROW);
        VariableSpecification column = ActionHelper.getVariableByID(spec, SOURCEVARIABLE_COLUMN);

        // Row and column values are stored as indexes, so these formats map each index to its
        // field value label for display.
        row.setDisplayFormatChild(FormatUtil.CreateFormatSpecFromStrMap(retriveFieldValueMap(
                tableWithNames, true)));

        column.setDisplayFormatChild(FormatUtil.CreateFormatSpecFromStrMap(retriveFieldValueMap(
                tableWithNames, false)));

        // Facet 1 is labelled with the column field and facet 2 with the row field.
        ViewUtil.setLabelText(spec, LABELFORFACET1, columnField.getDisplayName());

        ViewUtil.setLabelText(spec, LABELFORFACET2, rowField.getDisplayName());
        
        SourceVariableSpecification cellText = (SourceVariableSpecification) ActionHelper.getVariableByID(spec, SOURCEVARIABLE_CELLTEXT);
        FormatSpecification cellFormat = new FormatSpecification(); 
        // The localized prefix is put in front of the text shown in diagonal cells, which are the
        // only cells with non-empty CellText.
        cellFormat.setPrefix(ModelViewerInternationalization.getLocalizedMessage("FacetChartDiagonalCell", outputLocale));
        cellText.setDisplayFormatChild(cellFormat);
        
        applyUnifiedStyle(spec);
    }

    /**
     * Fill a row for a cell in the table, then add it into the list.
     * 
     * @param content
     *            the content table.
     * @param rowIndex
     *            the row index
     * @param columnIndex
     *            the column index
     * @param rowList
     *            a list to save the filled rows
     * @param locale
     *            the output locale.
     */
    protected void fillRowList(SimpleTable content, Integer rowIndex, Integer columnIndex,
            List<String[]> rowList, Locale locale)
    {
        String[] rowCellValues = makeRowCellValues(content, rowIndex, columnIndex);

        // Always non-diagonal here, so Category is LEGEND_LABEL0 and CellValue comes from
        // value[0].
        String[] rowsource = makeSourceRow(rowIndex, columnIndex, rowCellValues, Boolean
                .valueOf(false), locale);
        rowList.add(rowsource);
    }

    /**
     * Retrieve field index and value map from specified table.
     * @param tableWithNames The table contains field info
     * @param isRow Row or Column
     * @return The map of index and value
     */
    protected Map<String, String> retriveFieldValueMap(StructuredTable tableWithNames, Boolean isRow)
    {
        // Has to use the same attribute names that modifySpecification reads, so that the labels
        // and facet fields describe the same field.
        String fieldAttrName = isRow ? "RowNames"
                : "ColumnNames";

        String fieldIndex = tableWithNames.getAttributeValueByName(fieldAttrName);

        DataField field = dataModel.getDataField(fieldIndex, true);

        return dataModel.getFieldValueIndexLabelMap(field.getName());
    }

    /**
     * Makes a set of values for a cell of the content table.
     * 
     * @param content
     *            The content table
     * @param rowIndex
     *            The index of the row in the table
     * @param columnIndex
     *            The index of the column in the table
     * @return values
     */
    protected abstract String[] makeRowCellValues(SimpleTable content, Integer rowIndex,
            Integer columnIndex);

    /**
     * Makes a completed row from which a source row can be made.
     * 
     * @param rowIndex
     *            The row index
     * @param columnIndex
     *            The column index
     * @param value
     *            The value in the cell
     * @param flagOfDiagonal
     *            Whether the cell is diagonal or not
     * @param locale
     *            The output locale
     * @return row
     */
    protected String[] makeSourceRow(Integer rowIndex, Integer columnIndex, String[] value,
            Boolean flagOfDiagonal, Locale locale)
    {
        String[] sourceRow = new String[sourceNames.length];
        sourceRow[0] = String.valueOf(rowIndex);
        sourceRow[1] = String.valueOf(columnIndex);
        // Compared by identity with Boolean.TRUE, so only the canonical TRUE instance selects
        // LEGEND_LABEL1; a null flag also selects LEGEND_LABEL0 here, but the unboxing on the next
        // line would then throw.
        sourceRow[2] = (Boolean.TRUE == flagOfDiagonal) ? LEGEND_LABEL1 : LEGEND_LABEL0;
        if (flagOfDiagonal) {
            // Diagonal table cells, where row index equals column index, get an empty CellValue,
            // so nothing is drawn for them; value must hold at least two entries when the flag is
            // true.
            sourceRow[3] = rowIndex.equals(columnIndex) ? "" : value[1];
        } else {
            sourceRow[3] = rowIndex.equals(columnIndex) ? "" : value[0];
        }
        // The raw first value goes to CellText only on the diagonal, which is where the prefixed
        // cell text is shown.
        sourceRow[4] = rowIndex.equals(columnIndex) ? value[0] : "";
             
        for (int i = 0; i < value.length; i++)
        {
            // Each value is formatted with the data model's output locale, not the locale
            // parameter, with 0 to 2 fraction digits, for example 0.12345 becomes 0.12. value must
            // have no more entries than there are additional source names, or this index goes past
            // the array.
            sourceRow[FIXEDSOURCENAMES.length + i] = FormatUtil.getFormattedValue(dataModel
                    .getOutputLocale(), value[i], 0, 2);
        }

        return sourceRow;
    }
    
    /**
     * Apply style by default unified style
     * @param spec The specification to be modified
     * @throws VisualizationException Error occured
     */
    private void applyUnifiedStyle(VisualizationSpecification spec) throws VisualizationException
    {
        ViewUtil.applyStyle(spec, ViewStyleID.Table);
        GraphSpecification gs = (GraphSpecification) spec.getSpecification("graph");
        // Assumes the style leaves at least one facet level with at least one axis. Only the first
        // axis of the outermost level is centered.
        AxisSpecification[] as = gs.getFacetLayoutChild().getFacetLevels()[0].getAxis();
        as[0].getLabel().getStyle().setTextAlignment(TextAlignmentType.CENTER);
        as[0].getMajorTickChild().getStyle().setTextAlignment(TextAlignmentType.CENTER);
    }
}
