/*
 * Holds one quality result for a model: the data set name, how that data was used, the target
 * field fixed at construction, and its confusion matrix and goodness measures.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;

@Copyright
public class ModelQuality {
	private static final String DATAUSAGE = "training"; //$NON-NLS-1$

	private String dataName;
	private String dataUsage = DATAUSAGE;
	private String targetField;
	private ConfusionMatrix confusionMatrix;
	/**
	 * Stays null until setGoodnesses is called; no empty list is created here.
	 */
	private ArrayList<Goodness> goodnessList;

	public ModelQuality(String predicts){
		this.targetField = predicts; 
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public String getDataUsage() {
		return dataUsage;
	}

	/**
	 * A null usage is ignored, so the current value ("training" by default) is kept and
	 * getDataUsage never returns null.
	 */
	public void setDataUsage(String usage) {
		if (null != usage)
		this.dataUsage = usage;
	}

	public String getTargetField() {
		return targetField;
	}

	public ConfusionMatrix getConfusionMatrix() {
		return confusionMatrix;
	}

	public void setConfusionMatrix(ConfusionMatrix matrix) {
		this.confusionMatrix = matrix;
	}

	public ArrayList<Goodness> getGoodnesses() {
		return goodnessList;
	}

	public void setGoodnesses(ArrayList<Goodness> list) {
		this.goodnessList = list;
	}

}
