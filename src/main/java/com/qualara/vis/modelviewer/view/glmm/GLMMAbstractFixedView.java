/*
 * Shared base for the GLMM fixed-effects table and coefficient chart views. The constructor builds
 * the property modules: an importance slider over the model's effects, a significance slider, a
 * Diagram/Table style combo and a full-mode flag linked to the Table style. construct builds the
 * current delegate for the chosen style, and getSpecification returns its spec, adding two
 * transparent placeholder frames below the table in Table style. getUserController then places the
 * slider controllers in those frames by their ids, so in Table style getSpecification must run
 * before getUserController. Only GLMM_FILTER_CHANGE, which both slider controllers fire, asks for
 * a rebuild.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVAttributePropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.interactivity.ItemIndexSliderModule;
import com.qualara.vis.modelviewer.interactivity.SignificanceSliderModule;
import com.qualara.vis.modelviewer.interactivity.ViewCustomController;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.AbstractModelStructureView;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTableView;
import com.qualara.vis.specification.FrameSpecification;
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

/**
 * Common logic of fixed effect table view and coefficients charts
 */
@Copyright
public abstract class GLMMAbstractFixedView
        extends
        AbstractModelStructureView<Attribute.AttributeFormatable, Double> {

    /**
     * Slider module that filters effects by importance index; built from the effect list in the
     * output language.
     */
    protected MVAttributePropertyModule<AttributeFormatable, Double> importanceProperty;
    final protected MVAttributePropertyModule<AttributeFormatable, Double> sigProperty;

    protected MVPropertyModule<CommonViewStyle> styleModule;

    static final protected String FULLMODEKEY = "fullmode";
    protected final MVPropertyModule<Boolean> fullModeModule;
    /**
     * Ids of the placeholder frames; stay null until addPlaceholderForTable runs, and
     * getUserController uses them in Table style.
     */
    protected String id1 = null, id2 = null;

    /**
     * isFullMode sets the initial value of the full-mode flag; isEffectsView is passed to the
     * parent and later picks the significance slider message key.
     */
    GLMMAbstractFixedView(ViewType viewType, DataModel details,
            boolean isEffectsView, boolean isFullMode) {
        super(viewType, details, isEffectsView);

        // The importance slider covers the effects list, and its two footnote keys label its first
        // and last positions.
        importanceProperty = ItemIndexSliderModule.buildModule(
                this,
                GLMMUtil.getEffects(details, details.getOutputLanguage()),
                false);
        // CHECKSTYLE:OFF
        ((ItemIndexSliderModule) importanceProperty)
                .setLeftFootnoteKey("GLMMFirstEffect");
        ((ItemIndexSliderModule) importanceProperty)
                .setRightFootnoteKey("GLMMLastEffect");
        // CHECKSTYLE:ON
        sigProperty = new SignificanceSliderModule(
                this);
        // Style choices are Diagram and Table with Diagram as the default; construct switches on
        // this value.
        styleModule = new ComboBoxModule<CommonViewStyle>(this, "viewStyle",
                new CommonViewStyle[] { CommonViewStyle.Diagram,
                        CommonViewStyle.Table }, CommonViewStyle.Diagram,
                CommonViewStyle.class,
                ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel);
        // Full-mode flag takes FALSE or TRUE, starting at isFullMode, and is tied to the style
        // module's Table value by addCondition.
        fullModeModule = new MVPropertyModule<Boolean>(this,
                GLMMAbstractFixedView.FULLMODEKEY, new Boolean[] {
                        Boolean.FALSE, Boolean.TRUE }, isFullMode, Boolean.class);
        fullModeModule.addCondition(styleModule, CommonViewStyle.Table);
    }

    /**
     * Both sliders are reported as filters for the items shown, significance first.
     */
    @Override
    protected MVAttributePropertyModule<AttributeFormatable, Double>[] getFilterBy() {

        return new MVAttributePropertyModule[] { sigProperty,
                importanceProperty };
    }

    /**
     * Any style other than Diagram falls through to the table view, so Table needs no case of its
     * own.
     */
    @Override
    protected void construct(Locale locale) {

        switch (styleModule.getProperty()) {
        case Diagram:
            current = getDiagramView(locale);
            break;

        default:
            current = getTableView(locale);
            break;
        }
    }

    /**
     * Only the filter changes fired by the two slider controllers rebuild the view; every other
     * change returns NONE.
     */
    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType change) {
        if (change == DataModelChangeType.GLMM_FILTER_CHANGE) {
            return RebuildMethod.NORMAL;
        }
        return RebuildMethod.NONE;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale)
            throws VisualizationException {

        // Relies on construct having set current; placeholders are appended only for Table style,
        // where current is a ModelStructureTableView.
        VisualizationSpecification spec = current.getSpecification(locale);
        if (styleModule.getProperty() == CommonViewStyle.Table) {
            addPlaceholderForTable(spec);
        }
        return spec;
    }

    /**
     * Adds two transparent 60px frames: the first attaches below the table's target frame and
     * shares its left and right edges, the second attaches below the first and shares its edges,
     * giving each slider its own row.
     */
    private void addPlaceholderForTable(VisualizationSpecification spec) {
        FrameSpecification baseFrame = ((ModelStructureTableView) current)
                .getTarget();

        // One transparent style object is shared by both placeholder labels, so the frames take up
        // space without showing anything.
        StyleSpecification styleSpec = new StyleSpecification();
        styleSpec.setColor(NamedColor.getColor("transparent"));
        styleSpec.setColor(NamedColor.getColor("transparent"), true);
        LabelFrameSpecification frame1 = new LabelFrameSpecification(
                "placeholder1");
        frame1.getLabelChild()
                .setMainStyle(styleSpec);

        LocationSpecification top = new LocationSpecification(
                LocationPartType.TOP);
        top.setAttachedTo(baseFrame);
        LocationSpecification left = new LocationSpecification(
                LocationPartType.LEFT);
        left.setSameAs(baseFrame);
        LocationSpecification right = new LocationSpecification(
                LocationPartType.RIGHT);
        right.setSameAs(baseFrame);
        // CHECKSTYLE:OFF
        LocationSpecification height = new LocationSpecification(
                LocationPartType.HEIGHT, new Length("60px"), true);
        // CHECKSTYLE:ON
        frame1.addLocation(top);
        frame1.addLocation(right);
        frame1.addLocation(left);
        frame1.addLocation(height);
        id1 = frame1.getId();
        spec.addFrame(frame1);

        LabelFrameSpecification frame2 = new LabelFrameSpecification(
                "placeholder2");
        frame2.getLabelChild()
                .setMainStyle(styleSpec);

        top = new LocationSpecification(LocationPartType.TOP);
        top.setAttachedTo(frame1);
        right = new LocationSpecification(LocationPartType.RIGHT);
        right.setSameAs(frame1);
        left = new LocationSpecification(LocationPartType.LEFT);
        left.setSameAs(frame1);
        // CHECKSTYLE:OFF
        height = new LocationSpecification(LocationPartType.HEIGHT,
                new Length("60px"), true);
        // CHECKSTYLE:ON
        frame2.addLocation(top);
        frame2.addLocation(right);
        frame2.addLocation(left);
        frame2.addLocation(height);
        id2 = frame2.getId();
        spec.addFrame(frame2);

    }

    /**
     * The returned palette is built from a fresh list holding only what the style module adds.
     */
    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(
            List<ViewCustomPaletteComponent> palette) {
        List<ViewCustomPaletteComponent> newPalette = new ArrayList<ViewCustomPaletteComponent>();
        newPalette = styleModule.customizeCustomPaletteComponents(newPalette);
        return newPalette;
    }

    /**
     * return user controllers based on view properties and current data model.
     */
    @Override
    public List<Controller> getUserController(Locale locale,
            Graphboard graphboard) {
        List<Controller> result = new ArrayList<Controller>();

        List<Controller> controllers = current.getUserController(locale,
                graphboard);
        if ((null != controllers) && (controllers.size() > 0)) {
            result.addAll(controllers);
        }
        // Placeholder names are the fallback for Diagram style; in Table style the frame ids
        // recorded by addPlaceholderForTable replace them, and these would still be null if
        // getSpecification had not run.
        String setA = "placeholder1";
        String setB = "placeholder2";
        if (styleModule.getProperty() == CommonViewStyle.Table) {
            setA = id1;
            setB = id2;

        }

        // The importance controller goes into the first slot and the significance controller into
        // the second, both firing GLMM_FILTER_CHANGE so needsRebuildForChange rebuilds.
        ViewCustomController importanceController = importanceProperty
                .makeController(this, graphboard.getVisualizationComponent(),
                        setA, null, DataModelChangeType.GLMM_FILTER_CHANGE);
        // Message key for the significance slider depends on whether this is the effects view or
        // the coefficients view.
        String key = "ALMCoefficientsSliderMessage";
        if (isEffectsView) {
            key = "ALMEffectsSliderMessage";
        }
        ViewCustomController sigController = sigProperty.makeController(this,
                graphboard.getVisualizationComponent(), setB, key,
                DataModelChangeType.GLMM_FILTER_CHANGE);
        // In table mode each slider is added only if the table view allows it (both are off under
        // message 12 or paging); diagram mode always gets both.
        if (isTableView()) {
            ModelStructureTableView tableView = (ModelStructureTableView) current;
            if (tableView.needPISlider())
                result.add(importanceController);
            if (tableView.needSigSlider())
                result.add(sigController);
        } else {
            result.add(importanceController);
            result.add(sigController);
        }
        return result;
    }

    /**
     * Items are ordered with the shared Double comparator from ImmutableItem.
     */
    @Override
    protected Comparator<Double> getComparator() {
        return ImmutableItem.getDoubleComparator();
    }
}
