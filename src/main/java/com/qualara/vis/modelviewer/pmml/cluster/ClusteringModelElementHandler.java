/*
 * Fills the data model's ClusteringModel from the first ClusteringModel element of a PMML DOM
 * document. process copies four attributes and then calls processModelStats and processOutput.
 * processModelStats builds a ModelStats from the first nested ModelStats element, but only when
 * the data model holds none yet. processOutput turns each OutputField under the first Output
 * element into an OutputField object. Building ModelStats detaches every UnivariateStats element
 * it reads, so a run changes the document, and a second run would find none of them.
 */
package com.qualara.vis.modelviewer.pmml.cluster;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ClusteringModel;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelStats;
import com.qualara.vis.modelviewer.datamodel.common.OutputField;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.exception.PMMLParsingException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.pmml.UnivariateStatsHandler;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class handles the model element for "ClusteringModel" type of pmml document.
 * 
 */
@Copyright
public class ClusteringModelElementHandler extends ElementHandler {
    /**
     * Constructor
     * @param dataModel
     */
    public ClusteringModelElementHandler(DataModel dataModel){
        // The methods below read and write the data model through the inherited dataModel field.
        super(dataModel);
    }

    @Override
    public void process(Document document) throws ModelViewerException {
        NodeList models = document.getElementsByTagName(ClusterPmmlTags.CLUSTER_MODEL);
        // there is only one clusterModel in one pmml file. Currently, only handle the first one.
        if(models.getLength()>0){
            
            // item(0) is the first match in document order, and any later ClusteringModel elements
            // are ignored.
            Node model = document.getElementsByTagName(ClusterPmmlTags.CLUSTER_MODEL).item(0);
            Element eModel = (Element)model;
            // The ClusteringModel is filled in place. DOM getAttribute returns an empty string for
            // an absent attribute, so missing attributes become empty values rather than nulls.
            ClusteringModel clusteringModel = dataModel.getClusteringModel();
            clusteringModel.setAlgorithmName(eModel.getAttribute("algorithmName"));
            clusteringModel.setFunctionName(eModel.getAttribute("functionName"));
            clusteringModel.setModelClass(eModel.getAttribute("modelClass"));
            clusteringModel.setModelName(eModel.getAttribute("modelName"));
            
            // process the ModelStats in the ClusteringModel
            processModelStats(model, clusteringModel);
            
            //process here Output
            processOutput(model,clusteringModel);
            
        }
    }
    
    /**
     * This method is to process ModelStats from the model of ClusteringModel type
     * @param clusterModel
     * @param clusteringModel
     * @throws PMMLParsingException
     */
    private void processModelStats(Node clusterModel, ClusteringModel clusteringModel) throws PMMLParsingException{
        ModelStats ms = dataModel.getModelStats();
        // If the data model already has a ModelStats, it is kept and the ModelStats element under
        // this model is never read.
        if(ms == null){
            Element eModel = (Element)clusterModel;
            // getElementsByTagName searches all descendants, not only direct children, and only
            // the first match is used.
            NodeList modelstatList = eModel.getElementsByTagName("ModelStats");
            if(modelstatList.getLength()>0){
                ms = makeModelStats(modelstatList.item(0));
            }
            
            // With no ModelStats element, ms is still null at this point, so null is stored.
            dataModel.setModelStats(ms);
        }
        
        if(ms != null){
            dataModel.setModelStats(ms);
        }
    }
    
    /**
     * This method is to process the ModelStats to construct an instance of ModelStats object
     * @param mdstatsNode
     * @return
     * @throws PMMLParsingException
     */
    private ModelStats makeModelStats(Node mdstatsNode) throws PMMLParsingException{
        ModelStats ms = new ModelStats();
        
        Element eModlstat = (Element)mdstatsNode;
        NodeList uvList = eModlstat.getElementsByTagName("UnivariateStats");
        int len = uvList.getLength();
        if(len>0){
            // The NodeList is live, so removing nodes while indexing it would shift the items.
            // With 3 stats, removing the first would make item(1) the old third and skip the
            // second, so the nodes are copied first.
            Node[] temp = new Node[len];
            for(int i=0; i<len; i++){
                temp[i] = uvList.item(i);
            }
            
            for(int i=0; i<len; i++){
                UnivariateStatsHandler handler = new UnivariateStatsHandler();
                ms.addUnivariateStats(handler.process(temp[i]));
                // Each processed UnivariateStats element is detached from the document, so later
                // scans of the DOM no longer see it.
                temp[i].getParentNode().removeChild(temp[i]);
            }
            
        }
        
        return ms;
    }
    
    /**
     * This method is to process "Output" element, and get all OutputFields in it
     * @param clusterModel
     * @param clusteringModel
     */
    private void processOutput(Node clusterModel, ClusteringModel clusteringModel){
        Element eModel = (Element)clusterModel;
        NodeList nList = eModel.getElementsByTagName("Output");
        // With no Output element, the model's output field list is left untouched.
        if(nList.getLength()<=0) return;
        
        Element eOutput = (Element)nList.item(0);
        // Only the first Output is read, but its OutputField elements are gathered from all of its
        // descendants.
        NodeList list = eOutput.getElementsByTagName("OutputField");
        List<OutputField> outputFields = new ArrayList<OutputField>(list.getLength());
        OutputField field;
        for(int i=0; i<list.getLength(); i++){
            Element ele = (Element)list.item(i);
            String name = ele.getAttribute("name");
            String dispName = ele.getAttribute("displayName");
            String optype = ele.getAttribute("optype");
            String dataType = ele.getAttribute("dataType");
            String targetField = ele.getAttribute("targetField");
            String feature = ele.getAttribute("feature");
            String value = ele.getAttribute("value");
            
            // Each attribute is copied as a string with no validation; absent ones arrive as empty
            // strings.
            field = new OutputField();
            field.setDataType(dataType);
            field.setDisplayName(dispName);
            field.setFeature(feature);
            field.setName(name);
            field.setOptype(optype);
            field.setTargetField(targetField);
            field.setValue(value);
            
            outputFields.add(field);
        }
        
        // Replaces the model's output field list with the one built here, which is empty if Output
        // has no OutputField.
        clusteringModel.setOutputField(outputFields);
    }
}
