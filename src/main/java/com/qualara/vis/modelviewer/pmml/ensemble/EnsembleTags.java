/*
 * Holds the element, attribute and value strings the ensemble parser matches against PMML, on top
 * of the shared PMMLTags constants.
 */
package com.qualara.vis.modelviewer.pmml.ensemble;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

@Copyright
public interface EnsembleTags extends PMMLTags {
	String XML_ELE_MININGMODEL = "MiningModel";
	String XML_ATTR_FUNCTIONNAME = "functionName";
	String XML_ATTR_ALGORITHMNAME = "algorithmName";
	String XML_ELE_SEGMENTATION = "Segmentation";
	String XML_ELE_SEGMENT = "Segment";
	String XML_ATT_MULTIPLEMODELMETHOD = "multipleModelMethod";
	String XML_ELE_LOCALTRANSFORMATIONS = "LocalTransformations";

	String XML_MODELTYPE_NAIVEMODEL = "NaiveModel";
	String XML_MODELTYPE_ENSEMBLE = "Ensemble(Voting)";
	String XML_MODELTYPE_ENSEMBLE_HIGHEST_PROBABILITY = "ensemble(Highest Probability)";
	String XML_MODELTYPE_ENSEMBLE_MEAN_PROBABILITY = "ensemble(Highest Mean Probability)";
	String XML_MODELTYPE_REFERENCEMODEL = "ReferenceModel";

	/**
	 * Extension names: one whose value gives the active model ID, read under the document root,
	 * and one that gives a model's own ID.
	 */
	String XML_ATT_ACTIVEMODELID = "activeModelID";
	String XML_ATT_MODELID = "modelID";

	String BAGGING = "bagging";
	String BOOSTING = "boosting";
	String PSM = "psm";
}
