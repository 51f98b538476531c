/*
 * Builds the table view for a GLMM custom effect's contrasts. Statistics and contrast coordinates
 * from one multivariate data block become a flat row source, and the facet table specification is
 * then styled from that source. The static factory returns a message-only subclass when the group
 * carries a matching message, a table view when it has contrast data, and null otherwise.
 * getSource fills the contrast type, field list, significant-row list and adjusted-significance
 * header that customizeTable reads, so it must run first for the same locale. The compact/expanded
 * mode decides how many statistic rows each contrast gets.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.PAdjustment;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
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
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class implements the Table View of custom effect's contrasts
 **/
@Copyright
class CustomEffectContrastsTableView extends TableBasedView {

    //Level of significance
    private Double sigLevel = 0.05;

    /**
     * Index of this custom effect's EMMeans setting; C19View uses it to fetch the contrast title
     * from the model.
     */
    protected final int EMMeanIndex;

    /**
     * Column names of the ArraySource built by getSource; they match the row, column and value
     * facet names passed to the superclass constructor, in the same order as each row array.
     */
    private static final String[] names = {"row", "row1", "row2", "row3", "column", "column1", "value"};

    /**
     * Source of all statistics and contrast coordinates; null in C19View, which never calls
     * getSource.
     */
    private final MultivariateData multiData;

    /**
     * Field names of the chosen contrast coordinates, in coordinate order and parallel to the
     * value arrays in getSource; the last one or two are the contrasted factor's categories, and
     * any before them are the outer factors.
     */
    private List<String> fields = new ArrayList<>(3);

    /**
     * Localized adjusted-significance header, kept so customizeTable can match the same column
     * category when highlighting significant cells.
     */
    private String TH_adjSig;

    /* Possible values: p, d, s*/

    private String contrastType = "";

    /**
     * Row indexes, as strings matching the row facet values, whose adjusted significance is below
     * sigLevel; rebuilt on every getSource call.
     */
    private List<String> sigRows = new ArrayList<>();

    /**
     * True means compact mode, where only the estimate and adjusted-significance rows are emitted;
     * false adds the standard error, t, df and confidence-limit rows.
     */
    private boolean showConstrictMode = true;  //show contrast estimate by default

    /**
     * Uses only the first multivariate data block and the first matching message; the EMMeans
     * index is read from the group's static map before the contrast list is checked.
     */
    static CustomEffectContrastsTableView makeView(DataModel dataModel, DataGroup customEffectGroup) {
        List<MultivariateData> multivariateDatas = customEffectGroup.getMultiDataList("contrasts");
        int emeansIdx = customEffectGroup.getStaticMap().get(StatXMLConstants.StatisticName.EMMEANSIndex).intValue();
        if (multivariateDatas != null && multivariateDatas.size() != 0) {
            List<Message> c19Messages = customEffectGroup.getMessagesOfPattern("kGLMM_C19_1");
            if (c19Messages != null && c19Messages.size() != 0)
                return new C19View(dataModel, c19Messages.get(0), emeansIdx);
            else
                return new CustomEffectContrastsTableView(dataModel, multivariateDatas.get(0), emeansIdx);
        } else
            return null;
    }

    /**
     * Declares four row facet levels (index plus three label levels), two column levels
     * (statistic, then CI group) and one value column.
     */
    private CustomEffectContrastsTableView(DataModel dataModel, MultivariateData multiData, int EMMeanIndex) {
        super(ViewType.GLMM_CUSTOM_EMEANS, dataModel, new String[]{"row", "row1", "row2", "row3"}, new String[]{"column", "column1"},
                new String[]{"value"}, new VariableType[]{VariableType.SET});
        this.multiData = multiData;
        this.EMMeanIndex = EMMeanIndex;
    }

    /**
     * Static so that getSource and customizeTable build identical header text for the same mode;
     * the arrow glyph marks whether the table is compact (►) or expanded (▼).
     */
    static String buildContrastEstimateText(Locale locale, boolean showContrastMode) {
        String contrastEstimate_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_ContrastEstimate", locale);
        return showContrastMode ? contrastEstimate_TH + " ►" : contrastEstimate_TH + " ▼";
    }

