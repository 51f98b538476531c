package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralField;
import com.qualara.vis.modelviewer.datamodel.NeuralLayer;
import com.qualara.vis.modelviewer.datamodel.NeuralNetwork.NeuralAlgorithm;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel.DiagramStyle;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkPoint;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkPoint.LayerType;
import com.qualara.vis.modelviewer.datamodel.Neuron;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.datamodel.common.NormDiscrete;
import com.qualara.vis.modelviewer.datamodel.common.Optype.TypeValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Model of Neural Network Points including its relation to its associated network layers.
 *
 *
 */
@Copyright
public class NeuralNetworkPointModel {

    public static final String INPUTBIAS = "inputBias";
    public static final String HIDDENBIAS = "hiddenBias";

    private DataModel dataModel;
    private NeuralNetworkModel neuralNetworkModel;
    private NeuralAlgorithm algorithm;
    private Integer minIndex;  // minimum index in the input layer
    private Integer maxIndex;  // maximum index in the input layer
    private Integer indexRange;  // index range in the input layer
    private Integer maxPointsInLayer = 0;
    private DiagramStyle diagramStyle;
    private Map<String, Stack<NeuralNetworkPoint>> networkLayout = new HashMap<String, Stack<NeuralNetworkPoint>>();
    private List<NeuralNetworkPoint> networkPoints = new ArrayList<NeuralNetworkPoint>();  // filtered points in all layers for display
    private List<NeuralNetworkPoint> interactPoints = new ArrayList<NeuralNetworkPoint>();

    /**
     * Constructor that will initialize the layout of the neural network
     *
     * @param dataModel
     */
    public NeuralNetworkPointModel(DiagramStyle diagramStyle, DataModel dataModel) {

        this.diagramStyle = diagramStyle;
        this.dataModel = dataModel;
        this.neuralNetworkModel = dataModel.getNeuralNetworkModel();
        this.algorithm = neuralNetworkModel.getAlgorithmType();

        initialize();

    }

    /**
     * Return the interactive fields
     *
     * @return
     */
    public Collection<NeuralNetworkPoint> getInteractivePoints() {

        return interactPoints;

    }

    /**
     * Builds the network points model by iterating over each layer and form the network model based off the network layout
     * that was built by the point model constructor
     *
     */
    public void buildNetworkPointModel() {

        networkPoints.clear();
        maxPointsInLayer = 0;
        // Both must be set before the loop, because getLayerPoints filters on them.
        minIndex = getInteractIndex(false);
        maxIndex = getInteractIndex(true);
        // Number of input positions shown. For example, min 4 and max 13 gives 10.
        indexRange = Math.abs(maxIndex - minIndex + 1);

        // HashMap keys have no fixed order, so networkPoints is not grouped by layer order. Only
        // maxPointsInLayer is independent of that order.
        for (String key : networkLayout.keySet()) {

            Collection<NeuralNetworkPoint> points = getLayerPoints(key);
            networkPoints.addAll(points);
            maxPointsInLayer = Math.max(points.size(), maxPointsInLayer);

        }

    }


    /**
     * The interact index is set by the user using the interactive field panel.
     * The index of the interactive field is mapped to the correesponding input point.
     * Since there might be a one-to-many many mapping between the the interactive field and the input point,
     * we need to indicate whether to find the last index or the first index of those corresponding input points.
     *
     * @param isMax boolean value to indicate whether to pull the last or first input field index
     * @return
     */
    private Integer getInteractIndex(boolean isMax) {

        Integer interactiveIndex = neuralNetworkModel.getSelectedInputFieldIndex(this.diagramStyle, isMax);

        if (diagramStyle == DiagramStyle.COEFFICIENTS_STYLES) { // handles interactive field index of input points

            NeuralNetworkPoint interactiveIndexPoint = interactPoints.get(interactiveIndex);
            Stack<NeuralNetworkPoint> inputPoints = networkLayout.get("0");
            // The seeds are the opposite extremes, 1 for the max and the layer size for the min,
            // so the first matching input replaces them. If nothing matches, the seed is returned
            // unchanged.
            Integer index = isMax ? 1 : inputPoints.size();

            for (NeuralNetworkPoint inputPoint : inputPoints) {

                // One predictor can map to several input points, for example one per category, so
                // the first or last of them by stack position is taken.
                if (inputPoint.getDataFieldName() != null && inputPoint.getDataFieldName().equals(interactiveIndexPoint.getDataFieldName())) {
                    if (isMax) {
                        index = Math.max(index, inputPoints.search(inputPoint));
                    } else {
                        index = Math.min(index, inputPoints.search(inputPoint));
                    }
                }

            }
            return index;
        }

        // Converts the 0-based selected index to the 1-based numbering used by Stack.search.
        return (interactiveIndex + 1);
    }


