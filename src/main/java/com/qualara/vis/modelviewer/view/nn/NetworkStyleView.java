/*
 * Builds a neural-network diagram view: getSpecification loads the network template and adapts it
 * to the chosen orientation, and getSources emits legend, point and edge data tables for it.
 * construct fills the localized bias, intercept and neuron texts, then the point model is built,
 * then point and edge rows are read from that model. Both paths read the protected
 * networkPointModel, so it must be assigned before either is called. Subclasses supply
 * createEdges, and updateDrawSelectionShape turns the selected point's hit ellipse into a
 * selection shape in the data model.
 */
package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.coordinate.AddTransposeCoordinatesAction;
import com.qualara.vis.action.dimension.SetDimensionInvertScaleAction;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralLayer;
import com.qualara.vis.modelviewer.datamodel.NeuralNetwork;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkPoint;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.datamodel.interaction.VisualizationShape;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionController;
import com.qualara.vis.modelviewer.interactivity.DrawSelectionShapeUpdater;
import com.qualara.vis.modelviewer.interactivity.HighlightController;
import com.qualara.vis.modelviewer.interactivity.NeuralNetworkAnimationController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Represents Neural Network diagram contributing a template,
 * sources and laying out logic.
 *
 */
@Copyright
public abstract class NetworkStyleView extends View implements DrawSelectionShapeUpdater {
    /**
     * Prefix joined with "_" and the hidden activation name to form a message key in
     * getTooltipsForHiddenLayer, for example a function named tanh gives
     * NNHiddenLayerActivation_tanh.
     */
    private static final String HIDDENLAYERACTIVATION = "NNHiddenLayerActivation";

    /**
     * Prefix for the output-layer activation message key, built the same way as the hidden-layer
     * key.
     */
    private static final String OUTPUTLAYERACTIVATION = "NNOutputLayerActivation";
    //Image set according optype
    protected static final String VARIABLETYPESET = "set";
    /**
     * These three keys are written into the PointType column by getVarTypeImage and mapped to
     * images in modifySpec, so both places must use the same strings.
     */
    protected static final String VARIABLETYPEORDERSET = "order_set";
    protected static final String VARIABLETYPESCALE = "scale";
    /**
     * Pixels per layer along the layer axis; the network width is multiplied by this and then
     * raised to at least NETWORK_MIN_WIDTH.
     */
    private static final Integer WIDTHUNIT      = 200;
    /**
     * Pixels per unit of network height; for a height of 10 this gives 800, which beats the 650
     * minimum.
     */
    private static final Integer HEIGHTUNIT     = 80;
    /**
     * Floors for the computed sizes, so small networks still get a usable canvas, for example a
     * width of 3 layers gives 600, raised to 750.
     */
    private static final Integer NETWORK_MIN_WIDTH    = 750;
    private static final Integer NETWORK_MIN_HEIGHT   = 650;

    /**
     * Weight string subclasses can put in edge rows when an edge carries no real weight.
     */
    protected static final String EDGE_CONST_WEIGHT = "0";

    /** Constant -- bias or intercept in a layer representing constant*/
    protected String baisi18nText;

    /**
     * Label and tooltip for bias points in hidden layers when the algorithm is not MLP; filled by
     * construct.
     */
    protected String intercepti18nText;

    /**
     * Prefix for hidden-neuron labels, followed by the neuron's position in getPointSource; filled
     * by construct.
     */
    protected String neuroni18nText;

    /** Holds neural network information extracted from model xml*/
    protected final NeuralNetworkModel    neuralNetworkModel;

    /** Neural network general information focused for point layout and source generation */
    protected NeuralNetworkPointModel networkPointModel;

    /** Diagram orientation*/
    protected final MVPropertyModule<CommonViewStyle> orientationModule;

