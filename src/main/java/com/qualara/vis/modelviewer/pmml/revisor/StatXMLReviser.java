package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import org.w3c.dom.Document;

@Copyright
public class StatXMLReviser
    {
    private final DataModel dataModel;
    
    public StatXMLReviser(DataModel dataModel){
    	this.dataModel = dataModel;
    }
    
    /**
     * Revises the StatXML document to match the current data model.
     *
     * @param statXMLDoc the StatXML document to revise
     */
    public void reviseStatXML(Document statXMLDoc) {
    	// The PMMLModel step does no null check of its own on the document passed in, so a null
    	// document reaches it directly.
    	new PMMLModelElementModify(dataModel).process(statXMLDoc);
    }
 }
