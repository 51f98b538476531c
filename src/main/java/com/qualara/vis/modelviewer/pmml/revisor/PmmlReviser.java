/*
 * Applies three revisers to a PMML DOM in fixed order: ADP usage types, then cluster labels and
 * descriptions, then ensemble settings. Each edits the document in place from the same data model,
 * and a null document is ignored.
 */
package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import org.w3c.dom.Document;

@Copyright
public class PmmlReviser
{
	private final DataModel dataModel;
	
    public PmmlReviser(DataModel dataModel) {
		this.dataModel = dataModel;
	}
    
    public void revisePMML(Document pmmlDoc) {
        if (pmmlDoc != null) {
        	new AdpElementModify(dataModel).process(pmmlDoc);
        	new ClusterLabelDesElementModify(dataModel).process(pmmlDoc);
        	new EnsembleElementModify(dataModel).process(pmmlDoc);
        }
    }

}