    /**
     * Only the neural network model and the orientation module are taken here; networkPointModel
     * stays unset by this constructor.
     */
    public NetworkStyleView(DataModel dataModel, MVPropertyModule<CommonViewStyle>  orientationModule) {
        super(ViewType.NN_NETWORKDIAGRAM, dataModel);
        neuralNetworkModel = dataModel.getNeuralNetworkModel();
        this.orientationModule = orientationModule;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale baseLocale) throws VisualizationException {
        // The template's title, legend, point images and sizes are adjusted in modifySpec, which
        // reads networkPointModel's width and height.
        VisualizationSpecification outputSpec = null;

        outputSpec = ViewUtil.makeSpecFromResource(ViewTemplateID.NNNetwork, null);
        modifySpec(outputSpec, baseLocale);
        return outputSpec;
    }

    @Override
    public List<Source> getSources(Locale baseLocale) throws VisualizationException {
        // construct in this class always returns true, so an empty list only comes from an
        // override that refuses to build.
        if (!construct(baseLocale)) {
            return new ArrayList<Source>();
        }

        List<Source> outputSources = new ArrayList<Source>();

        // generate point capter
        networkPointModel.buildNetworkPointModel();

        // add legend source
        outputSources.add(getLegendSource());

        // Point and edge rows read layer positions from the point model, so buildNetworkPointModel
        // just above has to run before these two calls.
        outputSources.add(getPointSource(networkPointModel, baseLocale));
        outputSources.add(getEdgeSource(networkPointModel, baseLocale));
        return outputSources;
    }

    /**
     * Returns whatever point model has been assigned, or null if none has been set yet.
     */
    public NeuralNetworkPointModel getNeuralNetworkPointModel() {
        return networkPointModel;
    }

    /**
     * Gets the corresponding image for the specific optype.
     *
     * @param optypeString an optype string.
     * @return String image key.
     */
    public String getVarTypeImage(String optypeString) {
        String optype;
        // The constant is the receiver of equals, so a null optype falls through to the scale
        // image instead of failing; anything not categorical or ordinal is treated as scale.
        if(Optype.TypeValue.categorical.name().equals(optypeString)) {
            optype = VARIABLETYPESET;
        }else if (Optype.TypeValue.ordinal.name().equals(optypeString)) {
            optype = VARIABLETYPEORDERSET;
        } else {
            optype = VARIABLETYPESCALE;
        }

        return optype;
    }

    /**
     * Must run before getPointSource, since point labels and tooltips read the three texts set
     * here.
     */
    protected Boolean construct(Locale baseLocale) {

        baisi18nText = ModelViewerInternationalization.getLocalizedMessage(
            "NNBias", baseLocale);

        intercepti18nText = ModelViewerInternationalization.getLocalizedMessage(
            "NNIntercept", baseLocale);

        neuroni18nText = ModelViewerInternationalization.getLocalizedMessage(
            "NNNeuron", baseLocale);

        return true;
    }

