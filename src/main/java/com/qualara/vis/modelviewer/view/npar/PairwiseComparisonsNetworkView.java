/*
 * Turns nonparametric pairwise comparison results into a network chart, with one node per compared
 * sample or group and one edge per compared pair. Nodes come from the "PairwiseInfo" table: row 0
 * holds the node ids and row 1 a value shown under each node's label. Edges come from the
 * "Content" table's Sample1, Sample2 and AdjSig columns. Pairs whose adjusted significance is
 * about 1 are dropped, and each remaining edge gets a weight, a formatted significance and a
 * significance type. getSpecification lets the superclass build the base chart from these rows,
 * then relabels nodes, adds a title above and a footnote below the graph, and chooses a layout and
 * edge popup. The title, footnote and node labels depend on the selected algorithm and its
 * classification.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.Algorithm.AlgorithmClassfication;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.Formatter;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.AbstractPairwiseContrastView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutStatisticSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;
import com.qualara.vis.specification.statistic.graph.InitialSpecification;
import com.qualara.vis.specification.statistic.graph.MoveSpecification;
import com.qualara.vis.specification.statistic.graph.SwapSpecification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class holds information needed to build up the network graph
 * for the N-parametric Pairwise Comparisons
 */
@Copyright
public class PairwiseComparisonsNetworkView extends AbstractPairwiseContrastView {

    /**
     * Edge type codes written into column 4 of each edge row, for p-values below and at or above
     * the significance level.
     */
    private static final String NON_SIGNIFICANT = "2";
    private static final String SIGNIFICANT = "1";

    /**
     * Column names in the "Content" pairwise result table.
     */
    private static final String ADJ_SIG = "AdjSig";
    private static final String SAMPLE2 = "Sample2";
    private static final String SAMPLE1 = "Sample1";
    private static final String CAPTION = "ChartCaption";

    public PairwiseComparisonsNetworkView(DataModel dataModel) {
        super(ViewType.NPAR_PAIRWISECOMPARISONS, dataModel);
    }

    @Override
    public List<String[]> getEdgeRowList(Locale locale) {

        // Each Content row is one compared pair, with its two sample indexes and its adjusted
        // significance as strings.
        SimpleTable table = PairwiseComparisonsView.getPairwiseResultSimpleTable(dataModel, "Content");

        if (table.getNumRows() == 0) {
            return new ArrayList<String[]>(0);
        }
        // Row 0 of PairwiseInfo lists the node ids; Sample1 and Sample2 values are positions into
        // this array.
        String[] arrId = PairwiseComparisonsView.getPairwiseResultSimpleTable(dataModel, "PairwiseInfo").getRowList().get(0);

        if (arrId == null || arrId.length == 0) {
            return new ArrayList<String[]>(0);
        }

        // Working table is column-major: index 0 holds the from nodes, 1 the to nodes, 2 the
        // weights, 3 the formatted significances, 4 the edge types and 5 to 7 extra columns. The
        // inner arrays allocated here are replaced by the assignments below.
        String[][] workingTable = new String[8][table.getNumRows()];

        workingTable[0] = copyRows(table.getColumnByName(SAMPLE1), arrId);
        workingTable[1] = copyRows(table.getColumnByName(SAMPLE2), arrId);
        workingTable[2] = getWeight(table.getColumnByName(ADJ_SIG));
        workingTable[3] = getFormattedAdjSigs(table.getColumnByName(ADJ_SIG), locale);
        workingTable[4] = getEdgeType(table.getColumnByName(ADJ_SIG), dataModel.getNparModel().getSigLevel());

        // The last three edge columns are fresh arrays whose entries stay null.
        workingTable[5] = new String[table.getNumRows()];
        workingTable[6] = new String[table.getNumRows()];
        workingTable[7] = new String[table.getNumRows()];

        String[] adjSig = table.getColumnByName(ADJ_SIG);
        List<String[]> result = new ArrayList<String[]>(workingTable[0].length);

        // Builds one 8-element row per pair, transposing the column arrays back into rows.
        for (int i = 0; i < workingTable[0].length; i++) {
            // A pair is skipped when its adjusted significance is within 0.0001 of 1. For example,
            // 0.99995 is skipped but 0.9998 is kept. An unparsable value makes parseFloat throw.
            if (!(Math.abs(Float.parseFloat(adjSig[i]) - 1d) > 0.0001d))
                continue;
            result.add(new String[]{workingTable[0][i], workingTable[1][i], workingTable[2][i],
                    workingTable[3][i], workingTable[4][i], workingTable[5][i],
                    workingTable[6][i], workingTable[7][i]});
        }

        return result;
    }