    /**
     * Returns the network points
     *
     * @return network points
     */
    public Collection<NeuralNetworkPoint> getNetworkPoints() {

        return networkPoints;

    }

    /**
     * Returns a list of points for the layer layer situated at the layerIndex
     *
     * @param layerIndex
     * @return
     */
    public Collection<NeuralNetworkPoint> getLayerPoints(final String layerIndex) {

        Stack<NeuralNetworkPoint> layer = networkLayout.get(layerIndex);
        List<NeuralNetworkPoint> layerPoints = new ArrayList<NeuralNetworkPoint>();

        for (NeuralNetworkPoint point : layer) {

            // Stack.search is 1-based from the top: the last pushed point is 1 and the bottom one
            // equals the size. minIndex and maxIndex use this same numbering.
            Integer index = layer.search(point);

            // filter the exceeded input points
            if (layerIndex.equals("0") && !point.isBias() &&
                    (index < minIndex || index > maxIndex)) {
                continue;
            }

            layerPoints.add(point);  // bias is included in the input layer, add it to the layer here

        }

        return layerPoints;

    }

    /**
     * Returns the layer index and the position of the network point within that layer.
     *
     * @param networkPoint
     * @return
     */
    public String[] getPointXYPosition(NeuralNetworkPoint networkPoint) {

        String layerIndex = null;
        String pointIndex = null;
        Double one = new Double(0);

         for (String key : networkLayout.keySet()) {

            Stack<NeuralNetworkPoint> layer = networkLayout.get(key);
            Integer index = layer.search(networkPoint);

            // search returns -1 when the point is not in this layer. In that case the next layer
            // is tried, and if none holds it both results stay null.
            if (index == -1) continue;

            layerIndex = key;

            if (key.equals("0")) {

                // search counts from the top of the stack, so these are the number of input
                // positions hidden below the window and above it. For example, size 25 with
                // minIndex 4 and maxIndex 13 gives 11 below and 3 above.
                Integer indexFromBottom = layer.size() - maxIndex - 1;
                Integer indexFromTop = minIndex - 1;

                // mlp's input layer possesses one extra position for bias node (that's where the plus 2 is from)
                // comparing to the change in index of a non-bias point
                Double ratio = 0.0d;
                if (NeuralAlgorithm.MLP == neuralNetworkModel.getAlgorithmType()) {
                     // The denominator leaves one slot at each end plus one for the bias. For
                     // example, with maxPointsInLayer 11 and indexRange 10, ratio = 10/12 per
                     // step.
                     ratio = ((double) (maxPointsInLayer - 1) / (indexRange + 2));
                } else {
                     ratio = ((double) (maxPointsInLayer - 1) / (indexRange + 1));
                }

                if (networkPoint.isBias()) {
                    // The bias sits at the bottom of the input stack, so its search value equals
                    // the layer size. Subtracting the positions hidden on both sides puts it
                    // directly after the last visible point.
                    pointIndex = String.valueOf(ratio * (index - indexFromBottom - indexFromTop));
                } else {
                    pointIndex = String.valueOf(ratio * (index - indexFromTop));
                }

            } else {

                // Non-input layers are spread evenly over the tallest layer with a gap at each
                // end. For example, with maxPointsInLayer 11 and a layer of 4, the step is 10/5 =
                // 2, giving positions 2, 4, 6 and 8. Adding one makes the division floating point.
                pointIndex = String.valueOf(((double)(maxPointsInLayer - 1) / (one + layer.size() + 1)) * index);

            }

            break;

        }

        return new String[] {layerIndex, pointIndex};

    }

