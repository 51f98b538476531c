/*
 * Base for the document revisers: subclasses keep the data model given at construction and rewrite
 * a parsed DOM in place in process.
 */
package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import org.w3c.dom.Document;

@Copyright
public abstract class ElementModify {
	protected final DataModel dataModel;
	
	protected ElementModify(DataModel dataModel){
		this.dataModel = dataModel;
	}
	
	public abstract void process(Document doc);
}
