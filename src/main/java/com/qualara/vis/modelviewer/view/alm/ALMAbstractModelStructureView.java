/*
 * Base for ALM model-structure views that show one ALM model's items either as a diagram or as a
 * table, chosen by a style combo box. The constructor builds four property modules: an importance
 * slider and a significance slider that filter items, plus the style and full-mode modules that
 * getModules exposes. construct() puts the diagram or table child into current, and
 * getSpecification and getUserController delegate to it. In table style, getSpecification also
 * appends two invisible 60 px frames under the table and records their ids. getUserController then
 * hosts the two slider controllers in those frames, so it should run after getSpecification;
 * otherwise it falls back to fixed ids.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVAttributePropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.interactivity.ItemIndexSliderModule;
import com.qualara.vis.modelviewer.interactivity.SignificanceSliderModule;
import com.qualara.vis.modelviewer.interactivity.ViewCustomController;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.AbstractModelStructureView;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTableView;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.NamedColor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Copyright
public abstract class ALMAbstractModelStructureView
    extends AbstractModelStructureView<AttributeFormatable, Double>
    implements MVPropertyModuleProvider
{
    /**
     * Property key under which the full-mode module is registered.
     */
    private static final String FULLMODEKEY= "fullmode";
    /**
     * Ids of the two placeholder frames recorded by the last table-style getSpecification call;
     * null until then, and still set afterwards even if the style changes.
     */
    private String placeholder1Id = null;
    private String placeholder2Id = null;

    /**
     * Not final because the subclass makeView factories replace it with a module built without the
     * third buildModule argument once a model has 100 or more items.
     */
    protected MVAttributePropertyModule<AttributeFormatable, Double> importanceProperty;
    protected final MVAttributePropertyModule<AttributeFormatable, Double> sigProperty;
    protected MVPropertyModule<CommonViewStyle> styleModule;
    /**
     * Boolean toggle between false and true that starts at false; subclasses read it to decide how
     * many rows a table shows.
     */
    protected final MVPropertyModule<Boolean> fullModeModule;

    ALMAbstractModelStructureView(ViewType viewType, DataModel dataModel, CommonViewStyle[] viewStyleOptions, CommonViewStyle viewStyle, boolean isEffectsView)
    {
        super(viewType, dataModel, isEffectsView);
        this.importanceProperty = ItemIndexSliderModule.buildModule(this, dataModel.getAlmModel().getPredictors(), true);
        this.sigProperty = new SignificanceSliderModule(this);

        this.styleModule = new ComboBoxModule<CommonViewStyle>(
            this, "viewStyle",
            viewStyleOptions,
            viewStyle,
            CommonViewStyle.class,
            ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel
            );

        this.fullModeModule = new MVPropertyModule<Boolean>(
            this, FULLMODEKEY,
            new Boolean[] {false, true},
            false,
            Boolean.class
            );
        // Registers the style module's Table value as a condition of the full-mode module, which
        // links the toggle to table style.
        this.fullModeModule.addCondition(styleModule, CommonViewStyle.Table);
    }

    @Override
    protected void construct(final Locale locale)
    {
        // Any style other than Diagram, including Table, yields the table child view.
        switch(styleModule.getProperty())
        {
        case Diagram:
            this.current = getDiagramView(locale);
            break;
        case Table:
            this.current = getTableView(locale);
            break;
        default:
            this.current = getTableView(locale);
            break;
        }
    }

    @Override
    protected MVAttributePropertyModule<AttributeFormatable, Double>[] getFilterBy() {
        // Raw array because Java cannot create an array of a generic type; the importance filter
        // comes first and the significance filter second.
        return new MVAttributePropertyModule[] { importanceProperty, sigProperty };
    }

    @Override
    public RebuildMethod needsRebuildForChange(
        DataModelChangeType changeType)
    {
        // Both slider controllers report ALM_FILTER_CHANGE, so moving either slider causes a
        // normal rebuild; every other change type leaves the view as it is.
        if (changeType == DataModelChangeType.ALM_FILTER_CHANGE)
            return RebuildMethod.NORMAL;
        return RebuildMethod.NONE;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale)
    throws VisualizationException
    {
        VisualizationSpecification spec = current.getSpecification(locale);
        if (isTableView())
        {
            FrameSpecification target;
            // The effects view attaches the placeholders below its "graph" frame; otherwise
            // current is assumed to be a ModelStructureTableView and its target frame is used, so
            // the cast fails for any other child.
            if (isEffectsView)
                target = ((GraphSpecification)spec.getSpecification("graph")); //$NON-NLS-1$
            else
                target = ((ModelStructureTableView)current).getTarget();
            // The placeholders carry no visible label; they only reserve space where the slider
            // controllers are later drawn.
            StyleSpecification transparent = new StyleSpecification();
            transparent.setColor(NamedColor.getColor("transparent")); //$NON-NLS-1$
            transparent.setColor(NamedColor.getColor("transparent"), true); //$NON-NLS-1$
            // Each placeholder is 60 px high, so the two together add 120 px below the target.
            final int HEIGHT = 60;
            
            LabelFrameSpecification placeholder1 = new LabelFrameSpecification("placeholder1"); //$NON-NLS-1$
            // The id is stored so that getUserController can place the importance slider in this
            // frame.
            placeholder1Id = placeholder1.getId();
            placeholder1.getLabelChild().setMainStyle(transparent);
            // The TOP part attaches to the target, and LEFT and RIGHT match it, giving a 60 px
            // band directly under the target and of the same width.
            LocationSpecification left_ph1 = new LocationSpecification(LocationPartType.TOP);
            left_ph1.setAttachedTo(target);
            LocationSpecification centerx_ph1 = new LocationSpecification(LocationPartType.LEFT);
            centerx_ph1.setSameAs(target);
            LocationSpecification right_ph1 = new LocationSpecification(LocationPartType.RIGHT);
            right_ph1.setSameAs(target);
            LocationSpecification width_ph1 = new LocationSpecification(LocationPartType.HEIGHT, new Length(HEIGHT + "px"), true); //$NON-NLS-1$
            
            placeholder1.addLocation(left_ph1);
            placeholder1.addLocation(right_ph1);
            placeholder1.addLocation(centerx_ph1);
            placeholder1.addLocation(width_ph1);
            spec.addFrame(placeholder1);
            LabelFrameSpecification placeholder2 = new LabelFrameSpecification("placeholder2"); //$NON-NLS-1$
            // This frame holds the significance slider.
            placeholder2Id = placeholder2.getId();
            placeholder2.getLabelChild().setMainStyle(transparent);
            // Same layout as placeholder1 but attached below placeholder1, so the two bands stack
            // under the target.
            LocationSpecification left_ph2 = new LocationSpecification(LocationPartType.TOP);
            left_ph2.setAttachedTo(placeholder1);
            LocationSpecification right_ph2 = new LocationSpecification(LocationPartType.RIGHT);
            right_ph2.setSameAs(placeholder1);
            LocationSpecification centerx_ph2 = new LocationSpecification(LocationPartType.LEFT);
            centerx_ph2.setSameAs(placeholder1);
            LocationSpecification width_ph2 = new LocationSpecification(LocationPartType.HEIGHT, new Length(HEIGHT + "px"), true); //$NON-NLS-1$
            
            placeholder2.addLocation(left_ph2);
            placeholder2.addLocation(right_ph2);
            placeholder2.addLocation(centerx_ph2);
            placeholder2.addLocation(width_ph2);
            spec.addFrame(placeholder2);
        }
        return spec;
    }

    @Override
    public List<Controller> getUserController(Locale locale, Graphboard graphboard)
    {
        List<Controller> controllerList = new ArrayList<Controller>();
        // Fallback ids for diagram style, or for when no table specification has been built yet;
        // these locals shadow the fields.
        String placeholder1Id = "placeholder1"; //$NON-NLS-1$
        String placeholder2Id = "placeholder2"; //$NON-NLS-1$
        // Stored ids are used only in table style, since they stay set after switching back to the
        // diagram.
        if (isTableView() && this.placeholder1Id != null && this.placeholder2Id != null)
        {
            placeholder1Id = this.placeholder1Id;
            placeholder2Id = this.placeholder2Id;
        }
        
        // The importance slider gets no message key; its changes are reported as
        // ALM_FILTER_CHANGE, which needsRebuildForChange turns into a rebuild.
        ViewCustomController piController = importanceProperty.makeController(
            this,
            graphboard.getVisualizationComponent(),
            placeholder1Id, null,
            DataModelChangeType.ALM_FILTER_CHANGE
            );

        // The significance slider's message key depends on whether this is the effects view or the
        // coefficients view.
        String sigControllerMessageKey;
        if (super.isEffectsView)
            sigControllerMessageKey = "ALMEffectsSliderMessage"; //$NON-NLS-1$
        else
            sigControllerMessageKey = "ALMCoefficientsSliderMessage"; //$NON-NLS-1$

        ViewCustomController sigController = sigProperty.makeController(
            this,
            graphboard.getVisualizationComponent(),
            placeholder2Id,
            sigControllerMessageKey,
            DataModelChangeType.ALM_FILTER_CHANGE
            );

        // A table child decides for each slider whether it is needed; the diagram always gets
        // both, with importance first.
        if (isTableView())
        {
            ModelStructureTableView modelStructureTable = ((ModelStructureTableView)current);
            if( modelStructureTable.needPISlider() ) {
                controllerList.add(piController);
            }
            if( modelStructureTable.needSigSlider() ) {
                controllerList.add(sigController);
            }
        } else {
            controllerList.add(piController);
            controllerList.add(sigController);
        }

        // Child controllers are added after the sliders; a null or empty child list adds nothing.
        List<Controller> childControllerList = current.getUserController(locale, graphboard);
        if (childControllerList!=null && childControllerList.size()>0)
        {
            controllerList.addAll(childControllerList);
        }

        return controllerList;
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(
        List<ViewCustomPaletteComponent> viewCustomPaletteComponents)
    {
        // The incoming list is ignored and a fresh empty list goes to the style module, so the
        // palette holds only what the style module adds.
        List<ViewCustomPaletteComponent> customComponent = new ArrayList<ViewCustomPaletteComponent>();
        return styleModule.customizeCustomPaletteComponents(customComponent);
    }

    @Override
    protected Comparator<Double> getComparator()
    {
        // Comparator that subclasses pass to ImmutableItem.sort when they order items by
        // importance.
        return ImmutableItem.getDoubleComparator();
    }

    @Override
    public List<MVPropertyModule> getModules() {
        // Only the style and full-mode modules are listed; the sliders reach the UI through
        // getFilterBy and getUserController instead.
        List<MVPropertyModule> modules = new ArrayList<MVPropertyModule>();
        modules.add(styleModule);
        modules.add(fullModeModule);
        return modules;
    }
}
