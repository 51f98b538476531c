/*
 * Holds the state of a nonparametric tests model: the test settings, algorithms grouped by type,
 * per-label visibility, the selected algorithm and field, and hypothesis tests filtered by field
 * index. Static helpers filter algorithm lists by name and classification. getFilteredAlgorithms
 * and setFieldFilterIndex both build the filtered list from the hypothesis_test entries.
 * setAlgorithms must be called before getFirstAlgorithm, setFieldFilterIndex or deserializeState,
 * because they read the algorithms map without a null check. serializeState writes the selected
 * field, then the algorithm type and index, then the label map, then the filter index, and
 * deserializeState reads them back in that same order.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataField;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Representation of a Nonparametrics model
 *
 */
@Copyright
public class NparModel implements ModelProvider {

	public enum NparTestAttribute{
		number,
		significantLevel,
		confidenceLevel,
		missingTreatment
	}

	public enum MissingTreament {
		analysis, listwise
	}
	
	private DataModel dataModel;
	
	private int numOfTests;
	
	private double sigLevel;
	
	private double confidenceLevel;
	
	private MissingTreament missingTreament;

	private Map<Algorithm.AlgorithmType, List<Algorithm>> algorithms;
	
	private List<Algorithm> filteredAlgorithms;
	
	/**
	 * Null means no filter is set. Only a non-null argument to setFieldFilterIndex changes this
	 * value, so it never returns to null.
	 */
	private Integer fieldFilterIndex = null;
	
	private Map<String,FieldInfo> fieldInfoMap;
	
	/**
	 * Labels that have never been set read as shown: getShowLabel records true for them on first
	 * access.
	 */
	private Map<String,Boolean> showLabelMap = new HashMap<String,Boolean>();
	
	private Algorithm selectedAlgorithm = null;
	
	private DataField selectedField = null;
	
	public NparModel(DataModel dataModel){
		this.dataModel = dataModel;
	}
	
	/**
	 * Keeps the input order. Unlike getAlgorithmsByClassification, a null list here throws
	 * NullPointerException.
	 */
	public static List<Algorithm> getAlgorithmsByName(List<Algorithm> algorithms, Algorithm.AlgorithmName name){
		List<Algorithm> algorithmsWithName = new ArrayList<Algorithm>();
		for (Algorithm algorithm:algorithms) {
			if(algorithm.getName().equals(name)){
				algorithmsWithName.add(algorithm);
			}
		}
		return algorithmsWithName;
	}
	
	public static List<Algorithm> getAlgorithmsByClassification(List<Algorithm> algorithms, Algorithm.AlgorithmClassfication classfication){
		List<Algorithm> algorithmsWithClassfication = new ArrayList<Algorithm>();
		if(null!=algorithms){
			for(Algorithm algorithm : algorithms){
				if(algorithm.getClassification().equals(classfication)){
					algorithmsWithClassfication.add(algorithm);
				}
			}
		}
		return algorithmsWithClassfication;
	}
	
	/**
	 * Filters by classification first and then by name; a null list gives an empty result.
	 */
	public static List<Algorithm> getAlgorithmsByClassAndName(List<Algorithm> algorithms, Algorithm.AlgorithmClassfication classification, Algorithm.AlgorithmName name){
		List<Algorithm> algorithmsWithClassification = getAlgorithmsByClassification(algorithms,classification);
		List<Algorithm> algorithmsWithName = new ArrayList<Algorithm>();
		for(Algorithm algorithm : algorithmsWithClassification){
			if(algorithm.getName().equals(name)){
				algorithmsWithName.add(algorithm);
			}
		}
		return algorithmsWithName;
	}
	
	/**
	 * @return the numOfTests
	 */
	public int getNumOfTests() {
		return numOfTests;
	}

	/**
	 * @param numOfTests the numOfTests to set
	 */
	public void setNumOfTests(int numOfTests) {
		this.numOfTests = numOfTests;
	}

	/**
	 * @return the sigLevel
	 */
	public double getSigLevel() {
		return sigLevel;
	}

	/**
	 * @param sigLevel the sigLevel to set
	 */
	public void setSigLevel(double sigLevel) {
		this.sigLevel = sigLevel;
	}

	/**
	 * @return the confidenceLevel
	 */
	public double getConfidenceLevel() {
		return confidenceLevel;
	}

