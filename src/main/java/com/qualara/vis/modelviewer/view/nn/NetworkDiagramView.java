/*
 * Presents a neural network model as a diagram by handing the work to one of two style views, an
 * effects style and a coefficients style, which share one orientation property module created
 * here. construct reads the model's diagram style to choose which style view is used. getSources
 * calls construct on every request, while the listener and controller requests call it only when
 * nothing has been chosen yet. The specification requests use whatever was last chosen. The view
 * also supplies the orientation and diagram-style palettes and exposes the orientation module for
 * property handling.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.Source;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.component.palette.IconButtonPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/* (not-Javadoc)
 * Network Diagram of NN Model Viewer
 */
@Copyright
public class NetworkDiagramView extends View implements MVPropertyModuleProvider {

    /** Data model, treat as readonly */
    private NeuralNetworkModel neuralNetworkModel;

    /** Effect style view of NetworkDiagram */
    private NetworkEffectStyleView effectStyleView;

    /** Coefficients style view of NetworkDiagram */
    private NetworkCoefficientsStyleView coefficientsStyleView;

    /** Current style view of NetworkDiaram */
    private NetworkStyleView selectedStyleView;

    /** Custom palette component of Diagram Option */
    private ViewCustomPaletteComponent diagramStylePalette;

    /** Orientation Palette component */
    private ViewCustomPaletteComponent orientationPalette;

    /** MV Property module of orientation option */
    private MVPropertyModule<CommonViewStyle> orientationModule;

    /** Orientation of network */
    private static final CommonViewStyle[] ORIENTATIONS = new CommonViewStyle[] {
        CommonViewStyle.NNLeftToRight,
        CommonViewStyle.NNTopToBottom,
        CommonViewStyle.NNBottomToTop
    };
    /** Make new view */
    public static NetworkDiagramView makeView(DataModel dataModel) {
        // A model without an algorithm type gets no diagram view, so callers receive null instead
        // of a view and must check for it.
        if (dataModel.getNeuralNetworkModel().getAlgorithmType() == null) {
            return null;
        }
        return new NetworkDiagramView(dataModel);
    }

    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.View#needsRebuildForChange(
     *              com.qualara.vis.modelviewer.datamodel.DataModelChangeType)
     */
    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
        // Only a transposed orientation or changed input points trigger a normal rebuild; every
        // other change type returns NONE and the current diagram is kept.
        if (changeType == DataModelChangeType.NN_TRANSPOSE_ORIENTATION
                || changeType == DataModelChangeType.NN_INPUTPOINTS_CHANGE) {
            return RebuildMethod.NORMAL;
        }
        return RebuildMethod.NONE;
    }
    
    /**
     * Constructor
     * @param dataModel Data model of MV
     */
    private NetworkDiagramView(DataModel dataModel) {
        /* Set up the view ID */
        super(ViewType.NN_NETWORKDIAGRAM, dataModel);
        // Kept so construct can read the diagram style; nothing here writes to the model.
        neuralNetworkModel = dataModel.getNeuralNetworkModel();
        // Offers the three ORIENTATIONS values, tied to the network diagram view type, with
        // left-to-right as the default.
        orientationModule = new MVPropertyModule<CommonViewStyle>(ViewType.NN_NETWORKDIAGRAM, dataModel, 
                CommonViewStyle.class, ORIENTATIONS, CommonViewStyle.NNLeftToRight, CommonViewStyle.class);
        // Both style views are built up front and given the same module instance, so switching
        // styles only changes which view is used, not which orientation module is passed around.
        effectStyleView = new NetworkEffectStyleView(dataModel, orientationModule);
        coefficientsStyleView = new NetworkCoefficientsStyleView(dataModel, orientationModule);
    }

    /** Construct specific view according to the DiagramStyle */
    public void construct() {
        // If the style matches neither constant below, selectedStyleView keeps its previous value,
        // which is null until a match has been made.
        NeuralNetworkModel.DiagramStyle diagramStyle = neuralNetworkModel.getDiagramStyle();
        if (diagramStyle == NeuralNetworkModel.DiagramStyle.EFFECTS_STYLE) {
            selectedStyleView = effectStyleView;
        } else if (diagramStyle == NeuralNetworkModel.DiagramStyle.COEFFICIENTS_STYLES) {
            selectedStyleView = coefficientsStyleView;
        }
    }

    public List<Source> getSources(Locale locale) throws VisualizationException {
        // Re-evaluated on each source request, so a diagram style change in the model takes effect
        // on the next rebuild; getSpecification and getSpecificationForThumbnail rely on the
        // choice made here.
        construct();
        return selectedStyleView.getSources(locale);
    }

    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        return selectedStyleView.getSpecification(locale);
    }

    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.View#getSpecificationForThumbnail(java.util.Locale)
     */
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        return selectedStyleView.getSpecificationForThumbnail(locale);
    }

    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.View#customizeCustomPaletteComponents(java.util.List)
     */
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(
            List<ViewCustomPaletteComponent> customComponents) {
        // Any incoming entries are dropped, so the returned list holds exactly two palettes:
        // orientation first, then diagram style.
        customComponents.clear();
        // Each palette is created on the first call and the same instance is returned afterwards.
        // The orientation palette binds to the orientation module of whichever style view is
        // selected at that first call, so a style view must already be chosen by then.
        if (orientationPalette == null) {
            orientationPalette = new IconButtonPalette<CommonViewStyle>(dataModel, selectedStyleView.orientationModule);
        }
        if (diagramStylePalette == null) {
            diagramStylePalette = new NNDiagramStylePalette(dataModel);
        }
        customComponents.add(orientationPalette);
        customComponents.add(diagramStylePalette);
        return customComponents;
    }

    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.View#getMethod()
     */
    @Override
    public ComponentNavigation.Method getMethod() {
        // The diagram is navigated by scrolling.
        return ComponentNavigation.Method.SCROLL;
    }
    
    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.View#getViewListener(
     *              com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl)
     */
    public ViewListener getViewListener(ModelViewerUIComponentImpl visComponent) {
        // Chooses a style view only if none is set yet; once one is set, this path does not
        // re-read the model's diagram style.
        if (null == selectedStyleView) {
            construct();
        }
        return selectedStyleView.getViewListener(visComponent);
    }

    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.view.View#getUserController(
     *              java.util.Locale, com.qualara.vis.graphboard.Graphboard)
     */
    public List<Controller> getUserController(Locale locale, Graphboard gb) {
        // Same lazy choice as in getViewListener, so controllers come from the style view
        // currently in use.
        if (null == selectedStyleView) {
            construct();
        }
        return selectedStyleView.getUserController(locale, gb);
    }

    /* (not-Javadoc)
     * @see com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider#getModules()
     */
    public List<MVPropertyModule> getModules() {
        // Exposes only the orientation module; the raw cast lets the one-element, fixed-size list
        // from Arrays.asList match the raw List<MVPropertyModule> return type.
        return Arrays.asList((MVPropertyModule)orientationModule);
    }
}
