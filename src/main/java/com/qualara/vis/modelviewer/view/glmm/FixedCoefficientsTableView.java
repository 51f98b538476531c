/*
 * Builds the GLMM fixed-coefficients table on top of the shared model-structure table. It picks
 * which statistic columns appear from the full-mode toggle, the optional exponential toggle and
 * whether the model is a single negative binomial, then decorates the generated specification.
 * customize runs the base table customization first, then adds the title, significance
 * highlighting, super-column and super-row relabels, footnotes and, for a lone dummy row, a hidden
 * column axis with zero cell height. makeView chooses between this table and a paged, scrolling
 * variant without sliders. The grouping keys from getSuperColumn and getSuperRow must match the
 * keys the relabel methods rename.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.glmm.CoefficientsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ToggleButtonModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTableView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class FixedCoefficientsTableView extends ModelStructureTableView {

    private final ToggleButtonModule exponentialModule;
    /**
     * Set by the constructor when the table's only item is the model's dummy item; customize then
     * hides the column axis and collapses the cell height.
     */
    boolean dummy = false;
    private final CoefficientsModel model;
    protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> items;
    private final MVPropertyModule<Boolean> fullModeModule;
    protected ModelStructureItemInfo<Double> itemInfo;

    private FixedCoefficientsTableView(DataModel dataModel,
                                      CoefficientsModel model,
                                      List<ImmutableItem<Attribute.AttributeFormatable, Double>> items,
                                      MVPropertyModule<Boolean> fullModeModule,
                                      ToggleButtonModule exponentialModule,
                                      ModelStructureItemInfo<Double> itemInfo) {
        super(dataModel, ViewType.GLMM_FIXED_COEFFICIENTS);
        // Identity comparison with model.getDummyItem(), so only that exact instance counts, and a
        // list with more than one item is never treated as dummy.
        if (items.size() == 1 && items.get(0) == model.getDummyItem()) {
            dummy = true;
        }
        this.model = model;
        this.exponentialModule = exponentialModule;
        this.items = items;
        this.fullModeModule = fullModeModule;
        this.itemInfo = itemInfo;
    }

    /**
     * Note the argument order differs from the constructor's (items before model). When big is
     * true the result is a BigTableView, which pages, scrolls and never shows either slider.
     */
    static View makeView(DataModel dataModel,
                         List<ImmutableItem<Attribute.AttributeFormatable, Double>> items,
                         CoefficientsModel model,
                         MVPropertyModule<Boolean> fullModeModule,
                         ToggleButtonModule exponentialModule,
                         ModelStructureItemInfo<Double> itemInfo, boolean big) {

        if (big) return new BigTableView(dataModel, model, items, fullModeModule, exponentialModule, itemInfo);
        return new FixedCoefficientsTableView(dataModel, model, items, fullModeModule, exponentialModule, itemInfo);
    }

    @Override
    protected String getSuperColumn(Attribute.AttributeFormatable attr) {

        // Both interval bounds, plain or exponentiated, go under "facet2column2" so one
        // confidence-interval super-header spans the two bound columns; every other measure falls
        // under "facet2column1", which relabelForSuperColumn blanks out.
        if (attr == CommonStatisticsAttribute.Lower || attr == CommonStatisticsAttribute.Upper
                || attr == CommonStatisticsAttribute.expLower || attr == CommonStatisticsAttribute.expUpper ) {
            return "facet2column2";
        } else {
            return "facet2column1";
        }
    }

    @Override
    protected String getRelabelName(Locale locale, Attribute.AttributeFormatable measure) {
        String relabelName = super.getRelabelName(locale, measure);
        // A single negative binomial model keeps the plain label with no arrow, matching
        // getFullModeCellName and getFullModeFacetType returning null so no full-mode toggle is
        // offered.
        if (model.isSingleNegativeBinomial()) {
            return relabelName;
        }
        // The Coefficient header shows ► while collapsed and ▼ while full mode is on.
        // getFullModeCellName returns this same decorated text, so the two stay in step as the
        // toggle changes.
        if (measure == CommonStatisticsAttribute.Coefficient) {
            String arrow = " \u25BA";
            if (fullModeModule.getProperty()) {
                arrow = " \u25BC";
            }
            relabelName = relabelName + arrow;
        }
        return relabelName;
    }

    @Override
    protected String getFullModeCellName(Locale locale) {
        // Null means no full-mode cell; it pairs with the null facet type below for the same model
        // kind.
        if (model.isSingleNegativeBinomial()) {
            return null;
        }
        return getRelabelName(locale, CommonStatisticsAttribute.Coefficient);
    }

    @Override
    protected FacetType getFullModeFacetType() {
        if (model.isSingleNegativeBinomial()) {
            return null;
        }
        return FacetType.COLUMN;
    }

    @Override
    protected List<Attribute.AttributeFormatable> getAttributes() {
        // Column order follows insertion order. Example: full mode on with exponential on gives
        // Coefficient, Std, t, Sig, expCoefficient, expLower, expUpper (seven columns); collapsed
        // with exponential off gives just Coefficient, Sig.
        List<Attribute.AttributeFormatable> measures = new ArrayList<Attribute.AttributeFormatable>();

        measures.add(CommonStatisticsAttribute.Coefficient);
        // A single negative binomial model ignores both toggles: with isReduceToGZ it adds Std,
        // Lower and Upper, otherwise only Coefficient is shown.
        if (model.isSingleNegativeBinomial()) {
            if (dataModel.getGLMMModel().isReduceToGZ()) {
                measures.add(CommonStatisticsAttribute.Std);
                measures.add(CommonStatisticsAttribute.Lower);
                measures.add(CommonStatisticsAttribute.Upper);
            }
            return measures;
        }

        if (fullModeModule.getProperty()) {
            measures.add(CommonStatisticsAttribute.Std);
            measures.add(CommonStatisticsAttribute.t);
            measures.add(CommonStatisticsAttribute.Sig);
            if (isShowExponential()) {
                measures.add(CommonStatisticsAttribute.expCoefficient);
                measures.add(CommonStatisticsAttribute.expLower);
                measures.add(CommonStatisticsAttribute.expUpper);
            } else {
                measures.add(CommonStatisticsAttribute.Lower);
                measures.add(CommonStatisticsAttribute.Upper);
            }
        } else {
            measures.add(CommonStatisticsAttribute.Sig);
            if (isShowExponential()) {
                measures.add(CommonStatisticsAttribute.expCoefficient);
            }
        }
        return measures;
    }

    @Override
    protected String getCornerString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsModelTerm", locale);
    }

    /**
     * A null module means the exponential toggle is not offered, and it is then treated as off.
     */
    private boolean isShowExponential() {
        if (exponentialModule == null) {
            return false;
        }
        return exponentialModule.getProperty();
    }

    @Override
    protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException {
        customize(spec, locale, false);
    }

    @Override
    protected void customizeTableForThumbnail(VisualizationSpecification spec, Locale locale) throws VisualizationException {
        customize(spec, locale, true);
    }

    /**
     * super.customizeTable runs first; the later steps look up the "column", "row", "column1" and
     * "row1" variables and graph 0 in the spec it has customized. Thumbnails skip the title and
     * footnotes but keep the highlighting, relabels and dummy handling.
     */
    protected void customize(VisualizationSpecification spec, Locale locale, boolean forThumbnail) throws VisualizationException {
        super.customizeTable(spec, locale);

        if (!forThumbnail) {
            GLMMUtil.setTitle(spec, getTitle(locale), getSubTitle(locale), locale);
        }
        // Highlights cells of the Sig column against the model's confidence level.
        HighlightSigCells(spec, CommonStatisticsAttribute.Sig, dataModel.getGLMMModel().getConfidenceLevel(), locale);

        relabelForSuperColumn( spec,  locale);//include the relabel of p-interval and exp p-interval

        relabelForSuperRow( spec,  locale);//include the relabel of "Threshold"

        if (!forThumbnail) {
            setFootnotes(spec, locale);
        }
        // For the dummy-only table the column axis is hidden through FacetTableUtil.hideAxis with
        // the level argument given, and the first graph's cells get a 0px height so no body row
        // shows; a missing graph skips only the height step.
        if (dummy) {
            FacetTableUtil.hideAxis(spec, FacetType.COLUMN, 3);
            GraphSpecification graph = ViewUtil.findGraphSpecification(spec, 0);
            if (graph != null) {
                StyleSpecification style = new StyleSpecification();
                style.setHeight(new Length("0px"));
                graph.setCellStyle(style);
            }
        }
    }

    /**
     * Collects display names of rows whose redundant attribute is positive, skipping the dummy
     * item, and marks their Coefficient cells with a superscript "a". The footnote then holds the
     * distribution and link label, the "a" caption on a new line when any redundant row exists,
     * and model messages 17 and 22.
     */
    private void setFootnotes(VisualizationSpecification spec, Locale locale) {
        ArrayList<String> ainRow = new ArrayList<String>();
        for (ImmutableItem<Attribute.AttributeFormatable, Double> item : items) {
            if (item == model.getDummyItem()) continue;
            Double redundant = item.getAttribute(CommonStatisticsAttribute.redundant);
            // A null or zero redundant value means the row is not redundant.
            if (redundant != null && redundant > 0) {
                String rowName = itemInfo.getName(item, locale);
                ainRow.add(rowName);
            }
        }
        ArrayList<TextSpecification> messageTextList = new ArrayList<TextSpecification>();
        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);

        TextSpecification text = new TextSpecification(GLMMUtil.getDistriAndLinkLabel(dataModel, locale));
        messageTextList.add(text);

        if (ainRow.size() > 0) {
            FormatSpecification fmt = new FormatSpecification();
            AffixSpecification affix = new AffixSpecification("a", true, TextPositionType.SUPERSCRIPT);
            fmt.addAffix(affix);

            String coeff = CommonStatisticsAttribute.Coefficient.name();
            // The intersection selects cells whose column value is Coefficient and whose row value
            // is one of the collected names. Those names come from itemInfo.getName, so they must
            // equal the row values the base table wrote into the "row" variable.
            WhereSpecification where2 = new WhereSpecification((VariableSpecification) spec.getSpecification("column"), new String[]{coeff});
            WhereSpecification where3 = new WhereSpecification((VariableSpecification) spec.getSpecification("row"), ainRow.toArray(new String[ainRow.size()]));
            IntersectSpecification intersect = new IntersectSpecification();
            intersect.addWhere(where2);
            intersect.addWhere(where3);
            UnionSpecification union = new UnionSpecification();
            union.addIntersect(intersect);

            FacetTableUtil.setCellProperties(graphSpec, union, fmt, FacetTableUtil.findLabelingSpecification(graphSpec, 0));

            String footNoteKey = "ALMCoefficientsCaption";
            TextSpecification footNoteText = new TextSpecification(ModelViewerInternationalization.getLocalizedMessage(footNoteKey, locale));

            TextSpecification aText = new TextSpecification("a");
            aText.setPosition(TextPositionType.SUPERSCRIPT);
            messageTextList.add(new TextSpecification("\n"));
            messageTextList.add(aText);
            messageTextList.add(footNoteText);
        }

        // add model messages 17 and 22 to the footnote
        GLMMMessages.addMessageText(dataModel, 17, messageTextList);
        // Message 22 is added only when the model carries it and at least one item has a Sig of
        // exactly 0.0; null and NaN values are excluded. Only the size of sigSymbol is used.
        if (GLMMMessages.hasMessage(dataModel, 22)) {
            List<String> sigSymbol = new ArrayList<String>();
            String aString = null;
            for (ImmutableItem<Attribute.AttributeFormatable, Double> item : items) {
                Double test = item.getAttribute(CommonStatisticsAttribute.Sig);
                if (test != null && !test.isNaN() && test.doubleValue() == 0.0) {
                    String rowName = itemInfo.getName(item, locale);
                    sigSymbol.add(rowName);
                }
            }
            if (sigSymbol.size() > 0) {
                GLMMMessages.addMessageText(dataModel, 22, messageTextList);
            }
        }

        // The footnote is attached below graph 0 with left alignment, and the returned value is
        // kept in the inherited target field.
        target = ViewUtil.addFootNote(spec, TextAlignmentType.LEFT, graphSpec, messageTextList.toArray(new TextSpecification[messageTextList.size()]));
    }

    protected String getTitle(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficients", locale);
    }

    /**
     * The target label prefix plus the target's display name, with the reference value label on a
     * second line when GLMMUtil returns one.
     */
    protected String getSubTitle(Locale locale) {
        String prefix = ModelViewerInternationalization.getLocalizedMessage("CommonTargetLabel", locale);
        String glmm = prefix + dataModel.getGLMMModel().getTarget().getDisplayName();
        String refValue = GLMMUtil.getReferenceValueLabel(dataModel, locale);
        if (refValue != null) {
            return glmm + "\n" + refValue;
        } else {
            return glmm;
        }
    }

    /**
     * Blanks the "facet2column1" header and labels "facet2column2" with the confidence-interval
     * message filled with the formatted confidence level. The exponential wording is used when the
     * toggle is on, matching getAttributes switching to expLower and expUpper.
     */
    private void relabelForSuperColumn(VisualizationSpecification spec, Locale locale) {
        Map<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("facet2column1", "");
        String confidentialLevelString = dataModel.getGLMMModel().getConfidenceLevel();
        String confidentialLevelFormatted = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), confidentialLevelString, 1, 0, 0);

        String messageText = "GLMMFixedCoefficientsConfidenceInterval";
        if (exponentialModule != null && exponentialModule.getProperty()) {
            messageText = "GLMMFixedCoefficientsExpConfidenceInterval";
        }
        valueMap.put("facet2column2", ModelViewerInternationalization.getLocalizedMessage(messageText, new String[]{confidentialLevelFormatted}, locale));
        FormatSpecification format = FormatUtil.CreateFormatSpecFromStrMap(valueMap);
        // The cast and call are unguarded, so the spec must contain a "column1" variable.
        VariableSpecification varSpec = (VariableSpecification) spec.getSpecification("column1");

        varSpec.setDisplayFormatChild(format);
    }
    private void relabelForSuperRow(VisualizationSpecification spec, Locale locale) {
        // Only the multinomial ordinal distribution gets the Threshold super-row relabel; other
        // distributions leave "row1" untouched.
        if (dataModel.getGLMMModel().getDistribution() != CommonDistribution.multinomialOrdinal) {
            return;
        }
        String messageText = ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsThresholdLabel",
                new String[]{dataModel.getGLMMModel().getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName)}, locale);
        Map<String, String> valueMap = new HashMap<String, String>();
        // The key must equal the "Threshold" string returned by getSuperRow so the threshold group
        // is renamed with the target field name.
        valueMap.put("Threshold", messageText);
        FormatSpecification format = FormatUtil.CreateFormatSpecFromStrMap(valueMap);
        VariableSpecification varSpec = (VariableSpecification) spec.getSpecification("row1");

        varSpec.setDisplayFormatChild(format);
    }

    @Override
    protected MVPropertyModule<Boolean> getFullModeModule() {
        return fullModeModule;
    }

    @Override
    protected ModelStructureItemInfo<Double> getItemInfo() {
        return itemInfo;
    }

    @Override
    protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> getItems() {
        return items;
    }

    @Override
    public boolean needPISlider() {
        // A single negative binomial model never shows the PI slider; other models defer to the
        // base view.
        if (model.isSingleNegativeBinomial()) {
            // single nb, we don't need pi sliders
            return false;
        }
        return super.needPISlider();
    }

    @Override
    public boolean needSigSlider() {
        // Same rule for the significance slider: off for a single negative binomial, otherwise the
        // base view decides.
        if (model.isSingleNegativeBinomial()) {
            // single nb, we don't need pi slider and sig slider
            return false;
        }
        return super.needSigSlider();
    }

    @Override
        protected void setCornerString(VisualizationSpecification spec, Locale locale, final GraphSpecification graphSpecification) {
        // For the ordinal layout the corner label is written at row dimension level 2 and level 1
        // gets a single space; other distributions use the base corner handling.
        if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialOrdinal) {
            FacetTableUtil.setRowDimensionText(graphSpecification, getCornerString(locale), 2, true);
            FacetTableUtil.setRowDimensionText(graphSpecification, " ", 1, true);
        } else {
            super.setCornerString(spec, locale, graphSpecification);
        }
    }

    @Override
    protected String getSuperRow(ImmutableItem<Attribute.AttributeFormatable, Double> item, Locale locale) {
        // Threshold items are grouped under the "Threshold" super-row, which relabelForSuperRow
        // renames for ordinal models.
        if (GLMMUtil.isThreshold(dataModel, model, item)) {
            return "Threshold";
        } else {
            return super.getSuperRow(item, locale);
        }
    }

    /**
     * Large-table variant chosen by makeView: it turns on the inherited paging flag, navigates by
     * scrolling and always hides both sliders, whatever the model type.
     */
    static class BigTableView extends FixedCoefficientsTableView {
        private BigTableView(DataModel dataModel, CoefficientsModel model, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items, MVPropertyModule<Boolean> fullModeModule, ToggleButtonModule exponentialModule, ModelStructureItemInfo<Double> itemInfo) {
            super(dataModel, model, items, fullModeModule, exponentialModule, itemInfo);
            this.needPaging = true;
        }

        @Override
        public ComponentNavigation.Method getMethod() {
            return ComponentNavigation.Method.SCROLL;
        }

        @Override
        public boolean needSigSlider() {
            return false;
        }

        @Override
        public boolean needPISlider() {
            return false;
        }
    }
}
