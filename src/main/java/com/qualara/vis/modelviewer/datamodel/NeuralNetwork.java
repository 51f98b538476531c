/*
 * Describes one network of a model: its model id, function name, activation function and
 * algorithm. setAlgorithm turns an algorithm name string into a NeuralAlgorithm constant, or
 * rejects the name.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Representation of a Neural Network
 * <br>
 */
@Copyright
public class NeuralNetwork {

	private String modelID;

	private String functionName;

	private String activationFunction;

	private NeuralAlgorithm algorithm;

	public String getModelID() {
		return this.modelID;
	}

	public void setModelID(String modelID) {
		this.modelID = modelID;
	}

	public String getFunctionName() {
		return this.functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getActivationFunction() {
		return this.activationFunction;
	}

	public void setActivationFunction(String activationFunction) {
		this.activationFunction = activationFunction;
	}

	/**
	 * Accepts "Neural Net", which leaves the algorithm null, or the exact name of a constant such
	 * as "MLP". Any other string, such as "mlp", throws IllegalArgumentException, and a null
	 * argument throws NullPointerException at the first equals call.
	 */
	public void setAlgorithm(String algorithmStr) {
		// Records whether a name matched, so the check after both branches can reject unknown
		// names.
		boolean b = false;
		if (algorithmStr.equals("Neural Net")) {
			this.algorithm = null;
			b = true;
		} else {
			for (NeuralNetwork.NeuralAlgorithm algorithm : NeuralNetwork.NeuralAlgorithm
					.values()) {
				if (algorithm.name().equals(algorithmStr)) {
					this.algorithm = algorithm;
					b = true;
					break;
				}
			}
		}
		if (!b) {
			throw new IllegalArgumentException("Invalid AlgorithmName: "
					+ algorithmStr);
		}
	}

	public NeuralAlgorithm getAlgorithm() {
		return this.algorithm;
	}

	public enum NeuralAlgorithm {
		MLP, RBF
	}

}
