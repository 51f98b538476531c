/*
 * Turns the "BoxPlotInfo" table of the selected nonparametric algorithm into box-plot data. Each
 * child structured table is one group: its five-number summary and its outliers go through
 * SourceCreator, and each resulting value becomes one source row. Each row holds the formatted
 * value, the record ID stored for that value, and the columns from createRowValues. Subclasses may
 * add columns by overriding getNames and createRowValues together, and must adjust the template
 * spec in modifySpecification. getSpecification reads xVariable and yVariable, which only
 * getSources assigns, so getSources must run first.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.SourceCreator;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.HashMap;

@Copyright
public abstract class BoxPlotView extends View {
  public BoxPlotView(DataModel dataModel) {
    super(ViewType.NPAR_ONESAMPLETEST, dataModel);
  }

  @Override
  public List<Source> getSources(Locale outputLocale) throws VisualizationException {
    List<Source> sources = new ArrayList<Source>();
    Algorithm algorithm = dataModel.getNparModel().getSelectedAlgorithm();
    // The field list needs at least two entries: index 0 is the plotted value field and index 1
    // the grouping field.
    List<String> fields = algorithm.getFieldParameterValueList();
    xVariable = dataModel.getDataField(fields.get(1), true);
    yVariable = dataModel.getDataField(fields.get(0), true);
    List<Object[]> rowList = new ArrayList<Object[]>();

    StructuredTable boxPlotInfo = algorithm.getStructuredTables().get("BoxPlotInfo");

    // Children that are not structured tables, such as attributes, carry no group and are skipped.
    for (TableBaseNode boxPlotInfoNode : boxPlotInfo.getChildList()) {
      if (!(boxPlotInfoNode instanceof StructuredTable)) {
        continue;
      }

      StructuredTable boxPlotGroup = (StructuredTable) boxPlotInfoNode;

      String[] row = createRowValues(boxPlotGroup, outputLocale);

      // Each numeric value is formatted with the value field's format, so the Value column matches
      // the spec set up in getSpecification.
      double[] sourceValues = createBoxPlotSource(boxPlotGroup);
      String[] values = new String[sourceValues.length];
      for (int i = 0; i < sourceValues.length; i++) {
        values[i] = dataModel.getFieldFormatHelper().formatGraphSource(yVariable.getName(), String.valueOf(sourceValues[i]));
      }

      for (int i = 0; i < values.length; i++) {
        // Row layout is Value, Label, then the createRowValues columns, so its width must equal
        // getNames().length.
        String[] rowValues = new String[row.length + 2];

        rowValues[0] = values[i];
        // recordID is keyed by value, so only values stored by fillOutliersList find an ID. Equal
        // outlier values share the last ID stored, and a value with no ID yields the text "null".
        rowValues[1] = String.valueOf(recordID.get(sourceValues[i]));
        System.arraycopy(row, 0, rowValues, 2, row.length);

        rowList.add(rowValues);
      }

      // Clearing after each group keeps one group's outlier IDs from labelling an equal value in
      // the next group.
      recordID.clear();

    }

    sources.add(new ArraySource(getNames(), rowList, "embeddedSource"));
    return sources;
  }

  @Override
  public VisualizationSpecification getSpecification(Locale outputLocale) throws VisualizationException {
    VisualizationSpecification spec;
    // The template is built first, then given axis labels and subclass changes, and finally the
    // format of the "Value" variable.
    spec = ViewUtil.makeSpecFromResource(ViewTemplateID.BoxPlot, null);

    ViewUtil.setLabelText(spec, "yAxisText", yVariable.getDisplayName());
    ViewUtil.setLabelText(spec, "xAxisText", xVariable.getDisplayName());

    modifySpecification(spec, outputLocale);

    SourceVariableSpecification varasm;
    varasm = (SourceVariableSpecification) spec.getSpecification("Value");
    dataModel.getFieldFormatHelper().configSourceVariableSpecification(yVariable.getName(), varasm);
    return spec;
  }

  protected String[] getNames() {
    return new String[]{"Value", "Label", "Category"};
  }

  /**
   * Default extra column is the group's "GroupIndex" attribute, which fills the "Category" name.
   */
  protected String[] createRowValues(StructuredTable boxPlotGroup, Locale outputLocale) {
    String category = boxPlotGroup.getAttributeValueByName("GroupIndex");

    return new String[]{category};
  }

  protected abstract void modifySpecification(VisualizationSpecification spec, Locale outputLocale)
    throws VisualizationException;

  /**
   * The first row of the "Box" table must hold, in this order, parseable min, 25th percentile,
   * median, 75th percentile and max.
   */
  private double[] createBoxPlotSource(StructuredTable boxPlotGroup) {
    SimpleTable box = boxPlotGroup.getSimpleTableByName("Box");

    List<String[]> rows = box.getRowList();
    String[] values = rows.get(0);
    double min = Double.parseDouble(values[0]);
    double q25 = Double.parseDouble(values[1]);
    double median = Double.parseDouble(values[2]);
    double q75 = Double.parseDouble(values[3]);
    double max = Double.parseDouble(values[4]);

    ArrayList<Double> lowerOutliers = new ArrayList<Double>();
    ArrayList<Double> upperOutliers = new ArrayList<Double>();

    SimpleTable outLierDoubles = boxPlotGroup.getSimpleTableByName("Outliers");

    fillOutliersList(median, lowerOutliers, upperOutliers, outLierDoubles);

    return SourceCreator.createBoxPlotSourceFromParameter(convertListToArray(lowerOutliers),
      min, q25, median, q75, max, convertListToArray(upperOutliers));
  }

  /**
   * An empty side yields null rather than an empty array, so SourceCreator receives null when a
   * group has no outliers on that side.
   */
  private double[] convertListToArray(List<Double> list) {
    if (list.size() == 0) return null;

    double result[] = new double[list.size()];
    for (int i = 0; i < list.size(); i++) {
      result[i] = list.get(i);
    }

    return result;
  }

  /**
   * Row 0 holds outlier values and an optional row 1 holds record IDs at the same positions.
   * Values above the median go to the upper list, and all others, including one equal to the
   * median, go to the lower list. For median 5, values "1","","9" and IDs "10","11","12": 1 goes
   * lower with ID 10, the empty cell is skipped, and 9 goes upper with ID 12.
   */
  private void fillOutliersList(double median, List<Double> lowerOutliers, List<Double> upperOutliers, SimpleTable outLierDoubles) {
    List<String[]> outLierRows = outLierDoubles.getRowList();
    String[] outLierValues = outLierRows.get(0);
    String[] recordIds = null;
    if ((outLierRows.size()) > 1) recordIds = outLierRows.get(1);

    for (int i = 0; i < outLierValues.length; i++) {
      String value = outLierValues[i];
      if (0 == value.length()) continue;

      double v = Double.parseDouble(value);
      if (null != recordIds && i < recordIds.length) {
        String id = recordIds[i];
        recordID.put(v, Integer.parseInt(id));
      }

      if (v > median) {
        upperOutliers.add(v);
      } else {
        lowerOutliers.add(v);
      }
    }
  }

  /**
   * Assigned in getSources from the algorithm's field list.
   */
  protected DataField xVariable;
  protected DataField yVariable;
  /**
   * Keyed by outlier value and filled per group; entries are held until the group is cleared.
   */
  private Map<Double, Integer> recordID = new HashMap<Double, Integer>();

}
