/*
 * Collects the PMML element and attribute names that the neural network handlers look up, grouped
 * by the element they belong to.
 */
package com.qualara.vis.modelviewer.pmml.nn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

/**
 * PMML element strings.
 */
@Copyright
public class NeuralNetworkPMMLTags implements PMMLTags {
	// NeuralNetwork attributes
    public static final String NEURALNETWORK_MODEL = "NeuralNetwork";
    public static final String NEURALNETWORK_FUNCTIONNAME = "functionName";
    public static final String NEURALNETWORK_ACTIVATIONFUNCTION = "activationFunction";
    /**
     * Read by NeuralLayerElementHandler as a NeuralLayer attribute, not only on NeuralNetwork.
     */
    public static final String NEURALNETWORK_NORMALIZATIONMETHOD = "normalizationMethod";
    public static final String NEURALNETWORK_MODELNAME = "modelName";
    public static final String NEURALNETWORK_ALGORITHM = "algorithmName";
    
    // NeuralInput
    public static final String NEURALINPUTS = "NeuralInputs";
    public static final String NEURALINPUTS_FIELD = "NeuralInput";
    /**
     * Attribute holding a NeuralInput's id, stored as the NeuralField id.
     */
    public static final String NEURALINPUTS_FIELD_ID = "id";
    
    // NeuralOutput
    public static final String NEURALOUTPUTS = "NeuralOutputs";
    public static final String NEURALOUTPUTS_FIELD = "NeuralOutput";
    /**
     * For outputs, the id comes from the outputNeuron attribute rather than from id.
     */
    public static final String NEURALOUTPUTS_FIELD_ID = "outputNeuron";
    
    // NeuralInputs/NeuralOutputs DerivedField elements
    public static final String DERIVEDFIELDREF = "FieldRef";
    /**
     * The field attribute of the first FieldRef under a NeuralInput or NeuralOutput gives the
     * NeuralField's derived field name; without a FieldRef that name is null.
     */
    public static final String DERIVEDFIELDREF_FIELD = "field";

    // NeuralLayer
    public static final String NEURALLAYER = "NeuralLayer";
    public static final String NEURALLAYER_NUMBEROFNEURONS = "numberOfNeurons";
    public static final String NEURALLAYER_ACTIVATIONFUNCTION = "activationFunction";
    
    // inside NeuralLayer
    public static final String NEURON = "Neuron";
    /**
     * NeuralLayerElementHandler requires the Neuron id, while bias is optional.
     */
    public static final String NEURON_ID = "id";
    public static final String NEURON_BIAS = "bias";
    
    // inside Neuron
    public static final String NEURON_CON = "Con";
    /**
     * Con elements must carry both from and weight.
     */
    public static final String NEURON_CON_FROM = "from";
    public static final String NEURON_CON_WEIGHT = "weight";

    // ModelExplanation elements
    public static final String MODELEXPLANATION_MODEL = "ModelExplanation";
    /**
     * Each PredictiveModelQuality under the first ModelExplanation is parsed for its confusion
     * matrix.
     */
    public static final String ME_MODELQUALITY ="PredictiveModelQuality";
    public static final String ME_MODELQUALITY_TARGETFIELD ="targetField";
    public static final String ME_MODELQUALITY_DATANAME ="dataName";
    public static final String ME_MODELQUALITY_ACCURACY ="accuracy";
    public static final String ME_MODELQUALITY_ARRAY = "Array";
    public static final String ME_MODELQUALITY_CLASSLABELS ="ClassLabels";
    public static final String ME_MODELQUALITY_MATRIX = "Matrix";
}
