/*
 * Turns one NeuralLayer PMML element into a NeuralLayer object, copying the layer attributes and
 * building a Neuron for each Neuron descendant. For each neuron, addNeuronCons adds a NeuronCon
 * per Con descendant, holding the from and weight attribute strings. The caller decides whether
 * the layer is hidden.
 */
package com.qualara.vis.modelviewer.pmml.nn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.NeuralLayer;
import com.qualara.vis.modelviewer.datamodel.Neuron;
import com.qualara.vis.modelviewer.datamodel.NeuronCon;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse NeuralLayer elements
 *
 */
@Copyright
public class NeuralLayerElementHandler {

	 /**
     * <h2>Brief description</h2>
     * <b>PMML</b>
     * <pre>{@code
     * <NeuralLayer activationFunction="logistic" numberOfNeurons="2">[...]</NeuralLayer>
     * }</pre>
     * then
     * attributes activationFunction, numberOfNeurons, normalizationMethod <BR>
     */
    public NeuralLayer process(Element root, Boolean hidden) throws ModelViewerException
    {
        NeuralLayer layer = new NeuralLayer();
        
        // getAttribute returns an empty string, not null, when an attribute is missing, so these
        // setters always receive a string. The normalization attribute name comes from the
        // NeuralNetwork group of tag constants.
        layer.setNumberOfNeurons( root.getAttribute(NeuralNetworkPMMLTags.NEURALLAYER_NUMBEROFNEURONS ) );
        layer.setActivationFunction( root.getAttribute(NeuralNetworkPMMLTags.NEURALLAYER_ACTIVATIONFUNCTION ));
        layer.setNormalizationMethod( root.getAttribute(NeuralNetworkPMMLTags.NEURALNETWORK_NORMALIZATIONMETHOD));
        layer.setHiddenlayer( hidden );
        
        NodeList neurons = root.getElementsByTagName( NeuralNetworkPMMLTags.NEURON ) ;
        for( int i = 0; i < neurons.getLength(); i++ ) {
            Node neuronNode = neurons.item(i);
            Neuron neuron = new Neuron();
            // The id attribute is required: without it getNamedItem returns null and the chain
            // throws NullPointerException. Bias is optional and is left unset when absent.
            neuron.setId(neuronNode.getAttributes().getNamedItem(NeuralNetworkPMMLTags.NEURON_ID).getNodeValue());
            if (neuronNode.getAttributes().getNamedItem(NeuralNetworkPMMLTags.NEURON_BIAS) != null ){
            	neuron.setBias(neuronNode.getAttributes().getNamedItem(NeuralNetworkPMMLTags.NEURON_BIAS).getNodeValue());
            }
            addNeuronCons(neuron,(Element)neuronNode);
            layer.addNeuron(neuron);
        }
        
        return layer;
    }
    
    /**
     * Every Con under the neuron element, at any depth, is added in document order; each Con must
     * carry both from and weight, or the chain throws NullPointerException.
     */
    private void addNeuronCons(Neuron neuron, Element neuronNode)
	{
        NodeList conNodes = neuronNode.getElementsByTagName( NeuralNetworkPMMLTags.NEURON_CON);
        for( int i = 0; i < conNodes.getLength(); i++ ) {
            NeuronCon neuronCon = new NeuronCon();
            Node conNode = conNodes.item(i);
            neuronCon.setFrom(conNode.getAttributes().getNamedItem(NeuralNetworkPMMLTags.NEURON_CON_FROM).getNodeValue());
            neuronCon.setWeight(conNode.getAttributes().getNamedItem(NeuralNetworkPMMLTags.NEURON_CON_WEIGHT).getNodeValue());
            neuron.addNeuronCon( neuronCon );
        }
    }
    
}