    /**
     * Modifies formats specification for this view.
     * This include title, layout, variable image and tooltip format if any.
     *
     * @param specification the specification to modify
     * @param baseLocale locale for the localized texts
     */
    protected void modifySpec(VisualizationSpecification specification, Locale baseLocale) throws VisualizationException{


        // Add categorical:set image for point(image)
        VariableSpecification varSpec =
            ActionHelper.getVariableByID(specification, "pointType");
        // Only the first PointSpecification in the template receives the image aesthetic, so the
        // template is expected to hold at least one.
        PointSpecification[] pointSpecs = specification.findTrueDescendantsOfType(PointSpecification.class);
        ImageAestheticSpecification aesSpec = new ImageAestheticSpecification(varSpec);
        ViewResourceFactory viewResourceFactory = ViewResourceFactory.getImageResourceInstance();

        // Each PointType value is bound to its image resource: set to nominal, order_set to
        // ordinal and scale to the scale image.
        aesSpec = ViewUtil.fillImageAesthetic(aesSpec, VARIABLETYPESET,
                viewResourceFactory.getViewResource(ViewImageID.DataTypeNominal));
        aesSpec = ViewUtil.fillImageAesthetic(aesSpec, VARIABLETYPEORDERSET,
                viewResourceFactory.getViewResource(ViewImageID.DataTypeOrdinal));
        aesSpec = ViewUtil.fillImageAesthetic(aesSpec, VARIABLETYPESCALE,
                viewResourceFactory.getViewResource(ViewImageID.DataTypeScale));
        pointSpecs[0].addAesthetic(aesSpec);


        // Change title
        ((TextSpecification)(specification.getSpecification("title"))).setText(
            ModelViewerInternationalization.getLocalizedMessage("NNTitleNetworkDiagram", baseLocale));

        // Change the legend
        ((TextSpecification)(specification.getSpecification("leastLabel"))).setText(
            ModelViewerInternationalization.getLocalizedMessage("PILeast", baseLocale));
        ((TextSpecification)(specification.getSpecification("mostLabel"))).setText(
            ModelViewerInternationalization.getLocalizedMessage("PIMost", baseLocale));

        // Layout the network diagram horizontally/vertically by modifying the coordinates
        final CommonViewStyle style = orientationModule.getProperty();
        // Transposition is only created for the vertical styles, so aC stays null for
        // left-to-right layouts.
        AddTransposeCoordinatesAction aC = null;
        SetDimensionInvertScaleAction sdL = null ;
        SetDimensionInvertScaleAction sdT = null;
        LocationSpecification locationX = null;
        LocationSpecification locationY = null;
        // The layer-axis size, for example a network width of 4 gives 4 * 200 = 800 pixels, above
        // the 750 floor.
        final Integer horizontalSize = Math.max(NETWORK_MIN_WIDTH, networkPointModel.getNetworkWidth() * WIDTHUNIT);
        // The cross-axis size, for example a height of 5 gives 400, which is raised to the 650
        // minimum.
        final Integer verticalSize = Math.max(NETWORK_MIN_HEIGHT, networkPointModel.getNetworkHeight() * HEIGHTUNIT);

        // Top-to-bottom transposes the axes and inverts both dimensions; because layers now run
        // vertically, the layer-axis size becomes the height and the cross-axis size the width.
        if (style == CommonViewStyle.NNTopToBottom){
            aC = new AddTransposeCoordinatesAction(DimensionType.Y, DimensionType.X);
            sdL = new SetDimensionInvertScaleAction(DimensionType.X, true);  //invert x dimension
            sdT = new SetDimensionInvertScaleAction(DimensionType.Y, true);
            locationX = ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, new Length(horizontalSize, UnitType.PX));
            locationY = ViewUtil.createLocationSpecification(LocationPartType.WIDTH, new Length(verticalSize, UnitType.PX));

        }else if (style == CommonViewStyle.NNBottomToTop){
            // Bottom-to-top also transposes, but leaves X uninverted while inverting Y, so the
            // layer order runs opposite to top-to-bottom.
            aC = new AddTransposeCoordinatesAction(DimensionType.Y, DimensionType.X);
            sdL = new SetDimensionInvertScaleAction(DimensionType.X, false);
            sdT = new SetDimensionInvertScaleAction(DimensionType.Y, true);
            locationX = ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, new Length(horizontalSize, UnitType.PX));
            locationY = ViewUtil.createLocationSpecification(LocationPartType.WIDTH, new Length(verticalSize, UnitType.PX));

        }else{
            // Every other style, left-to-right included, keeps the axes as they are with no
            // inversion, and the layer-axis size is the width.
            sdL = new SetDimensionInvertScaleAction(DimensionType.X, false);
            sdT = new SetDimensionInvertScaleAction(DimensionType.Y, false);
            locationX = ViewUtil.createLocationSpecification(LocationPartType.WIDTH, new Length(horizontalSize, UnitType.PX));
            locationY = ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, new Length(verticalSize, UnitType.PX));
        }

        // Only the first graph found in the specification is transposed and inverted.
        GraphSpecification [] graphSpecLst = specification.findDescendantsOfType(GraphSpecification.class);
        if(null != aC)
            aC.modifyGraph(graphSpecLst[0], specification);

        // Both invert actions run in every branch with an explicit true or false, so the invert
        // flag is set either way.
        sdL.modifyGraph(graphSpecLst[0], specification);
        sdT.modifyGraph(graphSpecLst[0], specification);

        specification.addLocation(locationX);
        specification.addLocation(locationY);

        // The container height drops 200 pixels from the computed size; for a vertical layout with
        // a width of 4 that is 800 - 200 = 600. Any style other than NNLeftToRight uses the
        // layer-axis size here, including styles laid out by the default branch.
        ContainerFrameSpecification containerFrame = (ContainerFrameSpecification)specification.getSpecification("container1");
        if (style == CommonViewStyle.NNLeftToRight){
            /** -200 is used here. This is an adjustment for diagram alignment. */
            containerFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, new Length(verticalSize-200, UnitType.PX)));
        }else{
            containerFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, new Length(horizontalSize-200, UnitType.PX)));
        }
    }

    /**
     * Change the specification for thumbnail image display
     */
    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale baseLocale) throws VisualizationException {
        // Builds the full specification, then strips the title container, legend container and
        // both legend labels, so a thumbnail shows just the diagram.
        VisualizationSpecification specification = this.getSpecification(baseLocale);
        ContainerFrameSpecification titleContainer = (ContainerFrameSpecification) specification.getSpecification("titleContainer");
        ContainerFrameSpecification  legendVContainer = (ContainerFrameSpecification )specification.getSpecification("legendContainer");

        LabelFrameSpecification leastLabel = (LabelFrameSpecification)specification.getSpecification("leastLabelFrame");
        LabelFrameSpecification mostLabel = (LabelFrameSpecification )specification.getSpecification("mostLabelFrame");

        removeSpecAndReferTo(specification, titleContainer);
        removeSpecAndReferTo(specification, legendVContainer);
        removeSpecAndReferTo(specification, leastLabel);
        removeSpecAndReferTo(specification, mostLabel);

        return specification;
    }

    /**
     * A null spec is ignored. A spec that refers to the removed one is deleted only when there is
     * exactly one such reference, and then the spec itself is removed from its parent.
     */
    private void removeSpecAndReferTo(VisualizationSpecification outputSpec, Specification specToRemove){
        if (specToRemove != null){
            String pointId = specToRemove.getId();
            Specification [] refPoints = outputSpec.getReferencesTo(pointId);
            if (refPoints != null && refPoints.length == 1){
                refPoints[0].getParent().remove(refPoints[0]);
            }
            specToRemove.getParent().remove(specToRemove);
        }
    }

    /**
     * @param pointModel the point model holding the layer points
     * @return edge source
     */
    protected Source getEdgeSource(NeuralNetworkPointModel pointModel, Locale baseLocale) {
        // Each edge row holds start and end coordinates plus the weight and importance strings
        // that subclasses supply.
        final String [] columnNames = {"FromX", "FromY", "ToX", "ToY", "Weight", "Importance"};
        List<String []> entries = new ArrayList<String[]>();
        final Integer networkWidth = pointModel.getNetworkWidth();
        // Layers are keyed "0" up to width - 1, and edges join each layer to the next; a width of
        // 3 gives the pairs (0,1) and (1,2), while a width of 0 or 1 gives no edges.
        for (int i = 0 ; i < networkWidth-1 ; i++){
            createEdges(pointModel, pointModel.getLayerPoints(String.valueOf(i)), pointModel.getLayerPoints(String.valueOf(i+1)), entries);
        }

        return new ArraySource(columnNames, entries, "edgeSource");
    }

    /**
     * Implementations append six-column rows to entries for every edge between the two layers,
     * usually through fillEdgeSource.
     */
    protected abstract void createEdges(final NeuralNetworkPointModel pointModel, final Collection<NeuralNetworkPoint> fromPoints, final Collection<NeuralNetworkPoint> toPoints, List<String []> entries);

    /**
     * Create and return point source for all points.
     *
     * @param pointModel the point model holding the network points
     * @return point source
     */
    protected Source getPointSource(NeuralNetworkPointModel pointModel, Locale baseLocale) {
        // Each row gives the point and label coordinates, the point id, its label, its tooltip and
        // its type key for the image aesthetic.
        final String [] columnNames = {"X", "Y", "Label_X", "Label_Y", "Point", "PointLabel", "PointTooltip", "PointType"};
        String[] row;
        List<String[]> entries = new ArrayList<String[]>();

        Collection<NeuralNetworkPoint> pointList = pointModel.getNetworkPoints();
        List<NeuralLayer> inputLayerList = neuralNetworkModel.getSpecifiedNeuralLayers(true);
        // The layer list must not be empty. Its first layer's neuron count sets the vertical label
        // offset for hidden points, and the list's size picks the hidden-neuron label format.
        Integer inputNodeSize = inputLayerList.get(0).getNeurons().size();
        for (NeuralNetworkPoint point : pointList) {
            row = new String[8];
            // pos[0] is the x coordinate, the layer axis, and pos[1] is the y coordinate.
            String [] pos = pointModel.getPointXYPosition(point);
            row[0] = pos[0];
            row[1] = pos[1];
            row[2] = labelPositionHandler(pos[0], inputNodeSize, point.getLayerType(), true);
            row[3] = labelPositionHandler(pos[1], inputNodeSize, point.getLayerType(), false);
            row[4] = point.getId();

            // Hidden-layer bias points are labelled bias for MLP and intercept for every other
            // algorithm.
            if (point.getLayerType() == NeuralNetworkPoint.LayerType.HiddenLayer){
                if (point.isBias()){
                    if(neuralNetworkModel.getAlgorithmType() == NeuralNetwork.NeuralAlgorithm.MLP) {
                        row[5] = baisi18nText;
                        row[6] = baisi18nText;
                    } else {//RBF and MLS
                        row[5] = intercepti18nText;
                        row[6] = intercepti18nText;
                    }
                }else{//Neuron
                    // For RBF with a non-empty normalization method, the position must be numeric;
                    // it is incremented by one and formatted for the output locale, so 2 becomes
                    // 3. The normalization method must not be null, because its length is read.
                    String position = pointModel.getPointInLayerPosition(pos[0], point);
                    if((neuralNetworkModel.getAlgorithmType() == NeuralNetwork.NeuralAlgorithm.RBF)
                        && (inputLayerList.get(0).getNormalizationMethod().length() != 0)) {
                        position = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), (Double.parseDouble(position) + 1), 0, 0);
                    }
                    // With one layer in the list the label is the prefix plus position. Otherwise
                    // the x coordinate is included too, so x 1 and position 2 give the prefix
                    // followed by 1:2.
                    if (inputLayerList.size() <= 1){//only one hidden layer
                        row[5] = neuroni18nText+position;
                    }else{
                        row[5] = neuroni18nText+pos[0]+":"+position;
                    }
                    // Every hidden neuron gets the same activation summary as its tooltip, or null
                    // for algorithms that are neither MLP nor RBF.
                    row[6] = getTooltipsForHiddenLayer(baseLocale);
                }
            }else{
                // Points outside hidden layers are either bias points, labelled with the bias text
                // whatever the algorithm, or predictors and responses showing their own name and
                // tooltip.
                if (point.isBias()){
                    row[5] = baisi18nText;
                    row[6] = baisi18nText;
                }else{//Predictor or response
                    row[5] = point.getDisplayName();
                    row[6] = point.getTooltips();
                }
            }

            // Matches one of the three keys that modifySpec bound to images.
            row[7] = getVarTypeImage(point.getOptType());
            entries.add(row);
        }
        return new ArraySource(columnNames, entries, "pointSource");
    }

    /**
     * Emits 101 rows where LegendVar1 is always "0" and LegendVar2 runs from 0 to 100 inclusive,
     * the data for the legend's least-to-most scale.
     */
    protected Source getLegendSource() {
        final String [] columnNames = {"LegendVar1", "LegendVar2"};
        List<String []> entries = new ArrayList<String[]>();
        for (int i = 0; i <= 100; ++i) {
            entries.add(new String[]{"0", String.valueOf(i)});
        }
        return new ArraySource(columnNames, entries, "legendSource");
    }

    /**
     * The x coordinates must parse as doubles. The start is pulled 0.1 toward the target and the
     * end 0.1 back, so x 1 to x 2 becomes 1.1 to 1.9, while y values pass through unchanged.
     */
    protected void fillEdgeSource(List<String []> entries, String posFrom[], String posTo[], String edgeWeight, String importance){
        String [] rec = new String [6];
        rec[0] = String.valueOf(Double.valueOf(posFrom[0]) + 0.1);
        rec[1] = posFrom[1];
        rec[2] = String.valueOf(Double.valueOf(posTo[0]) - 0.1);
        rec[3] = posTo[1];
        rec[4] = edgeWeight;
        rec[5] = importance;
        entries.add(rec);
    }

    /**
     * Both activations default to the first network's function. A non-empty output-layer function
     * replaces the output one; for MLP a non-empty output normalization method then overrides it,
     * and for RBF a non-empty hidden normalization method replaces the hidden one. The result is
     * two localized lines joined by a newline.
     */
    public String getTooltipsForHiddenLayer(Locale baseLocale){
        NeuralNetwork.NeuralAlgorithm algorithmType =  neuralNetworkModel.getAlgorithmType();
        String hActivationFunction = null, oActivationFunction = null, activationFunction = null;

        List<NeuralLayer> hiddenLayerList = neuralNetworkModel.getSpecifiedNeuralLayers(true);
        List<NeuralLayer> outputLayerList = neuralNetworkModel.getSpecifiedNeuralLayers(false);

        /** get activation function from model xml*/
        activationFunction = neuralNetworkModel.getNeuralNetworkList().get(0).getActivationFunction();
        hActivationFunction = activationFunction;
        // Both the network list and the output layer list must hold at least one element, since
        // their first entries are read without a check.
        oActivationFunction = outputLayerList.get(0).getActivationFunction();
        if (oActivationFunction == null || oActivationFunction.length() == 0)
            oActivationFunction = activationFunction;

        /** for RBF and MLP, activation function is different*/
        if(algorithmType == NeuralNetwork.NeuralAlgorithm.MLP) {
            activationFunction = outputLayerList.get(0).getNormalizationMethod();
            if(activationFunction != null && activationFunction.length() != 0) {
                oActivationFunction = activationFunction;
            }
        } else if(algorithmType == NeuralNetwork.NeuralAlgorithm.RBF) {
            activationFunction = hiddenLayerList.get(0).getNormalizationMethod();

            if(activationFunction != null && activationFunction.length() != 0) {
                hActivationFunction = activationFunction;
            }
        } else {
            // Any algorithm other than MLP or RBF gets no tooltip.
            return null;
        }


        StringBuffer resultTips = new StringBuffer();
        // If an activation name is null the key ends in "_null", and the lookup result for such a
        // key depends on the message bundle.
        resultTips.append(ModelViewerInternationalization.getLocalizedMessage(HIDDENLAYERACTIVATION+"_"+hActivationFunction, baseLocale));
        resultTips.append("\n");
        resultTips.append(ModelViewerInternationalization.getLocalizedMessage(OUTPUTLAYERACTIVATION+"_"+oActivationFunction, baseLocale));

        return String.valueOf(resultTips);
    }

    @Override
    public List<Controller> getUserController(Locale baseLocale, Graphboard graphboard) {
        // Controllers are built once and cached in userConts, so later calls return the same list
        // even when a different graphboard is passed.
        if(null == userConts) {
           userConts = new ArrayList<Controller>(2);
           DrawSelectionController drawSelectionCont = new DrawSelectionController(this, graphboard.getVisualizationComponent());
           HighlightController highlightCont = new HighlightController(this, graphboard.getVisualizationComponent());
           NeuralNetworkAnimationController neuralNetworkAnimationController =new NeuralNetworkAnimationController(this, graphboard.getVisualizationComponent(), "placeholder");

           userConts.add(drawSelectionCont);
           userConts.add(highlightCont);
           userConts.add(neuralNetworkAnimationController);
       }

       return userConts;
}

    @Override
    public void updateDrawSelectionShape(VisualizationComponent vc) {
        List<VisualizationShape> shapeLst = null;

        // Check if we have valid cursor position in leaf node collection.
        Integer cellID = neuralNetworkModel.getSelectedPointMap().get(neuralNetworkModel.getDiagramStyle());
        // The selected point is looked up per diagram style; with no selection or a negative id,
        // any existing selection shapes are cleared and nothing is added.
        if (cellID == null || cellID < 0) {
            // Clear draw selection shape
            shapeLst = dataModel.getSelectionShapes();
            if(null != shapeLst) shapeLst.clear();
        } else {
            // Get currently selected leaf node shape
            Collection<HitInfo> hList = vc.getHitDetector().getItems();
            if(null != hList && hList.size() > 0) {
                for (HitInfo hit: hList) {
                    // for container Point
                    if(hit.getContainingGraph() == null) { // for area of point set point,  but spec is graph spec
                        continue;
                    }
                    // Only hits on a point element's "main" part count, which skips gridlines and
                    // other parts of the graph.
                    if (!(hit.getSpecification() instanceof PointSpecification) || (!(hit.getSubType().equals("main"))) ) {// for XY grid lines, only spec
                        continue;
                    }

                    // we need unify check the sigle point
                    int[] cell = hit.getCases();
                    // The hit must cover exactly one case, and that case must be the selected
                    // point.
                    if(cell == null || cell.length != 1 || cell[0] != cellID) {
                        continue;
                    }

                    // No shape no interaction so easy to check
                    Shape[] shapes = hit.getShapes();
                    // A hit with no shape or several shapes can't be outlined as a single point,
                    // so it is skipped.
                    if(shapes == null || shapes.length != 1) {
                        continue;
                    }

                    // Clear draw selection shape like dnd selection,
                    shapeLst = dataModel.getSelectionShapes();
                    // Shapes are cleared before the ellipse check, so a matching hit whose shape
                    // is not an ellipse still leaves the selection empty while the loop keeps
                    // searching.
                    if(null != shapeLst) shapeLst.clear();

                    // Extract shape as we treat picked points as ellipse
                    Shape shape = hit.getShapes()[0];
                    if (shape == null || !(shape instanceof Ellipse2D)) continue;

                    // Create rectangle region for neural network point
                    Ellipse2D ellipseBounds = (Ellipse2D) shape;
                    // The hit ellipse is passed through getSuitableShape before it becomes the
                    // selection region.
                    ellipseBounds = NetworkDiagramViewListener.getSuitableShape(ellipseBounds);
                    VisualizationShape draRect =
                        // Set color table row column fill here, but actually shape will take highlight color in rendering when updating the draw selection
                        new VisualizationShape(VisualizationShape.COLOR_TABLE_ROW_COLUMN_FILL, ellipseBounds);
                    // Add draw selection related rectangle
                    dataModel.addSelectionShape(draRect);
                    // Stops at the first match, so at most one selection shape is added for each
                    // update.
                    break;
                }
            }
        }
    }

    /**
     * Change label position for avoiding overlapping
     *
     * @param posStr position value
     * @param inputNodeSize number of neurons in the first specified layer
     * @param layerType layer of the point
     * @param isXPosition whether the position is the x position
     * @return adjusted label position
     */
    private String labelPositionHandler(String posStr, Integer inputNodeSize, NeuralNetworkPoint.LayerType layerType, Boolean isXPosition){
        // Input-layer labels move 0.2 left in x and output-layer labels 0.2 right. Hidden-layer
        // labels move down in y by 0.2 * (n / 6 + 1) with integer division, so 14 neurons give 14
        // / 6 = 2 and an offset of 0.6. Other combinations are returned unchanged.
        Double pos = Double.valueOf(posStr);
        if (layerType == NeuralNetworkPoint.LayerType.InputLayer){
            if (isXPosition){
                pos = pos - 0.2;
            }
        }else if (layerType == NeuralNetworkPoint.LayerType.HiddenLayer){
            if (!isXPosition){
                pos = pos + 0.2 * ((inputNodeSize/6)+1);
            }
        }else if (layerType == NeuralNetworkPoint.LayerType.OutputLayer){
            if (isXPosition){
                pos = pos + 0.2;
            }
        }

        return String.valueOf(pos);
    }
}
