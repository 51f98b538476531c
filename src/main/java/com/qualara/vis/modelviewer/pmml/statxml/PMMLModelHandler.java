/*
 * Builds a PMMLModel from a model element, starting with the required modelID and modelType
 * attributes and the optional segmentID and isActive flag. A single TrainingSummary is filled
 * reflectively by Parser, and StringMaps are indexed by their map id. Predictive summaries, model
 * diagnostics and messages are then delegated to their own handlers. makeContrastList parses
 * Contrast children the same way ModelDiagnosticsHandler does, and any handler's BadPMMLException
 * aborts the whole model.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Contrast;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.StringMap;
import com.qualara.vis.modelviewer.datamodel.statxml.TestContent;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.parser.Parser;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Copyright
public class PMMLModelHandler {

	/**
	 * The node must be an Element: its attributes are read first, but it is then cast without a
	 * check.
	 */
	public PMMLModel process(Node node) throws BadPMMLException {
		Map<String, String> attrs = XMLParseUtil.getAttributes(node);
		String modelId = attrs.get("modelID");
		if(null == modelId) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("PMMLModel", "modelID");
		}
		String modelType = attrs.get("modelType");
		if(null == modelType) {
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("PMMLModel", "modelType");
		}
		PMMLModel pmmlModel = new PMMLModel(modelId, modelType);
		pmmlModel.setSegmentID(attrs.get("segmentID"));
		// Boolean.valueOf yields true only for a case-insensitive "true"; a missing attribute
		// gives null, which yields false.
		pmmlModel.setActive(Boolean.valueOf(attrs.get("isActive")));

		Element ele = (Element)node;
		List<Element> listTSummary = XMLParseUtil.getNamedChildElement(ele, "TrainingSummary");
		TrainingSummary trainingSummary;
		// The summary is read only when there is exactly one; with two or more, none is set and no
		// error is raised.
		if(null != listTSummary && listTSummary.size() == 1) {
			trainingSummary = makeTrainingSummary(listTSummary.get(0));
			pmmlModel.setTrainingSummary(trainingSummary);
		}

		List<Element> listStrMp = XMLParseUtil.getNamedChildElement((Element)node, "StringMap");
		StringMap sm;
		Map<Integer, StringMap> mapStrMp = new HashMap<Integer, StringMap>();
		StringMapHandler stringMapHandler = new StringMapHandler();
		// String maps with the same id overwrite each other, so the last one in document order
		// wins; null results are skipped.
		for(Element mpEle : listStrMp) {
			sm = stringMapHandler.process(mpEle);
			if(null == sm) {
				continue;
			}
			mapStrMp.put(sm.getMapId(), sm);
		}
		pmmlModel.setMapStringMap(mapStrMp);

		// Predictive summaries, diagnostics and messages are read from the model element's own
		// children after the summary and string maps.
		List<PredictiveSummary> PredictiveSummaries = new PredictiveSummaryHandler().process(ele);
		pmmlModel.setPredictiveSummaries(PredictiveSummaries);

		List<ModelDiagnostics> listModel = new ModelDiagnosticsHandler().process(ele);
		pmmlModel.setModelDiagnostics(listModel);

		List<Message> listMessage = new MessageHandler().process(ele);
		pmmlModel.setMessages(listMessage);

		return pmmlModel;
	}

	/**
	 * Delegates to the reflective Parser, which fills a new TrainingSummary from the element, and
	 * casts the result to TrainingSummary.
	 */
	private TrainingSummary makeTrainingSummary(Element spr) throws BadPMMLException{
		Parser parser = new Parser();
		TrainingSummary trainingSummary = null;
		// Any reflection failure while filling TrainingSummary prints the trace and is reported to
		// the caller as a BadPMMLException; the null return is never reached on those paths.
		try {
			trainingSummary = (TrainingSummary) parser.process(spr, TrainingSummary.class);
		} catch (InstantiationException e) {
			e.printStackTrace();
			// The exception's text is passed where a missing attribute's name would go, so the
			// message carries the reflective cause.
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		} catch (SecurityException e) {
			e.printStackTrace();
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw XMLParseUtil.createBadPMMLException_MissingAttributes("TrainingSummary", e.toString());
		}
		return trainingSummary;
	}

	/**
	 * Builds one Contrast per Contrast child: numeric attributes are parsed only when present, and
	 * a non-numeric value raises an unchecked NumberFormatException rather than a
	 * BadPMMLException.
	 */
	public List<Contrast> makeContrastList(Node node) throws BadPMMLException {
		List<Contrast> contrasts = new ArrayList<Contrast>();
		List<Element> lc = XMLParseUtil.getNamedChildElement((Element) node, "Contrast");
		for(Element e : lc) {
			Contrast contrast = new Contrast();
			Map<String, String> mp = XMLParseUtil.getAttributes(e);
			contrast.setContrastLabel(mp.get("contrastLabel"));

			String estimate = mp.get("estimate");
			if(null != estimate) {
				contrast.setEstimate(Double.valueOf(estimate));
			}

			String hypo = mp.get("hypothesis");
			if(null != hypo) {
				contrast.setHypothesis(Double.valueOf(hypo));
			}

			String dfft = mp.get("difference");
			if(null != dfft) {
				contrast.setDifference(Double.valueOf(dfft));
			}

			String stdError = mp.get("stdError");
			if(null != stdError) {
				contrast.setStdError(Double.valueOf(stdError));
			}

			// Statistics and test content are read from each contrast element itself.
			Map<StatXMLConstants.StatisticName, Double> statMp = new StatisticHandler().process(e);
			contrast.setStatisticMap(statMp);

			TestContent testContent = new TestContentHandler().process(e);
			contrast.setTestContent(testContent);

			contrasts.add(contrast);
		}
		return contrasts;
	}

}
