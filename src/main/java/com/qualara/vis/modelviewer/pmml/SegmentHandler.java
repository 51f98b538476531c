/*
 * Builds a Segment from a PMML Segment element. It reads the id and weight, sets the action-model
 * flag and attaches the first nested mining schema, which is narrowed to the ALM predictor list
 * when ALMHandler reports one. It then picks an algorithm name by checking nested NeuralNetwork,
 * then GeneralRegressionModel, then TreeModel elements. Every lookup uses getElementsByTagName,
 * which searches all descendants of the segment and not only its direct children.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.NeuralNetwork;
import com.qualara.vis.modelviewer.datamodel.Segment;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transform an W3C Element representing a &lt;Segment&gt; element in PMML to an
 * instance of Segment
 * 
 */
@Copyright
public class SegmentHandler {

  /**
   * Public no-argument constructor.
   */
  public SegmentHandler() {
  }

  /**
   * Creates Segment from an W3C Node representation of a Segment Node
   * 
   * @param node
   * 
   * @return A Segment instance
   */
  public Segment process(Node node) {
    Segment segment = new Segment();
    // A null node yields an empty Segment rather than null, so callers can add the result without
    // checking it.
    if (node == null)
      return segment;
    Element segmentEle = (Element)node;
    String id = segmentEle.getAttribute("id");
    String weight =  segmentEle.getAttribute("weight");
    segment.setId(id);
    try{
       // A missing or non-numeric weight makes parseDouble throw, and the segment's weight is then
       // left unset.
       double weightdouble = Double.parseDouble(weight);
      segment.setWeight(weightdouble);
    }catch (NumberFormatException nfe){
      //DO NOT SET weight
    }
    
    
    NodeList trueNodes = segmentEle.getElementsByTagName("True");
    // The flag is set only when no True element appears anywhere beneath the segment.
    if((trueNodes != null) && (trueNodes.getLength() == 0)){//TODO: True-no child
      segment.setActionModel(true);
    }
    try{
    NodeList miningSchemaNodes = segmentEle.getElementsByTagName("MiningSchema");
    if(miningSchemaNodes.getLength() > 0) {
      // Only the first MiningSchema in document order is used, even if nested models carry further
      // schemas.
      MiningSchema fromMS =     MiningSchemaElementHandler.getMiningSchema(miningSchemaNodes.item(0));
      if(ALMHandler.isAvailable(node)){
        List<String> maximalUsableFields = ALMHandler.getPredictorList(node);
        //only leaves Fields in maximalUsableFields
        MiningSchema toMS = new MiningSchema();
        // Fields are copied in predictor-list order, and predictors the source schema lacks are
        // dropped. For example, predictors a, b, c against a schema holding a and c give a schema
        // of a and c.
        for(String fieldName:maximalUsableFields){
          if(fromMS.get(fieldName)!=null){
            toMS.put(fieldName, fromMS.get(fieldName));
          }
        }//TODO: weight
        segment.setMiningSchema( toMS);
      }else{
        segment.setMiningSchema(fromMS);
      }
    }
    }catch (BadPMMLException bpe){
      // On a malformed schema the segment keeps no mining schema and parsing goes on to the
      // algorithm names.
      bpe.printStackTrace();
    }
    
    //Algorithm Names
    NodeList nodes = segmentEle.getElementsByTagName("NeuralNetwork");
    if(nodes!=null){
      for(int i=0;i<nodes.getLength();i++){
        String algorithmName = ((Element)nodes.item(i)).getAttribute("algorithmName");
                // MLP and RBF are matched case-insensitively, but the attribute is stored with its
                // own casing.
                if (NeuralNetwork.NeuralAlgorithm.MLP.name().equalsIgnoreCase(
                algorithmName) || (NeuralNetwork.NeuralAlgorithm.RBF.name().equalsIgnoreCase(
                        algorithmName))){
                  segment.setAlgorithmName(algorithmName);
                  break;
                }
      }
    
    }
    // Later model kinds are checked only while no name has been found, so the priority is
    // NeuralNetwork, then GeneralRegressionModel, then TreeModel.
    if(segment.getAlgorithmName()==null){
      nodes = segmentEle.getElementsByTagName("GeneralRegressionModel");
      if(nodes!=null){
        for(int i=0;i<nodes.getLength();i++){
          String algorithmName = ((Element)nodes.item(i)).getAttribute("algorithmName");
          if(("ALM".equalsIgnoreCase(algorithmName))){
            segment.setAlgorithmName(algorithmName);
            break;
          }
        }
      }
    }
    
    if(segment.getAlgorithmName()==null){
      nodes = segmentEle.getElementsByTagName("TreeModel");
      if(nodes!=null){
        for(int i=0;i<nodes.getLength();i++){
          String algorithmName = ((Element)nodes.item(i)).getAttribute("algorithmName");
          // Tree algorithm names are compared case-sensitively, unlike the two checks above.
          if(("CHAID".equals(algorithmName))||
              ("CRT".equals(algorithmName))||("QUEST".equals(algorithmName))
              || ("C&RT".equals(algorithmName))){
            segment.setAlgorithmName(algorithmName);
            break;
          }
        }
      }
    }
    return segment;
  }

}
