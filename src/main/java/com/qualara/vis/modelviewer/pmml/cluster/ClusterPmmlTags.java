package com.qualara.vis.modelviewer.pmml.cluster;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.PMMLTags;

/**
 * This class introduces the elements related to "ClusteringModel" type of pmml.
 * 
 */

@Copyright
public interface ClusterPmmlTags extends PMMLTags {
	/**
	 * Element names are looked up document-wide by getElementsByTagName, so spelling must match
	 * exactly.
	 */
	public static final String CLUSTER_MODEL = "ClusteringModel"; 
	public static final String CLUSTERING_MODEL_PROFILE = "ClusteringModelProfile";
}
