/*
 * Writes ensemble-model edits back into a PMML DOM and does nothing unless the data model is an
 * ensemble. It copies the first segmentation's multiple-model method onto the first Segmentation
 * element and the active model ID onto each Extension named activeModelID. For algorithms other
 * than boosting, it then refreshes each mining field's importance in the data model's schema from
 * the variable-importance diagnostics for the current method. It then writes those importances
 * onto the MiningModel's own MiningField elements, so the schema update must come first.
 */
package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.view.ensemble.EnsembleViewUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Revise the part of PMML's mining model that changed by the view action
 */
@Copyright
public class EnsembleElementModify extends ElementModify {
	/**
	 * Key of the variable-importance univariate data in the first diagnostics of the first StatXML
	 * model.
	 */
	private static final String VARIABLEIMPORTANCE= "variableImportance";
	
	protected EnsembleElementModify(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	public void process(Document doc) {
		if(dataModel.getModelType() != ModelType.ENSEMBLE) {
			return;
		}
		
		// Update the Segmentation's multipleModelMethod from the DataModel
		NodeList segments = doc.getElementsByTagName("Segmentation");
		if(segments != null && segments.getLength() > 0) {
			Node segmentation = segments.item(0);
			if( segmentation != null ) {
				Element segment = (Element)segmentation;
				if( segment.getAttribute("multipleModelMethod") != null ) {
					segment.setAttribute("multipleModelMethod", 
							dataModel.getMiningModel().getSegmentations().get(0).getMultipleModelMethod().value());
				}
			}
		}
		
		// Get ActiveMdoelID(Extension)
		NodeList extensions = doc.getElementsByTagName("Extension");
		if( extensions != null && extensions.getLength()>0 ) {
			for(int i=0; i<extensions.getLength(); i++) {
				Element extension = (Element)extensions.item(i);
				// The name match ignores case, so activeModelID and ActiveModelId both receive the
				// value.
				if( extension.getAttribute("name").equalsIgnoreCase("activeModelID") ) {
					extension.setAttribute("value", dataModel.getMiningModel().getActiveModelID());
				}
			}
		}
		
		String algorithmName = dataModel.getMiningModel().getAlgorithmName();
		
		// Boosting ensembles skip the importance update entirely; their segmentation method and
		// active model ID were already written above.
		if (!algorithmName.equalsIgnoreCase("boosting")) {
			
			
			MULTIPLEMODELMETHOD currentMultipleModelMethod = dataModel.getMiningModel().getSegmentations().get(0).getMultipleModelMethod();
			if (null != currentMultipleModelMethod) {
				
				PMMLModel modifiedStatXML = dataModel.getStatXML().getPmmlModels().get(0);
				
				// Picks the importance series for the current multiple-model method; a null result
				// leaves every schema importance as it was.
				UnivariateData univariateData  = EnsembleViewUtil.getUnivariateDataByMULTIPLEMODELMETHOD((modifiedStatXML
						.getModelDiagnostics().get(0)).getMapUnivariateData(VARIABLEIMPORTANCE),
						currentMultipleModelMethod);
				
				if (null != univariateData) {
					// Coordinate 0 holds field names and coordinate 1 the importance values,
					// paired by index; for example, names [age, income] with values [0.7,
					// __MISSING__] set age to 0.7 and clear income.
					String[] univariateDataOfMultipliModelMethodName = (univariateData.getCoordinates().get(0))
							.getArray().toStringArray();
					
					String[] univariateDataOfMultipliModelMethodValue = (univariateData.getCoordinates().get(1))
							.getArray().toStringArray();
					
					MiningSchema ms = dataModel.getMiningModel().getMiningSchema();
					for (int i = 0; i < univariateDataOfMultipliModelMethodName.length; i++) {
						
						// Names not found in the mining schema are skipped.
						MiningField mf = ms.get(univariateDataOfMultipliModelMethodName[i]);
						if (null != mf) {
							if (!univariateDataOfMultipliModelMethodValue[i].equalsIgnoreCase("__MISSING__")) {
								mf.setImportance(new Double(univariateDataOfMultipliModelMethodValue[i]));
							} else {
								mf.setImportance(null);
							}
						}						
					}
					
				}
			}
			
			
			
			// Get MiningField under MiningSchema
			NodeList nodes = doc.getElementsByTagName("MiningModel");
			if (null != nodes && nodes.getLength() > 0) {
				Node node = nodes.item(0);
				if (null != node) {
					Element node1 = (Element) node;
					NodeList mfnodes = node1.getElementsByTagName("MiningField");
					if (null != mfnodes && mfnodes.getLength()>0) {
						MiningSchema ms = dataModel.getMiningModel().getMiningSchema();
						for (int i = 0; i < mfnodes.getLength(); i++) {
							Element mfelement = (Element) mfnodes.item(i);
							MiningField mf = ms.get(mfelement.getAttribute("name"));
							// The tag search also finds MiningField elements of nested segment
							// models; only fields under the first MiningModel's own schema
							// (MiningModel, MiningSchema, MiningField) are updated.
							if (!mfelement.getParentNode().getParentNode().getNodeName().equalsIgnoreCase("MiningModel"))
								continue;
							
							// Fields whose importance is null have the importance attribute
							// removed from the element.
							if (null != mf) {
								if (mf.getImportance() == null) {
									mfelement.removeAttribute("importance");
								} else {
									mfelement.setAttribute("importance", mf.getImportance().toString());
								}
							}
						}
					}
				}
				
				
				
			}
			
		}
		
		
		
		
	}

}
