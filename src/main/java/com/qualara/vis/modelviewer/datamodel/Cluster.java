/*
 * Mutable record for one cluster: its name, member count, importance array and optional user label
 * and description; the user-supplied text decides both the name shown and whether the cluster
 * counts as customised.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class Cluster {
    private String clusterName;
    private int size;
    private double[] importances;
    private String label;
    private String customDescription;

    public String getClusterName() {
	return clusterName;
    }

    public void setClusterName(String clusterName) {
	this.clusterName = clusterName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    /**
     * An empty label counts as unset, so "" falls back to clusterName, but a label made only of
     * spaces is returned as is.
     */
    public String getDisplayedLabel() {
        return ((label != null && label.length() > 0) ? label : clusterName);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCustomDescription() {
        return customDescription;
    }

    public void setCustomDescription(String customDescription) {
        this.customDescription = customDescription;
    }

    public double[] getImportances() {
        return importances;
    }

    public void setImportances(double[] importances) {
        this.importances = importances;
    }

    /**
     * @return boolean If the cluster has user-defined data.
     */
    public boolean isCustomDefined() {
        // True when either user field holds at least one character, spaces included;
        // ClusteringModel.isClusterCustomDefined asks each cluster this.
        return ((label != null && label.length() > 0) || (customDescription != null && customDescription.length() > 0));
    }
}
