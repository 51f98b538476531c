/*
 * Builds a field processing summary as a faceted table with one row per count: target, original
 * inputs, recommended totals and their breakdown, and original fields not used. Rows are grouped
 * under the ids c1, c2 and c3. The constructor reads the counts into
 * idToProcessingSummaryValueMap, decides which ids become links in idToProcessingSummaryLinkMap,
 * and stores the initial current link in the ADP model. getSource turns those maps into an
 * ArraySource and fills i18nTextToProcessingSummaryLinkMap. getUserController later reads that map
 * to build one HyperlinkPanel per localized label, so getSource must have run first.
 * customizeTable sizes the table, relabels ids, styles link cells and adds warning footnotes.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.interactivity.HyperlinkListener;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanel;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanelModel;
import com.qualara.vis.modelviewer.interactivity.TableHeadComponentController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.common.WhereCondition4CellProperty;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * The Field Processing Summary view.
 */
@Copyright
public class FieldProcessingSummaryView extends TableBasedView {

    /**
     * Field Process Summary Hyperlink type.
     */
    public static enum FPSHyperLinkType {
        /**
         * Hyperlink to Fields main view for target.
         */
        LINKFORTARGET,
        /**
         * Hyperlink to Fields main view for original fields.
         */
        LINKFORORIGINALFIELDS,
        /**
         * hyperlink to predictive power graph.
         */
        LINKFORRECOMMENDEDFIELDS,
        /**
         * Hyperlink to Fields main view for original not used fields.
         */
        LINKFORORIGINALNOTUSEDFIELDS,
        /**
         * No link no action.
         */
        NOLINK;
    }

    /**
     * Maps the row ids "0" to "7" to resource keys; relabeling in customizeTable and the loop in
     * getSource both look rows up by these string ids.
     */
    private static final Map<String, String> idToResourceKeyMap = new HashMap<>();
    /**
     * Maps the group ids to resource keys; c1 and c3 map to null, so
     * addRelabelToVariableSpecification gives those groups an empty label and only c2 shows a
     * heading.
     */
    private static final Map<String, String> groupIdToResourceKeyMap = new HashMap<>();
    static {
        idToResourceKeyMap.put("0", "labelForTarget");
        idToResourceKeyMap.put("1", "labelForOriginalFields");
        idToResourceKeyMap.put("2", "labelForRecommendedTotalFields");
        idToResourceKeyMap.put("3", "labelForRecommendedOriginalFields");
        idToResourceKeyMap.put("4", "labelForRecommendedTransformationsFields");
        idToResourceKeyMap.put("5", "labelForDerivedDates");
        idToResourceKeyMap.put("6", "labelForConstructedFiels");
        idToResourceKeyMap.put("7", "labelForNotUsedOriginalFields");
        groupIdToResourceKeyMap.put("c1", null);
        groupIdToResourceKeyMap.put("c2", "labelForRecommendedUsedInAnalysis");
        groupIdToResourceKeyMap.put("c3", null);
    }

    /**
     * Make Field Processing Summary view.
     * 
     * @param dataModel
     *            The model object.
     * @return The view
     */
    public static View makeView(DataModel dataModel) {
        // The view type is fixed here, so every view made this way shares the
        // ADP_FIELDPROCESSINGSUMMARY slot for its current link.
        FieldProcessingSummaryView view = new FieldProcessingSummaryView(ViewType.ADP_FIELDPROCESSINGSUMMARY, dataModel);
        return view;
    }