    @Override
    protected List<String[]> getNodeRowList(Locale locale) {

        // Each node row is the id followed by two empty strings; the visible text comes later from
        // the relabeling map in getSpecification.
        String[] arrId = PairwiseComparisonsView.getPairwiseResultSimpleTable(dataModel, "PairwiseInfo").getRowList().get(0);

        if (arrId == null || arrId.length == 0) {
            return new ArrayList<String[]>(0);
        }

        List<String[]> result = new ArrayList<String[]>(arrId.length);
        for (String string : arrId) {
            result.add(new String[]{string, "", ""});
        }
        return result;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale)
            throws VisualizationException {

        // The superclass builds the base specification from the node and edge rows; the steps
        // below only adjust it.
        VisualizationSpecification vSpec = super.getSpecification(locale);
        GraphSpecification graph = ViewUtil.findGraphSpecification(vSpec, 0);

        // Remove facet
        ViewUtil.removeFaceting(graph);

        //Update diplay name
        FormatUtil.setVariableRelabeling(vSpec, "node", getDisplayMap(locale));

        // The title is pinned to the top (0%) and sized to its content; the graph's top is then
        // attached to it so the plot starts below the title.
        LabelFrameSpecification titleFrame = ViewUtil.addLabel(vSpec, null,
                LocationPartType.TOP, LabelPurposeType.TITLE, getTitle(locale), null, false);
        LocationSpecification ls1 = new LocationSpecification(LocationPartType.TOP);
        ls1.setFixedValue(new Length(0.0F, UnitType.PERCENT));
        LocationSpecification ls2 = new LocationSpecification(LocationPartType.HEIGHT);
        ls2.setSizeToContent();
        LocationSpecification ls3 = new LocationSpecification(LocationPartType.WIDTH);
        ls3.setSizeToContent();

        titleFrame.addLocation(ls1);
        titleFrame.addLocation(ls2);
        titleFrame.addLocation(ls3);


        // Reuses the graph's existing top constraint if the template has one, so there is a single
        // top location.
        LocationSpecification loc = graph.getLocation(LocationPartType.TOP);
        if (null == loc) {
            loc = new LocationSpecification(LocationPartType.TOP);
            graph.addLocation(loc);
        }
        loc.setAttachedTo(titleFrame);

        LabelFrameSpecification footFrame = ViewUtil.addLabel(vSpec, null,
                LocationPartType.BOTTOM, LabelPurposeType.FOOTNOTE, getFootnote(locale), null, true);

        // The footnote's top is attached to the graph, placing it directly below the plot.
        LocationSpecification ls4 = new LocationSpecification(LocationPartType.TOP);
        ls4.setAttachedTo(graph);

        LocationSpecification ls5 = new LocationSpecification(LocationPartType.HEIGHT);
        ls5.setSizeToContent();
        LocationSpecification ls6 = new LocationSpecification(LocationPartType.WIDTH);
        ls6.setSizeToContent();

        footFrame.addLocation(ls4);
        footFrame.addLocation(ls5);
        footFrame.addLocation(ls6);

        // layout statistic
        GraphLayoutStatisticSpecification layout = (GraphLayoutStatisticSpecification) vSpec.getSpecification("graphLayoutStatistic");

        // Without node labels the nodes start on a circle and the layout is improved by swapping
        // positions; with labels the layout is improved by moving nodes.
        if (!dataModel.getNparModel().getShowLabel(ViewType.NPAR_PAIRWISECOMPARISONS.getName())) {

            InitialSpecification initial = (InitialSpecification) vSpec.getSpecification("initial");
            initial.setType(GraphLayoutType.CIRCLE);

            layout.addImproveSpecification(new SwapSpecification());

        } else {
            layout.addImproveSpecification(new MoveSpecification());
        }

        // set popup
        PopupSpecification pop = (PopupSpecification) vSpec.getSpecification("edgePopup");
        // The placeholder $[1]$ is token 1 of the template's popup, the weightInPopup variable
        // (edge-row column 3, the formatted adjusted sig).
        pop.setOutputTemplate(PairwiseComparisonsView.getI18nString("AdjSig", locale) + " = $[1]$");

        return vSpec;
    }

