/*
 * Updates a StatXML DOM from the data model. The StatXML model with the ensemble model ID supplies
 * an active flag and its first predictive summary's accuracy, and the model with the reference
 * model ID supplies a second active flag. Each PMMLModel element with a non-empty isActive
 * attribute is rewritten from one of them. Nothing changes when there is no StatXML or no model
 * for the ensemble ID.
 */
package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Copyright
public class PMMLModelElementModify {
	private DataModel dataModel;
	
	protected PMMLModelElementModify(DataModel dataModel){
		this.dataModel = dataModel;
	}
	
	public void process(Document doc) {
		StatXML statXml = dataModel.getStatXML();
		if(null != statXml){
			PMMLModel activePMMLModel = statXml.getPMMLModel(dataModel.getMiningModel().getEnsembleModelID());
			// The reference model may be absent, in which case non-MiningModel entries keep their
			// current isActive value.
			PMMLModel referPMMLModel = statXml.getPMMLModel(dataModel.getMiningModel().getReferenceModelID());
			if(null != activePMMLModel){
				Boolean isActive = activePMMLModel.isActive();
				PredictiveSummary activePredictiveSummary = activePMMLModel.getPredictiveSummaries().get(0);
				// Accuracy may be missing from the statistic map; then the value attribute is
				// removed from matching accuracy Statistic elements instead of written.
				Double accuracyValue = activePredictiveSummary.getStatisticMap().get(StatXMLConstants.StatisticName.accuracy);
				//需要重新设置activemodel和referenceModel的isActive以及acuuracy
				NodeList pmmlModels = doc.getElementsByTagName("PMMLModel");
				for(int i=0;i<pmmlModels.getLength();i++){
					Element pmmlModel = (Element) pmmlModels.item(i);
					if(null != pmmlModel.getAttribute("isActive")
							&& pmmlModel.getAttribute("isActive").length()>0){
						
						// The MiningModel entry takes the active model's state; every other
						// flagged entry takes the reference model's, when one is present.
						if(pmmlModel.getAttribute("modelType").equalsIgnoreCase("MiningModel")){
							pmmlModel.setAttribute("isActive", isActive.toString());
							List<Element> predictiveSummaryEles = XMLParseUtil.getNamedChildElement(pmmlModel, "PredictiveSummary");
							for(Element predictiveSummaryEle : predictiveSummaryEles){
								if(null != predictiveSummaryEle.getAttribute("algorithmName")){
									final List<Element> statisticEles = XMLParseUtil.getNamedChildElement(predictiveSummaryEle, "Statistic");
									for(Element statisticEle : statisticEles){
										// Statistic names are compared with the accuracy
										// constant's name, ignoring case.
										if(statisticEle.getAttribute("name").equalsIgnoreCase(StatXMLConstants.StatisticName.accuracy.toString())){
											if (null != accuracyValue)
												statisticEle.setAttribute("value", accuracyValue.toString());
											else
												statisticEle.removeAttribute("value");
										}
									}
								}
							}
						} else if (null != referPMMLModel) {
							pmmlModel.setAttribute("isActive", referPMMLModel.isActive().toString());
						}
					}
				}
			}
		}
	}
}
