/*
 * Defines the element and attribute names that the model-evaluation handlers compare DOM node
 * names and attribute keys against, adding to those inherited from PMMLTags.
 * PredictiveModelQualityHandler uses the PredictiveModelQuality, LiftData, ROC and coordinate
 * names. ClusteringModelQualityHandler uses the ClusteringModelQuality group.
 */
package com.qualara.vis.modelviewer.pmml.modelEval;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

/**
 * Interface that defines constants for ModelEvaluation root element
 *
 *
 */
@Copyright
public interface ModelEvaluationPMMLTags extends PMMLTags {

	/**
	 * PMML Model Evaluation attributes
	 */

	public final static String PMML_ME_MODELEVALUATION_PARENT_modelName = "modelName";

	/**
	 * PMML ModelExplanation element name
	 */
	public final static String PMML_ME_MODELEVALUATION_ROOT = "ModelExplanation";

	/**
	 * PMML PredictiveModelQuality element name
	 */
	public final static String PMML_ME_PredictiveModelQuality = "PredictiveModelQuality";

	/**
	 * Attributes of PMML PredictiveModelQuality element
	 */
	public final static String PMML_ME_PredictiveModelQuality_targetField = "targetField";

	/**
	 * PredictiveModelQualityHandler maps the three values below to TRAINING_SET, TESTING_SET and
	 * VALIDATION_SET. Any other value, including one that differs only in case, raises
	 * BadPMMLException.
	 */
	public final static String PMML_ME_PredictiveModelQuality_dataUsage = "dataUsage";
	public final static String PMML_ME_PredictiveModelQuality_dataUsage_training = "training";
	public final static String PMML_ME_PredictiveModelQuality_dataUsage_test = "test";
	public final static String PMML_ME_PredictiveModelQuality_dataUsage_validation = "validation";

	/**
	 * PMML LiftData element name
	 */
	public final static String PMML_ME_LiftData = "LiftData";

	/**
	 * Attributes of PMML LiftData element
	 */
	public final static String PMML_ME_LiftData_targetFieldValue = "targetFieldValue";

	/**
	 * The target value is the key under which a LiftData is stored in the lift map. The display
	 * value is copied without checks.
	 */
	public final static String PMML_ME_LiftData_targetFieldDisplayValue = "targetFieldDisplayValue";

	/**
	 * rankingQuality is read as a double.
	 */
	public final static String PMML_ME_LiftData_rankingQuality = "rankingQuality";

	/**
	 * Each of these three wrapper elements holds its curve in a nested LiftGraph child, and only
	 * the first such child is read. Only ModelLiftGraph is required.
	 */
	public final static String PMML_ME_ModelLiftGraph = "ModelLiftGraph";

	public final static String PMML_ME_OptimumLiftGraph = "OptimumLiftGraph";

	public final static String PMML_ME_RandomLiftGraph = "RandomLiftGraph";

	public final static String PMML_ME_LiftGraph = "LiftGraph";

	/**
	 * PMML ROC element name
	 */
	public final static String PMML_ME_ROC = "ROC";

	/**
	 * Attributes of PMML ROC element
	 */
	public final static String PMML_ME_ROC_positiveTargetFieldValue = "positiveTargetFieldValue";
	/**
	 * These three ROC attributes are optional and are passed on as null when absent. Only
	 * positiveTargetFieldValue is required.
	 */
	public final static String PMML_ME_ROC_negativeTargetFieldValue = "negativeTargetFieldValue";
	public final static String PMML_ME_ROC_positiveTargetFieldDisplayValue = "positiveTargetFieldDisplayValue";
	public final static String PMML_ME_ROC_negativeTargetFieldDisplayValue = "negativeTargetFieldDisplayValue";

	/**
	 * A ROC needs exactly one usable ROCGraph; if several appear, the last one is the one that
	 * counts.
	 */
	public final static String PMML_ME_ROCGraph = "ROCGraph";

	/**
	 * Child tags for graph elements
	 */
	public final static String PMML_ME_XCoordinates = "XCoordinates";

	/**
	 * A graph missing either coordinate element makes TwoCoordinatesGraphHandler return null
	 * instead of throwing.
	 */
	public final static String PMML_ME_YCoordinates = "YCoordinates";

	/**
	 * Clustering ClusteringModelQuality element name
	 */
	public final static String PMML_ME_ClusteringModelQuality = "ClusteringModelQuality";

	/**
	 * SSE and SSB are parsed as doubles, and a non-numeric value becomes a BadPMMLException.
	 */
	public final static String PMML_ME_ClusteringModelQuality_SSE = "SSE";

	public final static String PMML_ME_ClusteringModelQuality_SSB = "SSB";

	/**
	 * dataName is read as a string.
	 */
	public final static String PMML_ME_ClusteringModelQuality_dataName = "dataName";

}
