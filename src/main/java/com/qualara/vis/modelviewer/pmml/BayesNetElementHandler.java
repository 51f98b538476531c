/*
 * Finds the first LinkSource element whose parent is a BayesNetModel and stores it on the data
 * model's Bayes net model as a LinkSource table. The table holds the header from the names child
 * and one string array per row child, each split on semicolons. Row entries are mapped through
 * dataModel.getVariableName. Later LinkSource elements and ones under other parents are ignored;
 * when none match, the Bayes net model is not touched.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.LinkSource;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.StringUtilities;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
class BayesNetElementHandler extends ElementHandler {

    public BayesNetElementHandler(DataModel dataModel) {
        super(dataModel);
    }
     
    @Override
    public void process(Document doc) throws ModelViewerException {
	Log.info("BayesNetElementHandler process-begin");
	NodeList nodeList = doc.getElementsByTagName("LinkSource");
	Node node = null;
	for (int i = 0; i < nodeList.getLength(); i++) {	    
	    node = nodeList.item(i);
	    // The break makes only the first matching LinkSource count.
	    if (node.getParentNode().getNodeName().equals("BayesNetModel")) {
		LinkSource table = makeLinkSourceTable(node);
		dataModel.getBayesNetModel().setBayesianLinkSource(table);
		break;
	    }
	}
	Log.info("BayesNetElementHandler process-end");
    }



    /**
     * names stays null when no names child exists. Rows are collected in document order whether
     * they come before or after names.
     */
    private LinkSource makeLinkSourceTable(Node node) {
	Log.info("BayesNetElementHandler -- make LinkSource begin");
	String[] names = null;
	List<String[]> list = new ArrayList<String[]>();
	String[] rowArray;
	if (node.hasChildNodes()) {
	    NodeList childNodes = node.getChildNodes();
	    for (int i = 0; i < childNodes.getLength(); i++) {
		if (childNodes.item(i).getNodeName().equals( "names")) {
		    // Assumes each names and row element has a text node as its first child.
		    String nameVector = childNodes.item(i).getFirstChild().getNodeValue();
		    names = StringUtilities.toArray(nameVector,';',true);
		}
		else if (childNodes.item(i).getNodeName().equals( "row")) {		    
		    String row = childNodes.item(i).getFirstChild().getNodeValue();
		    rowArray=StringUtilities.toArray(row, ';', true);
		    for (int k=0;k<rowArray.length;k++){
			// Row entries are replaced in place by their variable names from the data model, while
			// header names are kept as written.
			rowArray[k]=dataModel.getVariableName(rowArray[k]);
		    }
		    list.add(rowArray);
		}
	    }
	    
	}
	Log.info("BayesNetElementHandler -- make LinkSource end");	
	return new LinkSource(names,list);
    }   

}
