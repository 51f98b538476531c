/*
 * Holds what a diagram needs to draw one node of a network: id, data field name, display name,
 * tooltip text, an operation type string, the layer kind and whether the node is a bias node. The
 * class is a plain bean whose only logic is the default for the bias flag.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Representation of a Neural Network point
 * <br>
 *
 */
@Copyright
public class NeuralNetworkPoint {

	private String id;

	private String dataFieldName;

	private String displayName;

	private String tooltips;

	private String optType;

	private LayerType layerType;

	/**
	 * Defaults to false so that isBias() returns a value before setBias is called; setBias(null)
	 * would make it null again.
	 */
	private Boolean isBias = false;


	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDataFieldName() {
		return this.dataFieldName;
	}

	public void setDataFieldName(String dataFieldName) {
		this.dataFieldName = dataFieldName;
	}


	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getTooltips() {
		return this.tooltips;
	}

	public void setTooltips(String tooltips) {
		this.tooltips = tooltips;
	}

	public String getOptType() {
		return this.optType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public LayerType getLayerType() {
		return this.layerType;
	}

	public void setLayerType(LayerType layerType) {
		this.layerType = layerType;
	}

	public Boolean isBias() {
		return this.isBias;
	}

	public void setBias(Boolean isBias) {
		this.isBias = isBias;
	}

	public enum LayerType {
		InputLayer, OutputLayer, HiddenLayer
	};

}
