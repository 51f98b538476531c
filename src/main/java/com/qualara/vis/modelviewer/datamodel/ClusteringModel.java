/*
 * Keeps a loaded clustering model: identifying names, the cluster list, output fields,
 * per-partition field statistics and the settings of the cluster view. Statistic lookups walk
 * partitionMap by partition id, then the partition's stats map by field name, and return null (or
 * -1) when either step finds nothing. serializeState and deserializeState must write and read the
 * same items in the same order, and cluster labels and descriptions travel by list position. The
 * keepUserInput flag lets the next setClusters call be skipped and stops clear from emptying the
 * clusters, so user labels survive a reload.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.datamodel.common.OutputField;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class ClusteringModel implements ModelProvider {
    private String algorithmName, functionName, modelClass, modelName;

    /**
     * User input should be kept in the model, when we load new data we should
     * not discard names and descriptions the user gave the clusters.
     */
    private Boolean keepUserInput = false;

    /**
     * Order matters: labels and custom descriptions are saved and restored by index into this
     * list, and keepUserInput can make setClusters and clear leave it untouched.
     */
    private List<Cluster> clusters = new ArrayList<Cluster>();
    private List<OutputField> outputs = new ArrayList<OutputField>();
    /**
     * Keyed by Partition.getName(); addPartitionMap replaces any earlier partition of the same
     * name.
     */
    private Map<String, Partition> partitionMap = new HashMap<String, Partition>();
    private List<String> selectedSubsets = new ArrayList<String>();
    private ClusterCellInfo clusterCellInfo;
    /**
     * These three view types are defaults until deserializeState or a setter replaces them.
     */
    private DataModel.ClusterViewType mainClusterCellsType = DataModel.ClusterViewType.cellsBasic;
    private DataModel.ClusterViewType clusterSortFeatureType = DataModel.ClusterViewType.sortFeaturesByOverall;
    private DataModel.ClusterViewType clusterSortClusterType = DataModel.ClusterViewType.sortClustersBySize;

    private boolean clusterShowFeature = true;
    private boolean clusterShowEvaluationField = false;
    private boolean clusterShowDescription = true;
    private boolean clusterShowMembership = true;
    /**
     * Default of 20; setClusterMaxCategories never lets it drop below 2.
     */
    private int clusterMaxCategories = 20;

    /**
     * Null until set; getTotalOfClusterDisplayedFeatures iterates it when clusterShowFeature is
     * true.
     */
    private List<Feature> clusterFeatureList;

    /**
     * Null until set; deserializeState resolves saved selection names against it and
     * getClusterDisplayedEvalFeatureList iterates it, so it must be set before either runs.
     */
    private List<Feature> clusterEvalFeatureList;

    /**
     * Holds Feature objects, but the saved state keeps only their names.
     */
    private List<Feature> selectedEvalFeatureList;

    private boolean isCheckScalability = true;

    private boolean isMainViewIsHorizontal = false;

    public String getAlgorithmName() {
	return algorithmName;
    }

    public void setAlgorithmName(String algorithmName) {
	this.algorithmName = algorithmName;
    }

    public String getFunctionName() {
	return functionName;
    }

    public void setFunctionName(String functionName) {
	this.functionName = functionName;
    }

    public String getModelClass() {
	return modelClass;
    }

    public void setModelClass(String modelClass) {
	this.modelClass = modelClass;
    }

    public String getModelName() {
	return modelName;
    }

    public void setModelName(String modelName) {
	this.modelName = modelName;
    }

    public int getNumberOfClusters() {
	return clusters.size();
    }

    public List<Cluster> getClusters() {
	return clusters;
    }

    /**
     * Linear scan returning the first cluster whose name equals clusterName, or null when none
     * does; the argument must be non-null because equals is called on it.
     */
    public Cluster getCluster(String clusterName) {
	Cluster ret = null;
	for (Cluster c : clusters) {
	    if (clusterName.equals(c.getClusterName())) {
		ret = c;
		break;
	    }
	}
	return ret;
    }

    /**
     * While keepUserInput is true the given list is ignored and the flag is reset, so the flag
     * covers one call only: after setKeepUserInput(true), setClusters(a) keeps the current
     * clusters and a later setClusters(b) installs b.
     */
    public void setClusters(List<Cluster> clusters) {
	if (!this.keepUserInput) {
	    this.clusters = clusters;
	} else {
	    this.keepUserInput = false;
	}
    }

    /**
     * Stores the caller's list itself, so a later clear() empties that same list.
     */
    public void setOutputField(List<OutputField> output) {
	this.outputs = output;
    }

    public List<OutputField> getOutputFields() {
	return this.outputs;
    }

    /**
     * Returns a new list of the outputs whose feature is the given constant, in stored order;
     * empty when none match.
     */
    public ArrayList<OutputField> getOutputField(OutputField.ResultFeature feature) {
	ArrayList<OutputField> specific = new ArrayList<OutputField>();
	for (OutputField output : outputs) {
	    if (feature == output.getFeature()) {
		specific.add(output);
	    }
	}
	return specific;
    }

    /**
     * Sums getSize() over all clusters in int arithmetic; 0 when there are none.
     */
    public int getTotalClusterSize() {
	int totalClusterSize = 0;
	for (Cluster c : clusters)
	    totalClusterSize += c.getSize();
	return totalClusterSize;
    }

    /**
     * Stops at the first cluster with a non-empty label or description; false for a null or empty
     * list.
     */
    public boolean isClusterCustomDefined() {
        boolean defined = false;
        if (clusters != null && clusters.size() > 0) {
            for (Cluster cluster : clusters) {
                if (cluster.isCustomDefined()) {
                    defined = true;
                    break;
                }
            }
        }
        return defined;
    }

    /**
     * Resets only the identifying names, the output list and, unless keepUserInput is set, the
     * clusters; partitions, selections, feature lists and view settings stay. Unlike setClusters
     * it leaves the flag as it is.
     */
    public void clear() {
	algorithmName = null;
	functionName = null;
	modelClass = null;
	modelName = null;
	outputs.clear();
	if (!this.keepUserInput) {
	    clusters.clear();
	}
    }

    /**
     * Compares each labelled cluster with every later one by exact string equality and adds the
     * label once per matching pair, so three clusters labelled "A" yield "A" three times (pairs
     * 0-1, 0-2, 1-2). Null or blank labels are skipped as the first of a pair, and "A" and "A " do
     * not conflict.
     */
    public List<String> getConflictLabels() {

        List<String> conflicts = new ArrayList<String>();
        
        if (clusters != null) {
            
            for (int c1 = 0; c1 < clusters.size(); c1++) {
                
                Cluster cluster1 = clusters.get(c1);
                
                if (cluster1.getLabel() == null || cluster1.getLabel().trim().equals("")) {
                    continue;
                }

                for (int c2 = c1 + 1; c2 < clusters.size(); c2++) {

                    Cluster cluster2 = clusters.get(c2);
                    
                    // cluster2's label may be null here; equals then returns false.
                    if (cluster1.getLabel().equals(cluster2.getLabel())) {
                        conflicts.add(cluster1.getLabel());
                    }
                    
                }
                
            }
            
        }
        
        return conflicts;
        
    }
    
    /**
     * @return Boolean If we want to keep user input in the clusters between
     *         model states.
     */
    public Boolean getKeepUserInput() {
        return keepUserInput;
    }

    /**
     * @param keepUserInput
     *            New value of this property.
     */
    public void setKeepUserInput(Boolean keepUserInput) {
        this.keepUserInput = keepUserInput;
    }

    /*
     * The state of the model depends on:
     * 
     * 1 - General preferences 2 - User defined Labels and descriptions in the
     * clusters 3 - User selected fields for display info
     */
    @Override
    public void deserializeState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads exactly what serializeState writes, in the same order; adding or moving an item on
        // one side only misreads the rest of the stream. Cell info is restored before the cells
        // type so that setClusterCellsType pushes the type into the just-restored cell.
        setClusterCellInfo((ClusterCellInfo) in.readObject());
        setClusterCellsType((DataModel.ClusterViewType) in.readObject());
        setClusterSortFeatureType((DataModel.ClusterViewType) in.readObject());
        setClusterSortClusterType((DataModel.ClusterViewType) in.readObject());
        setCheckScalability(in.readBoolean());
        setClusterShowFeature(in.readBoolean());
        setClusterShowEvaluationField(in.readBoolean());
        setClusterShowDescription(in.readBoolean());
        setClusterShowMembership(in.readBoolean());
        // Goes through the clamping setter, so a stored 0 or 1 comes back as 2.
        setClusterMaxCategories(in.readInt());

        setSelectedSubsets((List<String>) in.readObject());

        // Each saved name maps to the first feature in the current evaluation list with that name;
        // names with no match are dropped, and that list must be set whenever any names were
        // saved.
        ArrayList<String> evalNameFieldList = (ArrayList<String>) in.readObject();
        if (evalNameFieldList != null) {
            ArrayList<Feature> evalFieldList = new ArrayList<Feature>();
            for (String nm : evalNameFieldList) {
                for (Feature f : this.getClusterEvalFeatureList()) {
                    if (f.getFeatureName().equals(nm)) {
                        evalFieldList.add(f);
                        break;
                    }
                }
            }
            setSelectedEvalFeatureList(evalFieldList);
        }

        setMainViewIsHorizontal(in.readBoolean());
        
        // Labels are applied by index only when their count equals the current number of clusters,
        // so 3 saved labels against 4 clusters applies none. serializeState always writes a list,
        // possibly holding nulls, and a null entry is restored as null.
        ArrayList<String> labels = (ArrayList<String>) in.readObject();
        if (labels.size() == this.clusters.size()) {
            for (int i = 0; i < labels.size(); i++) {
                this.clusters.get(i).setLabel(labels.get(i));
            }
        }
        
        // Same positional rule as labels: all descriptions are applied or none.
        ArrayList<String> userDescriptions = (ArrayList<String>) in.readObject();
        if (userDescriptions.size() == this.clusters.size()) {
            for (int i = 0; i < userDescriptions.size(); i++) {
                this.clusters.get(i).setCustomDescription(userDescriptions.get(i));
            }
        }

    }

    /**
     * Writes the state in the order deserializeState reads it: cell info, three view types, five
     * flags, the category limit, selected subsets, names of selected evaluation features, the
     * horizontal flag, then labels and descriptions by cluster index.
     */
    @Override
    public void serializeState(ObjectOutputStream out) throws IOException {
        out.writeObject(getClusterCellInfo());
        out.writeObject(getClusterCellsType());
        out.writeObject(getClusterSortFeatureType());
        out.writeObject(getClusterSortClusterType());
        out.writeBoolean(isCheckScalability());
        out.writeBoolean(isClusterShowFeature());
        out.writeBoolean(isClusterShowEvaluationField());
        out.writeBoolean(isClusterShowDescription());
        out.writeBoolean(isClusterShowMembership());
        out.writeInt(getClusterMaxCategories());

        out.writeObject(getSelectedSubsets());

        // Names rather than Feature objects are saved; with no selection an empty list is written,
        // so the reader always gets a list.
        ArrayList<String> evalNameFieldList = new ArrayList<String>();
        if (getSelectedEvalFeatureList() != null) {
            for (Feature f : getSelectedEvalFeatureList()) {
                evalNameFieldList.add(f.getFeatureName());
            }
        }
        out.writeObject(evalNameFieldList);

        out.writeBoolean(isMainViewIsHorizontal());

        // Both lists are built before either is written and hold one entry per cluster, null where
        // the user set nothing.
        ArrayList<String> labels = new ArrayList<String>();
        for (Cluster cluster : this.clusters) {
            labels.add(cluster.getLabel());
        }
        
        ArrayList<String> userDescriptions = new ArrayList<String>();
        for (Cluster cluster : this.clusters) {
            userDescriptions.add(cluster.getCustomDescription());
        }
        
        out.writeObject(labels);
        out.writeObject(userDescriptions);
    }

    public Map<String, Partition> getPartitionMap() {
	return partitionMap;
    }

    public Partition getPartition(String partitionID) {
	return partitionMap.get(partitionID);
    }

    /**
     * The map key comes from the partition's own name, so the partition ids used by the lookups
     * below are those names.
     */
    public void addPartitionMap(Partition partition) {
	this.partitionMap.put(partition.getName(), partition);
    }

    /**
     * Returns true if the given subset is continuous, false otherwise.
     * 
     * @param subsetName
     * @param dataDict
     * @return
     */
    public boolean isSubsetContinuous(String subsetName, DataDictionary dataDict) {
	// Looks the field up by subset name and compares its optype; isSubsetOrdinal works the same
	// way for ordinal.
	Field f = dataDict.get(subsetName);
	return (f.getOptypeAsObject().getOptype() == Optype.TypeValue.continuous);
    }

    /**
     * Returns true if the given subset is ordinal, false otherwise.
     * 
     * @param subsetName
     * @param dataDict
     * @return
     */
    public boolean isSubsetOrdinal(String subsetName, DataDictionary dataDict) {
	Field f = dataDict.get(subsetName);
	return (f.getOptypeAsObject().getOptype() == Optype.TypeValue.ordinal);
    }

    /**
     * New list of cluster names in cluster order.
     */
    public List<String> getAllsets() {
	List<String> allSets = new ArrayList<String>();
	for (Cluster cluster : this.getClusters()) {
	    allSets.add(cluster.getClusterName());
	}
	return allSets;
    }

    public ClusterCellInfo getClusterCellInfo() {
	return clusterCellInfo;
    }

    public List<String> getSelectedSubsets() {
	return selectedSubsets;
    }

    public void setSelectedSubsets(List<String> selectedSubsets) {
	this.selectedSubsets = selectedSubsets;
    }

    public void setClusterCellInfo(ClusterCellInfo clusterCellInfo) {
	this.clusterCellInfo = clusterCellInfo;
    }

    public DataModel.ClusterViewType getClusterCellsType() {
	return mainClusterCellsType;
    }

    /**
     * The type is stored even when null, but only a non-null type is copied into an existing cell
     * info.
     */
    public void setClusterCellsType(DataModel.ClusterViewType mainClusterCellsType) {
	this.mainClusterCellsType = mainClusterCellsType;
	if (null != mainClusterCellsType && null != clusterCellInfo) {
	    clusterCellInfo.setMainViewType(mainClusterCellsType);
	}
    }

    public DataModel.ClusterViewType getClusterSortFeatureType() {
	return clusterSortFeatureType;
    }

    public void setClusterSortFeatureType(DataModel.ClusterViewType clusterSortFeatureType) {
	this.clusterSortFeatureType = clusterSortFeatureType;
    }

    public DataModel.ClusterViewType getClusterSortClusterType() {
	return clusterSortClusterType;
    }

    public void setClusterSortClusterType(DataModel.ClusterViewType clusterSortClusterType) {
	this.clusterSortClusterType = clusterSortClusterType;
    }

    public boolean isClusterShowMembership() {
	return clusterShowMembership;
    }

    public void setClusterShowMembership(boolean clusterShowMembership) {
	this.clusterShowMembership = clusterShowMembership;
    }

    public int getClusterMaxCategories() {
	return clusterMaxCategories;
    }

    /**
     * Values below 2 are raised to 2, so 1 or -5 store 2 while 20 is kept.
     */
    public void setClusterMaxCategories(int maxCategories) {
	// do not allow anything under 2 as non sense, min is 2 cat first ele + 
	// 1 for the other value in combined categories
	this.clusterMaxCategories = Math.max(maxCategories, 2);
    }

    public void setClusterShowFeature(boolean clusterOnSelectedFeature) {
	this.clusterShowFeature = clusterOnSelectedFeature;
    }

    public boolean isClusterShowEvaluationField() {
	return clusterShowEvaluationField;
    }

    public void setClusterShowEvaluationField(boolean clusterOnSelectedEvaluationField) {
	this.clusterShowEvaluationField = clusterOnSelectedEvaluationField;
    }

    public boolean isClusterShowDescription() {
	return clusterShowDescription;
    }

    public void setClusterShowDescription(boolean clusterOnSelectedClusterDescription) {
	this.clusterShowDescription = clusterOnSelectedClusterDescription;
    }

    public List<Feature> getClusterFeatureList() {
	return clusterFeatureList;
    }

    public void setClusterFeatureList(List<Feature> clusterFeatureList) {
	this.clusterFeatureList = clusterFeatureList;
    }

    public List<Feature> getClusterEvalFeatureList() {
	return clusterEvalFeatureList;
    }

    /**
     * Returns a new list of the evaluation features whose isDisplayed() is true, in list order;
     * clusterEvalFeatureList must be set first.
     */
    public List<Feature> getClusterDisplayedEvalFeatureList() {
	List<Feature> displayedEvalFeatureList = new ArrayList<Feature>();
	for (Feature f : this.clusterEvalFeatureList) {
	    if (f.isDisplayed())
		displayedEvalFeatureList.add(f);
	}
	return displayedEvalFeatureList;
    }

    public void setClusterEvalFeatureList(List<Feature> clusterEvalFeatureList) {
	this.clusterEvalFeatureList = clusterEvalFeatureList;
    }

    public List<Feature> getSelectedEvalFeatureList() {
	return selectedEvalFeatureList;
    }

    public void setSelectedEvalFeatureList(List<Feature> selectedEvalFeatureList) {
	this.selectedEvalFeatureList = selectedEvalFeatureList;
    }

    /**
     * Counts displayed features only from the lists whose show flag is on, and a list is not read
     * when its flag is off. With 5 of 7 features displayed, 3 displayed evaluation features and
     * clusterShowEvaluationField false, the result is 5.
     */
    public int getTotalOfClusterDisplayedFeatures() {
	int fd = (clusterShowFeature ? getNumberOfFeatures(clusterFeatureList, true) : 0);
	int fe = (clusterShowEvaluationField ? getNumberOfFeatures(clusterEvalFeatureList, true) : 0);
	int features = fd + fe;

	return features;
    }

    public boolean isCheckScalability() {
	return isCheckScalability;
    }

    public void setCheckScalability(boolean isCheckScalability) {
	this.isCheckScalability = isCheckScalability;
    }

    /*
     * Utility method to keep track of the total of features in the variable
     * list.
     * 
     * @param fl
     * 
     * @param onlyShowInCells only take into account displayable features
     */
    private int getNumberOfFeatures(List<Feature> fl, boolean onlyShowInCells) {
	// With onlyShowInCells true, features whose isDisplayed() is false are skipped; with false
	// every entry counts.
	int ret = 0;
	for (Feature f : fl) {
	    if (onlyShowInCells && !f.isDisplayed())
		continue;
	    ret++;
	}
	return ret;
    }

    /**
     * Return the number of records of each different category for the given
     * subset in the drawer according to its partition id.
     * 
     * @param subset
     *            that identifies the partition field stats.
     * @param partitionID
     *            that identifies the partition that contains the stats.
     * @return String array with the frequencies for each category.
     */
    public String[] getFrequencyDistribution(String subset, String partitionID) {
	// Null when the partition id or the subset's stats are missing, otherwise whatever
	// getFrequencies() returns.
	String[] frequencyDist = null;
	PartitionFieldStats pfs = null;
	Partition pf = partitionMap.get(partitionID);
	if (pf != null) {
	    pfs = pf.getPartitionFieldStatsMap().get(subset);
	    if (pfs != null) {
		frequencyDist = pfs.getFrequencies();
	    }
	}
	return frequencyDist;
    }

    /**
     * Return which is index of the category that contain more elements for the
     * given subset.
     * 
     * @param subsetName
     *            that identifies the partition field.
     * @param partitionID
     *            that identifies the partition that contains the stats.
     * @return Index (base 0) of the category that contain more elements.
     */
    public int getMostFrequencyIdx(String subsetName, String partitionID) {
	// Parses each frequency as an int and keeps the first largest; an entry that fails to parse is
	// skipped but still advances pos, so the index stays aligned with the array. Frequencies {"4",
	// "9", "x", "9"} give 1. The result is -1 when no distribution exists or no entry parses to a
	// value above -1.
	int maxFreq = -1;
	int maxPos = -1;
	String[] frequencies = null;
	if ((frequencies = getFrequencyDistribution(subsetName, partitionID)) != null) {
	    if (frequencies.length > 0) {
		int pos = 0;
		for (String s : frequencies) {
		    try {
			int freq = Integer.parseInt(s);
			if (freq > maxFreq) {
			    maxFreq = freq;
			    maxPos = pos;
			}
		    } catch (NumberFormatException e) {
			e.printStackTrace();
		    }
		    pos++;
		}
	    }
	}
	return maxPos;
    }

    /**
     * Return the centroid distribution of the given continuous subset according
     * to the type of subset.
     * 
     * @param subset
     * @param partitionID
     * @return
     */
    public String[] getCentroidDistribution(String subset, String partitionID) {
	// Same lookup path as getFrequencyDistribution, returning the stats' centroids instead.
	String[] frequencyDist = null;
	PartitionFieldStats pfs = null;
	Partition pf = partitionMap.get(partitionID);
	if (pf != null) {
	    pfs = pf.getPartitionFieldStatsMap().get(subset);
	    if (pfs != null) {
		frequencyDist = pfs.getCentroids();
	    }
	}
	return frequencyDist;
    }

    /**
     * Returns the partition field stats similar to a numeric coll element. From
     * here you can get mean, minimum, maximum and standard deviation values.
     * 
     * @param subset
     * @param partitionID
     * @return
     */
    public NumericInfo getSubsetNumericInfo(String subset, String partitionID) {
	// Same lookup path, returning the stats' NumericInfo or null.
	NumericInfo numInfo = null;
	PartitionFieldStats pfs = null;
	Partition pf = partitionMap.get(partitionID);
	if (pf != null) {
	    pfs = pf.getPartitionFieldStatsMap().get(subset);
	    if (pfs != null) {
		numInfo = pfs.getNumericInfo();
	    }
	}
	return numInfo;
    }

    /**
     * Returns the median of the given subset. It returns null if the stats does
     * not exists or does not support it.
     * 
     * @param field
     * @param partitionID
     * @return
     */
    public String getSubsetMedian(Field field, String partitionID) {
	// Looks the stats up by field.getName() and asks for the median only when frequencies exist;
	// otherwise null.
	String median = null;
	PartitionFieldStats pfs = null;
	Partition pf = partitionMap.get(partitionID);
	if (pf != null) {
	    pfs = pf.getPartitionFieldStatsMap().get(field.getName());
	    if (pfs != null && pfs.getFrequencies() != null) {
		median = pfs.getMedian(field);
	    }
	}
	return median;
    }

    public boolean isMainViewIsHorizontal() {
	return isMainViewIsHorizontal;
    }

    public void setMainViewIsHorizontal(boolean isMainViewIsHorizontal) {
	this.isMainViewIsHorizontal = isMainViewIsHorizontal;
    }

    public boolean isClusterShowFeature() {
        return clusterShowFeature;
    }
}
