/*
 * Describes one layer of a neural network and the neurons it holds. The neuron count, activation
 * function and normalization method are kept as plain strings, and a flag marks hidden layers.
 * addNeuron and getNeuron store and find neurons by id. getNeurons returns a fresh list sorted by
 * numeric id.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Representation a Neural Layer
 * <br>
 */
@Copyright
public class NeuralLayer {
	/**
	 * Kept as text and never checked against the number of entries in the neurons map.
	 */
	private String numberOfNeurons;

	private String activationFunction;

	private String normalizationMethod;

	/**
	 * A TreeMap orders its keys as text, so "10" sorts before "2"; getNeurons re-sorts to get
	 * numeric order. Adding a neuron whose id is already present replaces the earlier neuron.
	 */
	private Map<String, Neuron> neurons = new TreeMap<String, Neuron>();

	/**
	 * Boxed and null until setHiddenlayer is called.
	 */
	private Boolean isHiddenlayer;

	
	public String getActivationFunction() {
		return this.activationFunction;
	}

	public void setActivationFunction(String activationFunction) {
		this.activationFunction = activationFunction;
	}

	/**
	 * @return the normalizationMethod
	 */
	public String getNormalizationMethod() {
		return normalizationMethod;
	}

	/**
	 * @param normalizationMethod the normalizationMethod to set
	 */
	public void setNormalizationMethod(String normalizationMethod) {
		this.normalizationMethod = normalizationMethod;
	}

	/**
	 * @return the numberOfNeurons
	 */
	public String getNumberOfNeurons() {
		return numberOfNeurons;
	}

	/**
	 * @param numberOfNeurons the numberOfNeurons to set
	 */
	public void setNumberOfNeurons(String numberOfNeurons) {
		this.numberOfNeurons = numberOfNeurons;
	}

	public void setHiddenlayer(Boolean isHiddenlayer){
		this.isHiddenlayer = isHiddenlayer;
	}

	public boolean isHiddenLayer(){
		// Unboxes the Boolean, so a call before setHiddenlayer throws NullPointerException.
		return isHiddenlayer;
	}

	public void addNeuron(Neuron neuron) {
		neurons.put(neuron.getId(), neuron);
	}

	public Neuron getNeuron(String neuronId) {
			return neurons.get(neuronId);
	}

	/**
	 * Neurons sorted by numeric id, falling back to text order for non-numeric ids.
	 */
	public Collection<Neuron> getNeurons() {
		// Copies the map's values into a new list, so sorting or changing the result leaves the
		// layer's map untouched.
		List<Neuron> neuronsTmp = new ArrayList<Neuron>();
		neuronsTmp.addAll(neurons.values());
		 Collections.sort(neuronsTmp, new Comparator<Neuron>() { 
	            @Override
	            public int compare(Neuron neuron1, Neuron neuron2) { 
	                try{
	                	// When both ids parse as integers they compare as numbers, so "2" sorts
	                	// before "10".
	                	return Integer.valueOf(Integer.parseInt(neuron1.getId())).compareTo(Integer.valueOf(Integer.parseInt(neuron2.getId())));
	                }catch(NumberFormatException e){
	                	// If either id in the pair is not an integer, that pair is compared as
	                	// text instead. For example, "a" and "10" are compared as strings.
	                	return neuron1.getId().compareTo(neuron2.getId());
	                } 
	            } 
	        }); 
		return neuronsTmp;
	}

}
