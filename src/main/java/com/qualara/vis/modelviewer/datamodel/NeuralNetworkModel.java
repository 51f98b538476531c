/*
 * Gathers the data needed to display a neural network model: predictor and target fields, network
 * fields, layers, networks, per-target classification tables and observed charts, and view state.
 * Layer queries loop over the layers list, so setNeuralLayers must be called before
 * getNeuronsOfHiddenLayers, getSpecifiedNeuralLayers, getSpecifiedNeuron or getHighestWeight. The
 * largest absolute weight is computed on first request and then cached. serializeState and
 * deserializeState cover only the diagram style and the selected input field index map, written
 * and read in that order.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.LocalTransformations;
import com.qualara.vis.util.StringUtilities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Representation of a Neural Network model
 *
 */
@Copyright
public class NeuralNetworkModel implements ModelProvider {

	public enum DiagramStyle {
		EFFECTS_STYLE, COEFFICIENTS_STYLES
	}

	public static enum DisplayOptions {
		BUILDING_SET, OVERFITPREVENTIN_SET, ALL_SET
	}

	private DiagramStyle diagramStyle;
	
	private List<Field> predictors;
	
	private List<Field> targets;

	private List<NeuralField> neuralFields;

	private List<NeuralLayer> neuralLayers;

	private List<NeuralNetwork> neuralNetworkList;

	/**
	 * Keyed by target name; each inner map holds one confusion matrix per data set.
	 */
	private Map<String, Map<DataModel.DataSet, ConfusionMatrixTable>> classificationTables = new HashMap<String, Map<DataModel.DataSet, ConfusionMatrixTable>>();

	/**
	 * Keyed by target name; each inner map holds one observed chart table per data set.
	 */
	private Map<String, Map<DataModel.DataSet, SimpleTable>> observedCharts = new HashMap<String, Map<DataModel.DataSet, SimpleTable>>();

	private HashMap<DiagramStyle, Integer> selectedPointMap = new HashMap<NeuralNetworkModel.DiagramStyle, Integer>();

	/**
	 * For each diagram style, stores the chosen input field index separately for the with-bias and
	 * without-bias cases. It is null until the first setSelectedInputFieldIndex call or until
	 * deserializeState restores it.
	 */
	private HashMap<DiagramStyle, HashMap<Boolean, Integer>> selectedInputFieldIndexMap;

	/**
	 * Cache for getHighestWeight: null until the first call and never reset, so changes made to
	 * the layers afterwards are not reflected.
	 */
	private Double highestWeight;

	private LocalTransformations localTrans;

	public List<NeuralField> getNeuralFields() {
		return this.neuralFields;
	}

	public void setNeuralFields(List<NeuralField> neuralFields) {
		this.neuralFields = neuralFields;
	}

	public List<NeuralLayer> getNeuralLayers() {
		return this.neuralLayers;
	}

	public void setNeuralLayers(List<NeuralLayer> neuralLayers) {
		this.neuralLayers = neuralLayers;
	}
	
	public List<Field> getPredictors() {
		return predictors;
	}
	
	/**
	 * Returns a new list of the targets whose categorical flag matches the argument, in their
	 * original order; setTargets must be called first.
	 */
	public List<Field> getTargets(Boolean categorical) {
		List<Field> speFields = new ArrayList<Field>();
		for(Field fd : targets){
			if(fd.isCategorical() == categorical){
				speFields.add(fd);
			}
		}
		return speFields;
	}

	public void setPredictors(List<Field> predictors) {
		this.predictors = predictors;
	}

	public List<Field> getTargets() {
		return this.targets;
	}

	public void setTargets(List<Field> targets) {
		this.targets = targets;
	}

	public List<NeuralNetwork> getNeuralNetworkList() {
		return neuralNetworkList;
	}

	public void setNeuralNetworkList(List<NeuralNetwork> neuralNetworkList) {
		this.neuralNetworkList = neuralNetworkList;
	}

	public List<String> getNeuronsOfHiddenLayers() {

		List<String> neuronsNums = new ArrayList<String>();
		for (NeuralLayer layer : neuralLayers) {
			if (layer.isHiddenLayer()) {
				neuronsNums.add(layer.getNumberOfNeurons());
			}
		}

		return neuronsNums;
	}

	public Map<DataModel.DataSet, ConfusionMatrixTable> getSpecifiedClassificationTables(
			String target) {
		return classificationTables.get(target);
	}

	public void addClassificationTable(String target,
			Map<DataModel.DataSet, ConfusionMatrixTable> classificationTable) {

		// For a known target, the new tables are merged into the stored map, and an entry for the
		// same data set replaces the old one. Otherwise the caller's map itself is stored, so
		// later merges for that target write into that same map.
		if (classificationTables.containsKey(target)) {
			classificationTables.get(target).putAll(classificationTable);
		} else {
			classificationTables.put(target, classificationTable);
		}
	}

	public Map<DataModel.DataSet, SimpleTable> getSpecifiedObservedCharts(String target) {
		return observedCharts.get(target);
	}

	public void addObservedChart(String target,
			Map<DataModel.DataSet, SimpleTable> observedChart) {

		if (observedCharts.containsKey(target)) {
			observedCharts.get(target).putAll(observedChart);
		} else {
			observedCharts.put(target, observedChart);
		}
	}

