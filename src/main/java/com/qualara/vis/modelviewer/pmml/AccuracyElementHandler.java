/*
 * Reads the first ModelQuality element of a PMML document into a ModelQuality object and stores it
 * on the data model. A document without that element, or whose first one lacks targetField, leaves
 * the data model unchanged. Goodness entries come from every Goodness descendant, and the
 * confusion matrix comes from a direct ConfusionMatrix child passed to ConfusionMatrixHandler.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrix;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Goodness;
import com.qualara.vis.modelviewer.datamodel.ModelQuality;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
class AccuracyElementHandler extends ElementHandler {

    AccuracyElementHandler(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public void process(Document document) throws ModelViewerException {
        NodeList accuracyNodes = document.getElementsByTagName("ModelQuality");
        if (accuracyNodes.getLength() == 0) {
            return;
        }

        // check target field
        Node accuracyNode = accuracyNodes.item(0);
        Map<String, String> attributes = ElementHandler.getAttributes(accuracyNode);
        String targetField = attributes.get("targetField");
        if (null == targetField) {
        	return;
        }

        ModelQuality modelQuality = new ModelQuality(targetField);
        // dataUsage and dataName are optional and are passed on as null when absent.
        modelQuality.setDataUsage(attributes.get("dataUsage"));
        modelQuality.setDataName(attributes.get("dataName"));
        modelQuality.setGoodnesses(makeGoodnessList(accuracyNode));
        modelQuality.setConfusionMatrix(makeConfusionMatrix(accuracyNode));
        dataModel.setModelQualityNode(modelQuality);
    }

    
    private ArrayList<Goodness> makeGoodnessList(Node node){
    	ArrayList<Goodness> goodnesses= new ArrayList<Goodness>();
    	// getElementsByTagName searches all descendants, not only direct children, so nested
    	// Goodness elements are included too; the list is empty, not null, when none exist.
    	NodeList nodeList = ((Element)(node)).getElementsByTagName("Goodness");
    	if (nodeList.getLength()>0) {
    		for (int i=0;i<nodeList.getLength();i++) {
    			Node goodnessNode=nodeList.item(i);
    			Goodness goodness= new Goodness(goodnessNode);
    			goodnesses.add(goodness);
    		}
    	}
    	return goodnesses;
    }
    
    /**
     * Only direct children are searched and the first ConfusionMatrix wins; null when there is
     * none. A BadPMMLException from ConfusionMatrixHandler propagates out of process.
     */
    private ConfusionMatrix makeConfusionMatrix(Node node) throws BadPMMLException {
    	if (node.hasChildNodes()) {
    	    NodeList childNodes = node.getChildNodes();
    	    for (int i = 0; i < childNodes.getLength(); i++) {
    	    	Node item = childNodes.item(i);
    	    	if (item.getNodeName().equals("ConfusionMatrix")){
    	    		return (new ConfusionMatrixHandler()).process(item);
    	    	}

    	    }
    	}
    	return null;
    }

   

}