    /**
     * Returns the position of the point in the layer
     *
     * @param networkPoint
     * @return
     */
    public String getPointInLayerPosition(String layer, NeuralNetworkPoint networkPoint) {

        Stack<NeuralNetworkPoint> networkLayer = networkLayout.get(layer);
        Integer index = networkLayer.search(networkPoint);

        // Turns the 1-based top-down search value into a 0-based position from the bottom. For
        // example, in a layer of 5, the top point (search 1) becomes 4.
        return String.valueOf(Math.abs(index - networkLayer.size()));

    }

    /**
     * Returns the size of the layout
     *
     * @return the layout size
     */
    public Integer getNetworkWidth() {

        return networkLayout.size();

    }

    /**
     * Returns the height of the layout
     *
     * @return the height of the layout
     */
    public Integer getNetworkHeight() {

        return maxPointsInLayer;

    }

    /**
     * Initialize the layout
     *
     */
    private void initialize() {

        // Must run before the layout is built, since getInteractIndex looks points up in
        // interactPoints by the selected index.
        initInteractPoints();

        initIOLayerPoints();

        initHiddenLayerPoints();

        // Start with a window over the last ten interactive points, or over all of them when there
        // are ten or fewer. For example, 25 points gives minIndex 15 and maxIndex 24.
        indexRange = interactPoints.size();
        maxIndex = indexRange - 1;
        minIndex = indexRange > 10 ? indexRange - 10 : 0;
        neuralNetworkModel.setSelectedInputFieldIndex(diagramStyle, true, maxIndex);
        neuralNetworkModel.setSelectedInputFieldIndex(diagramStyle, false, minIndex);

    }

    /**
     *  Creates input and output layer points.
     */
    private void initIOLayerPoints() {

        Stack<NeuralNetworkPoint> inputStack = new Stack<NeuralNetworkPoint>();
        Stack<NeuralNetworkPoint> outputStack = new Stack<NeuralNetworkPoint>();
        // Layout keys are "0" for the input layer, the 1-based layer index for each hidden layer,
        // and one past the number of hidden layers for the output layer.
        Integer numHiddenLayer = dataModel.getNeuralNetworkModel().getSpecifiedNeuralLayers(true).size();

        networkLayout.put("0", inputStack);
        networkLayout.put(String.valueOf(numHiddenLayer+1), outputStack);

        if (diagramStyle == DiagramStyle.EFFECTS_STYLE) {

            // We directly pull the Data fields from the data model
            for (Field target : neuralNetworkModel.getTargets()) {

                NeuralNetworkPoint networkPoint = makeNeuralNetworkPoint(target);
                networkPoint.setLayerType(LayerType.OutputLayer);
                outputStack.push(networkPoint);

            }

            for (Field predictor : neuralNetworkModel.getPredictors()) {

                NeuralNetworkPoint networkPoint = makeNeuralNetworkPoint(predictor);
                networkPoint.setLayerType(LayerType.InputLayer);
                inputStack.push(networkPoint);

            }

        } else {

            for (NeuralField neuralField : neuralNetworkModel.getNeuralFields()) {

                NeuralNetworkPoint networkPoint = makeNeuralNetworkPoint(neuralField);

                if (networkPoint.getLayerType() == LayerType.InputLayer) {

                   inputStack.push(networkPoint);

                } else if (networkPoint.getLayerType() == LayerType.OutputLayer) { // only care for fields from input and output layers

                   outputStack.push(networkPoint);

                }

            }

        }

        // The importance comparator orders by descending importance, so the most important input
        // is at the bottom of the stack and has the largest search value.
        Collections.sort(inputStack, new FieldImportanceComparator(dataModel));
        // Continuous outputs come before categorical ones, and within each group they are ordered
        // by numeric id.
        Collections.sort(outputStack, new FieldTypeComparator(dataModel));

        if (algorithm == NeuralAlgorithm.MLP) { // mlp possesses the bias node in its input layer

            NeuralNetworkPoint networkPoint = makeNeuralNetworkPoint(new NeuralField(INPUTBIAS, null, false));
            networkPoint.setBias(true);
            // Inserted at position 0, after sorting, so the bias stays at the bottom of the stack
            // and is not reordered.
            inputStack.add(0, networkPoint);

        }

    }

