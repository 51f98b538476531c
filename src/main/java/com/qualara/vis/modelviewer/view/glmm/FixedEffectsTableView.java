/*
 * Builds the fixed-effects table for a GLMM model view, either as a plain table or as a scrolling,
 * paged variant. The base ModelStructureTableView drives rendering and calls back into the
 * overridden hooks here for rows, columns, item names and the full-mode row. customize serves both
 * the full table and the thumbnail: it applies the base table setup, highlights significance cells
 * against the model's confidence level, and for the full table only adds the title, superscript
 * marks and a footnote block built in a fixed order. When the data model carries message 12, the
 * sliders and the full-mode row are turned off.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.glmm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTableView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class FixedEffectsTableView extends
        ModelStructureTableView {

    /**
     * Factory for the view, needed because both constructors are private: needPaging selects
     * BigTableView, which scrolls and drops the sliders and the full-mode row; otherwise the plain
     * table is built with the same arguments.
     */
    static FixedEffectsTableView makeView(
            DataModel dataModel,
            List<ImmutableItem<Attribute.AttributeFormatable, Double>> displayItems,
            MVPropertyModule<Boolean> fullModeModule,
            ModelStructureItemInfo<Double> itemInfo, boolean needPaging) {
        if (needPaging) {
            return new BigTableView(dataModel, displayItems, fullModeModule,
                    itemInfo);
        } else {
            return new FixedEffectsTableView(dataModel, displayItems,
                    fullModeModule, itemInfo);
        }

    }

    /**
     * Keyed by the full-mode flag, but both keys hold the same list, so getAttributes returns F,
     * df1, df2, Sig in that order whatever the flag is; a null flag would make Hashtable.get
     * throw.
     */
    static private Map<Boolean, List<AttributeFormatable>> map;

    static {
        List<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
        list.add(CommonStatisticsAttribute.F);
        list.add(CommonStatisticsAttribute.df1);
        list.add(CommonStatisticsAttribute.df2);
        list.add(CommonStatisticsAttribute.Sig);
        map = new Hashtable<Boolean, List<AttributeFormatable>>();
        map.put(true, list);
        map.put(false, list);

    }

    /**
     * Rows shown in the table; customize also scans them to decide which footnote marks apply.
     */
    protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> items;
    private final MVPropertyModule<Boolean> fullModeModule;
    protected ModelStructureItemInfo<Double> itemInfo;

    /**
     * Message 12 hides the importance slider; GLMMAbstractFixedView.getUserController checks this
     * before adding that controller.
     */
    @Override
    public boolean needPISlider() {
        if (GLMMMessages.hasMessage(dataModel, 12)) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as needPISlider, applied to the significance slider controller.
     */
    @Override
    public boolean needSigSlider() {
        if (GLMMMessages.hasMessage(dataModel, 12)) {
            return false;
        }
        return true;
    }

    private FixedEffectsTableView(
            DataModel dataModel,
            List<ImmutableItem<Attribute.AttributeFormatable, Double>> displayItems,
            MVPropertyModule<Boolean> fullModeModule,
            ModelStructureItemInfo<Double> itemInfo) {
        super(dataModel, ViewType.GLMM_FIXED_EFFECTS);
        items = displayItems;
        this.fullModeModule = fullModeModule;
        this.itemInfo = itemInfo;
    }

    @Override
    protected void customizeTable(VisualizationSpecification visSpecification,
            Locale locale) throws VisualizationException {
        customize(visSpecification, locale, false);
    }

    @Override
    protected void customizeTableForThumbnail(
            VisualizationSpecification visSpecification, Locale locale)
            throws VisualizationException {
        customize(visSpecification, locale, true);
    }

    /**
     * Shared body of the table and thumbnail paths; the base customization runs first, and Sig
     * highlighting applies in both modes, but the title and everything after the early return are
     * skipped for thumbnails.
     */
    protected void customize(VisualizationSpecification visSpecification,
            Locale locale, boolean isThumbnail) throws VisualizationException {

        super.customizeTable(visSpecification, locale);
        if (!isThumbnail) {
            GLMMUtil.setTitle(visSpecification, getTitle(locale),
                    getSubTitle(locale), locale);
        }
        HighlightSigCells(visSpecification, CommonStatisticsAttribute.Sig,
                dataModel.getGLMMModel().getConfidenceLevel(), locale);

        if (isThumbnail) {
            return;
        }

        // Takes the first GraphSpecification in the spec; if there were none, the [0] index would
        // throw.
        GraphSpecification graphboard = visSpecification
                .findDescendantsOfType(GraphSpecification.class)[0];

        // Footnote pieces are collected in display order, starting with the distribution and link
        // label, and are handed to addFootNote once at the end.
        List<TextSpecification> footNotes = new ArrayList<TextSpecification>();

        footNotes.add(new TextSpecification(GLMMUtil.getDistriAndLinkLabel(
                dataModel, locale)));

        // Message 12 puts a superscript "a" on the column tick labels FacetTableUtil finds, then
        // adds a newline, the "a" mark and the message text so the note starts on its own line.
        if (GLMMMessages.hasMessage(dataModel, 12)) {

            FormatSpecification formatSpec = new FormatSpecification();
            formatSpec.addAffix(new AffixSpecification("a", true,
                    TextPositionType.SUPERSCRIPT));
            MajorTicksSpecification unions = FacetTableUtil
                    .findMajorTicksSpecification(graphboard, FacetType.COLUMN,
                            0x03);
            unions.setLabelFormatChild(formatSpec);
            TextSpecification textSpecification = new TextSpecification("\n");
            TextSpecification superScriptText = new TextSpecification(
                    GLMMMessages.getFormattedMessage(dataModel, 12));
            TextSpecification footNoteMark = new TextSpecification("a");
            footNoteMark.setPosition(TextPositionType.SUPERSCRIPT);
            footNotes.add(textSpecification);
            footNotes.add(footNoteMark);
            footNotes.add(superScriptText);

        }

        // Message 15 text is appended through GLMMMessages after any message 12 note, keeping that
        // order in the footnotes.
        GLMMMessages.addMessageText(dataModel, 15, footNotes);

        // For message 16, rows whose F value is null are collected by display name; only if at
        // least one exists does the F column of those rows get the "a" mark and its note.
        if (GLMMMessages.hasMessage(dataModel, 16)) {

            List<String> fDenotedStats = new ArrayList<String>();
            for (ImmutableItem<AttributeFormatable, Double> item : items)
                if (item.getAttribute(CommonStatisticsAttribute.F) == null)
                    fDenotedStats.add(itemInfo.getName(item, locale));
            // Example: rows Intercept (F=5.1) and Age (F null) give fDenotedStats [Age], so only
            // the cell at column F, row Age gets the superscript.
            if (fDenotedStats.size() > 0) {
                FormatSpecification formatSpec = new FormatSpecification();
                formatSpec.addAffix(new AffixSpecification("a", true,
                        TextPositionType.SUPERSCRIPT));

                //CHECKSTYLE IGNORE MagicNumber FOR 10 LINES
                WhereSpecification colWheres = new WhereSpecification(
                        (VariableSpecification) visSpecification
                                .getSpecification("column"),
                        new String[] { CommonStatisticsAttribute.F.name() });
                WhereSpecification rowWheres = new WhereSpecification(
                        (VariableSpecification) visSpecification
                                .getSpecification("row"),
                        fDenotedStats
                                .toArray(new String[fDenotedStats.size()]));
                // The intersection limits the mark to cells that are both in column F and in one
                // of the collected rows; the union wraps that single intersection for
                // setCellProperties, which uses labeling specification 0.
                IntersectSpecification intersectSpec = new IntersectSpecification();
                intersectSpec.addWhere(colWheres);
                intersectSpec.addWhere(rowWheres);
                UnionSpecification union = new UnionSpecification();
                union.addIntersect(intersectSpec);
                FacetTableUtil.setCellProperties(
                        graphboard,
                        union,
                        formatSpec,
                        FacetTableUtil.findLabelingSpecification(graphboard, 0));
                TextSpecification textSpecification = new TextSpecification("\n");
                TextSpecification superScriptText = new TextSpecification(
                        GLMMMessages.getFormattedMessage(dataModel, 16));
                TextSpecification footNoteMark = new TextSpecification("a");
                footNoteMark.setPosition(TextPositionType.SUPERSCRIPT);
                footNotes.add(textSpecification);
                footNotes.add(footNoteMark);
                footNotes.add(superScriptText);
            }
        }
        // Message 22 is added only when at least one item has Sig exactly 0; the null check comes
        // first because comparing a null Double to 0 would throw on unboxing.
        if (GLMMMessages.hasMessage(dataModel, 22)) {
            List<String> sigDenotedItems = null;
            for (ImmutableItem<AttributeFormatable, Double> item : items) {
                Double sig = item.getAttribute(CommonStatisticsAttribute.Sig);
                if (sig != null && !sig.isNaN() && sig == 0) {
                    if (sigDenotedItems == null)
                        sigDenotedItems = new ArrayList<String>();
                    sigDenotedItems.add(itemInfo.getName(item, locale));
                }
            }
            if (sigDenotedItems != null)
                GLMMMessages.addMessageText(dataModel, 22, footNotes);
        }
        // The frame returned by addFootNote is kept in the inherited target field.
        this.target = ViewUtil.addFootNote(visSpecification,
                TextAlignmentType.LEFT, graphboard,
                footNotes.toArray(new TextSpecification[footNotes.size()]));
    }

    protected String getTitle(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage(
                "GLMMFixedEffects", locale);
    }

    /**
     * Subtitle is the localized target label followed by the target's display name; when a
     * reference value label exists it goes on a second line, e.g. "Target: y" then the reference
     * label.
     */
    protected String getSubTitle(Locale locale) {
        String subTitle = ModelViewerInternationalization.getLocalizedMessage(
                "CommonTargetLabel", locale)
                + dataModel.getGLMMModel().getTarget().getDisplayName();
        String referenceValueLabel = GLMMUtil.getReferenceValueLabel(dataModel, locale);
        if (referenceValueLabel != null)
            return subTitle + "\n" + referenceValueLabel;
        return subTitle;
    }

    /**
     * Returns null under message 12 so no full-mode cell is shown; otherwise names the
     * corrected-model item of the effects model.
     */
    @Override
    protected String getFullModeCellName(Locale locale) {
        // The label should be overwritten to return a proper full mode cell for
        // table view
        if (GLMMMessages.hasMessage(dataModel, 12))
            return null;
        EffectsModel doubleFactorModel = dataModel.getGLMMModel()
                .getEffetsModel();

        return itemInfo.getName(doubleFactorModel.getCorrectedModelItem(),
                locale);
    }

    /**
     * Full-mode row is placed as a ROW facet unless message 12 is present, matching
     * getFullModeCellName.
     */
    @Override
    protected FacetType getFullModeFacetType() {
        if (GLMMMessages.hasMessage(dataModel, 12))
            return null;
        return FacetType.ROW;
    }

    @Override
    protected List<Attribute.AttributeFormatable> getAttributes() {
        return map.get(fullModeModule.getProperty());
    }

    @Override
    protected String getCornerString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage(
                "ALMEffectsSource", locale);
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

    /**
     * Paged variant: scroll navigation, no sliders and no full-mode cell or facet regardless of
     * messages; needPaging is set after the parent constructor runs.
     */
    static class BigTableView extends FixedEffectsTableView {

        private BigTableView(
                DataModel dataModel,
                List<ImmutableItem<Attribute.AttributeFormatable, Double>> items,
                MVPropertyModule<Boolean> fullModeModule,
                ModelStructureItemInfo<Double> itemInfo) {
            super(dataModel, items, fullModeModule, itemInfo);
            needPaging = true;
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

        @Override
        protected String getFullModeCellName(Locale locale) {
            return null;
        }

        @Override
        protected FacetType getFullModeFacetType() {
            return null;
        }
    }
}
