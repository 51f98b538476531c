/*
 * Parses every ModelDiagnostics child of an element into a ModelDiagnostics model, reading
 * attributes first, then an optional single Counts, statistics and each kind of data child.
 * Univariate, bivariate, multivariate and structured data, and data groups, are bucketed by
 * description into LinkedHashMaps, so keys keep first-seen order and repeated descriptions append
 * to one list. makeDataGroup applies the same helpers to each DataGroup and adds a label and
 * messages, while makeModelTestStatsList and makeContrastList build the nested test records. Each
 * child type is read in its own pass, so output order follows type rather than interleaving in the
 * XML.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Counts;
import com.qualara.vis.modelviewer.datamodel.statxml.BivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.Contrast;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.Matrix;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelTestStats;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.RecordInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.SegmentInfo;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.Statistic;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredData;
import com.qualara.vis.modelviewer.datamodel.statxml.TestContent;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.CountsHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Copyright
public class ModelDiagnosticsHandler {

	/**
	 * Returns one model per ModelDiagnostics child, in document order; an element with no such
	 * children gives an empty list.
	 */
	public List<ModelDiagnostics> process(Element element) throws BadPMMLException {

		List<Element> md = XMLParseUtil.getNamedChildElement(element, "ModelDiagnostics");
		List<ModelDiagnostics> list = new ArrayList<ModelDiagnostics>();

		for(Element e : md) {
			// Attribute values are read once into a map, and targetField and dataName are copied
			// from it without validation.
			Map<String, String> mapMd = XMLParseUtil.getAttributes(e);
			ModelDiagnostics modelDiagnostics = new ModelDiagnostics();
			modelDiagnostics.setTargetField(mapMd.get("targetField"));
			modelDiagnostics.setDataName(mapMd.get("dataName"));
			String usage = mapMd.get("dataUsage");
			// setDataUsage is skipped whenever makeEnum returns null, which leaves the field at
			// its default.
			StatXMLConstants.DataUsageType dataType = XMLParseUtil.makeEnum(StatXMLConstants.DataUsageType.class, usage, false);
			if(null != dataType) {
				modelDiagnostics.setDataUsage(dataType);
			}
			List<Element> count = XMLParseUtil.getNamedChildElement(e, "Counts");
			// At most one Counts child is allowed: two or more raise InvalidCountChild, exactly
			// one is parsed, and none leaves counts unset.
			if (count != null && count.size() > 1) {
				throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Counts", "ModelDiagnostics");
			}
			if(count != null && count.size() == 1) {
				Counts counts = new CountsHandler().process(count.get(0));
				modelDiagnostics.setCounts(counts);
			}
			// StatisticHandler reads the statistics attached to this element, and its map is
			// stored as returned.
			Map<StatXMLConstants.StatisticName, Double> statisticMap = new StatisticHandler().process(e);
			modelDiagnostics.setStatisticMap(statisticMap);

			Map<String, List<UnivariateData>> univariateData = makeUnivariateDataList(e);
			modelDiagnostics.setMapUnivariateData(univariateData);

			Map<String, List<BivariateData>> bivariaData = makeBivariateData(e);
			modelDiagnostics.setMapBivariateData(bivariaData);

			List<ModelTestStats> modelTestStats = makeModelTestStatsList(e);
			modelDiagnostics.setModelTestStatses(modelTestStats);

			// Children that MultivariateDataHandler turns into null are skipped, and the rest are
			// grouped by description; for example, descriptions A, B, A yield {A=[1st, 3rd],
			// B=[2nd]}.
			List<Element> multivariate = XMLParseUtil.getNamedChildElement(e, "MultivariateData");
			Map<String, List<MultivariateData>> mvData = new LinkedHashMap<String, List<MultivariateData>>();
			MultivariateDataHandler multiHandler = new MultivariateDataHandler();
			MultivariateData multivariateData;
			for(Element mles : multivariate) {
				multivariateData = multiHandler.process(mles);
				if(null == multivariateData) {
					continue;
				}
				if(mvData.containsKey(multivariateData.getDescription())) {
					mvData.get(multivariateData.getDescription()).add(multivariateData);
				} else {
					List<MultivariateData> lmd = new ArrayList<MultivariateData>();
					lmd.add(multivariateData);
					mvData.put(multivariateData.getDescription(), lmd);
				}
			}
			modelDiagnostics.setMapMultivariateData(mvData);

			// Matrices are kept as a flat list in document order, skipping any that the handler
			// returns as null.
			List<Element> listm = XMLParseUtil.getNamedChildElement(e, "Matrix");
			List<Matrix> matrixs = new ArrayList<Matrix>();
			MatrixHandler matrixHandler = new MatrixHandler();
			Matrix mx;
			for (Element m : listm) {
				mx = matrixHandler.process(m);
				if(null == mx) {
					continue;
				}
				matrixs.add(mx);
			}
			modelDiagnostics.setMatrixs(matrixs);

			// Structured data is grouped by description exactly like the multivariate data above.
			List<Element> liststr = XMLParseUtil.getNamedChildElement(e, "StructuredData");
			Map<String, List<StructuredData>> strData = new LinkedHashMap<String, List<StructuredData>>();
			StructuredDataHandler structuredDataHandler = new StructuredDataHandler();
			StructuredData structuredData;
			for(Element strele : liststr) {
				structuredData = structuredDataHandler.process(strele);
				if(null == structuredData) {
					continue;
				}
				if(strData.containsKey(structuredData.getDescription())) {
					strData.get(structuredData.getDescription()).add(structuredData);
				} else {
					List<StructuredData> lsd = new ArrayList<StructuredData>();
					lsd.add(structuredData);
					strData.put(structuredData.getDescription(), lsd);
				}
			}
			modelDiagnostics.setMapStrData(strData);

			// Each DataGroup is built by makeDataGroup and grouped by description; makeDataGroup
			// returns null only for a null element.
			List<Element> listds = XMLParseUtil.getNamedChildElement(e, "DataGroup");
			Map<String, List<DataGroup>> mds = new LinkedHashMap<String, List<DataGroup>>();
			for(Element ds : listds) {
				DataGroup group = makeDataGroup(ds);
				if(null == group) {
					continue;
				}
				if(mds.containsKey(group.getDescription())) {
					mds.get(group.getDescription()).add(group);
				} else {
					List<DataGroup> lgp = new ArrayList<DataGroup>();
					lgp.add(group);
					mds.put(group.getDescription(), lgp);
				}
			}
			modelDiagnostics.setMapDataGroup(mds);

			list.add(modelDiagnostics);
		}

		return list;
	}

	/**
	 * Builds one DataGroup from its element, reusing the per-type helpers of process and adding a
	 * label and messages; returns null for a null element.
	 */
	private DataGroup makeDataGroup(Element ele) throws BadPMMLException {
		if(null == ele) {
			return null;
		}
		DataGroup group = new DataGroup();
		String name = XMLParseUtil.getNamedStringAttributeValue(ele, "description");
		// The description is read through XMLParseUtil here, whereas the data helpers read it with
		// getAttribute directly.
		group.setDescription(name);

		//Statistic
		Map<StatXMLConstants.StatisticName, Double> mapStat = new StatisticHandler().process(ele);
		group.setStaticMap(mapStat);

		//Label
		List<Element> listbael = XMLParseUtil.getNamedChildElement(ele, "Label");
		com.qualara.vis.modelviewer.datamodel.statxml.Label label = null;
		// Only a single Label is read; when there are two or more, no label is set and no error is
		// raised.
		if(null != listbael && listbael.size() == 1) {
			label = new LabelHandler().process(listbael.get(0));
			group.setLabel(label);
		}

		Map<String, List<BivariateData>> mapBiData = makeBivariateData(ele);
		group.setMapBiData(mapBiData);

		Map<String, List<UnivariateData>> mapUnData = makeUnivariateDataList(ele);
		group.setMapUnData(mapUnData);

		List<ModelTestStats> modelTestStats = makeModelTestStatsList(ele);
		group.setModelTestStats(modelTestStats);

		// Each message must carry exactly one printable and a valid type; otherwise MessageHandler
		// throws and the group is not built.
		List<com.qualara.vis.modelviewer.datamodel.statxml.Message> message = new MessageHandler().process(ele);
		group.setMessages(message);

		// The multivariate, matrix and structured-data passes below repeat the grouping and
		// null-skipping logic of process for this group's children.
		List<Element> multiels = XMLParseUtil.getNamedChildElement(ele, "MultivariateData");
		Map<String, List<MultivariateData>> mapMul = new LinkedHashMap<String, List<MultivariateData>>();
		MultivariateDataHandler multiHandler = new MultivariateDataHandler();
		MultivariateData multivariateData;
		for(Element e : multiels) {
			multivariateData = multiHandler.process(e);
			if(null == multivariateData) {
				continue;
			}
			if(mapMul.containsKey(multivariateData.getDescription())) {
				mapMul.get(multivariateData.getDescription()).add(multivariateData);
			} else {
				List<MultivariateData> lmd = new ArrayList<MultivariateData>();
				lmd.add(multivariateData);
				mapMul.put(multivariateData.getDescription(), lmd);
			}
		}
		group.setMapMultiData(mapMul);

		List<Element> listm = XMLParseUtil.getNamedChildElement(ele, "Matrix");
		List<Matrix> matrixs = new ArrayList<Matrix>();
		MatrixHandler matrixHandler = new MatrixHandler();
		Matrix m;
		for(Element me : listm) {
			m = matrixHandler.process(me);
			if(null == m) {
				continue;
			}
			matrixs.add(m);
		}
		group.setMatrixs(matrixs);

		List<Element> structureds = XMLParseUtil.getNamedChildElement(ele, "StructuredData");
		Map<String, List<StructuredData>> mapStr = new LinkedHashMap<String, List<StructuredData>>();
		StructuredDataHandler structuredDataHandler = new StructuredDataHandler();
		StructuredData structuredData;
		for(Element el : structureds) {
			structuredData = structuredDataHandler.process(el);
			if(null == structuredData) {
				continue;
			}
			if(mapStr.containsKey(structuredData.getDescription())) {
				mapStr.get(structuredData.getDescription()).add(structuredData);
			} else {
				List<StructuredData> lststr = new ArrayList<StructuredData>();
				lststr.add(structuredData);
				mapStr.put(structuredData.getDescription(), lststr);
			}
		}
		group.setMapStData(mapStr);
		return group;
	}

	/**
	 * Groups UnivariateData children by their raw description attribute. DOM getAttribute returns
	 * the same value for every element that lacks the attribute, so those elements all fall into
	 * one bucket, while setDescription is called only when the attribute is non-empty.
	 */
	private Map<String, List<UnivariateData>> makeUnivariateDataList(Element element) throws BadPMMLException {
		Map<String, List<UnivariateData>> mapUnivariaData = new LinkedHashMap<String, List<UnivariateData>>();

		List<Element> listUnivaria = XMLParseUtil.getNamedChildElement(element, "UnivariateData");
	    for (Element eUn : listUnivaria) {
	    	List<Element> listCoord = XMLParseUtil.getNamedChildElement(eUn, "Coordinates");
	    	List<Coordinates> listCoo = new ArrayList<Coordinates>();
	    	// Coordinates are collected in document order and passed to the constructor, so they
	    	// must be parsed before the UnivariateData exists.
	    	for(Element coordinate : listCoord) {
	    		Coordinates coo = new CoordinatesHandler().process(coordinate);
	    		listCoo.add(coo);
	    	}
	    	UnivariateData unData = new UnivariateData(listCoo);
	    	String des = eUn.getAttribute("description");
	    	if(!("".equals(des))) {
	    		unData.setDescription(des);
	    	}
	    	List<Element> listCounts = XMLParseUtil.getNamedChildElement(eUn, "Counts");
	    	Counts c = null;
	    	// The same single-Counts rule applies as for ModelDiagnostics; with no Counts child, c
	    	// stays null and is stored as is.
	    	if(null != listCounts && listCounts.size() > 1) {
	    		throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Counts", "UnivariateData");
	    	}
	    	if(null != listCounts && listCounts.size() == 1) {
	    		c = new CountsHandler().process(listCounts.get(0));
	    	}

	    	// Counts, statistics and record info are all read from the UnivariateData element
	    	// itself.
	    	Map<StatXMLConstants.StatisticName, Double> statistic = new StatisticHandler().process(eUn);

	    	RecordInfo recordInfo = new RecordInfoHandler().process(eUn);
	    	unData.setRecordInfo(recordInfo);
	    	unData.setCounts(c);
	    	unData.setStatisticMap(statistic);
	    	if(mapUnivariaData.containsKey(des)) {
	    		mapUnivariaData.get(des).add(unData);
	    	} else {
	    		List<UnivariateData> lst = new ArrayList<UnivariateData>();
	    		lst.add(unData);
	    		mapUnivariaData.put(des, lst);
	    	}
		}

		return mapUnivariaData;
	}

	/**
	 * Mirrors makeUnivariateDataList for BivariateData children: an optional single Counts,
	 * statistics, coordinates and record info, grouped by the raw description attribute. The node
	 * must be an Element, since it is cast without a check.
	 */
	private Map<String, List<BivariateData>> makeBivariateData(Node node) throws BadPMMLException {
		Map<String, List<BivariateData>> mapBivariateDatas = new LinkedHashMap<String, List<BivariateData>>();
		List<Element> listBivariate = XMLParseUtil.getNamedChildElement((Element) node, "BivariateData");
		for(Element bivari : listBivariate) {
			List<Element> listCounts = XMLParseUtil.getNamedChildElement(bivari, "Counts");
			Counts c = null;
			if(null != listCounts && listCounts.size() > 1) {
				throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Counts", "BivariateData");
			}
			if(null != listCounts && listCounts.size() == 1) {
				c = new CountsHandler().process(listCounts.get(0));
			}
			Map<StatXMLConstants.StatisticName, Double> statistic = new StatisticHandler().process(bivari);
			List<Element> listCoord = XMLParseUtil.getNamedChildElement(bivari, "Coordinates");
			List<Coordinates> listCoo = new ArrayList<Coordinates>();
			for(Element coordinate : listCoord) {
				Coordinates coo = new CoordinatesHandler().process(coordinate);
				listCoo.add(coo);
			}
			String des = bivari.getAttribute("description");
			RecordInfo recordInfo = new RecordInfoHandler().process(bivari);
			// The BivariateData is created only after the coordinates are parsed, since its
			// constructor takes the coordinate list.
			BivariateData biv = new BivariateData(listCoo);
			if(!("".equals(des))) {
				biv.setDescription(des);
			}

			biv.setCounts(c);
			biv.setStatisticMap(statistic);
			biv.setRecordInfo(recordInfo);
			if(mapBivariateDatas.containsKey(des)) {
				mapBivariateDatas.get(des).add(biv);
			} else {
				List<BivariateData> lbiv = new ArrayList<BivariateData>();
				lbiv.add(biv);
				mapBivariateDatas.put(des, lbiv);
			}
		}
		return mapBivariateDatas;
	}

	/**
	 * Builds one ModelTestStats per child and requires description and testID on each; returns
	 * null rather than an empty list if getNamedChildElement yields null. Optional attributes such
	 * as userLabel and adjustment are copied as they are.
	 */
	private List<ModelTestStats> makeModelTestStatsList(Node node) throws BadPMMLException {
		List<ModelTestStats> modelTestStats = new ArrayList<ModelTestStats>();
		List<Element> modelTests = XMLParseUtil.getNamedChildElement((Element) node, "ModelTestStats");

		if(null == modelTests) {
			return null;
		}

		for(Element model : modelTests) {
			Map<String, String> mapModel = XMLParseUtil.getAttributes(model);

			// description and testID are checked in that order, so an element missing both reports
			// description.
			String description = mapModel.get("description");
			if(null == description) {
				throw XMLParseUtil.createBadPMMLException_MissingAttributes("ModelTestStats", "description");
			}

			String id = mapModel.get("testID");
			if(null == id) {
				throw XMLParseUtil.createBadPMMLException_MissingAttributes("ModelTestStats", "testID");
			}
			ModelTestStats mts = new ModelTestStats(description, id);

			//other attributes
			mts.setUserLabel(mapModel.get("userLabel"));
			mts.setAdjustment(mapModel.get("adjustment"));
			String testType = mapModel.get("testType");
			// The value makeEnum returns for testType is stored directly; unlike MessageHandler,
			// no IllegalArgumentException is caught here.
			ModelTestStats.TestType type = XMLParseUtil.makeEnum(ModelTestStats.TestType.class, testType, false);
			mts.setTestType(type);

			//Statistic
			Map<StatXMLConstants.StatisticName, Double> statMp = new StatisticHandler().process(model);
			mts.setStatistics(statMp);

			//Contrast
			List<Contrast> lct = makeContrastList(model);
			// Contrasts are built by this class's makeContrastList from the ModelTestStats
			// element's Contrast children.
			mts.setContrastList(lct);

			//TestContent
			TestContent testContent = new TestContentHandler().process(model);
			mts.setTestContent(testContent);

			//Message
			List<Message> listm = new MessageHandler().process(model);
			mts.setMessageList(listm);

			//SegmentInfo
			List<Element> listSegment = XMLParseUtil.getNamedChildElement(model, "SegmentInfo");
			if(null != listSegment) {
				if(listSegment.size() > 1) {
					throw XMLParseUtil.createBadPMMLException_InvalidCountChild("SegmentInfo", "ModelTestStats");
				}
				if(listSegment.size() == 1) {
					SegmentInfo sinfo = new SegmentInfoHandler().process(listSegment.get(0));
					mts.setSegmentInfo(sinfo);
				}
			}

			modelTestStats.add(mts);
		}
		return modelTestStats;
	}

	/**
	 * Builds one Contrast per Contrast child. Numeric attributes are set only when present; for
	 * example, estimate="1.5" becomes 1.5. A present but non-numeric value makes Double.valueOf
	 * throw an unchecked NumberFormatException, which propagates without being converted to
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

			// Statistics and test content come from the contrast element itself, not from the
			// enclosing ModelTestStats.
			Map<StatXMLConstants.StatisticName, Double> statMp = new StatisticHandler().process(e);
			contrast.setStatisticMap(statMp);

			TestContent testContent = new TestContentHandler().process(e);
			contrast.setTestContent(testContent);

			contrasts.add(contrast);
		}
		return contrasts;
	}

}
