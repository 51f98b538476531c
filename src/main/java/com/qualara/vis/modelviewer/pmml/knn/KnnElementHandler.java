/*
 * Fills the shared KnnModel from a PMML document that contains a NearestNeighborModel element;
 * documents without one are skipped. process reads K and the focal, case ID and case label
 * variables from Parameter elements, and K bounds from SimpleParameter elements. It then reads
 * features and the response from the data model's mining schema, and finally the named
 * SimpleTables. The table step can override K and the selected-feature count from analysis
 * options. When the error summary, analysis options or confusion matrix tables are absent, it
 * falls back to PMML 4.1 style attributes, extensions and PredictiveModelQuality elements. Every
 * step writes into the one KnnModel taken from the data model at construction.
 */
package com.qualara.vis.modelviewer.pmml.knn;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrix;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrixTable;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.Extension;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.pmml.SimpleTableHandler;
import com.qualara.vis.modelviewer.pmml.modelEval.PredictiveModelQualityHandler;
import com.qualara.vis.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class KnnElementHandler extends ElementHandler {
	/**
	 * Number of top-importance features used when a response exists; one more is used when there
	 * is none.
	 */
	private static final int DEFAULT_DISPLAYFEATURE_WITHTARGET = 5;
	private static final int DEFAULT_DISPLAYFEATURE_WITHOUTTARGET = 6;

	private KnnModel knnModel = null;

	public KnnElementHandler(DataModel dataModel) {
		super(dataModel);
		knnModel = dataModel.getKnnDataModel();
	}

	@Override
	public void process(Document doc) throws ModelViewerException {
		boolean match = doc.getElementsByTagName("NearestNeighborModel").getLength() > 0;
		if (!match) {
			return;
		}
		processParameters(doc);
		processSimpleParameters(doc);
		processMiningSchema();
		processSimpleTables(doc);
	}

	private void processSimpleTables(Document doc) {
		// Only the first NearestNeighborModel is used, while originalData tables are searched
		// across the whole document.
		Element NNM = (Element) doc.getElementsByTagName("NearestNeighborModel").item(0);
		NodeList origDataTables = doc.getElementsByTagName("SimpleTable");
		Element origDataTables41 = (Element) NNM.getElementsByTagName("TrainingInstances").item(0);
		NodeList tables = NNM.getElementsByTagName("SimpleTable");
		HashMap<String, SimpleTable> tableMap = new HashMap<String, SimpleTable>();

		SimpleTableHandler simpleTableHandler = new SimpleTableHandler();
		// A TrainingInstances element, the PMML 4.1 layout, takes precedence over originalData
		// SimpleTables; the case ID from the Parameter step is copied to caseID2 before that table
		// is parsed.
		if (origDataTables41 != null) {
			knnModel.setCaseID2(knnModel.getCaseID());
			SimpleTable simpleTable = simpleTableHandler.processPmml41(origDataTables41, knnModel);
			if (simpleTable != null) {
				knnModel.addOriginalDataTable(simpleTable);
			}
		} else {
			for (int i = 0; i < origDataTables.getLength(); i++) {
				Element simpleTable = (Element) origDataTables.item(i);
				String attr = simpleTable.getAttribute("name");
				if (attr.equals("originalData")) {
					SimpleTable e = simpleTableHandler.process(simpleTable);
					String[] columnNames = e.getColumnNames();
					// The first column name ID is replaced with $ID$ in the array getColumnNames
					// returns, but only when there is more than one column; a lone ID column is
					// left as it is.
					if (columnNames != null && columnNames.length > 1 && columnNames[0].equals("ID")) {
						columnNames[0] = "$ID$";
					}
					knnModel.addOriginalDataTable(e);
				}
			}
		}
		boolean hasConfusionMatrix = false;
		boolean hasErrorSummary = false;
		boolean hasAnalysisOptions = false;

		// Each table inside the model is routed by name, and the three flags record which sections
		// arrived as tables. Any other name is kept in a map keyed by name, where a later table
		// with the same name replaces an earlier one.
		for (int i = 0; i < tables.getLength(); i++) {
			Element simpleTable = (Element) tables.item(i);
			String attr = simpleTable.getAttribute("name");
			SimpleTable e = simpleTableHandler.process(simpleTable);
			if (attr.equals("AnalysisOptions")) {
				processAnalysisOptionsSimpleTable(e);
				hasAnalysisOptions = true;
			} else if (attr.equals("neighborsDistances")) {
				knnModel.addNeighborsDistanceTable(e);
			} else if (attr.equals("confusionMatrix")) {
				processConfusionMatrixSimpleTable(e);
				hasConfusionMatrix = true;
			} else if (attr.equals("errorSummary")) {
				processErrorSummarySimpleTable(e);
				hasErrorSummary = true;
			} else
				tableMap.put(attr, e);
		}
		knnModel.setSimpleTables(tableMap);
		if (!hasErrorSummary) {
			processErrorSummarySimpleTable41(NNM);
		}
		if (!hasAnalysisOptions) {
			processAnalysisOptionsSimpleTable41(NNM);
		}
		if (!hasConfusionMatrix) {
			// Each PredictiveModelQuality in the document is tried and a malformed one is skipped;
			// each confusion matrix found replaces the previous map, so the last one wins.
			NodeList predictiveEleList = doc.getElementsByTagName("PredictiveModelQuality");
			for (int i = 0; i < predictiveEleList.getLength(); i++) {
				try {
					ConfusionMatrix cm = new PredictiveModelQualityHandler().process(predictiveEleList.item(i))
							.getConfusionMatrix();
					if (cm != null) {
						processConfusionMatrixSimpleTable41(cm);
					}
				} catch (BadPMMLException e) {
				}
			}
		}
	}

	/**
	 * Takes the first value of the second column as the training-set error, so the table needs at
	 * least two columns and one row; with a null table an empty map is stored.
	 */
	@SuppressWarnings("boxing")
	private void processErrorSummarySimpleTable(SimpleTable e) {
		HashMap<DataModel.DataSet, String> errorMap = new HashMap<DataModel.DataSet, String>();
		if (null != e) {
			String[] columnNames = e.getColumnNames();
			String[] errorDatas = e.getColumnByName(columnNames[1]);
			/* There is only one dataset */
			String errorData_Data = errorDatas[0];
			DataModel.DataSet dataset = DataModel.DataSet.TRAINING_SET;
			errorMap.put(dataset, errorData_Data);
		}
		knnModel.setErrorSummarys(errorMap);
	}

	/**
	 * Looks through the model's direct-child Extension elements for a Parameter child named
	 * percentIncorrectlyClassifiedCases and stores its value as the training-set error, stopping
	 * at the first. If none exists, the error summaries are left unset.
	 */
	private void processErrorSummarySimpleTable41(Node nnm) {
		NodeList nnmChilds = nnm.getChildNodes();
		boolean findErrorMap = false;
		for (int i = 0; i < nnmChilds.getLength(); i++) {
			Node extensionNode = nnmChilds.item(i);
			if (extensionNode.getNodeName().equals("Extension")) {
				NodeList children = extensionNode.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					Node node = children.item(j);
					if (node.getNodeName().equals("Parameter")) {
						String name = node.getAttributes().getNamedItem("name").getNodeValue();
						if (name.equals("percentIncorrectlyClassifiedCases")) {
							String errorData = node.getAttributes().getNamedItem("value").getNodeValue();
							HashMap<DataModel.DataSet, String> errorMap = new HashMap<DataModel.DataSet, String>();
							errorMap.put(DataModel.DataSet.TRAINING_SET, errorData);
							knnModel.setErrorSummarys(errorMap);
							findErrorMap = true;
							break;
						}
					}
				}
				if (findErrorMap) {
					break;
				}
			}
		}
	}

	/**
	 * Pairs the matrix's class labels, used as column names, with its rows under the training set;
	 * a null matrix yields an empty map.
	 */
	private void processConfusionMatrixSimpleTable41(ConfusionMatrix cm) {
		Map<DataModel.DataSet, ConfusionMatrixTable> confusionMatrixes = new HashMap<DataModel.DataSet, ConfusionMatrixTable>();
		if (null != cm) {
			String[] columnNames = cm.getClassLabels();
			List<String[]> rowList = cm.getMatrix().getRowList();
			ConfusionMatrixTable table = new ConfusionMatrixTable(rowList, columnNames);
			confusionMatrixes.put(DataModel.DataSet.TRAINING_SET, table);
		}
		knnModel.setConfusionMatrixTables(confusionMatrixes);
	}

	/**
	 * The table's column names serve as the label array of the confusion matrix, and the result is
	 * filed under the training set.
	 */
	private void processConfusionMatrixSimpleTable(SimpleTable e) {
		Map<DataModel.DataSet, ConfusionMatrixTable> confusionMatrixes = new HashMap<DataModel.DataSet, ConfusionMatrixTable>();
		if (null != e) {
			List<String[]> rowList = e.getRowList();
			String[] rowNames = e.getColumnNames();
			ConfusionMatrixTable table = new ConfusionMatrixTable(rowList, rowNames);
			confusionMatrixes.put(DataModel.DataSet.TRAINING_SET, table);
		}
		knnModel.setConfusionMatrixTables(confusionMatrixes);
	}

	/**
	 * The numberOfNeighbors attribute sets both K and final K; getAttribute yields an empty string
	 * when it is missing, which makes parseInt throw. A selectedFeatures value from any descendant
	 * Parameter is capped at 3, so 5 becomes 3, while 0 or less leaves the current count.
	 */
	private void processAnalysisOptionsSimpleTable41(Element nnm) {
		String numberOfNeighbors = nnm.getAttribute("numberOfNeighbors");
		knnModel.setK(Integer.parseInt(numberOfNeighbors));
		knnModel.setFinalK(Integer.parseInt(numberOfNeighbors));
		NodeList parameters = nnm.getElementsByTagName("Parameter");
		for (int i = 0; i < parameters.getLength(); i++) {
			Node parameter = parameters.item(i);
			String name = parameter.getAttributes().getNamedItem("name").getNodeValue();
			if (name.equals("selectedFeatures")) {
				String value = parameter.getAttributes().getNamedItem("value").getTextContent();
				int selectedFeatureNum = Integer.parseInt(value);
				if (selectedFeatureNum > 0) {
					if (selectedFeatureNum > 3) {
						selectedFeatureNum = 3;
					}
					knnModel.setNumberOfSelectedFeatures(selectedFeatureNum);
				}
			}
		}
	}

	/**
	 * Same K and selectedFeatures rules as the 4.1 variant, but read from the first row of the
	 * AnalysisOptions table; a missing K or selectedFeatures column fails with a
	 * NullPointerException on trim.
	 */
	private void processAnalysisOptionsSimpleTable(SimpleTable simpleTable) {
		Map<String, String> v = new HashMap<String, String>();
		read(simpleTable, v);
		knnModel.setK(Integer.parseInt(v.get("K").trim()));
		knnModel.setFinalK(Integer.parseInt(v.get("K").trim()));
		int selectedFeatureNum = Integer.parseInt(v.get("selectedFeatures").trim());
		if (selectedFeatureNum > 0) {
			if (selectedFeatureNum > 3) {
				selectedFeatureNum = 3;
			}
			knnModel.setNumberOfSelectedFeatures(selectedFeatureNum);
		}
	}

	/**
	 * Maps each column name to its value in the first row; a table with no rows adds nothing, and
	 * that row must be at least as long as the column list.
	 */
	private void read(SimpleTable simpleTable, Map<String, String> v) {
		String[] names = simpleTable.getColumnNames();
		String[] values = null;
		if (simpleTable.getNumRows() >= 1)
			values = simpleTable.getRowList().get(0);
		if (values != null)
			for (int i = 0; i < names.length; i++) {
				v.put(names[i], values[i]);
			}
	}

	/**
	 * Scans every Parameter in the document. A SpecifiedK or MinK value sets K each time it is
	 * seen, while the focal, case ID and case label variables keep their first value. The loop
	 * ends early once all three are set and K is positive.
	 */
	private void processParameters(Document doc) {
		Log.info(new Object[] { "KNN Construct Parameters fields Begin" });

		NodeList list = doc.getElementsByTagName("Parameter");
		String focalVar = null;
		String caseID = null;
		String caseLabel = null;
		int k = 0;
		for (int i = 0, n = list.getLength(); i < n; i++) {
			Node node = list.item(i);
			String name = node.getAttributes().getNamedItem("name").getNodeValue();
			if (null != name && (name.equals("SpecifiedK") || name.equals("MinK"))) {
				k = Integer.parseInt(node.getAttributes().getNamedItem("value").getNodeValue());
				knnModel.setK(k);
			}
			if (focalVar == null && name.equals("FocalVar")) {
				focalVar = node.getAttributes().getNamedItem("value").getNodeValue();
			} else if (caseID == null && name.equals("CaseIDVar")) {
				caseID = node.getAttributes().getNamedItem("value").getNodeValue();
			} else if (caseLabel == null && name.equals("CaseLabelVar")) {
				caseLabel = node.getAttributes().getNamedItem("value").getNodeValue();
			}
			if ((focalVar != null) & (caseID != null) & (caseLabel != null) & k > 0)
				break;
		}

		knnModel.setFocalVar(focalVar);
		knnModel.setCaseID(caseID);
		knnModel.setCaseLabel(caseLabel);
		// Must follow setFocalVar, since it reads the focal variable back from the model.
		setFocalVarTrueValue();
		Log.info(new Object[] { "KNN Construct Parameters fields End" });

	}

	/**
	 * Sets max and min K from SimpleParameter elements named max and min anywhere in the document;
	 * a later one overwrites an earlier one.
	 */
	private void processSimpleParameters(Document doc) {
		Log.info(new Object[] { "KNN Construct SimpleParameters fields Begin" });
		NodeList list = doc.getElementsByTagName("SimpleParameter");
		for (int i = 0, n = list.getLength(); i < n; i++) {
			Node node = list.item(i);
			String simpleParameterName = node.getAttributes().getNamedItem("name").getNodeValue();
			if (simpleParameterName.equals("max")) {
				knnModel.setMaxK(Integer.parseInt(node.getAttributes().getNamedItem("value")
						.getNodeValue()));
			}
			if (simpleParameterName.equals("min")) {
				knnModel.setMinK(Integer.parseInt(node.getAttributes().getNamedItem("value")
						.getNodeValue()));
			}

		}
		Log.info(new Object[] { "KNN Construct SimpleParameters fields End" });
	}

	/**
	 * Stores the focal field's flagTypeTrueValue extension value, if the focal variable names a
	 * known data field carrying one.
	 */
	private void setFocalVarTrueValue() {
		if (knnModel.getFocalVar() != null) {
			DataField focalField = dataModel.getDataField(knnModel.getFocalVar());
			if (focalField == null)
				return;
			Extension ext = focalField.getExtension();
			if (ext != null && "flagTypeTrueValue".equals(ext.getName()) && ext.getValue() != null) {
				knnModel.setFocalVarTrueValue(ext.getValue());
			}
		}
	}

	/**
	 * Splits mining fields by usage: active ones become features, and a target becomes the
	 * response, nominal when its data field's optype is categorical.
	 */
	private void processMiningSchema() {
		List<Feature> feaList = new ArrayList<Feature>();
		List<Feature> feaSupplementaryList = new ArrayList<Feature>();
		DataDictionary ddStr = dataModel.getDataDictionary();
		for (MiningField mf : dataModel.getMiningSchema().values()) {
			if (mf.getUsageType() == MiningField.FieldUsageType.active) {
				feaList.add(createFeature(mf, ddStr));
			} else if (mf.getUsageType() == MiningField.FieldUsageType.target) {
				String response = mf.getName();
				boolean isResponseNominal = dataModel.getDataField(response).getOptype()
						.equals("categorical");
				knnModel.setResponse(response, isResponseNominal);
			} else if (mf.getUsageType() == MiningField.FieldUsageType.supplementary) {
				feaSupplementaryList.add(createFeature(mf, ddStr));
			}
		}
		// sort feaList by importance, from high to low
		Collections.sort(feaList, new Comparator<Feature>() {

			@Override
			public int compare(Feature fefA, Feature fefB) {
				// Sorts by importance, highest first. When only one importance is null, the
				// other's text is compared with the string "0", so text "0.5" sorts ahead of the
				// null entry while text starting with "-" sorts after it.
				if ((fefB.getImportance() == null) && (fefA.getImportance() != null)) {
					return "0".compareTo(fefA.getImportance().toString());
				} else if ((fefB.getImportance() != null) && (fefA.getImportance() == null)) {
					return fefB.getImportance().toString().compareTo("0");
				} else if ((fefB.getImportance() != null) && (fefA.getImportance() != null)) {
					return fefB.getImportance().compareTo(fefA.getImportance());
				}
				return 0;

			}

		});
		int featureListSize = feaList.size();
		List<Feature> featureListWithIndex = new ArrayList<Feature>();
		for (int i = 0; i < featureListSize; i++) {
			Feature fea = feaList.get(i);
			fea.setFeatureIndex(i + 1);
			featureListWithIndex.add(i, fea);
		}
		List<Feature> featureListSorted = featureListWithIndex;
		knnModel.setFeatureList(featureListSorted);
		List<Feature> usedFeaList = new ArrayList<Feature>();
		// The used list is the head of the sorted list: with a response and 8 features the first 5
		// are used, without a response the first 6.
		int featureWillBeUsedAmount = knnModel.getResponseName() == null ? DEFAULT_DISPLAYFEATURE_WITHOUTTARGET
				: DEFAULT_DISPLAYFEATURE_WITHTARGET;
		int usedFeatureListSize = Math.min(featureWillBeUsedAmount, featureListSorted.size());
		for (int i = 0; i < usedFeatureListSize; i++) {
			usedFeaList.add(featureListSorted.get(i));
		}
		knnModel.setUsedFeatures(usedFeaList);

		// A nonzero count already in the model is kept; otherwise it becomes the used-feature
		// count capped at 3, and the analysis-options step that runs later may still replace it.
		if (knnModel.getNumberOfSelectedFeatures() == 0)
			knnModel.setNumberOfSelectedFeatures(usedFeaList.size() > 3 ? 3 : usedFeaList.size());
		knnModel.setUsedFeatureListInPeers(usedFeaList);

		List<Feature> continuousFeatureList = new ArrayList<Feature>();
		// Continuous features keep importance order, and the first six go to the quadrant map,
		// which is left unchanged when no feature is continuous.
		for (Feature fea : knnModel.getFeatureList()) {
			if (!fea.isCategorical()) {
				continuousFeatureList.add(fea);
			}
		}
		knnModel.setContinuousFeatureList(continuousFeatureList);

		int length = Math.min(6, continuousFeatureList.size());
		List<Feature> featureListToDisplay = new ArrayList<Feature>();
		for (int i = 0; i < length; i++) {
			featureListToDisplay.add(continuousFeatureList.get(i));
		}
		if (featureListToDisplay.size() > 0)
			knnModel.setUsedFeaturesListInQuadrantMap(featureListToDisplay);
	}
}
