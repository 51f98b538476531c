/*
 * Builds the linear model's effects table. A factory picks either a paged big variant or the
 * regular table. Rows reach the base table view through getItems and columns through
 * getAttributes, where full mode adds an Importance column after sum of squares, df, mean square,
 * F and Sig. customize runs the base table setup first, then adds the title (except for
 * thumbnails) and highlights Sig cells against the model's confidence level. When the model
 * carries the no-effect-selected message, the corrected model row gets a superscript "a" with a
 * matching footnote, and tooltips and both sliders are turned off.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.alm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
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
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.SetFormatSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
class EffectsTableView extends ModelStructureTableView {
    /**
     * isBigView selects the subclass that pages, scrolls, hides both sliders and returns null for
     * the full-mode hooks. Both variants get the same items, full-mode module and item info.
     */
    static EffectsTableView makeView(final DataModel dataModel, final List<ImmutableItem<Attribute.AttributeFormatable, Double>> items, MVPropertyModule<Boolean> fullModeModule, final ModelStructureItemInfo<Double> modelStructureItemInfo, boolean isBigView) {

        if(isBigView){
            return new BigTableView(dataModel, items, fullModeModule, modelStructureItemInfo);
        }else{
            return new EffectsTableView(dataModel, items, fullModeModule, modelStructureItemInfo);
        }
    }

    /**
     * The map is keyed by the full-mode flag: true maps to the five statistics plus Importance,
     * false to the five alone. Because Hashtable rejects null keys, getAttributes needs the
     * full-mode property to be non-null.
     */
    private static Map<Boolean,List<Attribute.AttributeFormatable>> map = null;
    static{
        List<Attribute.AttributeFormatable> attributes = new ArrayList<Attribute.AttributeFormatable>();
        attributes.add(CommonStatisticsAttribute.SumofSquares);
        attributes.add(CommonStatisticsAttribute.df);
        attributes.add(CommonStatisticsAttribute.MeanSquare);
        attributes.add(CommonStatisticsAttribute.F);
        attributes.add(CommonStatisticsAttribute.Sig);
        // The Importance list starts as a copy, so appending Importance leaves the plain list at
        // five entries.
        List<Attribute.AttributeFormatable> attributesWithImportance = new ArrayList<Attribute.AttributeFormatable>(attributes);
        attributesWithImportance.add(CommonStatisticsAttribute.Importance);

        map = new Hashtable<Boolean, List<Attribute.AttributeFormatable>>();
        map.put(true, attributesWithImportance);
        map.put(false, attributes);
    }
    
    protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> items;
    private final MVPropertyModule<Boolean> fullModeModule;
    protected ModelStructureItemInfo<Double> itemInfo;
    
    private EffectsTableView(DataModel dataModel, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items, MVPropertyModule<Boolean> fullModeModule , final ModelStructureItemInfo<Double> modelStructureItemInfo) {
        super(dataModel, ViewType.ALM_EFFECTSMODELSTRUCTURE);
        this.items = items;
        this.fullModeModule = fullModeModule;
        this.itemInfo = modelStructureItemInfo;
    }
   
    /**
     * Marks the corrected model row with a superscript "a". A format with that affix is set on the
     * column ticks found by FacetTableUtil, and a where clause limits it to the row value equal to
     * the corrected model item's name. The rule is then added to the facet layout of the first
     * graph.
     */
    private void addSuperScript(VisualizationSpecification viz, Locale locale){
        GraphSpecification graph = viz.findDescendantsOfType(GraphSpecification.class)[0];

        MajorTicksSpecification columnTicks = FacetTableUtil.findMajorTicksSpecification(graph, FacetType.COLUMN, 3);
        FormatSpecification format = new FormatSpecification();

        format.addAffix(new AffixSpecification("a", true, TextPositionType.SUPERSCRIPT)); //$NON-NLS-1$
        EffectsModel model = dataModel.getAlmModel().getEffects();
        String target = itemInfo.getName(model.getCorrectedModelItem(), locale);
        VariableSpecification variableSpecification = ((VariableSpecification) viz.getSpecification("row"));
        WhereSpecification where = new WhereSpecification(variableSpecification, new String[]{target});
        UnionSpecification union = new UnionSpecification(where);
        SetCellPropertiesSpecification propertiesSpecification = new SetCellPropertiesSpecification(union);
        SetFormatSpecification setFormatSpecification = new SetFormatSpecification();
        setFormatSpecification.setTarget(columnTicks);
        setFormatSpecification.setFormatChild(format);
        propertiesSpecification.addCellProperty(setFormatSpecification);
        graph.getFacetLayoutChild().addSetCellProperties(propertiesSpecification);
    }
    
    @Override
    protected void customizeTable(VisualizationSpecification viz, Locale locale) throws VisualizationException {
        customize(viz, locale, false);
    }
    
    @Override
    protected void customizeTableForThumbnail(VisualizationSpecification viz, Locale locale) throws VisualizationException {
        customize(viz, locale, true);
    }
    
    /**
     * Thumbnails skip only the title. Sig highlighting and the no-effect marker are applied to
     * both the full table and the thumbnail.
     */
    private void customize(VisualizationSpecification viz, Locale locale, boolean forthumbnail) throws VisualizationException {
        super.customizeTable(viz, locale);
        if(!forthumbnail){
            ALMFormatUtil.setTitle(viz, dataModel, "ALMEffects", locale);  //$NON-NLS-1$
        }
        HighlightSigCells(viz, CommonStatisticsAttribute.Sig, dataModel.getAlmModel().getConfidenceLevel(), locale);

        // The superscript on the row and the "a" in the footnote are added together, so the
        // footnote's marker always has a matching row.
        if(ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected) != null){
            addSuperScript(viz, locale);
            TextSpecification textSpec = new TextSpecification(ModelViewerInternationalization.getLocalizedMessage("ALMEffectsNoEffectSelected", locale));  //$NON-NLS-1$
            TextSpecification asterisk = new TextSpecification("a");  //$NON-NLS-1$

            asterisk.setPosition(TextPositionType.SUPERSCRIPT);
            // The footnote is attached to the first graph, the same one addSuperScript edited.
            GraphSpecification graph = viz.findDescendantsOfType(GraphSpecification.class)[0];
            ViewUtil.addFootNote(viz, TextAlignmentType.LEFT, graph, asterisk, textSpec);
        }
    }
    
    @Override
    protected void setTooltip(VisualizationSpecification viz, Locale locale){
        // When the no-effect message is present, the base tooltip is not set. The same message
        // test turns off both sliders below.
        if(ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected) == null){
            super.setTooltip(viz, locale);
        }
    }

    @Override
    public boolean needSigSlider(){
        return ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected) == null;
    }
    
    @Override
    public boolean needPISlider(){
        return ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected) == null;
    }

    @Override
    protected String getFullModeCellName(Locale locale) {
        // In full mode the corrected model row is named through the item info, and it is paired
        // with the row facet type returned next.
        EffectsModel model = dataModel.getAlmModel().getEffects();
        return itemInfo.getName(model.getCorrectedModelItem(), locale);
    }

    @Override
    protected FacetType getFullModeFacetType() {
        return FacetType.ROW;
    }
    
    @Override
    protected List<Attribute.AttributeFormatable> getAttributes() {
        // The full-mode flag is read on every call, so changing the property alters the columns
        // the next time the table is built.
        return map.get(fullModeModule.getProperty());
    }
    
    @Override
    protected String getCornerString(Locale locale) {
        String title = ModelViewerInternationalization.getLocalizedMessage(
                "ALMEffectsSource", locale); //$NON-NLS-1$
        return title;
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
     * Nested variant for large tables. It turns on paging through the base needPaging flag and
     * returns null for the full-mode cell name and facet type, where the regular table names the
     * corrected model row. Its sliders stay off whatever the message state.
     */
    static class BigTableView extends EffectsTableView {

        private BigTableView(DataModel dataModel, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items, MVPropertyModule<Boolean> fullModeModule, final ModelStructureItemInfo<Double> modelStructureItemInfo) {
            super(dataModel, items, fullModeModule, modelStructureItemInfo);
            this.needPaging = true;
        }
        
        @Override
        public ComponentNavigation.Method getMethod() {
            return ComponentNavigation.Method.SCROLL;
        }

        @Override
        public boolean needSigSlider(){
            return false;
        }

        @Override
        public boolean needPISlider(){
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
    
    @Override
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SCROLL;
    }
}