    /**
     *  Iterate to find predictors and put them to the interact points.
     */
    private void initInteractPoints() {

        for (Field predictor : neuralNetworkModel.getPredictors()) {

            NeuralNetworkPoint networkPoint = makeNeuralNetworkPoint(predictor);
            networkPoint.setLayerType(LayerType.InputLayer);
            interactPoints.add(networkPoint);

        }

        // Sorting gives descending importance, and the reverse then makes it ascending. The most
        // important predictors therefore end up at the highest indices, where the initial window
        // sits.
        Collections.sort(interactPoints, new FieldImportanceComparator(dataModel));
        Collections.reverse(interactPoints);

    }

    /**
     * Initialize Hidden layer points
     */
    private void initHiddenLayerPoints() {
        // Get list of neural network layers.
        List<NeuralLayer> neuralLayers = neuralNetworkModel.getNeuralLayers();

        // Hidden layers are keyed starting with index 1
        for (int i=1; i <= neuralLayers.size(); i++){

            NeuralLayer neuralLayer = neuralLayers.get(i - 1);

            if (neuralLayer.isHiddenLayer()) { // only care for the hidden layer here

                // Obtain list of neurons in the layer
                Collection<Neuron> neurons = neuralLayer.getNeurons();

                Stack<NeuralNetworkPoint> hiddenlayerStack = new Stack<NeuralNetworkPoint>();
                // The key is the position in the layer list, so non-hidden layers leave gaps in
                // the key numbering.
                networkLayout.put(String.valueOf(i), hiddenlayerStack);

                // MLP always gets a hidden bias, while RBF gets one only when the layer has an
                // empty normalization method.
                if (algorithm == NeuralAlgorithm.MLP ||
                   (algorithm == NeuralAlgorithm.RBF && neuralLayer.getNormalizationMethod().length() == 0)) {

                    // Add the bias node
                    NeuralNetworkPoint networkPoint = makeNeuralNetworkPoint(new Neuron(HIDDENBIAS + String.valueOf(i), null));
                    networkPoint.setBias(true);
                    // Pushed before the neurons, so the bias is at the bottom of each hidden
                    // stack.
                    hiddenlayerStack.push(networkPoint);

                }

                for (Neuron neuron : neurons){

                    hiddenlayerStack.push(makeNeuralNetworkPoint(neuron));

                }

            }

        }

    }

    /**
     * Make Hidden neural network points.
     *
     * @param hiddenField Hidden Neural Network Points.
     * @return Neural Network Point.
     */
    private NeuralNetworkPoint makeNeuralNetworkPoint(Neuron hiddenField) {
        // Create neural network point
        NeuralNetworkPoint neuralNetworkPoint = new NeuralNetworkPoint();
        neuralNetworkPoint.setId(hiddenField.getId());
        neuralNetworkPoint.setOptType(TypeValue.continuous.name());
        neuralNetworkPoint.setLayerType(LayerType.HiddenLayer);

        return neuralNetworkPoint;
    }

    /**
     * Make input or output neural network points.
     *
     * @param neuralField The input or output neural network points.
     * @return Neural Network point.
     */
     private NeuralNetworkPoint makeNeuralNetworkPoint(NeuralField neuralField){
         // get Data and Derived Field models for this algorithm.
         DataField dataField = dataModel.getDataField(neuralField.getDerivedFieldName());
         DerivedField derivedField = dataModel.getDerivedField(neuralField.getDerivedFieldName());

         // Create neural network point.
         NeuralNetworkPoint neuralNetworkPoint = new NeuralNetworkPoint();
         neuralNetworkPoint.setId(neuralField.getId());
         // A field without a derived field name, such as the input bias, becomes a continuous
         // input point with no data field name.
         if (neuralField.getDerivedFieldName() != null){
            neuralNetworkPoint.setDataFieldName (dataField.getName());
            // Each category of a categorical field becomes its own point, labelled field=value.
            if (dataField.isCategorical()) {
                NormDiscrete normDiscrete = derivedField.getNormDiscrete();
                neuralNetworkPoint.setDisplayName(dataField.getName() + "=" + normDiscrete.getValue());
                neuralNetworkPoint.setTooltips(dataField.getDisplayName() + "=" + dataModel.getFieldValueLabel(dataField.getName(),normDiscrete.getValue()));
            }
            else {
               neuralNetworkPoint.setDisplayName(dataField.getName());
               neuralNetworkPoint.setTooltips(dataField.getDisplayName());
            }
            neuralNetworkPoint.setOptType(dataField.getOptype());
            LayerType layerType = neuralField.getIsOutput() ? LayerType.OutputLayer : LayerType.InputLayer;
            neuralNetworkPoint.setLayerType(layerType);
        }else{
            neuralNetworkPoint.setOptType(TypeValue.continuous.name());
            neuralNetworkPoint.setLayerType(LayerType.InputLayer);
        }

        return neuralNetworkPoint;
    }

