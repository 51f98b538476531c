/*
 * Reads every NeuralNetwork element of a PMML document into the data model's NeuralNetworkModel,
 * together with target and predictor fields from the mining schema and confusion matrices from
 * ModelExplanation. For each network it records functionName, activationFunction, algorithmName
 * and modelID, then hands field parsing to NeuralIOFieldsElementHandler and layer parsing to
 * NeuralLayerElementHandler. Results from all networks are merged into single field and layer
 * lists: the first network contributes inputs and hidden layers, and every network contributes its
 * outputs and last layer. PredictiveModelQualityHandler parses each quality entry into a confusion
 * matrix.
 */
package com.qualara.vis.modelviewer.pmml.nn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrixTable;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NeuralField;
import com.qualara.vis.modelviewer.datamodel.NeuralLayer;
import com.qualara.vis.modelviewer.datamodel.NeuralNetwork;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.PredictiveModelQuality;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.LocalTransformations;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.pmml.LocalTransformationsHandler;
import com.qualara.vis.modelviewer.pmml.modelEval.PredictiveModelQualityHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse NeuralNetwork elements
 *
 */
@Copyright
public class NeuralNetworkElementHandler extends ElementHandler {

    public NeuralNetworkElementHandler( DataModel dataModel ) {
        super( dataModel );
    }
    /**
     * <h2>Brief description</h2>
     * 
     * <b>PMML</b>
     * <pre>{@code
     * <NeuralNetwork algorithmName="multilayerPerceptron" activationFunction="logistic" functionName="classification">[...]</NeuralNetwork>
     * }</pre>
     * then functionName, activationFunction, algorithmName and the modelID Extension
     * <BR><BR>
     *
     * <b>DataModel.NeuralNetworkModel</b>
     * <pre>.setTargets( miningSchema Targets )
     *         .setPredictors( miningSchema Predictors )
	 *         .setLocalTransformations( LocalTransformations )
	 *         .setNeuralNetworkList( [ NeuralNetworks ] )
	 *         .setNeuralFields( [ NeuralFields ] )
     *         .setNeuralLayers( [ NeuralLayers ] )
	 *         .addClassificationTable( targetField, confusion matrices )
     * </pre>
     *
     * which are held in field <b><i>neuralNetworkModel</i></b> within DataModel
     *
     * @see com.qualara.vis.modelviewer.pmml.nn.NeuralNetworkPMMLTags
     * @see com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel
     * @see com.qualara.vis.modelviewer.pmml.nn.NeuralIOFieldsElementHandler
     * @see com.qualara.vis.modelviewer.pmml.nn.NeuralLayerElementHandler
     */
    @Override
    public void process( Document doc ) throws ModelViewerException {
        NodeList neuralNetworks = null;
        Node neuralNetwork = null;
        NeuralNetworkModel nnModel;
        Map<DataModel.DataSet,ConfusionMatrixTable> map;
        String targetField; 
        
        // The search covers the whole document, so each NeuralNetwork element is found wherever it
        // sits; with none, process leaves the model untouched.
        neuralNetworks = doc.getElementsByTagName( NeuralNetworkPMMLTags.NEURALNETWORK_MODEL );

        if ( null != neuralNetworks && neuralNetworks.getLength() > 0 ) {
            nnModel = dataModel.getNeuralNetworkModel();
            
            // Both calls read the mining schema and field map already held by dataModel.
            nnModel.setTargets( processMiningSchema( true ));
            nnModel.setPredictors( processMiningSchema( false ));
            
            
            if ( neuralNetworks.getLength() > 0 ) {
	            // Local transformations come only from the first network; those inside later
	            // networks are not read.
	            LocalTransformations localTransformations = processLocalTransformations(neuralNetworks.item(0));
	            nnModel.setLocalTransformations( localTransformations );
            }
            //for multiple network
            List<NeuralNetwork>neuralNetworkLists = new ArrayList<NeuralNetwork>();
            List<NeuralField>neuralFields = new ArrayList<NeuralField>();
            List<NeuralLayer>neuralLayers2 = new ArrayList<NeuralLayer>();
            // firstModel is true only during the first pass of the loop and decides which inputs
            // and layers are kept from each network.
            Boolean firstModel = true;
            
            for ( int i = 0; i < neuralNetworks.getLength(); i++ ) {
		        neuralNetwork = neuralNetworks.item(i);
		    	NeuralNetwork neuralNetworkList = new NeuralNetwork();
		    	Map<String,String> neuralNetworkAttributeMap = getAttributes(neuralNetwork);
            	neuralNetworkList.setFunctionName(neuralNetworkAttributeMap.get("functionName"));
            	neuralNetworkList.setActivationFunction(neuralNetworkAttributeMap.get("activationFunction"));
            	neuralNetworkList.setAlgorithm(neuralNetworkAttributeMap.get("algorithmName"));
            	// modelID is read from the Extension named "modelID"
            	Node extension = null;
            	// Scans this network's Extension descendants in document order and stops at the
            	// first whose name attribute is modelID. Each Extension scanned must carry a name
            	// attribute, or the chain throws NullPointerException.
            	for (int j = 0, n =((Element)neuralNetwork).getElementsByTagName("Extension").getLength(); j < n; j++){
            		Node tempExtension = ((Element)neuralNetwork).getElementsByTagName("Extension").item(j);
            		String name = tempExtension.getAttributes().getNamedItem("name").getNodeValue();
            		if (name.equals("modelID")){
            			extension = tempExtension;
            			break;
            		}
            	}
            	Map<String,String> extensionAttributeMap = getAttributes(extension);
            	neuralNetworkList.setModelID(extensionAttributeMap.get("value"));
            	neuralNetworkLists.add(neuralNetworkList);
            	
            	NeuralIOFieldsElementHandler fieldsHandler = new NeuralIOFieldsElementHandler();
            	// Only the first network's first NeuralInputs element is parsed for input fields,
            	// so inputs appear once in the list; outputs are then appended from every network,
            	// in network order.
            	if (firstModel)// input field
            	{
            		neuralFields.addAll(fieldsHandler
							.process((Element) ((Element) neuralNetwork)
									.getElementsByTagName(
											NeuralNetworkPMMLTags.NEURALINPUTS)
									.item(0), false));
            	}
            	//output field
            	neuralFields.addAll(fieldsHandler.process( (Element)((Element)neuralNetwork).getElementsByTagName(NeuralNetworkPMMLTags.NEURALOUTPUTS).item(0), true));
	            
	            // NeuralLayer elements are collected at any depth under this network in document
	            // order, and that order decides which layer counts as last.
	            NodeList NeuralLayers = ((Element)neuralNetwork).getElementsByTagName(NeuralNetworkPMMLTags.NEURALLAYER);
	            NeuralLayerElementHandler layerHandler = new NeuralLayerElementHandler();
	            
	           
	            NeuralLayer layer = null;
	            for ( int n = 0; n < NeuralLayers.getLength(); n++ ) {
	            	// The hidden flag is true for all but the last layer: with three layers,
	            	// indices 0 and 1 are hidden and index 2 is not.
	            	layer = layerHandler.process( (Element)NeuralLayers.item(n),n != (NeuralLayers.getLength() - 1));//every layer but the last one is hidden
		            // Later networks add only their last, non-hidden layer, so for two networks of
		            // three layers each the list holds layers 0, 1 and 2 of the first, then layer
		            // 2 of the second.
		            if (firstModel || !layer.isHiddenLayer())
		            {
		            	neuralLayers2.add(layer);// hidden layers only from the first network, output layers from every network
		            }
	            	
	            }
	            // firstModel is cleared only after the whole first network is processed, so both
	            // the input check and the layer check see it as true for that network.
	            firstModel = false;
            }
            nnModel.setNeuralNetworkList(neuralNetworkLists);
            nnModel.setNeuralFields(neuralFields);
            nnModel.setNeuralLayers(neuralLayers2);
            
            //to get confusion matrix
            Node modelExplanation = doc.getElementsByTagName( NeuralNetworkPMMLTags.MODELEXPLANATION_MODEL ).item(0);
            if ( null == modelExplanation) {
				return;
			}
			NodeList PMQualities = ((Element) modelExplanation).getElementsByTagName(NeuralNetworkPMMLTags.ME_MODELQUALITY);
			if((null == PMQualities) || (PMQualities.getLength() == 0)){
				return;
			}
			PredictiveModelQualityHandler modelQualityHandler = new PredictiveModelQualityHandler();
			PredictiveModelQuality pmQuality; 

			for(int i = 0; i < PMQualities.getLength(); i++){
				// A new map is made for each quality entry, so each addClassificationTable call
				// gets a single entry keyed by that entry's data usage.
				map = new HashMap<DataModel.DataSet,ConfusionMatrixTable>();
				pmQuality = modelQualityHandler.process(PMQualities.item(i));
				DataModel.DataSet dataUsage = pmQuality.getDataUsage();
				// Quality entries without a confusion matrix are skipped.
				if(pmQuality.getConfusionMatrix() != null){
					String []classLabels = pmQuality.getConfusionMatrix().getClassLabels();
					List<String[]> matrix = pmQuality.getConfusionMatrix().getMatrix().getRowList();
					 targetField = pmQuality.getTargetField(); 
					 map.put(dataUsage, new ConfusionMatrixTable(matrix,classLabels));
					 nnModel.addClassificationTable(targetField, map);
				}
			
			}
        }
    }