    /**
     * Distinguishes the table from the message-only C19View, which overrides this to return true.
     */
    boolean isMessageView() {
        return false;
    }

    /**
     * Emits one row per statistic per contrast, keyed by a running contrast index so rows of the
     * same contrast group together.
     */
    protected Source getSource(Locale locale) throws VisualizationException {
        String contrastEstimateText = buildContrastEstimateText(locale, isShowContrastMode());
        String stdError_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_StdError", locale);
        String t_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_t", locale);
        String df_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_df", locale);
        TH_adjSig = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_adjsig", locale);
        String CI_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_PercentCI",
                new String[]{dataModel.getGLMMModel().getConfidenceLevelInPercent(dataModel.getOutputLocale())}, locale);
        String CI_Lower_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Lower", locale);
        String CI_Upper_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Upper", locale);
        String meanActual_TH = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Mean", locale);

        // Shared state is cleared here because getSource can be called again, for example after
        // the mode is toggled, and stale fields or significant rows would otherwise leak into
        // customizeTable.
        contrastType = "";
        sigRows.clear();
        fields.clear();
        List<String[]> datas = new ArrayList<String[]>(4);
        String[] estimates = null;
        String[] stds = null;
        String[] tTests = null;
        String[] dfs = null;
        String[] adjSigs = null;
        String[] CIUppers = null;
        String[] CILowers = null;
        // Replaces the 0.05 default with the model's adjusted level; if the map has no entry this
        // becomes null, and no row is then flagged as significant.
        sigLevel = multiData.getStatMap().get(StatXMLConstants.StatisticName.adjustedSigLevel);
        // Only statistic-typed coordinates are read; each known statistic name fills its own
        // array, indexed by contrast.
        for (Coordinates coords : multiData.getCoordinates()) {
            if (coords.getFeature() == Coordinates.CoordFeature.statistic) {
                String stat = coords.getStatistic();
                if ("contrastEstimate".equals(stat)) {
                    estimates = coords.getArray().toStringArray();
                } else if ("stdErr".equals(stat)) {
                    stds = coords.getArray().toStringArray();
                } else if ("tTest".equals(stat)) {
                    tTests = coords.getArray().toStringArray();
                } else if ("df".equals(stat)) {
                    dfs = coords.getArray().toStringArray();
                } else if ("adjustedSig".equals(stat)) {
                    adjSigs = coords.getArray().toStringArray();
                } else if ("confIntervalLower".equals(stat)) {
                    CILowers = coords.getArray().toStringArray();
                } else if ("confIntervalUpper".equals(stat)) {
                    CIUppers = coords.getArray().toStringArray();
                }
            }
        }

        /**customize field coords array and field(group) titles**/
        List<Coordinates> customizedCoordinates = null;
        // The three contrast kinds are checked in turn and each later match overwrites the earlier
        // one, so when several groups exist, simple wins over deviation, which wins over pairwise.
        List<CoordinatesGroup> cgList = multiData.getCoordinatesGroupList("pairwiseContrast");
        if (cgList != null && cgList.size() > 0) {
            contrastType = "p";
            CoordinatesGroup cg = cgList.get(0);
            customizedCoordinates = cg.getCoordinates();
        }

        cgList = multiData.getCoordinatesGroupList("deviationContrast");
        if (cgList != null && cgList.size() > 0) {
            contrastType = "d";
            CoordinatesGroup cg = cgList.get(0);
            customizedCoordinates = cg.getCoordinates();
        }

        cgList = multiData.getCoordinatesGroupList("simpleContrast");
        if (cgList != null && cgList.size() > 0) {
            contrastType = "s";
            CoordinatesGroup cg = cgList.get(0);
            customizedCoordinates = cg.getCoordinates();
        }

        // Each coordinate adds its field name to fields and its value array to datas at the same
        // index, so fields.get(k) labels datas.get(k).
        for (int i = 0; i < customizedCoordinates.size(); i++) {
            fields.add(customizedCoordinates.get(i).getField());
            datas.add(customizedCoordinates.get(i).getArray().toStringArray());
        }
        /**customize field coords array and field(group) titles**/

