package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a model quality node for the model evaluation model.
 */
@Copyright
public class ModelEvaluation
{
	/**
	 * This is the internal id of the model being evaluated
	 */
	private final String modelId;

	/**
	 * This is the real name of the model being evaluated
	 */
	private final String modelName;

	/**
	 * Starts empty so addModel works at once; setModelQualities swaps in the caller's list and
	 * later additions go into that list.
	 */
	private List<ModelEvaluationModelQuality> modelQualities = new ArrayList<ModelEvaluationModelQuality>();

	/**
	 * Creates the toplevel model result entry with the given models name
	 * 
	 * @param modelId the internal id
	 * @param modelName the real model name
	 */
	public ModelEvaluation(final String modelId, final String modelName)
	{
		this.modelId = modelId;
		this.modelName = modelName;
	}

	public String getModelId()
	{
		return this.modelId;
	}

	/**
	 * Returns the models name
	 * 
	 * @return the models name
	 */
	public String getModelName()
	{
		return this.modelName;
	}

	/**
	 * Add a subelement to the model quality node
	 * 
	 * @param quality
	 */
	public void addModel(final ModelEvaluationModelQuality quality)
	{
		// Appends to whichever list is current, including one supplied through setModelQualities.
		this.modelQualities.add(quality);
	}

	/**
	 * Set the model qualities
	 * 
	 * @param modelQualities
	 */
	public void setModelQualities(List<ModelEvaluationModelQuality> modelQualities)
	{
		this.modelQualities = modelQualities;
	}

	/**
	 * Returns the list of all model quality elements for this node
	 * 
	 * @return the list of model qualities
	 */
	public List<ModelEvaluationModelQuality> getModelQualities()
	{
		return this.modelQualities;
	}
}
