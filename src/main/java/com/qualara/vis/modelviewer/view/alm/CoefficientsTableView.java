/*
 * Builds the regression coefficients table, with one row per model term and one column per
 * statistic. A shared Boolean property switches between the full seven-statistic set and a reduced
 * set of coefficient, significance and importance. MakeView substitutes one placeholder item when
 * there are no terms, and picks the scrolling BigTableView for large tables. customize first
 * builds the base table, then adds the title, significance highlighting, the confidence-interval
 * super-column label and a footnote marking redundant terms; for a placeholder it also hides the
 * column axis. The thumbnail path skips the title and the footnote.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.datamodel.alm.CoefficientsModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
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
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class CoefficientsTableView extends ModelStructureTableView {

    /**
     * Static, and filled once in the static block, keyed by the full-mode flag: true gives seven
     * attributes in display order, false gives three. Hashtable.get throws NullPointerException on
     * a null key, so the full-mode property must not be null.
     */
    private static Map<Boolean, List<Attribute.AttributeFormatable>> map;
    /**
     * True when the table was built from the placeholder item instead of real terms; customize
     * then hides the column axis and collapses the cells.
     */
    private boolean dummy;
    protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> items;
    private final MVPropertyModule<Boolean> fullModeModule;
    protected ModelStructureItemInfo<Double> itemInfo;

    static {
        List<Attribute.AttributeFormatable> csAttributes = new ArrayList<Attribute.AttributeFormatable>();
        csAttributes.add(CommonStatisticsAttribute.Coefficient);
        csAttributes.add(CommonStatisticsAttribute.Std);
        csAttributes.add(CommonStatisticsAttribute.t);
        csAttributes.add(CommonStatisticsAttribute.Sig);
        csAttributes.add(CommonStatisticsAttribute.Lower);
        csAttributes.add(CommonStatisticsAttribute.Upper);
        csAttributes.add(CommonStatisticsAttribute.Importance);

        List<Attribute.AttributeFormatable> reducedCsAttributes = new ArrayList<Attribute.AttributeFormatable>();
        reducedCsAttributes.add(CommonStatisticsAttribute.Coefficient);
        reducedCsAttributes.add(CommonStatisticsAttribute.Sig);
        reducedCsAttributes.add(CommonStatisticsAttribute.Importance);

        map = new Hashtable<Boolean, List<Attribute.AttributeFormatable>>();
        map.put(true, csAttributes);
        map.put(false, reducedCsAttributes);
    }

    private CoefficientsTableView(final DataModel model, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items,
                                  boolean dummy, final MVPropertyModule<Boolean> fullModeModule, final ModelStructureItemInfo<Double> itemInfo) {
        super(model, ViewType.ALM_COEFFICIENTSMODELSTRUCTURE);

        this.dummy = dummy;
        this.items = items;
        this.fullModeModule = fullModeModule;
        this.itemInfo = itemInfo;
    }

    static View MakeView(final DataModel model, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items,
                         final MVPropertyModule<Boolean> fullModeModule, final ModelStructureItemInfo<Double> itemInfo, boolean isBigTable) {
        boolean dummy = false;
        // Null and empty inputs are treated alike. A new one-element list holding the coefficients
        // model's dummy item replaces them, so the caller's list is left unchanged and later steps
        // always have one row.
        if (items == null || items.size() == 0) {
            items = new ArrayList<ImmutableItem<Attribute.AttributeFormatable, Double>>();
            items.add(model.getAlmModel().getCoefficients().getDummyItem());
            dummy = true;
        }
        // isBigTable only selects the class; the items and dummy flag reach either one unchanged.
        if (isBigTable)
            return new BigTableView(model, items, dummy, fullModeModule, itemInfo);
        else
            return new CoefficientsTableView(model, items, dummy, fullModeModule, itemInfo);
    }

    @Override
    protected String getSuperColumn(Attribute.AttributeFormatable tableAttribute) {
        // Lower and Upper share facet2column2, so relabelForSuperColumn can title them as one
        // confidence interval. Importance gets facet2column3, and every other attribute, such as
        // Coefficient, t or Sig, falls to facet2column1.
        if (tableAttribute == CommonStatisticsAttribute.Lower || tableAttribute == CommonStatisticsAttribute.Upper) {
            return "facet2column2";
        } else if (tableAttribute == CommonStatisticsAttribute.Importance) {
            return "facet2column3";
        }
        return "facet2column1";
    }

    @Override
    protected String getCornerString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsModelTerm", locale);
    }

    @Override
    protected void customizeTable(VisualizationSpecification specification, Locale locale) throws VisualizationException {
        customize(specification, locale, false);
    }

    @Override
    protected void customizeTableForThumbnail(VisualizationSpecification specification, Locale locale) throws VisualizationException {
        customize(specification, locale, true);
    }

    private void customize(VisualizationSpecification specification, Locale locale, boolean forThumbnail) throws VisualizationException {
        // The base table must be built first, because every later step edits the specification it
        // produced.
        super.customizeTable(specification, locale);
        if (!forThumbnail) {
            ALMFormatUtil.setTitle(specification, dataModel, "ALMCoefficients", locale);
        }
        // Sig cells are highlighted against the confidence level string that the regression model
        // holds.
        HighlightSigCells(specification, CommonStatisticsAttribute.Sig, dataModel.getAlmModel().getConfidenceLevel(), locale);
        relabelForSuperColumn(specification, locale);
        if (!forThumbnail) {
            setFootnotes(specification, locale);
        }
        if (dummy) {
            // Placeholder table: hide the column axis and collapse the cells
            FacetTableUtil.hideAxis(specification, FacetType.COLUMN, 3);
            // Index 0 selects the first graph. If none is found, the height change is skipped and
            // only the axis is hidden.
            GraphSpecification subSpec = ViewUtil.findGraphSpecification(specification, 0);
            if (subSpec != null) {
                StyleSpecification cellStyle = new StyleSpecification();
                Length height = new Length("0px");
                cellStyle.setHeight(height);
                subSpec.setCellStyle(cellStyle);
            }
        }
    }

    private void setFootnotes(VisualizationSpecification specification, Locale locale) {
        List<String> nameList = new ArrayList<String>();
        // Collects the display names of terms that the coefficients model flags as redundant. If
        // two terms are redundant, both names are gathered and both of their Coefficient cells get
        // the mark; if there are none, no superscript and no footnote are added.
        for (ImmutableItem<Attribute.AttributeFormatable, Double> item : items) {
            if (CoefficientsModel.isRedundant(item)) {
                nameList.add(itemInfo.getName(item, locale));
            }
        }
        if (nameList.size() > 0) {
            FormatSpecification format = new FormatSpecification();
            AffixSpecification affix = new AffixSpecification("a", true, TextPositionType.SUPERSCRIPT);
            format.addAffix(affix);

            String id = CommonStatisticsAttribute.Coefficient.name();
            // The cell filter intersects the Coefficient column with the rows matching the
            // gathered names, so only those coefficient cells receive the superscript "a" affix.
            WhereSpecification where1 = new WhereSpecification((VariableSpecification) specification.getSpecification("column"), new String[]{id});
            WhereSpecification where2 = new WhereSpecification((VariableSpecification) specification.getSpecification("row"), nameList.toArray(new String[nameList.size()]));
            IntersectSpecification intersectSpecification = new IntersectSpecification();
            intersectSpecification.addWhere(where1);
            intersectSpecification.addWhere(where2);
            UnionSpecification union = new UnionSpecification();
            union.addIntersect(intersectSpecification);
            GraphSpecification subSpec = ViewUtil.findGraphSpecification(specification, 0);
            FacetTableUtil.setCellProperties(subSpec, union, format, FacetTableUtil.findLabelingSpecification(subSpec, 0));

            // The caption and a superscript "a" index form the footnote, and the result is stored
            // in the inherited target field.
            TextSpecification spec = new TextSpecification(ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsCaption", locale));
            TextSpecification indexSpec = new TextSpecification("a");
            indexSpec.setPosition(TextPositionType.SUPERSCRIPT);
            target = ViewUtil.addFootNote(specification,TextAlignmentType.LEFT,subSpec,indexSpec,spec);
        }
    }

    @Override
    protected String getRelabelName(Locale locale, Attribute.AttributeFormatable attribute) {
        // Only the Coefficient header gets a marker: right-pointing when the reduced set shows,
        // down-pointing in full mode. getFullModeCellName reuses this, so the toggle cell matches
        // the header.
        String name = super.getRelabelName(locale, attribute);
        if (attribute == CommonStatisticsAttribute.Coefficient) {
            String flag = " \u25ba";
            if (fullModeModule.getProperty()) {
                flag = " \u25bc";
            }
            name = name + flag;
        }
        return name;
    }

    private void relabelForSuperColumn(VisualizationSpecification specification, Locale locale) {
        // This local map is separate from the static attribute map. It maps the super-column IDs
        // from getSuperColumn to labels, leaving the first and third blank.
        Map<String, String> map = new HashMap<String, String>();
        map.put("facet2column1", "");
        String level = dataModel.getAlmModel().getConfidenceLevel();
        // The confidence level string is reformatted as a percent in the output locale. It then
        // fills the ALMCoefficientsConfidenceInterval message shown above the Lower and Upper
        // columns.
        level = FormatUtil.calculateFormattedPercent(this.dataModel.getOutputLocale(), level, 1, 0, 0);
        map.put("facet2column2", ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsConfidenceInterval", new String[]{level}, locale));
        map.put("facet2column3", "");
        FormatSpecification formatSpec = FormatUtil.CreateFormatSpecFromStrMap(map);
        ((VariableSpecification) specification.getSpecification("column1")).setDisplayFormatChild(formatSpec);
    }

    /**
     * Large-table variant with the same content and customization, but scroll navigation and no
     * significance or PI sliders.
     */
    static class BigTableView extends CoefficientsTableView {
        private BigTableView(final DataModel model, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items,
                             boolean dummy, final MVPropertyModule<Boolean> fullModeModule, final ModelStructureItemInfo<Double> itemInfo) {
            super(model, items, dummy, fullModeModule, itemInfo);
            // Set after the super constructor returns, so the inherited paging flag is on for
            // every big table.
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
    }

    @Override
    protected String getFullModeCellName(Locale locale) {
        return getRelabelName(locale, CommonStatisticsAttribute.Coefficient);
    }

    @Override
    protected FacetType getFullModeFacetType() {
        // Full mode expands and collapses columns, matching the attribute sets that getAttributes
        // swaps.
        return FacetType.COLUMN;
    }

    @Override
    protected List<Attribute.AttributeFormatable> getAttributes() {
        // Read on every call, so a change to the shared property changes the columns on the next
        // build without recreating the view.
        return map.get(fullModeModule.getProperty());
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

}
