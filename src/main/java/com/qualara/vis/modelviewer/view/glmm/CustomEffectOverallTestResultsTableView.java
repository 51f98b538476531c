package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.FTestChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.FieldInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelTestStats;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.TestContentChoice;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * VIS model viewer-specific implementation of the general view for the GLMM "Overall test results table" on the
 * Custom Effect tab.
 */
@Copyright
class CustomEffectOverallTestResultsTableView extends TableBasedView
{

  // Variable names used with data source created by this class.
  private static final String[] names = new String[] {"row", "row1", "column", "value"};

  // For this class, data source variables must be measured as SET variables as these determine the ordering of the
  // column headings and row categories defined when the table was first created. This list contains all of these
  // variables.
  private static final VariableType[] allVariablesAsSet = new VariableType[] {VariableType.SET};

  /**
   * Holds only the non-empty list accepted by makeView, so getSource can always read element 0.
   */
  private final List<ModelTestStats> testStats;

  // Scenario field names used by this class (one field for each row block dimension).
  // Might be null if there is only one row block dimension.
  private String field1 = null;
  /**
   * Both fields are filled in by getSource, which must run before customizeTable; until then they
   * stay null and no row dimension is titled.
   */
  private String field2 = null;

  /**
   * Creates an {@link CustomEffectOverallTestResultsTableView} view component of the GLMM Custom Effect page based on
   * the model of data passed in.
   * @param dataModel The model data shared between various parts of the Model Viewer
   * @param dataGroup the GLMM extension node data related to the custom effect node
   * @return the instance of the new component
   */
  static CustomEffectOverallTestResultsTableView makeView(DataModel dataModel, DataGroup dataGroup)
  {
    // Collect the list of test statistics.
    List<ModelTestStats> testStats = dataGroup.getModelTestStats();

    // No data; do not create/add this view component to the Custom Effect page.
    if (null == testStats || testStats.size() == 0)
      return null;

    // There is data, so return a new view component for display.
    return new CustomEffectOverallTestResultsTableView(dataModel, testStats);
  }

  // Private constructor to prevent construction through any means other than using the factory above.
  private CustomEffectOverallTestResultsTableView(DataModel dataModel, List<ModelTestStats> testStats)
  {
    // The row variables go outermost first: "row1" holds the second segment field's label and
    // "row" the first, so field2 forms the outer row block.
    super(ViewType.GLMM_CUSTOM_EMEANS, dataModel, new String[] {"row1", "row"},
        new String[] {"column"}, new String[] {"value"}, allVariablesAsSet);

    this.testStats = testStats;
  }

  @Override
  protected Source getSource(Locale locale) throws VisualizationException
  {
    // Get the string to display in the header for each column.
    final String headerF = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_F", locale);
    // The same localized strings name the column categories here and in customizeTable, which
    // keeps the data values and the column headings in step.
    final String headerDF1 = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_df1", locale);
    final String headerDF2 = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_df2", locale);
    final String headerSig = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_sig", locale);

    // Get the fieldnames for the up to 2 row block dimensions.
    SegmentInfo segmentInfo = testStats.get(0).getSegmentInfo();
    // Field names come only from the first test statistic; every later statistic's segment values
    // are looked up against these names, so all entries are expected to share the same segment
    // fields.
    if (null != segmentInfo && null != segmentInfo.getFieldInfos())
    {
      List<FieldInfo> fieldInfoList = segmentInfo.getFieldInfos();
      // With one segment field, field2 stays null and every row's second label is the empty
      // string.
      if (fieldInfoList.size() > 0)
        field1 = fieldInfoList.get(0).getFieldName();
      if (fieldInfoList.size() > 1)
        field2 = fieldInfoList.get(1).getFieldName();
    }

    //
    // For each element of testStats, determine the correct row(s) to display, and compose that table row.
    // Only F test statistics are plotted.
    //
    List<String[]> rows = new ArrayList<String[]>();

    // Each F test adds four rows, one per statistic column, all carrying the same row-block
    // labels. Two F tests over two segment values therefore give eight rows.
    for (ModelTestStats testStat : testStats)
    {
      // getTestContent is dereferenced without a check, so every entry must carry test content.
      TestContentChoice contentChoice = testStat.getTestContent().getTestContentChoice();

      // Ignore non-F test stats.
      if (! (contentChoice instanceof FTestChoice))
        continue;

      // Collect the row block label(s) for this row.
      String field1Label = "";
      String field2Label = "";
      // A statistic with no segment info keeps both labels empty and lands in a single unlabelled
      // row block.
      if (null != testStat.getSegmentInfo())
      {
        // Names of the row block dimensions.
        List<FieldInfo> fieldInfoList = testStat.getSegmentInfo().getFieldInfos();

        // Get the value/label of the field.
        if (fieldInfoList.size() > 0)
          field1Label = dataModel.getFieldValueLabel(field1, fieldInfoList.get(0).getFieldValue());
        // The second label uses field2, which is set only when the first statistic also had at
        // least two segment fields.
        if (fieldInfoList.size() > 1)
          field2Label = dataModel.getFieldValueLabel(field2, fieldInfoList.get(1).getFieldValue());
      }

      //
      // Find the appropriate statistic data.  FStatistic, DF1, DF2 and significance value are handled
      // separately below.
      //
      FTestChoice fTestChoice = (FTestChoice)contentChoice;
      // The F statistic and significance are shown to 3 decimals and the degrees of freedom to 0.
      // A null value becomes "." here, and formatStatisticValue also turns NaN into ".".
      rows.add(new String[] {field1Label, field2Label, headerF, fTestChoice.getFStatistic() == null ?
                             ".": formatStatisticValue(fTestChoice.getFStatistic(), 3)});
      rows.add(new String[] {field1Label, field2Label, headerDF1, fTestChoice.getDf1() == null ?
                             ".": formatStatisticValue(fTestChoice.getDf1(), 0)});
      rows.add(new String[] {field1Label, field2Label, headerDF2, fTestChoice.getDf2() == null ?
                             ".": formatStatisticValue(fTestChoice.getDf2(), 0)});
      rows.add(new String[] {field1Label, field2Label, headerSig, fTestChoice.getSig() == null ?
                             ".": formatStatisticValue(fTestChoice.getSig(), 3)});
    }
    // Each row lines up with names: first segment label, second segment label, column header,
    // formatted value.
    return new ArraySource(names, rows, "tableSource");
  }