	/**
	 * @param confidenceLevel the confidenceLevel to set
	 */
	public void setConfidenceLevel(double confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	/**
	 * @return the missingTreament
	 */
	public MissingTreament getMissingTreament() {
		return missingTreament;
	}

	/**
	 * @param missingTreamentStr name of the missingTreament to set
	 */
	public void setMissingTreament(String missingTreamentStr) {
		// Only an exact constant name such as "listwise" is accepted. Any other value, including
		// null, throws IllegalArgumentException.
		boolean b = false;

		for (MissingTreament missingTreament : MissingTreament.values()) {
			if (missingTreament.name().equals(missingTreamentStr)) {
				this.missingTreament = missingTreament;
				b = true;
				break;
			}
		}

		if (!b) {
			throw new IllegalArgumentException("Invalid MissingTreament: "
					+ missingTreamentStr);
		}
	}

	
	public void setAlgorithms(Map<Algorithm.AlgorithmType, List<Algorithm>> algorithms){
		this.algorithms = algorithms;
	}
	
	public List<Algorithm> getAlgorithms(Algorithm.AlgorithmType type){
		// With no map set this returns an empty immutable list, but a type missing from an
		// existing map returns null.
		if(algorithms==null)
			return Collections.emptyList();
		return this.algorithms.get(type);
	}
	
	public void setShowLabel(String algorithmLabel,boolean showLabel){
		this.showLabelMap.put(algorithmLabel, showLabel);
	}
	
	public boolean getShowLabel(String algorithmLabel){
		// The first query for an unknown label stores true and returns it, so the label stays
		// shown until setShowLabel changes it.
		if(!this.showLabelMap.containsKey(algorithmLabel)){
			this.showLabelMap.put(algorithmLabel,true);
			return true;
		}
		return this.showLabelMap.get(algorithmLabel);
	}
	
	public Algorithm getSelectedAlgorithm() {
		// Defaults to the first hypothesis test. If there is none, the selection stays null and
		// the lookup is retried on the next call.
		if(null==selectedAlgorithm){
		    List<Algorithm> algorithms =  getAlgorithms( Algorithm.AlgorithmType.hypothesis_test);
			if(null!=algorithms&&algorithms.size()>0){
				selectedAlgorithm = algorithms.get(0);
			}
		}
		return selectedAlgorithm;
	}
	
	public void setSelectedAlgorithm(Algorithm algorithm) {
		this.selectedAlgorithm = algorithm;
	}
	
	public void setSelectedField(DataField dataField){
		this.selectedField = dataField;
	}
	
	public DataField getSelectedField(){
		return this.selectedField;
	}
	
	public Algorithm getFirstAlgorithm(Algorithm.AlgorithmType type,Algorithm.AlgorithmClassfication classfication){
		// A type missing from the map is handled, since the helper treats a null list as empty,
		// but the algorithms map itself must already be set.
		List<Algorithm> algorithmsWithClassification = getAlgorithmsByClassification(this.algorithms.get(type), classfication);
		if(algorithmsWithClassification!=null&&algorithmsWithClassification.size()>0){
			return algorithmsWithClassification.get(0);
		}else{
			return null;
		}
	}
	
	public Algorithm getFirstAlgorithm(Algorithm.AlgorithmType type,Algorithm.AlgorithmName name){
		List<Algorithm> typeAlgorithms = this.algorithms.get(type);
		if(typeAlgorithms==null){
			return null;
		}
		List<Algorithm> algorithmsWithName = getAlgorithmsByName(typeAlgorithms, name);
		if(algorithmsWithName!=null&&algorithmsWithName.size()>0){
			return algorithmsWithName.get(0);
		}else{
			return null;
		}
	}
	
	public List<Algorithm> getFilteredAlgorithms(){
		// Built once, as a copy of the hypothesis tests, and stays null until algorithms
		// containing that type are set.
		if(null==filteredAlgorithms&&null!=this.algorithms){
			List<Algorithm> tempAlgorithms = this.algorithms.get(Algorithm.AlgorithmType.hypothesis_test);
			
			if(null!=tempAlgorithms){
				filteredAlgorithms = cloneList(tempAlgorithms);
			}
		}
		return filteredAlgorithms;
	}
	
	/**
	 * A caller holding the list returned by getFilteredAlgorithms sees it emptied and refilled
	 * when the index is non-null. A null index replaces the list with a fresh full copy instead.
	 */
	public void setFieldFilterIndex(Integer fieldFilterIndex){
		// Creates the filtered list if getFilteredAlgorithms has not built it yet.
		if(null==filteredAlgorithms){
			filteredAlgorithms = new ArrayList<Algorithm>();
		}else{
			filteredAlgorithms.clear();
		}
		List<Algorithm> allAlgorithms = this.algorithms.get(Algorithm.AlgorithmType.hypothesis_test);
		if(null==fieldFilterIndex){
			// cloneList returns null when there are no hypothesis tests, so the filtered list may
			// become null here.
			filteredAlgorithms = cloneList(allAlgorithms);
		}else{
			this.fieldFilterIndex = fieldFilterIndex;
			if(null!=allAlgorithms&&allAlgorithms.size()>0){
				for(Algorithm algorithm:allAlgorithms){
					// Keeps only the algorithms that report containing the given field index.
					if(algorithm.containField(fieldFilterIndex))
						filteredAlgorithms.add(algorithm);
				}
			}
		}
	}
	
	public Integer getFieldFilterIndex(){
		return this.fieldFilterIndex;
	}
	
	/**
	 * Shallow copy: a new list that holds the same Algorithm objects.
	 */
	private List<Algorithm> cloneList(List<Algorithm> origin){
		if(null==origin){
			return null;
		}
		List<Algorithm> target = new ArrayList<Algorithm>();
		for(Algorithm algorithm:origin){
			target.add(algorithm);
		}
		return target;
	}

	public FieldInfo getFieldInfo(String key) {
		if(fieldInfoMap==null)
			return null;
		
		return fieldInfoMap.get(key);
	}
	
	public void setFieldInfoMap(Map<String,FieldInfo> fieldInfoMap){
		this.fieldInfoMap = fieldInfoMap;
	}
	
	@Override
	public void deserializeState(ObjectInputStream is) throws IOException,
	ClassNotFoundException {
		String fieldName = (String)is.readObject();
		// An empty name means no field was selected; a name that dataModel cannot resolve leaves
		// the current selection unchanged.
		if(fieldName!=null&&fieldName.length()>0){
			DataField selectedField = dataModel.getDataField(fieldName, true);
			if(selectedField!=null){
				setSelectedField(selectedField);
			}
		}
		
		Algorithm.AlgorithmType selectedAlgorithmType = (Algorithm.AlgorithmType)is.readObject();
		if(selectedAlgorithmType!=null){
			// The index is read only when a type was written. A -1, which serializeState writes
			// when the algorithm was not in its list, is skipped.
			int selectedIndex = is.readInt();
			if(selectedIndex>=0&&algorithms.get(selectedAlgorithmType)!=null){
				// If the stored list for that type is now shorter than the saved index, this
				// throws IndexOutOfBoundsException.
				Algorithm selectedAlgorithm = algorithms.get(selectedAlgorithmType).get(selectedIndex);
				if(selectedAlgorithm!=null){
					setSelectedAlgorithm(selectedAlgorithm);
				}
			}
		}
		
		// Replaces the whole label map rather than merging into the current one.
		showLabelMap = (HashMap<String,Boolean>)is.readObject();
		
		int filterFieldIndex = is.readInt();
		// serializeState writes -1 when no filter was set, and only values above zero are applied
		// again.
		if(filterFieldIndex>0)
			setFieldFilterIndex(filterFieldIndex);
	}

	@Override
	public void serializeState(ObjectOutputStream os) throws IOException {
		// An empty string stands for "no field", which deserializeState skips.
		if(getSelectedField()!=null)
			os.writeObject(getSelectedField().getIndex());
		else
			os.writeObject("");
		
		if(selectedAlgorithm != null){
			os.writeObject(selectedAlgorithm.getType());
			List<Algorithm> allAlgorithms = algorithms.get(selectedAlgorithm.getType());
			// indexOf gives -1 when the selected algorithm is not in its type's list.
			int selectedIndex = allAlgorithms.indexOf(selectedAlgorithm);
			os.writeInt(selectedIndex);
		}else{
			os.writeObject((Algorithm.AlgorithmType)null);
		}
		
		os.writeObject(this.showLabelMap);
		
		if(fieldFilterIndex!=null)
			os.writeInt(this.fieldFilterIndex);
		else
			os.writeInt(-1);
	}

}
