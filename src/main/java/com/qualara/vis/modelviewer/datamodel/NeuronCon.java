package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * One <code>Con</code> of a Neuron: the id of the source neuron and the weight, both as read.
 */
@Copyright
public class NeuronCon {
	private String from;
	/**
	 * Both stay null until set. The weight is text; parse it before any arithmetic.
	 */
	private String weight;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
