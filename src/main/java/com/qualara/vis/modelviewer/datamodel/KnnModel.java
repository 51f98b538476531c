/*
 * Keeps the per-case state of a nearest-neighbor model for display: rows keyed by case id, each
 * with an id, a label, a focal flag, data values and a neighbor list. addOriginalDataTable loads
 * the training rows. addNeighborsDistanceTable then attaches neighbors to those rows by id, so the
 * data table must be loaded first. addTestingSource replaces any earlier testing rows and testing
 * quality entries, then builds either a confusion matrix or a residual sum of squares for the new
 * rows. serializeState and deserializeState write and read the testing source, k, focal ids and
 * two feature-name lists in one fixed order.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.util.ArraySource;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Copyright
public class KnnModel implements ModelProvider{
	public final static String TESTING_ID_COLUMN = "ID";
	public final static String TESTING_FOCAL_COLUMN = "Focal";
	public final static String TESTING_LABEL_COLUMN = "Label";
	
	private final static String KNN_COLUMN_PREDICTION = "prediction";
	private final static String KNN_COLUMN_DISTANCE = "distance";
	private final static String KNN_COLUMN_NEIGHBOR = "neighbor";
	private final static String KNN_MISSING_RESPONSE = "missingResponse";
	
	/**
	 * Insertion-ordered map from case id to row; putting an existing id replaces its row but keeps
	 * its position.
	 */
	private LinkedHashMap<String, KnnDataRow> rowMap;
	private DataModel dataModel;
	
	private String focalVar;
	private String caseID;
	/**
	 * When set and different from caseID, names the key column read from the neighbor table
	 * instead of caseID.
	 */
	private String caseID2; // second caseID
	private String caseLabel;
	private List<Feature> featureList;
	private String responseName;
	private boolean responseCategorical;
	/**
	 * Number of neighbor columns found in the last neighbor table; addTestingSource also reads
	 * this many neighbors per row.
	 */
	private int neighborsNumber;
	private int k;
	private int numberOfSelectedFeatures;
	private List<Feature> continuousFeatureList;
	private List<Feature> usedFeatures;
	private List<Feature> usedFeaturesListInQuadrantMap;
	private List<Feature> usedFeatureListInPeers;
	private Map<String, SimpleTable> simpleTables;
	private Map<DataModel.DataSet, ConfusionMatrixTable> confusionMatrixTables;
	private Map<DataModel.DataSet, String> errorSummarys;
	private String focalValTrueValue;
	
	private Source additionalSource;
	private int finalK;
	private int minK;
	private int maxK;

	
	public KnnModel(DataModel dataModel){
		this.focalValTrueValue = null;
		this.dataModel = dataModel;
		rowMap = new LinkedHashMap<String, KnnDataRow>();		
	}

	public LinkedHashMap<String, KnnDataRow> getRowMap() {
		return rowMap;
	}
	
	public void setRowMap(LinkedHashMap<String, KnnDataRow> rowMap) {
		this.rowMap = rowMap;
	}
		
	public void setFocalVar(String focalVar) {
		this.focalVar = focalVar;
	}
	
	public void setFocalVarTrueValue(String value) {
		this.focalValTrueValue = value;
	}
	
	public void setCaseID(String caseID) {
		this.caseID = caseID;		
	}
	
	public void setCaseID2(String caseID2) {
		this.caseID2 = caseID2;		
	}
	
	public void setCaseLabel(String caseLabel) {
		this.caseLabel = caseLabel;
	}	
		
	public String getFocalVar() {
		return focalVar;
	}	
	
	public String getFocalVarTrueValue() {
		return this.focalValTrueValue;
	}	
	
	public String getCaseID() {
		return this.caseID;
	}	
	
	public String getCaseID2() {
		return this.caseID2;
	}	
	
	public String getCaseLabel() {
		return caseLabel;
	}
	
	public List<Feature> getFeatureList() {
		return featureList;
	}
	
	public void setFeatureList(List<Feature> featureList) {
		this.featureList = featureList;
	}	
	
	/**
	 * The name is the column read as the actual value for testing rows, and the flag chooses a
	 * confusion matrix rather than a residual sum for testing quality.
	 */
	public void setResponse(String name, boolean nominal){
		this.responseName = name;
		this.responseCategorical = nominal;
	}
	
	public String getResponseName() {
		return responseName;
	}
	
	public boolean isResponseCategorical() {
		return responseCategorical;
	}
	
	public int getNeighborsNumber() {
		return neighborsNumber;
	}
	
	/**
	 * Keeps rowMap order and selects rows whose focal flag is exactly "1"; a row whose getFocal
	 * returns null would throw here.
	 */
	public List<String> getFocalCaseIDs() {
		List<String> ids = new ArrayList<String>();
		for (KnnDataRow row: rowMap.values()) {
			if (row.getFocal().equals("1")) {
				ids.add(row.getId());
			}
		}
		
		return ids;
	}
	
	public void setK(int k) {
		this.k = k;
	}
	
	public void setNumberOfSelectedFeatures(int num) {
		this.numberOfSelectedFeatures = num;
	}
	
	public int getK() {
		return this.k;
	}
	
	public int getNumberOfSelectedFeatures() {
		return this.numberOfSelectedFeatures;
	}

	public List<Feature> getContinuousFeatureList() {
		return continuousFeatureList;
	}

	public void setContinuousFeatureList(List<Feature> continuousFeatureList) {
		this.continuousFeatureList = continuousFeatureList;
	}

	public List<Feature> getUsedFeatures() {
		return usedFeatures;
	}
	
	public void setUsedFeatures(List<Feature> usedFeatures) {
		this.usedFeatures = usedFeatures;
	}		
	
	public List<Feature> getUsedFeaturesListInQuadrantMap() {
		return usedFeaturesListInQuadrantMap;
	}
	
	public void setUsedFeaturesListInQuadrantMap(List<Feature> list) {
		this.usedFeaturesListInQuadrantMap = list;
	}
	
	public List<Feature> getUsedFeatureListInPeers() {
		return usedFeatureListInPeers;
	}

	public void setUsedFeatureListInPeers(List<Feature> usedFeatures) {
		this.usedFeatureListInPeers = usedFeatures;
	}	

	public Map<DataModel.DataSet, ConfusionMatrixTable> getConfusionMatrixTables() {
		return confusionMatrixTables;
	}
	
	public void setConfusionMatrixTables(
			Map<DataModel.DataSet, ConfusionMatrixTable> confusionMatrixTables) {
		this.confusionMatrixTables = confusionMatrixTables;
	}
	
	public Map<DataModel.DataSet, String> getErrorSummarys() {
		return errorSummarys;
	}
	
	public void setErrorSummarys(Map<DataModel.DataSet, String> errorSummarys) {
		this.errorSummarys = errorSummarys;
	}	
	public Map<String, SimpleTable> getSimpleTables() {
		return simpleTables;
	}
	
	public void setSimpleTables(Map<String, SimpleTable> tables) {
		this.simpleTables = tables;
	}
	
	/**
	 * Rows whose length differs from the header are skipped. Each column except column 0 goes into
	 * the data map, and the columns named by caseID, caseLabel and focalVar also fill the id,
	 * label and focal flag; because of the else-if chain, a column matching several of these names
	 * only fills the first.
	 */
	public void addOriginalDataTable(SimpleTable t) {
		String[] names = t.getColumnNames();
		for (String[] row : t.getRowList()  ) {
			if (row.length != names.length) {
				continue;
			}
			Map<String, String> map = new LinkedHashMap<String, String>();
			KnnDataRow dataRow = new KnnDataRow();
			dataRow.setType(DataModel.DataSet.TRAINING_SET);
			for (int i= 1; i < names.length ; i++ ) { //skip the first column
				String n = names[i];
				map.put(n, row[i]);
				if (n.equals(caseID)) {
					dataRow.setId(row[i]);
				} else if (n.equals(caseLabel)) {
					// Both missing-value markers, and only these, are shown as "."; a null label
					// is stored as is.
					if (row[i] != null && (row[i].equals("__MISSING__") || row[i].equals("-1.79769313486232e+308"))) {
						dataRow.setLabel(".");
					} else {
						dataRow.setLabel(row[i]);
					}
				} else if (n.equals(focalVar)) {
					dataRow.setFocal(row[i], this.focalValTrueValue);
				} 
			}
			dataRow.setDataMap(map);
			rowMap.put(dataRow.getId(), dataRow);
		}		
	}
	
	/**
	 * @param t A simple table obtained from KNN computations related row data for this nugget.
	 */
	public void addNeighborsDistanceTable(SimpleTable t) {
		// Reset so a second neighbor table is not counted on top of the previous one.
		neighborsNumber = 0;
		String[] names = t.getColumnNames();
		Map<String, Integer> columns = new LinkedHashMap<String, Integer>();
		for (int i = 0 ; i < names.length; i++) {
			String n = names[i];
			columns.put(n, i);
			// Counts names longer than 8 characters that start with "neighbor", e.g. "neighbor1"
			// or "neighbor12" but not the bare "neighbor"; the lookups below assume these run from
			// 1 to the count without gaps.
			if (n.length() > 8 && n.startsWith(KNN_COLUMN_NEIGHBOR)) {
				neighborsNumber ++ ; 
			}
		}
		
		// Example: caseID "ID" and caseID2 "ID2" search the "ID2" column; if caseID2 is null or
		// equal, "ID" is used.
		String searchCaseIdName = new String(caseID);
		if (!caseID.equals(caseID2) && caseID2 != null && caseID != null) {
			searchCaseIdName = new String(caseID2);
		}
		
		for (String[] row : t.getRowList() ) {
			// The key column must be in the table, since unboxing a missing column index throws;
			// rows with a null key are skipped.
			String key = row[columns.get(searchCaseIdName)];
			if (key == null) {
				continue;
			}
			
			ArrayList<Neighbor> neighbors = new ArrayList<Neighbor>();
			
			for (int i = 1; i <= neighborsNumber; i++) {
				String id = row[columns.get(KNN_COLUMN_NEIGHBOR + i)];
				String distance = row[columns.get(KNN_COLUMN_DISTANCE + i)];
				String prediction = ""; 
				// Prediction columns are optional; without one the neighbor gets an empty
				// prediction.
				if ( columns.get(KNN_COLUMN_PREDICTION + i) != null) {
					prediction = row[columns.get(KNN_COLUMN_PREDICTION + i)];
				}
				neighbors.add(new Neighbor(id, distance, prediction));
			}
			
			// Every key must already be in rowMap from addOriginalDataTable, or get returns null.
			rowMap.get(key).setNeighborInfo(neighbors);
		}
		
	}		
	
	/**
	 * Removes through iterators so deleting while looping does not throw
	 * ConcurrentModificationException; confusionMatrixTables must be non-null, while errorSummarys
	 * may be null.
	 */
	private void removeTestingSource() {
		for (Iterator<KnnDataRow> rows = rowMap.values().iterator(); rows.hasNext();) {
			KnnDataRow row = rows.next();
			if (row.getType().equals(DataModel.DataSet.TESTING_SET)) {
				rows.remove();
			}
		}
		for (Iterator<DataModel.DataSet> sets = confusionMatrixTables.keySet().iterator(); sets.hasNext();) {
			DataModel.DataSet set = sets.next();
			if (set.equals(DataModel.DataSet.TESTING_SET)) {
				sets.remove();
			}
		}
		if (null !=  errorSummarys) {
			for (Iterator<DataModel.DataSet> sets = errorSummarys.keySet().iterator(); sets.hasNext();) {
				DataModel.DataSet set = sets.next();
				if (set.equals(DataModel.DataSet.TESTING_SET)) {
					sets.remove();
				}
			}
		}
	}


	public void addTestingSource(Source s) throws VisualizationException {
		removeTestingSource();
		// Row 0 holds actual values and row 1 predictions, one column per source row; slots for
		// rows skipped for a null id stay null at the end.
		String[][] t = new String[2][s.size()];
		Integer i = 0;
		List<String> fieldNames = new LinkedList<String>();
		for (Feature f: featureList) {
			fieldNames.add(f.getFeatureName());
		}
		
		Iterator it = s.iterator(fieldNames);
		while (it.hasNext()) {
			Row r = (Row) it.next();
			String key = r.getString(TESTING_ID_COLUMN);
			if (key == null) {
				continue;
			}
			KnnDataRow row = new KnnDataRow();
			ArrayList<Neighbor> neighbors = new ArrayList<Neighbor>();
			
			row.setId(key);
			// getStringNotNull turns a failed read into "", so a missing focal, label, response or
			// feature column does not stop the load.
			row.setFocal(getStringNotNull(r, TESTING_FOCAL_COLUMN), focalValTrueValue);
			row.setType(DataModel.DataSet.TESTING_SET);
			row.setLabel(getStringNotNull(r, TESTING_LABEL_COLUMN));
			
			Map<String, String> map = new HashMap<String, String>();
			map.put(responseName, getStringNotNull(r, responseName));
			for (Feature f: featureList) {
				String fName = f.getFeatureName();
				map.put(fName, getStringNotNull(r, fName));
			}
			row.setDataMap(map);
			
			// The neighbor count comes from the last neighbor table, not from this source.
			for (int j = 1; j <= neighborsNumber; j++) {
				String id = r.getString(KNN_COLUMN_NEIGHBOR + j);
				String distance = r.getString(KNN_COLUMN_DISTANCE + j);
				String prediction = r.getString(KNN_COLUMN_PREDICTION + j);
				neighbors.add(new Neighbor(id, distance, prediction));
			}
			row.setNeighborInfo(neighbors);;
			
			rowMap.put(key, row);
			
			String prediction = r.getString(getResponseName());
			// A null or empty actual value becomes the missing-response marker, which gets its own
			// extra row in the confusion matrix.
			t[0][i] = (prediction != null && prediction.length() != 0 ? prediction : KNN_MISSING_RESPONSE);
			// The prediction is taken from the highest-numbered prediction column, e.g.
			// "prediction5" when there are 5 neighbors.
			t[1][i] = r.getString(KNN_COLUMN_PREDICTION + neighborsNumber);
			i++;
		}
		
		//error quality for the new testing source
		if (isResponseCategorical()) {
			ConfusionMatrixTable cmt = getConfusionMatrixTableForTesting(t);
			confusionMatrixTables.put(DataModel.DataSet.TESTING_SET, cmt);
		} else {
			String summary = getErrorSummaryForTesting(t);
			errorSummarys.put(DataModel.DataSet.TESTING_SET, summary);
		}
	}
	
	/**
	 * Uses the training matrix's class names as both row and column order, so a training entry
	 * must exist. Example: names [a,b] and pairs (a,a),(a,b),(b,b),(missing,a) give rows [1,1],
	 * [0,1] and a final missing row [1,0]; predictions not among the names are not counted.
	 */
	private ConfusionMatrixTable getConfusionMatrixTableForTesting(String[][] t) {
		List<String> names = Arrays.asList(confusionMatrixTables.get(DataModel.DataSet.TRAINING_SET).getNames());
		List<String> actualVals = Arrays.asList(t[0]);
		List<String> predictedVals = Arrays.asList(t[1]);
		List<String[]> matrix = new ArrayList<String[]>();
		Map<String, Integer[]> elementMap = new HashMap<String, Integer[]>();
		
		for (int i = 0; i < t[0].length ; i++)  {
			String rowKey = actualVals.get(i);
			String colKey = predictedVals.get(i);
			Integer[] row = elementMap.get(rowKey);
			if (null == row) {
				row =  new Integer[names.size()];
			}
			if (colKey != null && names.indexOf(colKey) != -1) {
				if (row[names.indexOf(colKey)] == null) {
					row[names.indexOf(colKey)] = 1;				
				} else {
					row[names.indexOf(colKey)] = row[names.indexOf(colKey)] + 1;			
				}
				// A row is stored only once a cell in it is counted, so actual values whose
				// predictions all fall outside the names print as zeros.
				elementMap.put(rowKey, row);
			}
		}
		
		// Rows follow the names order, so actual values outside the names, other than the missing
		// marker, are left out.
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			addTableRow(matrix, names, elementMap.get(name));
		}
		//missing row, which is not a part of training confusion matrix
		addTableRow(matrix, names, elementMap.get(KNN_MISSING_RESPONSE));
		
		return new ConfusionMatrixTable(matrix, names.toArray(new String[names.size()]));
	}
	
	/**
	 * Appends one row of count strings; a null row or null cell becomes "0".
	 */
	private void addTableRow(List<String[]> table, List<String> names, Integer[] row) {
		  String[] stringRow = new String[names.size()];
		  for (int i = 0; i < names.size(); i++) {
   			  if (row != null) {
   				  stringRow[i] = row[i] == null ? "0" : String.valueOf(row[i]);			
   			  } else {
   				stringRow[i] = "0";
   			  }
   		  }
   		  table.add(stringRow);	
	}

	/**
	 * Sums squared differences of actual and predicted values, counting pairs that fail number
	 * parsing as 0. ROUND_UP rounds away from zero on the exact binary value of the double, so a
	 * sum of 1.1 becomes "1.101".
	 */
	private String getErrorSummaryForTesting(String[][] t) {
		//Residual sum of squares
		Double sum = 0.0;
		for (int i = 0; i < t[0].length; i++) {
			Double substration;
			try {
				substration = ModelQualityTable.subtration(t[0][i], t[1][i]);
			} catch(NumberFormatException nfe) {
				substration = 0.0;
			}
			Double pow = Math.pow(Math.abs(substration), 2);
			sum  = sum + pow;
		}
		BigDecimal sumBigDecimal = new BigDecimal(sum);
		sumBigDecimal = sumBigDecimal.setScale(3, BigDecimal.ROUND_UP);
		return String.valueOf(sumBigDecimal);
	}
	
	private String getStringNotNull(Row r, String key) {
		try {
			return r.getString(key);
		} catch (VisualizationException e) {
			return "";
		}
	}
	
	/**
	 * Clears every row's flag to "0", then sets "1" on each listed id that exists; unknown ids are
	 * ignored, and testing rows can be flagged too.
	 */
	public void setFocalIDs(ArrayList<String> focalIDs) {
		for(KnnDataRow row: rowMap.values()) {
			row.setFocal("0");
		}
		
		for (String focalId : focalIDs) {
			KnnDataRow row = rowMap.get(focalId);
			if (row != null) {
				row.setFocal("1");	
			}			
		}				
	}
	
	/**
	 * These String overloads resolve names against usedFeatures, so usedFeatures must be set
	 * first.
	 */
	public void setUsedFeatureListInPeers(ArrayList<String> usedFeaturesPeers) {
		usedFeatureListInPeers = selectedFeatureByName(usedFeaturesPeers);
	}
	
	public void setUsedFeaturesListInQuadrantMap(ArrayList<String> usedFeaturesQQ) {
		usedFeaturesListInQuadrantMap = selectedFeatureByName(usedFeaturesQQ);		
	}
	
	/**
	 * The result follows featureNames order, takes the first feature with each name, drops names
	 * not found and repeats duplicates.
	 */
	public ArrayList<Feature>  selectedFeatureByName(ArrayList<String>  featureNames) {
		ArrayList<Feature> featureList = new ArrayList<Feature>();
		for(String name: featureNames) {
			for (Feature f: usedFeatures) {
				if (f.getFeatureName() .equals(name)) {
					featureList.add(f);
					break;
				}
			}
		}	
		
		return featureList;
	}

	/**
	 * Save the current knn model state 
	 * @param s stream
	 * @throw IOException
	 */	
	public void serializeState(ObjectOutputStream s) throws IOException {
		// additionalSource, k, used featuresin quadrant map, featurein peers, focal points are persisted
		
		Source additionalSource = getAdditionalSource();
		// Write order: source name (or "" when there is no source), then the variable array and
		// row list only when there is a source, then k, focal ids, peer feature names and quadrant
		// feature names; deserializeState reads the same order.
		if (additionalSource != null) {
			String sourceName = additionalSource.getID();
			// An empty name is the no-source marker on reading, so a source without an id is saved
			// as "testingSource".
			if (sourceName == null || sourceName.length() == 0) {
				sourceName = "testingSource";
			}
			
			s.writeObject(sourceName);
			
			
			String[] VariableNames = additionalSource.getVariables();
			s.writeObject(VariableNames);
			
			ArrayList<String[]> sourcedata = new ArrayList<String[]>();
			try {
				Iterator rows = additionalSource.iterator(Arrays.asList(VariableNames));
				while(rows.hasNext()) {
					Row row = (Row)rows.next();
					String[] rowData = new String[VariableNames.length];
					for(int i=0; i<VariableNames.length; i++) {
						rowData[i] = row.getString(VariableNames[i]);
					}
					sourcedata.add(rowData);
				}
			} catch(VisualizationException ve) {
				// A failed row read is rethrown as an IOException with no message or cause.
				throw new IOException();
			}
			s.writeObject(sourcedata);			
		} else {
			s.writeObject("");
		}
		
		s.writeInt(getK());
		
		ArrayList<String> focalIds = new ArrayList<String>();
		focalIds.addAll(getFocalCaseIDs());
		s.writeObject(focalIds);
		
		ArrayList<String> usedFeatureListInPeers = new ArrayList<String>();
		// The peer list must be non-null here, while a null quadrant list is written as empty.
		for (Feature f:getUsedFeatureListInPeers() ) {
			usedFeatureListInPeers.add(f.getFeatureName());
		}
		s.writeObject(usedFeatureListInPeers);
	
		ArrayList<String> usedFeatureListInQQ = new ArrayList<String>();
		if (getUsedFeaturesListInQuadrantMap() != null) {
			for (Feature f:getUsedFeaturesListInQuadrantMap() ) {
				usedFeatureListInQQ.add(f.getFeatureName());
			}
		}
		s.writeObject(usedFeatureListInQQ);
	}

	/**
	 * Restore the current model state 
	 * @param s stream
	 * @throw IOException, ClassNotFoundException
	 */	
	public void deserializeState(ObjectInputStream s) throws ClassNotFoundException, IOException {
		// additionalSource, k, used feature in quadrant map, feature in peers, focal points are persisted
		
		String sourceName = (String)s.readObject();
		// Only a non-empty name is followed by source data. Rebuilding the source runs
		// addTestingSource, so rows, neighbor count and training tables must already be loaded.
		if (sourceName != null && sourceName.length() > 0) {
			String[] columnNames = (String[]) s.readObject();
			ArrayList<String[]> sourcedata = (ArrayList<String[]>) s.readObject();
			setAdditionalSource(new ArraySource(columnNames, sourcedata, sourceName), dataModel.getDataDictionary());
		}
		
		setK(s.readInt());
		
		ArrayList<String> focalString = (ArrayList<String>) s.readObject();
		// Applied after the testing source is rebuilt, so saved focal testing rows can be flagged
		// again.
		setFocalIDs(focalString);
		
		ArrayList<String> peersFeaturestring = (ArrayList<String>) s.readObject();
		// Names are resolved against usedFeatures; saved names no longer present drop out.
		setUsedFeatureListInPeers(peersFeaturestring);
		
		ArrayList<String> quadrantFeaturestring = (ArrayList<String>) s.readObject();
		setUsedFeaturesListInQuadrantMap(quadrantFeaturestring);	
	}

	public Source getAdditionalSource() {
		return additionalSource;
	}

	/**
	 * The source is stored first and any exception from loading it is discarded, so it stays set
	 * even when the rows and quality entries were only partly updated.
	 */
	public void setAdditionalSource(Source additionalSource, DataDictionary dataDictionary) {
		this.additionalSource = additionalSource;
		try {
			this.addTestingSource(additionalSource);
		} catch(Exception ve) {
			
		}
	}

	public int getMinK() {
		return minK;
	}

	public void setMinK(int minK) {
		this.minK = minK;
	}

	public int getFinalK() {
		return finalK;
	}

	public void setFinalK(int finalK) {
		this.finalK = finalK;
	}

	public int getMaxK() {
		return maxK;
	}

	public void setMaxK(int maxK) {
		this.maxK = maxK;
	}

}