        List<String[]> rows = new ArrayList<String[]>();
        int rowIndex = 0;
        // Walks the contrasts; each value array is assumed to hold one entry per contrast, sized
        // like the first.
        for (int i = 0; i < datas.get(0).length; i++) {
            String first = "";  //field4
            String second = "";   //field3
            String up = "";
            // For pairwise and simple contrasts, the last two fields hold the two categories being
            // compared, giving labels like "A - B"; a deviation contrast instead compares the
            // second-to-last field's category with the mean header.
            String firstCatName = getValueLabel(fields.get(fields.size() - 2), datas.get(fields.size() - 2)[i]);
            if (!contrastType.equals("p") && !contrastType.equals("s"))
                up = firstCatName + " - " + meanActual_TH;
            else {
                String secondCatName = getValueLabel(fields.get(fields.size() - 1), datas.get(fields.size() - 1)[i]);
                up = firstCatName + " - " + secondCatName;
            }
            // With three fields [F, C1, C2], second is F's label and first stays empty; with four
            // fields [G, F, C1, C2], second is F's label and first is G's label.
            if (datas.size() > 2) {
                second = getValueLabel(fields.get(fields.size() - 3), datas.get(fields.size() - 3)[i]);
            }
            if (datas.size() == 4) {
                first = getValueLabel(fields.get(0), datas.get(0)[i]);
            }
            // Row layout is index, comparison label, outer labels, statistic header, CI group
            // header and formatted value; only the confidence-limit rows fill the CI group column.
            rows.add(new String[]{rowIndex + "", up, second, first, contrastEstimateText, "",
                    formatStatisticValue(estimates[i], 3)});
            // Expanded mode gives each contrast 7 rows, compact mode 2; df is shown with 0
            // decimals and every other statistic with 3.
            if (!showConstrictMode) {
                rows.add(new String[]{rowIndex + "", up, second, first, stdError_TH, "", formatStatisticValue(stds[i], 3)});
                rows.add(new String[]{rowIndex + "", up, second, first, t_TH, "", formatStatisticValue(tTests[i], 3)});
                rows.add(new String[]{rowIndex + "", up, second, first, df_TH, "", formatStatisticValue(dfs[i], 0)});
            }
            rows.add(new String[]{rowIndex + "", up, second, first, TH_adjSig, "", formatStatisticValue(adjSigs[i], 3)});
            // Missing values are skipped before parsing; for example an adjusted significance of
            // 0.012 with sigLevel 0.05 adds this contrast's index to sigRows.
            if (!FormatUtil.isMissingValue(adjSigs[i]) && sigLevel != null && Double.parseDouble(adjSigs[i]) < sigLevel)
                sigRows.add(rowIndex + "");
            if (!showConstrictMode) {
                rows.add(new String[]{rowIndex + "", up, second, first, CI_Lower_TH, CI_TH, formatStatisticValue(CILowers[i], 3)});
                rows.add(new String[]{rowIndex + "", up, second, first, CI_Upper_TH, CI_TH, formatStatisticValue(CIUppers[i], 3)});
            }
            rowIndex++;
        }

