package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NumericInfo;
import com.qualara.vis.modelviewer.datamodel.UnivariateStats;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class is a helper class that contains generic function to generate data specifications and
 * 	template id to be used to generate a view when we change the nature of the view from relative distribution to 
 *  absolute distribution or vice versa  
 */

@Copyright
public class ClusterRelativeDistributionView extends ClusterAbsDistributionView {
	
	public static final int BIN_COUNT = 40;	
	/**
	 * 
	 * makeview constructs an empty view. Subsequent functions
	 * performs all the actual work. If the model has no clustering
	 * model, we do not make the view
	 */
	public static AbstractClustersMainView makeView(DataModel dataModel) {
	        return dataModel.getClusteringModel() != null ?
	            new ClusterRelativeDistributionView(ViewType.CLUSTERSBASIC, dataModel) : null;
	}

	public ClusterRelativeDistributionView(ViewType viewType, DataModel dataModel){
		super(viewType, dataModel);
	}
	

	@Override
	public List<Source> getSources(Locale locale) {
		List<Source> sources = new ArrayList<Source>();

		sources.add(getHistSource(locale));
		sources.add(getBarSource(locale));
		sources.add(getMembershipSource(locale));
		sources.add(getTextSource(locale));

		return sources;
	}
	
	/**
	 * Gets the specification template
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		final VisualizationSpecification spec = 
			ViewUtil.makeSpecFromResource(ViewTemplateID.ClusterRelativeDist, null);
		modifySpecification(spec, locale);
		return spec;
	}

	@Override
	protected void fillInHistDataForAFeature(String featureId, String fieldId, List<String[]> histValues) {
    	String[] totalAverageForFeature = dataModel.getFrequencyDistribution(fieldId);
    	String[] centroidValuesForFeature = dataModel.getCentroidDistribution(fieldId);

		NumericInfo numericInfo = null;
    	UnivariateStats stats = dataModel.getUnivarStatsMap().get(fieldId);
		if(stats!=null){
			numericInfo = stats.getNumericInfo();
		}

		
		List<Cluster> clusters = dataModel.getClusteringModel().getClusters();		
		
		// This assumes every fieldId has an entry in the mining schema. A missing entry throws
		// NullPointerException. A null importance is shown as ".".
		Double fImportance = dataModel.getMiningSchema().get(fieldId).getImportance();
		String fImportanceStr;
		String fImportance1;
		
		if (fImportance == null) {
			fImportanceStr = ".";
			fImportance1 = "";
		} else {
			fImportance1 = fImportanceStr = fImportance.toString();
		}
		
		String modelAbbrev = dataModel.getDisplayName(fieldId);
		
		// Each data row holds: featureId, clusterId, height, x value, series (1 = total, 2 =
		// cluster), display name, importance, cluster name.
		int numCluster = 1;
		for (Cluster cluster : clusters){
			// Cluster ids are 1-based positions in the cluster list, not cluster names. The names
			// travel separately in the last column.
			String clusterId = String.valueOf(numCluster);
			String clusterName = cluster.getClusterName();
			String[] frequencyValuesForFeature = dataModel.getClusteringModel().getFrequencyDistribution(fieldId, clusterName);
			String[] centroidFreqDistForFeature = dataModel.getClusteringModel().getCentroidDistribution(fieldId, clusterName);
			boolean isContinuous = dataModel.getClusteringModel().isSubsetContinuous(fieldId, dataModel.getDataDictionary());
			
			if(numericInfo!=null && isContinuous){
		       NumericInfo subsetNumericInfo = dataModel.getClusteringModel().getSubsetNumericInfo(fieldId, cluster.getClusterName());
				if(subsetNumericInfo!=null){
					boolean inRange = false;
					
					Double clusterMin = numericInfo.getMinimum();
					Double clusterMax = numericInfo.getMaximum();
					Double clusterVal = 0.0;									
					
					ArrayList<WeightCountPair> totalFreqFilled = new ArrayList<WeightCountPair>();
					if(totalAverageForFeature!=null ) {
						if (centroidValuesForFeature == null)	{
							// Include dummy for the categorical case
							histValues.add(new String[] {featureId, clusterId, "0",String.valueOf(totalAverageForFeature[0]), "1", 
									modelAbbrev, fImportanceStr, clusterName});
						} else {
							int minSize = Math.min(totalAverageForFeature.length, (centroidValuesForFeature).length);
							for(int i = 0; i<minSize; i++) {
								clusterVal = Double.valueOf(centroidValuesForFeature[i]);
								// This keeps centroids at or above the overall minimum. The second
								// condition compares clusterMin with clusterMax, not the value
								// itself, so values above the maximum also pass here. binData then
								// drops them by its own range check.
								if(clusterVal >= clusterMin && clusterMin <= clusterMax) { 
									inRange = true;
									String avgRate = (totalAverageForFeature)[i];
									// If frequency distribution has counts
									totalFreqFilled.add(new WeightCountPair(avgRate, centroidValuesForFeature[i]));
								}
							}
							// If the cluster max and min values intersect we add the overlapping point
							// to the data/histogram for total. This could be an overlapping point for the max or min value
							if (!inRange && minSize > 0)	{
								// add the first centroid value
								histValues.add(new String[] {featureId, clusterId, "0",

									centroidValuesForFeature[0], "1",
									modelAbbrev, fImportanceStr, clusterName});
							
							}
	
						}
						
					}
							
					ArrayList<WeightCountPair> clusterFreqFilled = new ArrayList<WeightCountPair>();
					if(frequencyValuesForFeature!=null ) {
						if (centroidValuesForFeature == null)	{
							// Include dummy for the categorical case
							histValues.add(new String[] {featureId, clusterId, "0",String.valueOf(frequencyValuesForFeature[0]), "2", 
									modelAbbrev, fImportanceStr, clusterName});
						}
						// If frequency distribution has counts
						else {
							// The length is taken from the cluster's centroid distribution, while
							// the null check above is on the overall centroid array. If the
							// cluster array is null while the overall one is not, this throws.
							int minSize = java.lang.Math.min(frequencyValuesForFeature.length, (centroidFreqDistForFeature).length);
							for(int i = 0; i<minSize; i++) {
								clusterVal = Double.valueOf(centroidFreqDistForFeature[i]);
								if(clusterVal >=clusterMin && clusterMin <= clusterMax) { 
									clusterFreqFilled.add(new WeightCountPair((frequencyValuesForFeature)[i], centroidFreqDistForFeature[i]));
								}
							}
						}
					}
					
					// Each bin spans a fortieth of the overall range. For example, with a minimum
					// of 0 and a maximum of 80, the width is 2. If the minimum equals the maximum,
					// the width is 0, and binData's division then gives infinity or NaN.
					double range = (clusterMax - clusterMin)/BIN_COUNT; 
					// Bin counts for the total and the cluster
					int[] totalBin = new int[41];
					int[] clusterBin = new int[41];
					
					binData(totalFreqFilled, clusterFreqFilled, totalBin, clusterBin, clusterMin, clusterMax, range);			
			
					// Plot the lines for background
					for (int i = 0; i < totalBin.length ; i++)	{  
						// There is one background point per bin edge, 41 points in all, each at
						// height 100. The cluster overlay's percentages are drawn against this
						// full-height background.
						double binValue = clusterMin + i * range;
						// Background range
						histValues.add(new String[]{featureId, clusterId, "100", String.valueOf(binValue), "1", modelAbbrev, fImportanceStr, clusterName});
					}
					// Plot the line for the overlap					
					for (int i = 0; i < totalBin.length ; i++)	{
						if (totalBin[i] > 0) {
							// If totalBin is zero, we cannot do percentage
							double binValue = clusterMin + i * range;
							// This is integer percentage arithmetic, truncated toward zero. For
							// example, 3 cluster cases out of 7 total gives 42. Bins with a zero
							// total are skipped just above to avoid division by zero.
							histValues.add(new String[]{featureId, clusterId, String.valueOf(clusterBin[i] * 100/totalBin[i]), String.valueOf(binValue), "2", modelAbbrev, fImportanceStr, clusterName});
						}
					}
					
				} else {//end overall subsetNumericInfo
					// When there are no subset statistics, a single row with a null value produces
					// an empty frame for this cluster.
					histValues.add(new String[]{featureId, clusterId, "0", null, "1", modelAbbrev, fImportanceStr, clusterName});
				}
			} else {//end overall numericinfo
				// Not a continuous field. set data so that histogram is empty frame
				histValues.add(new String[]{featureId, clusterId, "0", null, "1", modelAbbrev, fImportanceStr, clusterName});
			}
			
			numCluster++;
		} //end for each cluster	

		
	}
	

	@Override
	protected void filleInBarDataForAFeature(String featureId, String fieldId, List<String[]> barValues) {			
		final String[] totalFrequencies = dataModel.getFrequencyDistribution(fieldId);
		int maxCategories = dataModel.getClusteringModel().getClusterMaxCategories();

		List<Cluster> clusters = dataModel.getClusteringModel().getClusters();
		
		
		String fImportanceStr;
		String fImportance1;

		
		Double fImportance = dataModel.getMiningSchema().get(fieldId).getImportance();
		if (fImportance == null) {
			fImportanceStr = ".";
			fImportance1 = "";
		} else {
			fImportance1 = fImportanceStr = fImportance.toString();
		}
		String modelAbbrev = dataModel.getDisplayName(fieldId);

		DataField dataField = dataModel.getDataDictionary().get(fieldId);			
		// The loops below index the frequency arrays by level position. This assumes each array
		// has at least as many entries as the dictionary has values.
		List<String> fieldLevelList = dataField.getValues();
		
		int numCluster = 1;
		for (Cluster cluster : clusters){
			String clusterId = String.valueOf(numCluster);
			String clusterName = cluster.getClusterName();
			
			String[] frequencyDistribution = dataModel.getClusteringModel().getFrequencyDistribution(fieldId, clusterName);

			boolean isContinuous = dataModel.getClusteringModel().isSubsetContinuous(fieldId, dataModel.getDataDictionary());
			if(!isContinuous){
				
				if(hasMode(fieldId,cluster.getClusterName())) {
					ArrayList<String> totalFreqFilled = new ArrayList<String>();
								
					// The data needs to match records so we put the average for the cluster so that we can then compare with if there is a match
					if (totalFrequencies != null) { 
						int sLength = totalFrequencies.length;
						int otherCount = 0;
						for(int i = 0; i < fieldLevelList.size(); i++) {
							String id = fieldLevelList.get(i);
							// Once a category's 1-based position reaches maxCategories, and only
							// when there are more frequencies than maxCategories, its count is
							// merged into one "other" bar. That bar is labelled with index
							// maxCategories - 1. For example, with maxCategories 5 and 8 levels,
							// levels 5 through 8 are merged.
							if (i + 1 >= maxCategories && maxCategories < sLength) { 
								otherCount = otherCount + Integer.parseInt((totalFrequencies)[i]);
							} else {	
								totalFreqFilled.add((totalFrequencies)[i]);
								barValues.add(new String[] {featureId, clusterId, "1", "1","1", modelAbbrev, fImportanceStr, clusterName, id});
							}
						}
						if (otherCount > 0) {
							barValues.add(new String[] {featureId, clusterId, "1", "1", "1", modelAbbrev, fImportanceStr, clusterName, String.valueOf(maxCategories - 1)});																
						}
						
					}
	
					if(frequencyDistribution!=null && totalFrequencies != null) {
						int sLength = frequencyDistribution.length;
						int otherCount = 0;
						int baseOtherCount = 0;
						for(int i = 0; i < fieldLevelList.size(); i++) {
							String id = fieldLevelList.get(i);
							if (i + 1 >= maxCategories && maxCategories < sLength) { 
								otherCount = otherCount + Integer.parseInt((frequencyDistribution)[i]);
								baseOtherCount = baseOtherCount + Integer.parseInt((totalFrequencies)[i]);
							} else {
								// The base rate is the overall frequency at the same level
								// position.
								String baseRate = (totalFrequencies)[i];
								// The relative rate is the cluster frequency divided by the
								// overall frequency for that level. For example, 30 / 120 gives
								// 0.25. An overall count of zero yields Infinity or NaN.
								float relRate = Float.parseFloat(frequencyDistribution[i])/Float.parseFloat(baseRate);					
								barValues.add(new String[] {featureId, clusterId, "1", String.valueOf(relRate), "2", modelAbbrev, fImportanceStr, clusterName, id});
							}
						}
						if (otherCount > 0) {
							barValues.add(new String[] {featureId, clusterId, "1", String.valueOf((float) otherCount / baseOtherCount), "2", modelAbbrev, fImportanceStr, clusterName, String.valueOf(maxCategories - 1)});																
						}
							
					}
								
				} else {// overall mode null
					// If the cluster has no mode for this field, a single zero-height placeholder
					// bar is added so the cell draws an empty frame.
					barValues.add(new String[] {featureId, clusterId, "0", "1", "1", modelAbbrev, fImportanceStr, clusterName, "1"});
				}
			} else {// end isContinuous test
				// its a continuous field. set data so that the bar chart is empty frame
				barValues.add(new String[] {featureId, clusterId, "0", "1", "1", modelAbbrev, fImportanceStr, clusterName, "1"});
			}			
			
			numCluster++;
		}
		
		
	}
	// Bin the data
	// totalFreq Frequency for the background
	// clusterFreq Frequency for the overlay which needs to be limited to the BIN_COUNT points
	public static void binData(ArrayList<WeightCountPair> totalFreq, ArrayList<WeightCountPair> clusterFreq, 
			int[] totalBin, int[] clusterBin,  double clusterMin, double clusterMax, double range) {
		double cVal = 0.0;
		
		for (WeightCountPair wcPair : totalFreq) {						
			String weight = wcPair.weight;
			String centroid = wcPair.count;
			cVal = Double.parseDouble(centroid);
			int index = 0;												
			if (cVal >= clusterMin && cVal <= clusterMax)	{
				// A value equal to clusterMax gives an index of BIN_COUNT, so both bin arrays are
				// sized BIN_COUNT + 1 to hold it. For example, with minimum 0, maximum 80 and a
				// width of 2, a value of 80 lands in bin 40 and a value of 79.9 lands in bin 39.
				index = (int)((cVal - clusterMin) / range); 															
				int val = totalBin[index];
				// The weights must parse as integers. A decimal weight string throws
				// NumberFormatException.
				val = val + Integer.parseInt(weight);
				totalBin[index] = val;
			}
		}		
		
		// Calculate this in the bin range to get total
		for (WeightCountPair wcPair : clusterFreq) {
			String weight = wcPair.weight;
			String centroid = wcPair.count;
			
			cVal = Double.parseDouble(centroid); 
			// Unlike the total loop, this one has no lower-bound check. A value below clusterMin
			// gives a negative index, which this guard does not catch. Only indexes past the end
			// are skipped.
			int index = (int)((cVal - clusterMin) / range); 
			if (index >= clusterBin.length)
				continue;
			int val = clusterBin[index];											
			val = val + Integer.parseInt(weight);
			clusterBin[index] = val;
		}
	}

    public static class WeightCountPair {
    	final String weight;
    	final String count;
    	WeightCountPair (String _weight, String _count) {
    		weight = _weight;
    		count = _count;
    	}
    	
    }

	
}
