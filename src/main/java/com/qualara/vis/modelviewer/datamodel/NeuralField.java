/*
 * Holds one field of a neural network: its id, the name of the derived field it maps to, and a
 * flag marking it as an output. The constructor sets all three values, and each setter replaces
 * one of them.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Representation of a Neural Network Field
 * <br>
 */
@Copyright
public class NeuralField {

	private String id;

	private String derivedFieldName;

	/**
	 * This is a boxed Boolean and may be null, so unboxing the result of getIsOutput() into a
	 * boolean would then throw NullPointerException.
	 */
	private Boolean isOutput;
	
	/**
	 * Constructor
	 */
	public NeuralField(String id, String derivedFieldName,Boolean isOutput) {
		this.id = id;
		this.derivedFieldName = derivedFieldName;
		this.isOutput = isOutput;
	}

	public Boolean getIsOutput() {
		return this.isOutput;
	}

	public void setIsOutput(Boolean isOutput) {
		this.isOutput = isOutput;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDerivedFieldName() {
		return this.derivedFieldName;
	}

	public void setDerivedFieldName(String derivedFieldName) {
		this.derivedFieldName = derivedFieldName;
	}

}
