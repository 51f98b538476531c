/*
 * Writes display usage types back into a PMML DOM. For each Extension element directly under a
 * DataField or DerivedField, the field name is looked up in the data model's ADP information. When
 * the display usage type differs from the stored one, the first UsageType element under that
 * Extension gets the display value.
 */
package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class AdpElementModify extends ElementModify {

	public AdpElementModify(DataModel dataModel) {
		super(dataModel);
	}
	
	@Override
	public void process(Document doc) {		
		NodeList extensions = doc.getElementsByTagName("Extension");
		// The tag search covers the whole document, so each Extension is visited, but only those
		// whose parent is a field element are acted on.
		for(int i=0;i<extensions.getLength();i++){
			Node extension = extensions.item(i);
			if(extension.getNodeType() == Node.ELEMENT_NODE){				
				final Node parentElement = extension.getParentNode();
				if(parentElement.getNodeName().equals("DataField")
						 || parentElement.getNodeName().equals("DerivedField")){
					String varname = ((Element)parentElement).getAttribute("name");
					//记录了被改变了usageType的字段
					FieldExtendedInfo usageTypeInfo = dataModel.getADPModel().getVariableInfo(varname);
					// Fields with no recorded info, or with either usage type unset, are left
					// unchanged.
					if(null != usageTypeInfo && null != usageTypeInfo.getUsageType() && null != usageTypeInfo.getDisplayUsageType()){
						if(!usageTypeInfo.getUsageType().equals(usageTypeInfo.getDisplayUsageType())){
							NodeList usageTypeNodeList = ((Element)extension).getElementsByTagName("UsageType");
							// Only the first UsageType element is updated, and an Extension
							// without one is skipped.
							if(null != usageTypeNodeList && usageTypeNodeList.getLength()>0){
								((Element)usageTypeNodeList.item(0))
										.setAttribute("value", usageTypeInfo.getDisplayUsageType());
							}
						}
					}
				}
			}
		}
	}
}