    /**
     * Make predictor neural network points.
     *
     * @param field The field to make the point from.
     * @return Neural Network point.
     */
    private NeuralNetworkPoint makeNeuralNetworkPoint(Field field) {

        // get the Data Field model for this field.
        DataField dataField = dataModel.getDataField(field.getName());

        // Create neural network point.
        NeuralNetworkPoint neuralNetworkPoint = new NeuralNetworkPoint();
        neuralNetworkPoint.setId(dataField.getName());
        neuralNetworkPoint.setDataFieldName(dataField.getName());
        neuralNetworkPoint.setDisplayName(dataField.getName());
        neuralNetworkPoint.setTooltips(dataField.getDisplayName());
        neuralNetworkPoint.setOptType(dataField.getOptype());

        return neuralNetworkPoint;

    }

    final class FieldTypeComparator implements Comparator<NeuralNetworkPoint> {

        private DataModel model;

        public FieldTypeComparator(DataModel dataModel){
            model = dataModel;
        }

        @Override
        public int compare(NeuralNetworkPoint field1, NeuralNetworkPoint field2) {

            // Bias points to use id check
            if ( field1.getDataFieldName() != null && field2.getDataFieldName() != null ) {

                DataField dataField1 = model.getDataField(field1.getDataFieldName());
                DataField dataField2 = model.getDataField(field2.getDataFieldName());

                // Categorical fields sort after continuous ones.
                if ( dataField1.isCategorical() && !dataField2.isCategorical()){  // Case1: dataField1 is Categorical
                    return 1;
                } else if (!dataField1.isCategorical() && dataField2.isCategorical()){ // Case2: dataField2 is Categorical
                    return -1;
                }

            }

            // Case3: dataField1 and dataField2 both are categorical/continuous
            return compareID(field1.getId(), field2.getId());

        }
    }

    final class FieldImportanceComparator implements Comparator<NeuralNetworkPoint> {

        private DataModel model;

        public FieldImportanceComparator(DataModel dataModel) {
            model = dataModel;
        }

        @Override
        public int compare(NeuralNetworkPoint field1, NeuralNetworkPoint field2) {

            // Bias points to use id check
            if ( field1.getDataFieldName() != null && field2.getDataFieldName() != null ) {

                MiningSchema miningSchema = model.getMiningSchema();
                Double imp1 = miningSchema.get(field1.getDataFieldName()).getImportance();
                Double imp2 = miningSchema.get(field2.getDataFieldName()).getImportance();

                // If either importance is null, ordering falls back to the id.
                if (null != imp1 && null != imp2) {

                    // The arguments are reversed to give descending importance.
                    Integer result = imp2.compareTo(imp1);
                    if (result == 0){

                        // use id check
                        return compareID(field1.getId(), field2.getId());

                    }else{

                        return result;

                    }
                }

            }

            // use id check
            return compareID(field1.getId(), field2.getId());

        }

    }

    private static int compareID(String id1, String id2){

        int result = 0;
        // Ids are compared as integers, so "10" sorts after "9". A null or non-numeric id compares
        // as equal, which leaves those points in their existing relative order because
        // Collections.sort is stable.
        if (null != id1 && null != id2) {
            try{
                Integer id1Int = Integer.valueOf(Integer.parseInt(id1));
                Integer id2Int = Integer.valueOf(Integer.parseInt(id2));
                result = id1Int.compareTo(id2Int);
            }catch(NumberFormatException nfe)
            {
                // non-numeric ids are treated as equal
            }
        }
        return result;
    }

}