	public NeuralNetwork.NeuralAlgorithm getAlgorithmType() {
		// Uses only the first network's algorithm. This throws if the list is empty and returns
		// null when that network was set with "Neural Net".
		return neuralNetworkList.get(0).getAlgorithm();
	}

	public DiagramStyle getDiagramStyle() {
		// A style that was never set reads as EFFECTS_STYLE, while serializeState still writes the
		// raw null.
		if(diagramStyle == null){
			return DiagramStyle.EFFECTS_STYLE;
		}
		return diagramStyle;
	}

	public void setDiagramStyle(DiagramStyle diagramStyle) {
		this.diagramStyle = diagramStyle;
	}

	/**
	 * Returns the layers whose hidden flag matches the argument, in list order.
	 */
	public List<NeuralLayer> getSpecifiedNeuralLayers(Boolean isHiddenlayer) {
		List<NeuralLayer> layers = new ArrayList<NeuralLayer>();
		for (NeuralLayer layer : neuralLayers) {
			if (layer.isHiddenLayer() == isHiddenlayer) {
				layers.add(layer);
			}
		}
		return layers;
	}

	public HashMap<DiagramStyle, Integer> getSelectedPointMap() {
		return selectedPointMap;
	}

	public int getSelectedInputFieldIndex(DiagramStyle diagramStyle,
			boolean withBias) {
		// Each of these three checks returns -1 when something is missing: the whole map, the
		// entry for the style, or the entry for the bias flag.
		if (selectedInputFieldIndexMap == null) {
			return -1;
		}
		if (selectedInputFieldIndexMap.get(diagramStyle) == null) {
			return -1;
		}
		if (selectedInputFieldIndexMap.get(diagramStyle).get(withBias) == null) {
			return -1;
		}
		return selectedInputFieldIndexMap.get(diagramStyle).get(withBias);
	}

	public void setSelectedInputFieldIndex(DiagramStyle diagramStyle,
			boolean withBias, int fieldIndex) {
		if (selectedInputFieldIndexMap == null) {
			selectedInputFieldIndexMap = new LinkedHashMap<DiagramStyle, HashMap<Boolean, Integer>>();
		}
		if (selectedInputFieldIndexMap.get(diagramStyle) == null) {
			selectedInputFieldIndexMap.put(diagramStyle,
					new HashMap<Boolean, Integer>());
		}
		selectedInputFieldIndexMap.get(diagramStyle).put(withBias, fieldIndex);
	}

	/**
	 * Looks through the layers in list order and returns the first neuron with a matching id, or
	 * null if no layer has one.
	 */
	public Neuron getSpecifiedNeuron(String neuronId) {
		Neuron neuron = null;
		for (NeuralLayer neuronLayer : neuralLayers) {
			neuron = neuronLayer.getNeuron(neuronId);
			if (neuron != null) {
				break;
			}
		}
		return neuron;
	}

	/**
	 * Largest absolute weight (and, for MLP, bias) over all neurons; computed once.
	 */
	public Double getHighestWeight() {
		if (highestWeight == null) {
			highestWeight = 0.0;
			for (NeuralLayer layer : neuralLayers) {
				double absVlu;
				for (Neuron neuron : layer.getNeurons()) {
					// A value that fails to parse stops work on the current neuron only. For MLP,
					// a bad bias skips all of that neuron's weights, and a bad weight skips the
					// weights that follow it.
					try{
						// The bias counts toward the maximum only for MLP networks; the algorithm
						// is looked up again for each neuron.
						if (getAlgorithmType() == NeuralNetwork.NeuralAlgorithm.MLP) {
							double neuronBiasVlu = StringUtilities.parseDouble(neuron.getBias());
							// MathMax compares absolute values, so a current 0.5 and a bias of
							// -1.2 give 1.2.
							highestWeight = MathMax(highestWeight, neuronBiasVlu);
						}
						for (String weightStr : neuron.getNeuronCons().values()) {
							absVlu = StringUtilities.parseDouble(weightStr);
							highestWeight = MathMax(highestWeight, absVlu);
						}
					}catch(NumberFormatException e){
						//do nothing
					}
				}
			}

		}
		return highestWeight;
	}

	public void setLocalTransformations(LocalTransformations localTrans) {
		this.localTrans = localTrans;
	}

	public LocalTransformations getLocalTransformations() {
		return this.localTrans;
	}

	/**
	 * Returns the larger of the two absolute values.
	 */
	private static Double MathMax(Double a, Double b) {
		// Unboxing a null argument here would throw NullPointerException.
		Double absA = Math.abs(a);
		Double absB = Math.abs(b);
		return Math.max(absA, absB);
	}

	

	/**
	 * State deserialization
	 */
	@Override
	public void deserializeState(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// Must read in the same order that serializeState writes: the style first, then the index
		// map.
		diagramStyle = (DiagramStyle) ois.readObject();
		this.selectedInputFieldIndexMap = (HashMap) ois.readObject();
	}

	/**
	 * State serialization
	 */
	@Override
	public void serializeState(ObjectOutputStream oos) throws IOException {
		oos.writeObject(diagramStyle);
		oos.writeObject(this.selectedInputFieldIndexMap);
	}
}