    /**
     * Follows the link stored by the constructor or a later click: only LINKFORRECOMMENDEDFIELDS
     * leads to the predictive power view; no link or any other type falls back to the features
     * table.
     */
    @Override
    public ViewType getLinkedView() {
        Hyperlink hyperlink = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY);
        ViewType defaultLinkedView = ViewType.ADP_FEATURESTABLE;
        if (null == hyperlink) {
            return defaultLinkedView;
        } else if (hyperlink.getContent().equals(FPSHyperLinkType.LINKFORRECOMMENDEDFIELDS)) {
            return ViewType.ADP_PREDICTIVEPOWER;
        } else {
            return defaultLinkedView;
        }
    }

    /**
     * Holds each row id with its count as text, for example "7" -> "0" when every original field
     * is used; it is filled once in the constructor.
     */
    private Map<String, String> idToProcessingSummaryValueMap = new HashMap<>();
    /**
     * Holds the link type of each row id and group id; ids 2 to 6, c1 and c3 are always NOLINK, so
     * only 0, 1, 7 and c2 can be clickable.
     */
    private Map<String, FPSHyperLinkType> idToProcessingSummaryLinkMap = new HashMap<>();

    /**
     * A Map to query Hyperlink type by i18n text.
     */
    private Map<String, FPSHyperLinkType> i18nTextToProcessingSummaryLinkMap;

    /**
     * Created on the first getUserController call and reused afterwards, with its component map
     * replaced on each call.
     */
    private TableHeadComponentController controller;

    /**
     * Constructor for Field Processing Summary view.
     * 
     * @param viewType
     *            The type of the view.
     * @param dataModel
     *            The DataModel object.
     */
    public FieldProcessingSummaryView(ViewType viewType, DataModel dataModel) {
        // Declares "row" and "rowPane1" as row facets, "column" as column facet and "value" as a
        // SET value; getSource must emit columns under these names.
        super(viewType, dataModel, new String[] { "row", "rowPane1" }, new String[] { "column" }, new String[] { "value" }, new VariableType[] { VariableType.SET });

        // Must run before the link choice below, which reads the c2 entry this call writes.
        initProcessedSummariesAndLinks();

        // Starts on the recommended fields link when c2 is linkable, otherwise on the original
        // fields link, even when row 1 itself has no link.
        if (idToProcessingSummaryLinkMap.get("c2") == FPSHyperLinkType.LINKFORRECOMMENDEDFIELDS) {
            dataModel.getADPModel().setCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY, new Hyperlink(FPSHyperLinkType.LINKFORRECOMMENDEDFIELDS));
        } else {
            dataModel.getADPModel().setCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY, new Hyperlink(FPSHyperLinkType.LINKFORORIGINALFIELDS));
        }
        // Paging is turned off because the summary always has exactly eight rows.
        needPaging = false;
    }

    /**
     * Init the processing summary values.
     */
    private void initProcessedSummariesAndLinks() {
        idToProcessingSummaryValueMap.put("0", String.valueOf(dataModel.getADPModel().getProcessingSummary().getTarget()));
        idToProcessingSummaryValueMap.put("1", String.valueOf(dataModel.getADPModel().getProcessingSummary().getOriginalInputFields()));
        idToProcessingSummaryValueMap.put("2", String.valueOf(dataModel.getADPModel().getProcessingSummary().getRecommendedTotal()));
        idToProcessingSummaryValueMap.put("3", String.valueOf(dataModel.getADPModel().getProcessingSummary().getRecommendedOriginalFields()));
        idToProcessingSummaryValueMap.put("4", String.valueOf(dataModel.getADPModel().getProcessingSummary().getRecommendedTransformationsOfOriginalFields()));
        idToProcessingSummaryValueMap.put("5", String.valueOf(dataModel.getADPModel().getProcessingSummary().getRecommendedDerivedFromDateTime()));
        idToProcessingSummaryValueMap.put("6", String.valueOf(dataModel.getADPModel().getProcessingSummary().getRecommendedConstructed()));
        idToProcessingSummaryValueMap.put("7", String.valueOf(dataModel.getADPModel().getProcessingSummary().getOriginalFieldsNotUsed()));

        // Collects the ids that will get a link; ids 2 to 6 never enter here and only flip the
        // recommended flag.
        Set<String> ids = new HashSet<>();
        boolean recommended = false;
        for (String id : idToProcessingSummaryValueMap.keySet()) {
            String value = idToProcessingSummaryValueMap.get(id);
            // A missing, empty or "0" count gets no link. For example, a not-used count of 0
            // leaves "7" out, so row 7 becomes NOLINK.
            if (null == value || value.length() == 0 || value.equals("0")) {// link to the table only if nb of fields > 0
                continue;
            }
            // Target, original and not-used rows link on their own; any non-zero recommended count
            // (ids 2 to 6) instead makes the c2 group a candidate link.
            if (id.equals("0") || id.equals("1") || id.equals("7")) {
                ids.add(String.valueOf(id));
            } else {
                recommended = true;
            }
        }

        if (recommended) {
            // The c2 link is added only when every recommended feature has a predictive power; an
            // empty list passes the check, so c2 is still linked.
            List<FieldExtendedInfo> recommendedFeatures = dataModel.getADPModel().getRecommendedFeatures(dataModel.getTarget());
            boolean predictivePowerIsOk = true;
            for (FieldExtendedInfo fi : recommendedFeatures) {
                if (fi.getPredictivePower() == null) {
                    predictivePowerIsOk = false;
                    break;
                }
            }
            if (predictivePowerIsOk) {
                ids.add("c2");
            }
        }
        // Rows 2 to 6 are never linked one by one; their shared group c2 carries the recommended
        // link instead.
        idToProcessingSummaryLinkMap.put("0", ids.contains("0") ? FPSHyperLinkType.LINKFORTARGET : FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("1", ids.contains("1") ? FPSHyperLinkType.LINKFORORIGINALFIELDS : FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("2", FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("3", FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("4", FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("5", FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("6", FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("7", ids.contains("7") ? FPSHyperLinkType.LINKFORORIGINALNOTUSEDFIELDS : FPSHyperLinkType.NOLINK);

        idToProcessingSummaryLinkMap.put("c1", FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("c2", ids.contains("c2") ? FPSHyperLinkType.LINKFORRECOMMENDEDFIELDS : FPSHyperLinkType.NOLINK);
        idToProcessingSummaryLinkMap.put("c3", FPSHyperLinkType.NOLINK);

    }

    @Override
    protected Source getSource(final Locale locale) {
        // Column order for each row array below: column value, row id, group id, count.
        String[] colHead = { "column", "row", "rowPane1", "value" };

        List<String[]> rows = new ArrayList<>();

        // Every row uses the same column value, so the table has a single value column labeled N.
        String labelForN = ModelViewerInternationalization.getLocalizedMessage("labelForN", locale);
        // Rebuilt on each call so the keys match the current locale; two rows whose labels
        // localize to the same text would share one entry, with the later row winning.
        i18nTextToProcessingSummaryLinkMap = new HashMap<>();

        for (int i = 0; i < 8; i++) {
            String key = idToResourceKeyMap.get(String.valueOf(i));
            String decodeStr = ModelViewerInternationalization.getLocalizedMessage(key, locale);
            FPSHyperLinkType type = idToProcessingSummaryLinkMap.get(String.valueOf(i));

            // Picks the group by substring search. For i = 4, "0,1".indexOf("4") is -1 and
            // "2,3,4,5,6".indexOf("4") is 4, so the row goes to c2; ids 0 and 1 go to c1 and 7
            // goes to c3.
            rows.add(new String[] { labelForN, String.valueOf(i), ("0,1".indexOf(String.valueOf(i)) != -1) ? "c1" : (("2,3,4,5,6".indexOf(String.valueOf(i)) != -1) ? "c2" : "c3"),
                    idToProcessingSummaryValueMap.get(String.valueOf(i)) });
            i18nTextToProcessingSummaryLinkMap.put(decodeStr, type);
        }
        // The c2 group heading gets its own entry so its label in the row header becomes a
        // clickable panel too.
        String decodeStr = ModelViewerInternationalization.getLocalizedMessage("labelForRecommendedUsedInAnalysis", locale);
        i18nTextToProcessingSummaryLinkMap.put(decodeStr, idToProcessingSummaryLinkMap.get("c2"));

        // The name "tableSource" identifies this data source within the specification.
        return new ArraySource(colHead, rows, "tableSource");
    }

    @Override
    protected void customizeTable(VisualizationSpecification spec, final Locale locale) throws VisualizationException {
        super.customizeTable(spec, locale);

        // The table takes the full width but stops growing at 500 px.
        LocationSpecification location = new LocationSpecification(LocationPartType.WIDTH);
        location.setMin(new Length(100, UnitType.PERCENT));
        location.setMax(new Length(500, UnitType.PX));
        setLocation(spec, location, false);

        // Fixes the table between the top (0%) and bottom (100%) of its area.
        LocationSpecification loc1 = new LocationSpecification(LocationPartType.TOP);
        loc1.setFixedValue(new Length(0, UnitType.PERCENT));

        LocationSpecification loc2 = new LocationSpecification(LocationPartType.BOTTOM);
        loc2.setFixedValue(new Length(100, UnitType.PERCENT));

        setLocation(spec, loc1, true);
        setLocation(spec, loc2, true);

        // set title.
        String title = ModelViewerInternationalization.getLocalizedMessage("fieldProcessingSummary", locale);
        setTitle(spec, title, true);

        // Graph index 0 is the table graph that the corner text, number columns and cell styles
        // below are applied to.
        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);

        FacetTableUtil.setCornerText(graphSpec, ModelViewerInternationalization.getLocalizedMessage("labelForFields", locale));

        // Shows localized labels instead of the ids "0" to "7" on the row variable and instead of
        // c1 to c3 on the group variable "row1".
        addRelabelToVariableSpecification(spec, idToResourceKeyMap, "row", locale);
        addRelabelToVariableSpecification(spec, groupIdToResourceKeyMap, "row1", locale);

        Map<StyleSpecification, WhereCondition4CellProperty> rowCellProperty = new HashMap<>();
        Map<StyleSpecification, WhereCondition4CellProperty> rowPane1CellProperty = new HashMap<>();
        Map<Integer, Map<StyleSpecification, WhereCondition4CellProperty>> cellPropertyMap = new HashMap<>();

        StyleSpecification linkStyle = getHyperLinkStyle(false);

        List<String> linkValues = new ArrayList<>();
        Boolean hasRecommendedFields = false;
        // Collects the linked row ids for styling; c2 is handled apart because it lives on the
        // group variable rather than on "row".
        for (String key : idToProcessingSummaryLinkMap.keySet()) {
            if (idToProcessingSummaryLinkMap.get(key) != FPSHyperLinkType.NOLINK) {
                if (key.equals("c2")) {
                    hasRecommendedFields = true;
                } else {
                    linkValues.add(key);
                }
            }
        }
        // Applies the link style only to row cells whose id has a link, for example "0", "1" and
        // "7" when all three counts are non-zero.
        WhereCondition4CellProperty whereSpec = new WhereCondition4CellProperty("row", linkValues.toArray(new String[linkValues.size()]));
        rowCellProperty.put(linkStyle, whereSpec);

        // The group header c2 is styled as a link only when the recommended link exists.
        if (hasRecommendedFields) {
            WhereCondition4CellProperty whereSpecForRowPane = new WhereCondition4CellProperty("row1", new String[] { "c2" });
            rowPane1CellProperty.put(linkStyle, whereSpecForRowPane);
        }

        // Registers the row styles under index 2 and the group styles under index 3 for graph 0.
        cellPropertyMap.put(2, rowCellProperty);
        cellPropertyMap.put(3, rowPane1CellProperty);
        FacetTableUtil.setNonValueCellProperty(spec, 0, cellPropertyMap);

        // Marks the N column as numeric.
        FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(spec, Integer.valueOf(0)), new String[][] {
                { ModelViewerInternationalization.getLocalizedMessage("labelForN", locale) }
        });

        // When the model reports no recommended or no constructed fields, a footnote explains why
        // and the affected counts are shown in red.
        if (dataModel.getADPModel().getProcessingSummary().isNoConstructedField() || dataModel.getADPModel().getProcessingSummary().isNoRecommendedField()) {
            String caption = "";
            String[] disabledValues = null;
            if (dataModel.getADPModel().getProcessingSummary().isNoRecommendedField()) {
                // With no recommended fields, rows 2 to 6 are flagged; this already includes the
                // constructed row 6.
                caption = "-  " + ModelViewerInternationalization.getLocalizedMessage("fieldProcessingSummaryNoRecommendedWarning", locale);
                disabledValues = new String[] { "2", "3", "4", "5", "6" };
            }
            if (dataModel.getADPModel().getProcessingSummary().isNoConstructedField()) {
                // With only the constructed warning, the caption starts with two blank lines, and
                // just row 6 is flagged; with both warnings the list 2 to 6 is kept.
                caption = caption + "\n\n-  " + ModelViewerInternationalization.getLocalizedMessage("fieldProcessingSummaryNoConstructedWarning", locale);
                if (null == disabledValues) {
                    disabledValues = new String[] { "6" };
                }
            }
            setFootNote(spec, caption, true, TextAlignmentType.LEFT);

            VariableSpecification variableSpec = (VariableSpecification) spec.getSpecification("row");
            // Selects the flagged ids on the row variable so that only those cells get the red,
            // right-aligned style.
            WhereSpecification whereSpec4Disbled = new WhereSpecification(variableSpec, disabledValues);

            StyleSpecification style = new StyleSpecification();
            style.setColor(Color.red);
            style.setTextAlignment(TextAlignmentType.RIGHT);
            GraphSpecification graph = ViewUtil.findGraphSpecification(spec, 0);
            FacetTableUtil.setCellProperties(graph, new UnionSpecification(whereSpec4Disbled), style, false,
                    FacetTableUtil.findLabelingSpecification(graph, 0));
        }
    }

    @Override
    public List<Controller> getUserController(Locale locale, Graphboard graphboard) {
        // Adds the header hyperlink controller to the controllers the parent already defines.
        List<Controller> definedCtrlList = super.getUserController(locale, graphboard);

        VisualizationComponent component = graphboard.getVisualizationComponent();

        // User defined user controllers for the fixed columns.
        Map<Object, JComponent> map = new HashMap<>();
        // All panels share one HyperlinkPanelModel, so selecting one panel moves the selection off
        // the others.
        HyperlinkPanelModel model = new HyperlinkPanelModel();
        Hyperlink curLink = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY);
        // The stored link content must be an FPSHyperLinkType, or this cast fails.
        FPSHyperLinkType fpsHyperLinkType = curLink != null ? (FPSHyperLinkType) curLink.getContent() : null;
        // Iterates the labels filled by getSource, so this method needs getSource to have run;
        // otherwise the map is null.
        for (String key : i18nTextToProcessingSummaryLinkMap.keySet()) {

            FPSHyperLinkType type = i18nTextToProcessingSummaryLinkMap.get(key);
            HyperlinkPanel c = new HyperlinkPanel(key, model);
            // Each listener carries its row's link type, so a click records that type as the new
            // current link for this view.
            HyperlinkListener listener = new HyperlinkListener(graphboard, dataModel, DataModelChangeType.GETPROCESSINGSUMMARY, ViewType.ADP_FIELDPROCESSINGSUMMARY, type);

            c.setInTableCell(false);
            // Rows with NOLINK still get a panel, but it is disabled.
            c.setEnabled(type != FPSHyperLinkType.NOLINK);
            c.setHyperlinkListener(listener);
            // Mark the panel of the current link as selected.
            if (fpsHyperLinkType != null && fpsHyperLinkType == type) {
                model.setSelectedLinkPanel(c);
            }

            // Keyed by the localized label text, which the row header controller matches against
            // the displayed labels.
            map.put(key, c);
        }

        if (null == controller) {
            controller = new TableHeadComponentController(this, component);
        }
        // The components attach to the row facet headers, not to value cells.
        controller.setFacetType(FacetType.ROW);
        controller.setComponentMap(map);
        definedCtrlList.add(controller);

        return definedCtrlList;
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        // Navigates the table by scrolling, in line with paging being off.
        return ComponentNavigation.Method.SCROLL;
    }

    /**
     * Builds an id-to-text map from a map of ids to resource keys and installs it as the
     * relabeling of the given variable.
     */
    private void addRelabelToVariableSpecification(VisualizationSpecification spec, Map<String, String> keyMap, String variableId, Locale locale) {
        Map<String, String> localizationKeysToStringsMap = new HashMap<>();
        for (Map.Entry<String, String> entry : keyMap.entrySet()) {
            String key = entry.getKey();
            String resource = entry.getValue();
            if (resource != null) {
                localizationKeysToStringsMap.put(key, ModelViewerInternationalization.getLocalizedMessage(resource, locale));
            } else {
                // Keys without a resource get an empty label.
                localizationKeysToStringsMap.put(key, "");
            }
        }
        FormatUtil.setVariableRelabeling(spec, variableId, localizationKeysToStringsMap);
    }

    /**
     * Get a Map for Processing summary ids and hyperlink types.
     * 
     * @return the non-null Map for Processing summary ids and hyperlink types.
     */
    public Map<String, FPSHyperLinkType> getIdToProcessingSummaryLinkMap() {
        // Returns the live field, not a copy, so changes by a caller alter the links this view
        // builds.
        return idToProcessingSummaryLinkMap;
    }

}
