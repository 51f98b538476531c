/*
 * Builds a table view that summarises the confidence-interval results of every confidence_interval
 * algorithm in the nonparametric model. getSource flattens each result table into long-form rows
 * of (row index, column label, column group, value), which TableBasedView pivots by "row" and by
 * "column"/"column1". Warning tables produce "." cells and are recorded in messages.
 * customizeTable turns messages into superscript markers on estimate cells and a numbered
 * footnote. getSource also sets available and the localized column labels, which getSpecification
 * and customizeTable read, so getSource must run before them.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.datamodel.WarningMessage;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.warning.WarningCodeUtil;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.SetStyleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class ConfidenceIntervalSummaryView extends TableBasedView {
  /**
   * key for generate confidence type display name
   */
  protected final String CONFIDENCEFULLNAME = "ConfidenceFullName_";

  private NparModel nparModel;
  /**
   * confidence internal name
   */
  private static final String CONFIDENCEINTERVAL_STATISTICSRESULT = "StatisticsResult";
  /**
   * Every row array follows this order: row index, localized column label, column group key, cell
   * text.
   */
  private final String[] VAR_NAMES = {"row", "column", "column1", "value"};
  /**
   * Group keys for the single-column groups. customizeTable relabels them to empty text, so only
   * the lower and upper columns show a group header.
   */
  private final String TABLEGROUPCOLUMNTYPE = "tableGroupColumnType";
  private final String TABLEGROUPCOLUMNPARAMETER = "tableGroupColumnParameter";
  private final String TABLEGROUPCOLUMNESTIMATE = "tableGroupColumnEstimate";
  /**
   * Header shared by the lower and upper columns; getSource builds it with the formatted
   * confidence level inserted.
   */
  private String tableGroupColumnAsymptotic;
  private String tableColumnType;
  private String tableColumnParameter;
  private String tableColumnEstimate;
  private String tableColumnLower;
  private String tableColumnUpper;

  private static final String CONFIDENCEINTERVAL_PROFILELIKELIHOOD = "ProfileLikelihood";
  private static final String CONFIDENCEINTERVAL_CLOPPERPEARSON = "ClopperPearson";
  private static final String CONFIDENCEINTERVAL_JEFFREYS = "Jeffreys";

  /**
   * Set to false at the start of getSource and to true only when rows were built; getSpecification
   * chooses between the table and a no-view message on it.
   */
  private Boolean available;
  /**
   * One entry per warning row, in row order; the position plus one is the footnote number.
   */
  private List<ConfidenceWarningInfo> messages;

  /**
   * Returns null instead of a view when the model has no confidence-interval algorithm list.
   */
  public static View makeView(DataModel dataModel) {
    ConfidenceIntervalSummaryView view;
    view = new ConfidenceIntervalSummaryView(dataModel);
    if (!view.isAvailable()) {
      return null;
    }

    return view;
  }

  protected ConfidenceIntervalSummaryView(DataModel dataModel) {
    super(ViewType.NPAR_CONFIDENCEINTERVALSUMMARY, dataModel,
      new String[]{"row"},
      new String[]{"column", "column1"},
      new String[]{"value"},
      new VariableType[]{VariableType.SET});
    this.nparModel = dataModel.getNparModel();
  }

  @Override
  protected Source getSource(Locale outputLocale)
    throws VisualizationException {
    // Reset on each call so a repeated call does not keep warnings or availability from an earlier
    // one.
    available = false;
    messages = new ArrayList<ConfidenceWarningInfo>();
    ArraySource source = null;

    List<Algorithm> algorithms = nparModel.getAlgorithms(Algorithm.AlgorithmType.confidence_interval);
    // With no algorithm list, available stays false and getSpecification shows the unavailable
    // message.
    if (null == algorithms) {
      return source;
    }
    // The formatted confidence level is inserted into the asymptotic group header text.
    String confidenceLevelFormatted = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(),
      nparModel.getConfidenceLevel(), new Double(1.0), 0, 3);

    tableColumnType = ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalType", outputLocale);
    tableColumnParameter = ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalParam",
      outputLocale);
    tableColumnEstimate = ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalEstimate",
      outputLocale);
    tableGroupColumnAsymptotic = ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalAsymptotic",
      new String[]{confidenceLevelFormatted}, outputLocale);
    tableColumnLower = ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalLower", outputLocale);
    tableColumnUpper = ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalUpper", outputLocale);

    // rowName for each parameter
    Integer suffix = 1;
    List<String[]> rowList = new ArrayList<String[]>();
    // suffix runs across all algorithms, so each result table gets a distinct row index. Two
    // algorithms with two result tables each give rows "1" to "4".
    for (int ni = 0; ni < algorithms.size(); ni++) {
      Algorithm algorithm = algorithms.get(ni);
      Map<String, StructuredTable> tables = algorithm.getStructuredTables();
      // Every algorithm needs a "Condition" table; its localized text is the parameter shown in
      // all of that algorithm's rows.
      String parameter = makeConfidenceParameter(algorithm,
        tables.get("Condition"), outputLocale);
      Iterator<StructuredTable> its = tables.values().iterator();
      String type = null;
      String rowIndex = null;
      while (its.hasNext()) {
        StructuredTable table = its.next();
        String tabName = table.getName();
        // These two tables describe the algorithm rather than a result. Every other table,
        // including "WarningMessages", becomes one table row.
        if (tabName.equals("Condition")
          || tabName.equals("ValsNotInTheCategoreis")) {
          continue;
        }

        // Post-increment: the first row gets "1" and suffix moves to 2.
        rowIndex = String.valueOf(suffix++);
        type = makeConfidenceType(algorithm, table, outputLocale);

        fillRowList(rowList, rowIndex, type, parameter, table, outputLocale);
      }
    }

    available = true;
    source = new ArraySource(VAR_NAMES, rowList, "tableSource");
    return source;
  }

  @Override
  public boolean isAvailable() {
    // Any non-null list, even an empty one, counts as available.
    List<Algorithm> algorithms = dataModel.getNparModel().getAlgorithms(Algorithm.AlgorithmType.confidence_interval);
    if (null == algorithms) {
      return false;
    }

    return true;
  }

  @Override
  public VisualizationSpecification getSpecification(Locale outputLocale)
    throws VisualizationException {
    if (available) {
      return super.getSpecification(outputLocale);
    } else {
      return TableBasedView.makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalSummaryViewUnavaIlable", outputLocale));
    }
  }

  /**
   * Each table row gets exactly five cells: type, parameter, estimate, lower and upper. A warning
   * table fills the last three with "." and records its warning code. Any other table takes its
   * "Estimate" attribute and its "Asymptotic" child.
   */
  private void fillRowList(List<String[]> rowList, String rowIndex,
    String type, String parameter, StructuredTable table, Locale outputLocale) {

    rowList.add(new String[]{rowIndex, tableColumnType, TABLEGROUPCOLUMNTYPE, type});
    rowList.add(new String[]{rowIndex, tableColumnParameter, TABLEGROUPCOLUMNPARAMETER, parameter});

    if (table.getName().equals("WarningMessages")) {
      StructuredTable messageTable = table.getStructuredTableByName("Message");
      // The code comes from the "code" attribute of the table's "Message" child and is later
      // localized for the footnote.
      String errorCode = messageTable.getAttributeValueByName("code");

      // Because rows are added in order, this entry's position matches the superscript number that
      // addErrorRowIndicator assigns to the same row.
      messages.add(new ConfidenceWarningInfo(rowIndex, errorCode));
      rowList.add(new String[]{rowIndex, tableColumnEstimate, TABLEGROUPCOLUMNESTIMATE, "."});
      rowList.add(new String[]{rowIndex, tableColumnLower, tableGroupColumnAsymptotic, "."});
      rowList.add(new String[]{rowIndex, tableColumnUpper, tableGroupColumnAsymptotic, "."});
    } else {
      String estimate = table.getAttributeValueByName("Estimate");
      StructuredTable asymptotic = table.getStructuredTableByName("Asymptotic");
      rowList.add(new String[]{rowIndex, tableColumnEstimate, TABLEGROUPCOLUMNESTIMATE,
          FormatUtil.getFormattedValue(dataModel.getOutputLocale(), estimate, 0, Integer.MAX_VALUE, 3, 3)});
      fillLowerAndUpper(rowList, rowIndex, tableGroupColumnAsymptotic, asymptotic, outputLocale);
    }
  }

  /**
   * @param tableAsymptotic null means not available in the current row
   */
  private void fillLowerAndUpper(List<String[]> rowList, String rowIndex,
    String tableGroupString, StructuredTable tableAsymptotic, Locale outputLocale) {
    String lowerStr, upperStr;
    // A missing "Asymptotic" table leaves both cells empty, which keeps them distinct from the "."
    // shown for warning rows.
    if (null != tableAsymptotic) {
      String value = tableAsymptotic.getAttributeValueByName("Lower");
      lowerStr = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), value, 0, Integer.MAX_VALUE, 3, 3);
      value = tableAsymptotic.getAttributeValueByName("Upper");
      upperStr = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), value, 0, Integer.MAX_VALUE, 3, 3);
      rowList.add(new String[]{rowIndex, tableColumnLower, tableGroupString, lowerStr});
      rowList.add(new String[]{rowIndex, tableColumnUpper, tableGroupString, upperStr});
    } else {
      rowList.add(new String[]{rowIndex, tableColumnLower, tableGroupString, ""});
      rowList.add(new String[]{rowIndex, tableColumnUpper, tableGroupString, ""});
    }
  }

  /**
   * Localized confidence type; the key is CONFIDENCEFULLNAME followed by the algorithm name and,
   * for the O estimate without warnings, "_" and the table name.
   */
  protected String makeConfidenceType(Algorithm algorithm, StructuredTable table, Locale outputLocale) {
    StringBuffer sb;
    sb = new StringBuffer(CONFIDENCEFULLNAME + algorithm.getName());

    // 本地化table名对于oEstimate，因为不是标准用法，需要做分支处理
    if (Algorithm.AlgorithmName.OEstimateConfidenceInterval == algorithm.getName()) {
      List<WarningMessage> messageList = WarningMessage.makeWarningMessagesFromAlgorithm(algorithm);
      if (null == messageList) {
        // 没有warning信息，使用原始的本地化方式
        sb.append("_");
        sb.append(table.getName());
      }
    }

    // String.valueOf(sb) yields the assembled key, for example CONFIDENCEFULLNAME + algorithm name
    // + "_" + table name.
    String confidenceType = ModelViewerInternationalization.getLocalizedMessage(String.valueOf(sb), outputLocale);

    return confidenceType;
  }

  // 表中parameter取值的 display value
  protected String makeConfidenceParameter(Algorithm algorithm, StructuredTable condition, Locale outputLocale) {
    // The Condition table is expected to hold one "ConditionKey" attribute naming the message key,
    // plus attributes "%0", "%1", … whose number is the placeholder index. params is sized for
    // every child but one, so children ConditionKey, %0 and %1 give two slots. Each %n index must
    // fall below that size.
    String key = null;

    List<TableBaseNode> children = condition.getChildList();
    String[] params = new String[children.size() - 1];

    for (TableBaseNode node : children) {
      if (node instanceof StructuredTableAttribute) {
        StructuredTableAttribute attribute = (StructuredTableAttribute) node;

        String attrName = attribute.getName();
        String attrValue = attribute.getValue();
        if (null == attrName) {
          continue;
        }

        if (attrName.equals("ConditionKey")) {
          key = attrValue;
        } else if (attrName.startsWith("%")) {
          int index = Integer.parseInt(attrName.substring(1));
          // The parameter type decides the display: a Field shows the field's display name, and a
          // CategoryList shows the category display values of the algorithm's first field. Any
          // other type shows the raw attribute value.
          Algorithm.ConditionParameterType paramType = algorithm.getParameterType(Algorithm.AlgorithmType.confidence_interval, index);
          if (paramType == Algorithm.ConditionParameterType.Field) {
            String fieldName = dataModel.getDataField(attrValue, true).getDisplayName();
            params[index] = fieldName;
          } else if (paramType == Algorithm.ConditionParameterType.CategoryList) {
            String fieldName = algorithm.getFieldParameterValueList().get(0);
            String categoriesStr = NparSpecUtilities.getCategoriesDisplayValueListByIndexList(dataModel, algorithm, attrValue, fieldName);
            params[index] = categoriesStr;
          } else {
            params[index] = attrValue;
          }
        }
      }
    }

    String parameter = ModelViewerInternationalization.getLocalizedMessage(key, params, outputLocale);

    return parameter;
  }

  @Override
  protected void customizeTable(VisualizationSpecification spec,
    Locale outputLocale) throws VisualizationException {
    // Sets the title, blanks the corner text and hides the row axis, so the numeric row indices
    // used for pivoting never appear.
    setTitle(spec, ModelViewerInternationalization.getLocalizedMessage("confidenceIntervalSummaryViewTitle", outputLocale), false);
    GraphSpecification gs = ActionHelper.getDefaultTargetGraph(spec);
    // set the cornertext to be empty
    FacetTableUtil.setCornerText(gs, "");
    // hide row title
    FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);

    // Blank labels for the single-column groups leave the asymptotic header as the only visible
    // column1 text.
    Map<String, String> displayNameChart = new HashMap<String, String>();
    displayNameChart.put(TABLEGROUPCOLUMNTYPE, "");
    displayNameChart.put(TABLEGROUPCOLUMNPARAMETER, "");
    displayNameChart.put(TABLEGROUPCOLUMNESTIMATE, "");
    FormatUtil.setVariableRelabeling(spec, "column1", displayNameChart);

    // Enables interactive facet sorting on the table graph.
    FacetSortControllerSpecification facetSortController = new FacetSortControllerSpecification(gs);
    facetSortController.setActive(true);
    spec.addInteraction(facetSortController);

    // Both calls rely on messages filled by getSource, and they number warnings the same way so
    // markers and footnote lines match.
    addErrorRowIndicator(spec, gs);
    addFootNoteForError(spec, gs, outputLocale);
    narrowerTestAndDecisionColumn(spec);
  }

  /**
   * Adds an ascending superscript number (1, 2, 3, ...) to the estimate cell of each row that has a warning.
   */
  private void addErrorRowIndicator(VisualizationSpecification spec, GraphSpecification gs) {
    // Each warning selects a single cell, the estimate column of its row, and adds a superscript
    // index+1. Warnings on rows "2" and "5" mark those estimate cells 1 and 2.
    for (int index = 0; index < messages.size(); index++) {
      ConfidenceWarningInfo message = messages.get(index);
      String row = message.getRowIndex();

      WhereSpecification col = new WhereSpecification((VariableSpecification) spec.getSpecification("column"),
        new String[]{tableColumnEstimate});
      WhereSpecification whRow = new WhereSpecification((VariableSpecification) spec.getSpecification("row"),
        new String[]{row});
      IntersectSpecification intersect = new IntersectSpecification();
      intersect.addWhere(col);
      intersect.addWhere(whRow);

      UnionSpecification spUnion = new UnionSpecification();
      spUnion.addIntersect(intersect);

      FormatSpecification format = new FormatSpecification();
      AffixSpecification affix = new AffixSpecification(index + 1 + "", true, TextPositionType.SUPERSCRIPT);
      format.addAffix(affix);
      FacetTableUtil.setCellProperties(gs, spUnion, format, FacetTableUtil.findLabelingSpecification(gs, 0));
    }
  }

  /**
   * Builds one label holding a superscript number and a localized warning text for each message,
   * numbered as in addErrorRowIndicator. The label frame's top is attached to the chart frame, and
   * its left edge and width are the same as the chart frame's.
   */
  private FrameSpecification addFootNoteForError(VisualizationSpecification spec,
    FrameSpecification chartFrame, Locale outputLocale) {
    LabelFrameSpecification labelFrame = new LabelFrameSpecification();

    LabelSpecification label = new LabelSpecification();
    for (int index = 0; index < messages.size(); index++) {
      String errorCode = messages.get(index).getErrorCode();
      String warningMessage = WarningCodeUtil.getLocalizedWarningMessage(errorCode, outputLocale);
      // The trailing newline puts each warning on its own line in the label.
      warningMessage = warningMessage + '\n';

      TextSpecification superScript = new TextSpecification(index + 1 + "");
      superScript.setPosition(TextPositionType.SUPERSCRIPT);
      TextSpecification mainText = new TextSpecification(warningMessage);

      label.addText(superScript);
      label.addText(mainText);
    }

    // Footnotes are left aligned and not bold.
    TextStyle style = new StyleSpecification();
    style.setTextAlignment(TextAlignmentType.LEFT);
    style.setFontBold(false);

    label.setStyle(style);

    labelFrame.setLabelChild(label);

    LocationSpecification tloc = new LocationSpecification(LocationPartType.TOP);
    LocationSpecification lloc = new LocationSpecification(LocationPartType.LEFT);
    LocationSpecification wloc = new LocationSpecification(LocationPartType.WIDTH);

    tloc.setAttachedTo(chartFrame);
    lloc.setSameAs(chartFrame);
    wloc.setSameAs(chartFrame);

    labelFrame.addLocation(tloc);
    labelFrame.addLocation(lloc);
    labelFrame.addLocation(wloc);

    spec.addFrame(labelFrame);

    return labelFrame;
  }

  /**
   * Sets padding and width of the table columns.
   */
  private void narrowerTestAndDecisionColumn(VisualizationSpecification specification) {
    // Selects every cell of the five columns by their localized labels. It gives them 10pt left
    // padding, 40pt right padding and a 40% width.
    WhereSpecification where;
    where = new WhereSpecification((VariableSpecification) specification.getSpecification("column"),
      new String[]{
        tableColumnType,
        tableColumnParameter,
        tableColumnEstimate,
        tableColumnLower,
        tableColumnUpper});

    IntersectSpecification iss = new IntersectSpecification();
    iss.addWhere(where);

    UnionSpecification union = new UnionSpecification();
    union.addIntersect(iss);

    StyleSpecification style = new StyleSpecification();
    style.setPaddingLeft(BoundedLength.makeLength("10pt"));
    style.setPaddingRight(BoundedLength.makeLength("40pt"));
    style.setWidth(BoundedLength.makeLength("40%"));
    GraphSpecification gs = (GraphSpecification) specification.getSpecification("graph");

    SetStyleSpecification setStyle = new SetStyleSpecification(gs, style);
    SetCellPropertiesSpecification setCellProportion = new SetCellPropertiesSpecification(union);
    setCellProportion.addCellProperty(setStyle);
    gs.getFacetLayoutChild().addSetCellProperties(setCellProportion);
  }

  @Override
  public boolean isAlteringMethod() {
    return true;
  }

  @Override
  public ComponentNavigation.Method getMethod() {
    return ComponentNavigation.Method.SCROLL;
  }

  /**
   * Pairs a table row index with its warning code for the marker and footnote steps.
   */
  final class ConfidenceWarningInfo {
    private String rowIndex;
    private String errorCode;

    public ConfidenceWarningInfo(String rowIndex, String errorCode) {
      this.rowIndex = rowIndex;
      this.errorCode = errorCode;
    }

    public String getRowIndex() {
      return rowIndex;
    }

    public String getErrorCode() {
      return errorCode;
    }
  }
}