       /**
        * Collects target fields when target is true and fields of every other usage type when it
        * is false. Mining fields with no matching entry in dataModel's fields are dropped, and the
        * order follows the mining schema map's iteration.
        */
       private List<Field> processMiningSchema( boolean target ) {
        List<Field> modelSchemaFields = new ArrayList<Field>();
        for ( MiningField mf : dataModel.getMiningSchema().values() ) {
            MiningField.FieldUsageType usageType = mf.getUsageType();
            String name = mf.getName();
            Field field = dataModel.getField( name );
            if ( null != field ) {
				if ( usageType == MiningField.FieldUsageType.target && target ) {
                    modelSchemaFields.add( field );
                } else if ( usageType != MiningField.FieldUsageType.target && !target ) {
                    modelSchemaFields.add( field );
				}
            }
        }
        return modelSchemaFields;
    }
    
    /**
     * Process the LocalTransformations element of the given NeuralNetwork.
     * @param neuralNetwork The NeuralNetwork node holding the LocalTransformations.
     * @return the parsed LocalTransformations, or null if there are none.
     * @throw BadPMMLException if parsing failed for derived fields.
     */
    private LocalTransformations processLocalTransformations( Node neuralNetwork ) throws BadPMMLException {
        LocalTransformationsHandler localTransformationsHandler = new LocalTransformationsHandler();
        NodeList localTransformationsNodes = null;
        Node localTransformationsNode = null;

        // The search reaches any depth under the network and only the first match is parsed; with
        // none, null is returned and stored as the model's local transformations.
        localTransformationsNodes = ((Element)neuralNetwork).getElementsByTagName( "LocalTransformations" );

        if (( null == localTransformationsNodes) || ( 0 == localTransformationsNodes.getLength() )) {
            return null;
        }
        
        LocalTransformations localTransformations = null;
        localTransformationsNode = localTransformationsNodes.item(0);
        localTransformations = localTransformationsHandler.process( localTransformationsNode );
        
        return localTransformations;
    }
}
