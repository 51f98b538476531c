package com.qualara.vis.modelviewer.pmml.nn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.NeuralField;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse Neural IO fields (Input or Output)
 *
 */
@Copyright
public class NeuralIOFieldsElementHandler {

    /**
     * Process children of the NeuralInput tag or of the NeuralOutput tag to get data of NeuralFields.
     * The Element should be the NeuralInputs or NeuralOutputs node.
     * @param root The Tag of "NeuralInputs" or "NeuralOutputs"
     * @param output "true" if processing NeuralOutput, "false" if processing NeuralInput
     * @return List of NeuralFields found under the given element
     * @throw ModelViewerException
     */
    public List<NeuralField> process(Element root, Boolean output) throws ModelViewerException
    {
        List<NeuralField> fields = new ArrayList<NeuralField>();
        // Unboxing throws NullPointerException when output is null, so callers must pass true or
        // false.
        if(!output){
	        // getElementsByTagName matches descendants at any depth, so every NeuralInput under
	        // root is collected, in document order.
	        NodeList inputs = root.getElementsByTagName( NeuralNetworkPMMLTags.NEURALINPUTS_FIELD );
	        for( int i = 0; i < inputs.getLength(); i++ ) {
	            Node neuron = inputs.item(i);
	            // A NeuralInput without an id attribute makes getNamedItem return null and the
	            // call throws NullPointerException.
	            String neuronId = neuron.getAttributes().getNamedItem(NeuralNetworkPMMLTags.NEURALINPUTS_FIELD_ID).getNodeValue();
	            String derived = getDerivedFieldName((Element)neuron);
	            fields.add( new NeuralField(neuronId , derived , output ) );
		    }
        }
        else{
		        NodeList inputs = root.getElementsByTagName( NeuralNetworkPMMLTags.NEURALOUTPUTS_FIELD );
		        for( int i = 0; i < inputs.getLength(); i++ ) {
		            Node neuron = inputs.item(i);
		            // Output neurons are keyed by the outputNeuron attribute rather than id; a
		            // missing attribute throws NullPointerException.
		            String neuronId = neuron.getAttributes().getNamedItem(NeuralNetworkPMMLTags.NEURALOUTPUTS_FIELD_ID).getNodeValue();
		            String derived = getDerivedFieldName((Element)neuron);
		            fields.add( new NeuralField(neuronId , derived , output ) );
		        }
        }
        
        return fields;
    }
    
    /**
     * Get DerivedField name of the given element
     * @param element the NeuralInput or NeuralOutput element
     * @return String of DerivedField name of the element
     */
    public String getDerivedFieldName( Element element ){
        NodeList fieldRefs = null;
        String fieldRefName = null;

        // Any FieldRef below the element counts, including one nested inside a DerivedField.
        fieldRefs = element.getElementsByTagName(NeuralNetworkPMMLTags.DERIVEDFIELDREF);

        // Returns null when the element has no FieldRef; callers receive the null as the derived
        // name.
        if ( null != fieldRefs && fieldRefs.getLength() > 0 ) {
            // Only the first FieldRef is used; a FieldRef missing its field attribute throws
            // NullPointerException.
            fieldRefName = fieldRefs.item(0).getAttributes().getNamedItem(NeuralNetworkPMMLTags.DERIVEDFIELDREF_FIELD).getNodeValue();
        }
       
        return fieldRefName;
    }
}