  @Override
  protected void customizeTable(VisualizationSpecification viewSpec, Locale locale) throws VisualizationException
  {
    GraphSpecification graphSpec = ViewUtil.findGraphSpecification(viewSpec, 0);
    String dimensionTitle = "";
    boolean showDescriptionRowDims = true;

    //
    // Always show labels for the 2nd inner axis (topmost variable); show the 2nd inner axis only if
    // there's both field1 and field2.
    //
    if (field2 != null)   // topmost variable
    {
      // field2 feeds the "row1" variable, which is the outer block, so its title goes on row
      // dimension 1.
      dimensionTitle = dataModel.getField(field2).getDisplayName();
      FacetTableUtil.setRowDimensionText(graphSpec, dimensionTitle, 1, showDescriptionRowDims);
      // This branch is never taken, because getSource sets field2 only when field1 is also set.
      if (field1 == null)
      {
        // if only show topmost variable, emptying the label frame of the 2nd inner axis
        FacetTableUtil.hideAxis(viewSpec, graphSpec, FacetType.ROW, 1);
      }
    }
    // field1 feeds the inner "row" variable, so its title goes on row dimension 2.
    if (field1 != null)
    {
      dimensionTitle = dataModel.getField(field1).getDisplayName();
      FacetTableUtil.setRowDimensionText(graphSpec, dimensionTitle, 2, showDescriptionRowDims);
    }

    // Set the column heading text labels.
    FacetTableUtil.setNumberColumns(graphSpec, 
        new String[] {ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_F", locale)},
        new String[] {ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_df1", locale)},
        new String[] {ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_df2", locale)},
        new String[] {ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_sig", locale)});

    // Get the localized title for the chart.
    final String labelKey = "GLMMViewOverallTestResultTableTitle";
    // The title is a sub-title attached to the top of the first graph, so it sits above the table.
    String chartTitle = ModelViewerInternationalization.getLocalizedMessage(labelKey, locale);
    LabelFrameSpecification titleSpec = ViewUtil.addLabel(viewSpec, null,
        LocationPartType.TOP, LabelPurposeType.SUB_TITLE, chartTitle, null, false);
    ViewUtil.setLocationAttach(ViewUtil.findGraphSpecification(viewSpec, 0), titleSpec, LocationPartType.TOP, false);
  }

  /**
   * Helper method to format a null-able Double value.
   * If the value is null or NaN, return the well-known missing value indicating string.
   * @param value the stat value to format
   * @param precision the number of digits passed to the formatter
   * @return the formatted stat value (or the well-known missing value indicating string
   * if there was a problem)
   */
  private String formatStatisticValue(Double value, int precision)
  {
    // "." is the missing-value marker also used in getSource for null statistics.
    if ((null == value) || (Double.isNaN(value.doubleValue())))
      return ".";
    else
      return FormatUtil.getFormattedValue(dataModel.getOutputLocale(), value, precision, precision);
  }
}