    /**
     * Get the footnote
     *
     * @param locale
     * @return
     */
    private String getFootnote(Locale locale) {
        Algorithm alg = dataModel.getNparModel().getSelectedAlgorithm();
        StructuredTable table;
        String fieldIndex;
        DataField df;
        // Friedman and Kendall share one caption, and Cochran's Q has its own. The
        // independent-sample tests insert the grouping field's display name, taken from the
        // PairwiseResult table's "fieldIndex" attribute. Any other algorithm, or an unresolvable
        // field, gives an empty footnote.
        switch (alg.getName()) {
            case RFriedmansTwoWayByRanks:
            case RKendallsCoefficient:
                return PairwiseComparisonsView.getI18nString("ChartCaptionFK", locale);
            case RCochransQ:
                return PairwiseComparisonsView.getI18nString("ChartCaptionC", locale);
            case IJonckheereTerpstra:
            case IKruskalWallis:
                table = alg.getStructuredTables().get("PairwiseResult");
                fieldIndex = table.getAttributeValueByName("fieldIndex");
                df = dataModel.getDataField(fieldIndex, true);
                if (df == null) {
                    return "";
                } else {
                    return PairwiseComparisonsView.getI18nString("ChartCaptionKJ", new String[]{df.getDisplayName()}, locale);
                }
            case IMedian:
                table = alg.getStructuredTables().get("PairwiseResult");
                fieldIndex = table.getAttributeValueByName("fieldIndex");
                df = dataModel.getDataField(fieldIndex, true);
                if (df == null) {
                    return "";
                } else {
                    return PairwiseComparisonsView.getI18nString("ChartCaptionM", new String[]{df.getDisplayName()}, locale);
                }
            default:
                return "";
        }
    }

    /**
     * Get the title
     *
     * @param locale
     * @return
     */
    private String getTitle(Locale locale) {
        Algorithm alg = dataModel.getNparModel().getSelectedAlgorithm();
        AlgorithmClassfication classification = alg.getClassification();
        // Related-sample tests use a fixed title. Independent-sample tests name the grouping
        // field, and the title is empty when that field cannot be resolved.
        switch (classification) {
            case Related_Samples:
                return PairwiseComparisonsView.getI18nString("TitleR", locale);
            case Independent_Samples:
                StructuredTable table = alg.getStructuredTables().get("PairwiseResult");
                String fieldIndex = table.getAttributeValueByName("fieldIndex");
                DataField df = dataModel.getDataField(fieldIndex, true);
                if (df == null) {
                    return "";
                } else {
                    return PairwiseComparisonsView.getI18nString("TitleI", new String[]{df.getDisplayName()}, locale);
                }
            default:
                return "";
        }
    }

    private Map<String, String> getDisplayMap(Locale locale) {
        SimpleTable table = PairwiseComparisonsView.getPairwiseResultSimpleTable(dataModel, "PairwiseInfo");
        // Assumes PairwiseInfo has at least two rows and that row 1 is at least as long as row 0.
        // For example, id "0" with label "Group A" and value "12.5" maps to "Group A\n12.50" if
        // the format fixes two decimals. The LinkedHashMap keeps node order.
        String[] arrId = table.getRowList().get(0);
        String[] arrLabel = getDisplayLabels(arrId);
        String[] arrValue = formatNumber(table.getRowList().get(1), locale);
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (int i = 0; i < arrId.length; i++) {
            result.put(arrId[i], arrLabel[i] + "\n" + arrValue[i]);
        }

        return result;
    }