        return new ArraySource(names, rows, "tableSource");
    }

    /**
     * Reads contrastType, fields, sigRows and TH_adjSig as set by the latest getSource call, so it
     * must run after it.
     */
    protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException {

        FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);
        GraphSpecification graphSpecification = ViewUtil.findGraphSpecification(spec, 0);
        // Any contrast type other than simple or deviation, including an empty one, keeps the
        // pairwise title.
        String titleKey = "GLMMViewPairwiseContrastTitle";
        if ("s".equals(contrastType))
            titleKey = "GLMMViewCustomEMeamsSimpleContrastTitle";
        else if ("d".equals(contrastType))
            titleKey = "GLMMViewCustomEMeamsDeviationTitle";
        // The comparison column's header combines the contrasted factor's display name (the last
        // field) with the contrast title on a second line.
        String skewMsg = dataModel.getField(fields.get(fields.size() - 1)).getDisplayName() + "\n" + ModelViewerInternationalization.getLocalizedMessage(titleKey, locale);
        String rowLabelSkewMsg = ModelViewerInternationalization.getLocalizedMessage(titleKey, locale);
        // Row dimensions 2 to 4 hold the comparison label, then second, then first; outer fields
        // are labelled in the same order getSource used (field size-3 on dimension 3, field 0 on
        // dimension 4), and unused dimensions are hidden.
        if (fields.size() == 2) {
            FacetTableUtil.setRowDimensionText(graphSpecification, skewMsg, 2, true);
            FacetTableUtil.hideAxis(spec, graphSpecification, FacetType.ROW, 3);
            FacetTableUtil.hideAxis(spec, graphSpecification, FacetType.ROW, 4);
        } else if (fields.size() == 3) {
            FacetTableUtil.setRowDimensionText(graphSpecification, skewMsg, 2, true);
            FacetTableUtil.setRowDimensionText(graphSpecification, dataModel.getField(fields.get(0)).getDisplayName(), 3, true);
            FacetTableUtil.hideAxis(spec, graphSpecification, FacetType.ROW, 4);
        } else if (fields.size() == 4) {
            FacetTableUtil.setRowDimensionText(graphSpecification, skewMsg, 2, true);
            FacetTableUtil.setRowDimensionText(graphSpecification, dataModel.getField(fields.get(1)).getDisplayName(), 3, true);
            FacetTableUtil.setRowDimensionText(graphSpecification, dataModel.getField(fields.get(0)).getDisplayName(), 4, true);
        }
        //add the contrast title as a subtitle at the top
        LabelFrameSpecification label = ViewUtil.addLabel(spec, null, LocationPartType.TOP,
                LabelPurposeType.SUB_TITLE, rowLabelSkewMsg, null, false);
        // Attaches the subtitle label to the top of the graph so it sits above the table.
        ViewUtil.setLocationAttach(ViewUtil.findGraphSpecification(spec, 0), label,
                LocationPartType.TOP, false);

        StyleSpecification style = new StyleSpecification();
        style.setTextAlignment(TextAlignmentType.RIGHT);
        // The estimate header is rebuilt with the current mode so its arrow text matches the
        // category written by getSource; cells in these statistic columns are right-aligned.
        WhereSpecification where = FacetTableUtil.createWhereSpecificationWithIncludeCategories(
                FacetTableUtil.getFacetVariable(graphSpecification, FacetType.COLUMN, 1),
                new String[]{buildContrastEstimateText(locale, isShowContrastMode()),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_StdError", locale),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_t", locale),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_df", locale),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_t", locale),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_adjsig", locale)});
        // Cell style is applied through the graph's first labeling specification.
        FacetTableUtil.setCellProperties(graphSpecification,
                FacetTableUtil.createUnionSpecification(where), style, false,
                FacetTableUtil.findLabelingSpecification(graphSpecification, 0));

        //Set number appearance of columns
        FacetTableUtil.setNumberColumns(graphSpecification,
                new String[]{ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_PercentCI",
                        new String[]{dataModel.getGLMMModel().getConfidenceLevelInPercent(dataModel.getOutputLocale())}, locale),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Lower", locale)},
                new String[]{ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_PercentCI",
                        new String[]{dataModel.getGLMMModel().getConfidenceLevelInPercent(dataModel.getOutputLocale())}, locale),
                        ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Upper", locale)});

        //set adj. sig color to be yellow
        VariableSpecification rowSig = (VariableSpecification) spec.getSpecification("row");
        VariableSpecification columnSig = (VariableSpecification) spec.getSpecification("column");
        // Highlighting targets the first interval element of the graph rather than the labeling
        // layer.
        IntervalSpecification interval = graphSpecification.findDescendantsOfType(IntervalSpecification.class)[0];
        StyleSpecification styleSig = new StyleSpecification();
        styleSig.setColor(Color.decode("#F0C001"));
        // Skipped when no contrast is significant; otherwise it selects cells built from the
        // flagged row indexes and the adjusted-significance column, so only those cells get the
        // highlight color.
        if (sigRows.size() > 0) {
            where = FacetTableUtil.createWhereSpecificationWithIncludeCategories(rowSig, sigRows.toArray(new String[sigRows.size()]));
            WhereSpecification where2 = FacetTableUtil.createWhereSpecificationWithIncludeCategories(columnSig, new String[]{TH_adjSig});
            FacetTableUtil.setCellProperties(graphSpecification,
                    FacetTableUtil.createUnionSpecification(where, where2), styleSig, false, interval);
        }

        // The footnote caption follows the model's p-value adjustment: sequential Bonferroni and
        // sequential Sidak have their own keys, and any other type uses the
        // least-significant-difference caption.
        PAdjustment.AdjType adjType = dataModel.getGLMMModel().getPAdjustment().getType();
        String captionKey = "GLMMViewCustomEMeamsDiagramCaption2LeastSignificantDifference";
        if (adjType == PAdjustment.AdjType.SEQBONFERRONI)
            captionKey = "GLMMViewCustomEMeamsDiagramCaption2SequentialBonferroni";
        else if (adjType == PAdjustment.AdjType.SEQSIDAK)
            captionKey = "GLMMViewCustomEMeamsDiagramCaption2SequentialSidak";
        // The significance level is formatted for the caption with two decimal places.
        String footnote = ModelViewerInternationalization.getLocalizedMessage(captionKey,
                new String[]{FormatUtil.getFormattedValue(locale, sigLevel, 0, 10, 2, 2)}, locale);
        // Sequential adjustments add a second caption after a blank line.
        if (adjType == PAdjustment.AdjType.SEQBONFERRONI || adjType == PAdjustment.AdjType.SEQSIDAK) {
            String footnote2 = ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsContrastTableCaption", locale);
            footnote = footnote + "\n\n" + footnote2;
        }
        ViewUtil.addFootnote(spec, graphSpecification, footnote);
    }

    /**
     * Also decides which arrow appears in the estimate header.
     */
    boolean isShowContrastMode() {
        return showConstrictMode;
    }

    /**
     * Takes effect only when getSource and customizeTable are run again.
     */
    void setShowContrastMode(boolean showConstrictMode) {
        this.showConstrictMode = showConstrictMode;
    }

    /**
     * Null or the "__MISSING__" marker shows as "."; other values are formatted with numDigits as
     * both minimum and maximum decimals.
     */
    private String formatStatisticValue(String statVal, int numDigits) {
        if (statVal == null || statVal.equals("__MISSING__"))
            return ".";
        else
            return FormatUtil.getFormattedValue(dataModel.getOutputLocale(), statVal, numDigits, numDigits);
    }


    /**
     * Null variables and null or empty values yield an empty label instead of a lookup, which
     * keeps unused label columns blank.
     */
    private String getValueLabel(String variable, String value) {
        if (variable == null || value == null || value.equals("")) {
            return "";
        } else {
            return dataModel.getFieldValueLabel(variable, value);
        }

    }


    /**
     * Shown when the contrast group carries the matching message: no data sources are produced,
     * and the view shows the message text under the effect's contrast title.
     */
    private static class C19View extends CustomEffectContrastsTableView {
        private final Message c19;

        private C19View(DataModel dataModel, Message c19, int EMMeanIndex) {
            // Passes null data because getSources and getSpecification are overridden and never
            // read the statistics.
            super(dataModel, null, EMMeanIndex);
            this.c19 = c19;
        }

        public List<Source> getSources(Locale locale) throws VisualizationException {
            return new ArrayList<Source>(0);
        }

        public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
            // Builds a no-data specification whose text is the resolved message, then puts the
            // contrast title above the first label frame in it.
            VisualizationSpecification spec = makeNoViewSpecification(c19.getMessage(dataModel.getMessageLocProvider(), dataModel));
            String eMMeans_Table_Title = dataModel.getGLMMModel().getCustomEMMeansModel().getCustomEMMeanSetting(EMMeanIndex).
                    getContrastInternationalizedTitle(locale);
            LabelFrameSpecification title = spec.findDescendantsOfType(LabelFrameSpecification.class)[0];
            ViewUtil.addLabel(spec, title, LocationPartType.TOP, LabelPurposeType.TITLE, eMMeans_Table_Title, null, false);
            return spec;
        }

        /**
         * Marks this view as showing a message rather than a table.
         */
        @Override
        boolean isMessageView() {
            return true;
        }
    }
}
