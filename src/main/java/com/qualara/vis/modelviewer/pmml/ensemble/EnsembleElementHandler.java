/*
 * Reads the first MiningModel element of a PMML document into the data model's mining model. It
 * reads the function and algorithm names, direct-child extensions, the mining schema and its
 * target field, local transformations and segmentations, then two model IDs read from elsewhere in
 * the document. process runs these steps in a fixed order. Segmentation parsing reads the target
 * that the schema step set, so the schema must be handled first. Every step sets or appends to the
 * same mining model object, and a document with no MiningModel leaves it untouched.
 */
package com.qualara.vis.modelviewer.pmml.ensemble;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.MININGFUNCTION;
import com.qualara.vis.modelviewer.datamodel.Segmentation;
import com.qualara.vis.modelviewer.datamodel.common.Extension;
import com.qualara.vis.modelviewer.datamodel.common.LocalTransformations;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.pmml.ExtensionHandler;
import com.qualara.vis.modelviewer.pmml.LocalTransformationsHandler;
import com.qualara.vis.modelviewer.pmml.MiningSchemaElementHandler;
import com.qualara.vis.modelviewer.pmml.SegmentationHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Copyright
public class EnsembleElementHandler extends ElementHandler {

	public EnsembleElementHandler(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	public void process(Document doc) throws ModelViewerException {
		NodeList list = doc.getElementsByTagName(EnsembleTags.XML_ELE_MININGMODEL);
		if (list == null || list.getLength() <= 0)
			return;
		Element nn = (Element) list.item(0);

		String functionName = nn.getAttribute(EnsembleTags.XML_ATTR_FUNCTIONNAME);
		String algorithmName = nn.getAttribute(EnsembleTags.XML_ATTR_ALGORITHMNAME);
		dataModel.getMiningModel().setFunctionName(MININGFUNCTION.fromValue(functionName));
		dataModel.getMiningModel().setAlgorithmName(algorithmName);
		processExtension(nn);
		processMiningSchema(nn);
		processLocalTransformations(nn);
		processSegmentation(nn);
		setReferenceModelID(doc);
		setActiveModelID(doc);

	}

	private void processLocalTransformations(Element nn) throws BadPMMLException {
		// getElementsByTagName searches every descendant, so LocalTransformations inside nested
		// segment models are appended as well, in document order.
		NodeList list = nn.getElementsByTagName(EnsembleTags.XML_ELE_LOCALTRANSFORMATIONS);
		if (list == null || list.getLength() <= 0)
			return;
		for (int i = 0; i < list.getLength(); i++) {
			LocalTransformations entity = new LocalTransformationsHandler().process(list.item(i));
			dataModel.getMiningModel().getLocalTransformations().add(entity);
		}
	}

	private void processMiningSchema(Element nn) throws ModelViewerException {
		NodeList list = nn.getElementsByTagName("MiningSchema");
		if (list == null || list.getLength() <= 0)
			return;
		// Only the first MiningSchema in document order is read, which is the MiningModel's own
		// when it comes before any segment.
		MiningSchema ms = MiningSchemaElementHandler.getMiningSchema(list.item(0));
		// Each target field replaces any earlier one, so with several targets the last in the
		// schema's iteration order wins; its DataField is looked up in the data model by name.
		for (MiningField field : ms.values()) {
			if (field.getUsageType() != null && field.getUsageType() == MiningField.FieldUsageType.target) {
				dataModel.getMiningModel().setTarget(dataModel.getDataField(field.getName()));
			}
		}
		dataModel.getMiningModel().setMiningSchema(ms);
	}

	private void processSegmentation(Element nn) {
		NodeList list = nn.getElementsByTagName(EnsembleTags.XML_ELE_SEGMENTATION);
		if (list == null || list.getLength() <= 0)
			return;
		for (int i = 0; i < list.getLength(); i++) {
			// The flag passed to SegmentationHandler is true only when a target exists and is
			// categorical; with no target, segments are parsed as non-categorical.
			Segmentation seg = new SegmentationHandler().process(list.item(i), dataModel.getMiningModel().getTarget() != null
					&& dataModel.getMiningModel().getTarget().isCategorical());
			dataModel.getMiningModel().getSegmentations().add(seg);
		}
	}

	private void processExtension(Element nn) {
		NodeList list = nn.getElementsByTagName("Extension");
		if (list == null || list.getLength() <= 0)
			return;
		for (int i = 0; i < list.getLength(); i++) {
			// Only direct children of the MiningModel count, so extensions of nested models are
			// skipped; each one is kept, and one named modelID also sets the ensemble model ID, a
			// later one overriding an earlier.
			if (list.item(i).getParentNode() == nn) {
				Extension entity = new ExtensionHandler().process(list.item(i));
				dataModel.getMiningModel().getExtensions().add(entity);
				if (EnsembleTags.XML_ATT_MODELID.equals(entity.getName())) {
					dataModel.getMiningModel().setEnsembleModelID(entity.getValue());
				}
			}
		}
	}

	/**
	 * Finds the TreeModel, NeuralNetwork or GeneralRegressionModel directly under the document
	 * root, taking the last one if there are several. The value of its first direct-child modelID
	 * extension becomes the reference model ID; without such a model or extension the ID stays
	 * unset.
	 */
	private void setReferenceModelID(Document doc) {
		NodeList list = doc.getDocumentElement().getChildNodes();
		Element model = null;
		for (int i = 0; i < list.getLength(); i++) {
			if ("TreeModel".equals(list.item(i).getNodeName())) {
				model = (Element) list.item(i);
			} else if ("NeuralNetwork".equals(list.item(i).getNodeName())) {
				model = (Element) list.item(i);
			} else if ("GeneralRegressionModel".equals(list.item(i).getNodeName())) {
				model = (Element) list.item(i);
			}
		}
		if (model == null)
			return;

		NodeList extList = model.getElementsByTagName("Extension");
		if (extList == null || extList.getLength() <= 0)
			return;
		for (int i = 0; i < extList.getLength(); i++) {
			if (extList.item(i).getParentNode() == model) {
				Extension entity = new ExtensionHandler().process(extList.item(i));
				if (EnsembleTags.XML_ATT_MODELID.equals(entity.getName())) {
					dataModel.getMiningModel().setReferenceModelID(entity.getValue());
					return;
				}
			}
		}
	}

	/**
	 * Takes the first extension named activeModelID among direct children of the document root;
	 * extensions deeper in the tree are ignored.
	 */
	private void setActiveModelID(Document doc) {
		NodeList extList = doc.getElementsByTagName("Extension");
		if (extList == null || extList.getLength() <= 0)
			return;
		for (int i = 0; i < extList.getLength(); i++) {
			if (extList.item(i).getParentNode() == doc.getDocumentElement()) {
				Extension entity = new ExtensionHandler().process(extList.item(i));
				if (EnsembleTags.XML_ATT_ACTIVEMODELID.equals(entity.getName())) {
					dataModel.getMiningModel().setActiveModelID(entity.getValue());
					return;
				}
			}
		}

	}

}