    private String[] formatNumber(String[] arrValue, Locale locale) {
        if (arrValue == null || arrValue.length == 0) {
            return arrValue;
        }
        String[] arrResult = new String[arrValue.length];
        for (int i = 0; i < arrResult.length; i++) {
            // Formats with the data model's output locale and the fixed arguments 2, 2 for every
            // value; null or empty input is returned unchanged.
            arrResult[i] = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), arrValue[i], 2, 2);
        }
        return arrResult;
    }

    private String[] getDisplayLabels(String[] arrId) {
        Algorithm alg = dataModel.getNparModel().getSelectedAlgorithm();
        AlgorithmClassfication classification = alg.getClassification();
        // Related samples label each node with the display name of the field its id names.
        // Independent samples label it with a category of the grouping field. Otherwise the raw
        // ids are used.
        switch (classification) {
            case Related_Samples:
                return formatFieldIndexes(arrId);
            case Independent_Samples:
                StructuredTable table = alg.getStructuredTables().get("PairwiseResult");
                String fieldIndex = table.getAttributeValueByName("fieldIndex");
                DataField df = dataModel.getDataField(fieldIndex, true);
                if (df == null) {
                    return arrId;
                }
                return formatValueIndexes(df, arrId);
            default:
                return arrId;
        }
    }

    private String[] copyRows(String[] original, String[] vars) {
        // Works on a copy, so the table's column array is not modified.
        String[] copy = new String[original.length];
        System.arraycopy(original, 0, copy, 0, original.length);
        Algorithm alg = dataModel.getNparModel().getSelectedAlgorithm();
        // For independent samples whose ids are not the contiguous range starting at 0, the raw
        // values are returned, because indexing into vars by value would no longer line up.
        if (alg.getClassification() == AlgorithmClassfication.Independent_Samples &&
                hasMissingValue(vars)) {
            return copy;
        }
        // Maps each stored position to its node id. For example, with vars ["0","1","2"] an entry
        // "2" becomes vars[2]. A value outside vars throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < copy.length; i++) {
            copy[i] = vars[Integer.parseInt(original[i])];
        }
        return copy;
    }

    /**
     * Reports a gap in the ids: true when the first id is not 0 or the span is larger than the
     * count. For example, ["0","1","3"] spans 4 values over 3 entries, so true; ["0","1","2"]
     * gives false; an empty array gives false.
     */
    private boolean hasMissingValue(String[] arrId) {
        if (arrId.length > 0) {
            int lastValue = Integer.parseInt(arrId[arrId.length - 1]);
            int firstValue = Integer.parseInt(arrId[0]);;
            if (firstValue != 0) {
                return true;
            }
            return lastValue - firstValue + 1 > arrId.length;
        }
        return false;
    }

    /**
     * Compares each p-value against the passed level, the model's significance level. With a level
     * of 0.05, "0.012" becomes SIGNIFICANT and "0.3" becomes NON_SIGNIFICANT. A value equal to the
     * level, or an unparsable one, is NON_SIGNIFICANT.
     */
    protected String[] getEdgeType(String[] adjSigString, double confidenceLevel) {
        String[] edgeType = new String[adjSigString.length];
        for (int i = 0; i < edgeType.length; i++) {
            String sig = adjSigString[i];
            try {
                if (confidenceLevel > Double.parseDouble(sig)) {
                    edgeType[i] = SIGNIFICANT;
                } else {
                    edgeType[i] = NON_SIGNIFICANT;
                }
            } catch (NumberFormatException e) {
                edgeType[i] = NON_SIGNIFICANT;
            }
        }
        return edgeType;
    }


    /**
     * Each parsable significance is converted through sigToWeight and written back as a string;
     * unparsable entries become "NaN" rather than failing the whole column.
     */
    protected String[] getWeight(String[] adjSigString) {
        String[] weightString = new String[adjSigString.length];
        for (int i = 0; i < adjSigString.length; i++) {
            String sig = adjSigString[i];
            try {
                weightString[i] = Double.toString(sigToWeight(Double.parseDouble(sig)));
            } catch (NumberFormatException e) {
                weightString[i] = Double.toString(Double.NaN);
            }
        }
        return weightString;
    }

    /**
     * Every p-value is formatted in the data model's output locale with both significant-digit
     * arguments fixed at 3 and no digit limit.
     */
    @SuppressWarnings("deprecation")
    protected String[] getFormattedAdjSigs(String[] adjSigString, Locale locale) {
        String[] printValues = new String[adjSigString.length];
        // get the adjSig's displayformat
        int MaxSigsDB = 3;
        int MinSigsDB = 3;
        int MaxSigs;
        int MinSigs;
        int MaxDigits = Integer.MAX_VALUE;

        MaxSigs = MaxSigsDB;
        MinSigs = MinSigsDB;
        for (int i = 0; i < adjSigString.length; i++) {
            printValues[i] = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), adjSigString[i], 0, MaxDigits, MaxSigs, MinSigs);

        }

        return printValues;
    }

    /**
     * Treats each index as a position in the field's value list and formats that category with the
     * field's formatter. A non-categorical field, or null or empty input, returns the indexes
     * unchanged. A null entry becomes "". An index that fails to parse, is out of range or maps to
     * null keeps its raw text.
     */
    String[] formatValueIndexes(Field field, String[] indexes) {
        if (!field.isCategorical()) {
            return indexes;
        }
        if (indexes == null || indexes.length == 0) {
            return indexes;
        }
        Formatter formatter = dataModel.getFormatterFactory().getFormatter(field.getName(), true);
        String[] result = new String[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] == null) {
                result[i] = "";
            } else {
                String resultString = null;
                try {
                    resultString = field.getValues().get(Integer.parseInt(indexes[i]));
                } catch (Exception e) {
                    resultString = null;
                }
                if (resultString == null) {
                    result[i] = indexes[i];
                } else {
                    result[i] = formatter.format(resultString);
                }
            }

        }
        return result;
    }

    /**
     * Treats each id as a data field name and returns that field's display name; a null id or an
     * unknown field gives "" so the array stays aligned with the ids.
     */
    String[] formatFieldIndexes(String[] indexes) {
        if (indexes == null || indexes.length == 0) {
            return indexes;
        }
        String[] result = new String[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] == null) {
                result[i] = "";
            } else {
                DataField field = dataModel.getDataField(indexes[i], true);
                if (field == null) {
                    result[i] = "";
                } else {
                    result[i] = field.getDisplayName();
                }
            }

        }
        return result;
    }
}
