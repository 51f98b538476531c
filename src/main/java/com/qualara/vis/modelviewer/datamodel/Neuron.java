package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

/**
 * Representation of a Neuron
 * <br>
 */
@Copyright
public class Neuron {
	private String id;

	private String bias;

	/**
	 * Keyed by source neuron id, so a second connection from the same source replaces the first
	 * weight.
	 */
	private Map<String, String> conMap = new HashMap<String, String>();

	public Neuron(String id, String bias) {
		this.id = id;
		this.bias = bias;
	}

	public Neuron() {

	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the bias
	 */
	public String getBias() {
		return bias;
	}

	/**
	 * @param bias the bias to set
	 */
	public void setBias(String bias) {
		this.bias = bias;
	}

	/**
	 * Stores the connection weight keyed by its source neuron id.
	 */
	public void addNeuronCon(NeuronCon neuronCon) {
		conMap.put(neuronCon.getFrom(), neuronCon.getWeight());
	}

	public String getConWeight(String from) {
		return conMap.get(from);
	}

	/**
	 * Package-private; it returns the live map rather than a copy.
	 */
	Map<String, String> getNeuronCons() {
		return conMap;
	}

}
