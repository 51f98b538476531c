/*
 * Serializable description of one selected cell in a cluster view: the feature and cluster it
 * belongs to, the feature's display name, the view type and an int array of data cases;
 * ClusteringModel writes it whole into its saved state.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;

@Copyright
public class ClusterCellInfo implements Serializable {

    /**
     * Fixed so that streams written by ClusteringModel.serializeState read back while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 2381505593941678534L;

    private String featureName;

    private String clusterName;

    private String featureDisplayName;
    
    private int[] dataCases;
    private DataModel.ClusterViewType viewType;

    public ClusterCellInfo() {
    }

    public ClusterCellInfo(String featureName, String featureDisplayName,
	    String clusterName, DataModel.ClusterViewType viewType, int[] dataCases) {
	this.featureName = featureName;
	this.featureDisplayName = featureDisplayName;
	this.clusterName = clusterName;
	this.viewType = viewType;
	this.dataCases = dataCases;
    }

    public String getCellFeatureName() {
	return this.featureName;
    }

    public String getCellClusterName() {
	return this.clusterName;
    }

    public DataModel.ClusterViewType getMainViewType() {
	return viewType;
    }
    
    /**
     * ClusteringModel.setClusterCellsType calls this so the cell keeps the model's current main
     * view type.
     */
    public void setMainViewType(DataModel.ClusterViewType viewType) {
	this.viewType = viewType;
    }


    public String getCellFeatureDisplayName() {
	return featureDisplayName;
    }
    
    public int[] getDataCases() {
	return dataCases;
    }

}
