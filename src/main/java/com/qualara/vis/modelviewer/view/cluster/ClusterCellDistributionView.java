/*
 * Builds the chart data and the matching chart specification for the selected cluster cell's
 * feature. Each chart sets the whole model's distribution (group "1") beside the distribution of
 * the chosen cluster (group "2"). getSources and getSpecification make the same four-way choice.
 * The first part is the main cluster view type: cellsAbsolute, cellsBasic and cellsMinimal share
 * the absolute charts, and cellsRelative uses the ratio charts. The second part is whether the
 * feature's subset is continuous, which gives a histogram, or discrete, which gives a bar chart.
 * getSources records how many sources it made in sourceSize, and getSpecification reads that
 * count, so the two calls must run in that order on the same model state.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.action.guide.SetGraphTitleAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.ClusterCellInfo;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NumericInfo;
import com.qualara.vis.modelviewer.datamodel.UnivariateStats;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.Formatter;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.FontWeightType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// This view shows the distribution of the selected cell's feature
//    within the selected cluster, next to its overall distribution.



@Copyright
public class ClusterCellDistributionView extends View {

	/**
	 * Written by getSources and read by getSpecification. It stays 0 when no cell is selected, the
	 * field is missing, the view type matches neither branch, or a builder returned null. With a
	 * present field, a 0 here makes getSpecification show the "noDataAvailable" message instead of
	 * a chart.
	 */
	private int sourceSize = 0;	// number of elements in sources.  Zero means no view
	
    /**
     * Returns null when the model has no clustering model, so callers must handle a missing view;
     * otherwise the view is always built with type CLUSTER_CELL_DISTRIBUTION.
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getClusteringModel() == null) {
            return null;
        }
        return new ClusterCellDistributionView(ViewType.CLUSTER_CELL_DISTRIBUTION, dataModel);
    }

    /**
     * Constructor
     *
     * @param type the type of view to create
     * @param dataModel the data model shown by the view
     */
    public ClusterCellDistributionView(ViewType type, DataModel dataModel) {
        super(type, dataModel);
    }

    
    /**
     * Returns a list of sources needed for this view
     *
     * @param locale
     * @return List<Source>
     * @throws VisualizationException
     */
    public List<Source> getSources(Locale locale) throws VisualizationException {
        List<Source> sources = new ArrayList<Source>();
        Source sourceForHist = null;
        // A null cell info means no cell is selected, and the method then returns an empty list.
        ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
        if (cellInfo != null) {
            DataField currentField = dataModel.getDataDictionary().get(cellInfo.getCellFeatureName());
            if (currentField != null) {
            	// cellsAbsolute, cellsBasic and cellsMinimal share the absolute builders. Any view
            	// type other than these and cellsRelative leaves sourceForHist null, so no source
            	// is added.
            	if (cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsAbsolute ||
            			cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsBasic ||
            					cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsMinimal) {
	                // determine if subset is discrete or continuous
	                boolean isSubsetContinuous = dataModel.getClusteringModel().isSubsetContinuous(cellInfo.getCellFeatureName(), dataModel.getDataDictionary());
	                // if continuous, get source for histograms
	                if (isSubsetContinuous) {
	                	sourceForHist = getSourceForHistogram(locale);        	
	                }
	                // else discrete, get source for barchart)
	                else {	
	                	sourceForHist = getSourceForBar(locale);
	                }
            	}
            	else if (cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsRelative) {
            		
            		// determine if subset is discrete or continuous
	                boolean isSubsetContinuous = dataModel.getClusteringModel().isSubsetContinuous(cellInfo.getCellFeatureName(), dataModel.getDataDictionary());
	                // if continuous, get source for histograms
	                if (isSubsetContinuous) {
	                	sourceForHist = getSourceForRelativeHistogram();        	
	                }
	                // else discrete, get source for barchart)
	                else {	
	                	sourceForHist = getSourceForRelativeBar(locale);
	                }
            	}
            }
        }

        // The builders return null when there is nothing to draw; the list then stays empty rather
        // than holding a null entry.
        if (sourceForHist != null) {
                sources.add(sourceForHist);
        }

        // For example, a continuous feature whose overall and cluster frequencies are all "0"
        // gives a null source, so sourceSize becomes 0.
        sourceSize = sources.size();
        
        return sources;
    }

    /**
     * Returns the specification for this view
     *
     * @param locale
     * @return VisualizationSpecification
     * @throws VisualizationException
     */
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = null;

        ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
        if (cellInfo != null) {
        	// make sure data is available (dataField is not null)
        	if (sourceSize != 0 && dataModel.getDataDictionary().get(cellInfo.getCellFeatureName()) != null) {
        		boolean isSubsetContinuous = dataModel.getClusteringModel().isSubsetContinuous(cellInfo.getCellFeatureName(), dataModel.getDataDictionary());
        		if (cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsAbsolute 
        				|| cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsBasic
        				|| cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsMinimal) { 
        			if (isSubsetContinuous) {
        				spec = getSpecificationForAbsoluteHistogram(locale);
        			}
        			else {
        				spec = getSpecificationForAbsoluteBar(locale);
        			}	
        		}	
        		else if (cellInfo.getMainViewType() == DataModel.ClusterViewType.cellsRelative) {
        			if (isSubsetContinuous) {
        				spec = getSpecificationForRelativeHistogram(locale);
        			}
        			else {
        				spec = getSpecificationForRelativeBar(locale);
        			}
        		}
        		
        		// spec is still null here when the main view type matches neither branch.
        		return spec;
        		
        	}
        	// no data field, therefore no viewable source
        	else if(dataModel.getDataDictionary().get(cellInfo.getCellFeatureName()) == null) {
        		return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("noCellDistribution", locale));
        	}
        	else {
        		return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("noDataAvailable", locale));
        	}
        }
        else {
            return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("noCellDistribution", locale));
        }
    }

    
    /**
     * Returns the source for absolute histogram.  Each row contains
     *    3 columns: the frequency, the formatted bin midpoint and
     *    the group ("1" for the overall model, "2" for the cluster).
     *    Rows with zero frequency are left out.
     * 
     * @param locale
     * @return Source, or null if there is no data
     * @throws VisualizationException
     */
    private Source getSourceForHistogram(Locale locale) throws VisualizationException {

        ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
    	// The same source name is used by getSourceForRelativeHistogram.
    	String name = "detailHistogramData";
        
    	// The column names are those the histogram template refers to: frequency as "weight",
    	// formatted bin midpoint as "hist", and group as "facet".
    	String[] labels = new String[] {"weight", "hist", "facet"};
        List<String[]> sourceData = new ArrayList<String[]>();

        String[] freqs  = dataModel.getFrequencyDistribution(cellInfo.getCellFeatureName());
        String[] mids   = dataModel.getCentroidDistribution(cellInfo.getCellFeatureName());
        // The midpoints are formatted for the graph source before pairing, so the "hist" column
        // holds display text rather than raw numbers.
        String[] fmtMids = dataModel.getFieldFormatHelper().formatArrayGraphSource(cellInfo.getCellFeatureName(), mids);
        
        String[] frequencies = dataModel.getClusteringModel().getFrequencyDistribution(cellInfo.getCellFeatureName(), cellInfo.getCellClusterName());
        String[] centroids = dataModel.getClusteringModel().getCentroidDistribution(cellInfo.getCellFeatureName(), cellInfo.getCellClusterName());
        String[] fmtCentroids = dataModel.getFieldFormatHelper().formatArrayGraphSource(cellInfo.getCellFeatureName(), centroids);
        
        // Any missing array drops the whole source, so neither layer is shown.
        if (freqs == null || fmtMids == null || frequencies == null || fmtCentroids == null) {
        	return null;
        }
        // When the arrays differ in length, only positions present in both are used and the extra
        // entries are ignored.
        int n = Math.min(freqs.length, fmtMids.length);
        
        for (int i = 0; i < n; i++) {
        	String[] rowString = new String[3];
        	String freqVal = freqs[i];
        	// Only the exact text "0" is skipped; a zero written any other way, such as "0.0", is
        	// kept as a row.
        	if (!freqVal.equals("0")) {
        		rowString[0] = freqVal;
        		rowString[1] = fmtMids[i];
        		rowString[2] = "1";
        		sourceData.add(rowString);
        	}
        }
        // The cluster rows are appended after all overall rows, with the pairing limited in the
        // same way by the shorter array.
        n = Math.min(frequencies.length, fmtCentroids.length);
        for (int i = 0; i < n; i++) {
        	String[] rowString = new String[3];
        	String freqVal = frequencies[i];
        	if (!freqVal.equals("0")) {
        		rowString[0] = freqVal;
        		rowString[1] = fmtCentroids[i];
        		rowString[2] = "2";
        		sourceData.add(rowString);
        	}
        }
        
        // make sure there is data
        if (sourceData.size() == 0) {
        	return null;
        }
      
        ArraySource labeledCaseSource = new ArraySource(labels, sourceData, name);
        return labeledCaseSource;
    }

    /**
     * Builds the absolute bar data as rows of raw category value, count, formatted label and
     * group. Categories past the category limit are folded into one "other" row per layer. With
     * maxValues 5 and 8 values, indices 0 to 3 stay and indices 4 to 7 (i + 1 >= 5) are summed.
     * With maxValues 8 and 8 values, maxValues < n is false and all 8 stay.
     */
    private Source getSourceForBar(Locale locale) throws VisualizationException {
    	String name = "detailBarData";
    	String[] labels = new String[] {"x", "$COUNT", "xLabel", "cat"};
    	
    	List<String[]> sourceData = new ArrayList<String[]>();
        ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
    	String field = cellInfo.getCellFeatureName();
        String[] freqs  = dataModel.getFrequencyDistribution(field);
        String[] frequencies = dataModel.getClusteringModel().getFrequencyDistribution(field, cellInfo.getCellClusterName());
        DataField dataField = dataModel.getDataDictionary().get(field);
        // Category values are matched to both frequency arrays by position, so the arrays must
        // list counts in the dictionary's value order.
        List<String> values = dataField.getValues();
        int maxValues = dataModel.getClusteringModel().getClusterMaxCategories();
        String otherStr = ModelViewerInternationalization.getLocalizedMessage("other", locale);
        int n = Math.min(freqs.length, values.size());
        int otherCount = 0;
        Formatter formatter = dataModel.getFormatterFactory().getFormatter(dataField.getName(), true);
        
        // Create data representing frequencies for overall layer
        for (int i = 0; i < n; i++) {
        	String fmtVal = formatter.format(values.get(i));
        	String freqVal = freqs[i];
        	if (i + 1 >= maxValues && maxValues < n) {
        		// Folded counts are parsed as integers, so a count such as "3.5" throws
        		// NumberFormatException here.
        		otherCount += Integer.parseInt(freqVal);
            }
            else {
        		sourceData.add(new String[] {values.get(i), freqs[i], fmtVal, "1"});
            }
        }
        // The other row uses maxValues as its x value. It is added only when the folded sum is
        // positive, so folded categories that are all zero produce no other row.
        if (otherCount > 0) {
        	sourceData.add(new String[] {String.valueOf(maxValues), Integer.toString(otherCount), otherStr, "1"});
        }
        
        // Create data representing frequencies for cluster layer
        n = Math.min(frequencies.length, values.size());
        // otherCount is reset so the cluster's other row sums only cluster counts. Unlike the
        // histogram, zero-count rows are kept in both layers.
        otherCount = 0;
        for (int i = 0; i < n; i++) {
        	String fmtVal = formatter.format(values.get(i));
        	if (i + 1 >= maxValues && maxValues < n) {
        		otherCount += Integer.parseInt(frequencies[i]);
            }
            else {
        		sourceData.add(new String[] {values.get(i), frequencies[i], fmtVal, "2"});
            }
        }
        if (otherCount > 0) {
        	sourceData.add(new String[] {String.valueOf(maxValues), Integer.toString(otherCount), otherStr, "2"});
        }

        ArraySource labeledCaseSource = new ArraySource(labels, sourceData, name);
        return labeledCaseSource;
    }
    
	/**
	 * Builds the relative histogram over 41 equal bins spanning the feature's minimum to maximum.
	 * The overall layer is a constant 1 in every bin, and the cluster layer holds cluster count
	 * divided by overall count for each bin. Centroid and frequency pairs are binned by
	 * ClusterRelativeDistributionView.binData into two count arrays.
	 */
	private Source getSourceForRelativeHistogram() throws VisualizationException {
		ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
	    	// This name matches the source name passed when getSpecificationForRelativeHistogram
	    	// loads its template.
	    	String name = "detailHistogramData";
	        
	    	String[] labels = new String[] {"Y", "X", "group"};
	        List<String[]> sourceData = new ArrayList<String[]>();

	        String[] freqs  = dataModel.getFrequencyDistribution(cellInfo.getCellFeatureName());
	        String[] centroids  = dataModel.getCentroidDistribution(cellInfo.getCellFeatureName());
	        
	        String[] frequencies = dataModel.getClusteringModel().getFrequencyDistribution(cellInfo.getCellFeatureName(), cellInfo.getCellClusterName());
	        String[] clusterCentroids  = dataModel.getClusteringModel().getCentroidDistribution(cellInfo.getCellFeatureName(), cellInfo.getCellClusterName());
	        
	        // Any missing array means no source, so getSources records a size of 0.
	        if (freqs == null || centroids == null || frequencies == null || clusterCentroids == null) {
	        	return null;
	        }
	        
	        ArrayList<ClusterRelativeDistributionView.WeightCountPair> overall = new ArrayList<ClusterRelativeDistributionView.WeightCountPair>();
	        ArrayList<ClusterRelativeDistributionView.WeightCountPair> cluster = new ArrayList<ClusterRelativeDistributionView.WeightCountPair>();

	        
	        // The univariate stats for the feature supply the minimum and maximum that set the
	        // binning range.
	        UnivariateStats riStats = dataModel.getUnivarStatsMap().get(cellInfo.getCellFeatureName());
	 	    NumericInfo numericInfo = riStats.getNumericInfo();
	 	    double min = numericInfo.getMinimum();
	 	    double max = numericInfo.getMaximum();
	 	    boolean nonZeroFrequencies = false;
	 	
	 	   double numericCluster = 0;
	 	    
	        int n = Math.min(freqs.length, centroids.length);
	        for (int i = 0; i < n; i++) {
	        	numericCluster = Double.parseDouble(centroids[i]);
	        	// The check keeps centroids at or above the minimum; its second part compares min
	        	// with max and does not involve the centroid.
	        	if (numericCluster >= min && min <= max) {
	        		String freqVal = freqs[i];
	        		overall.add(new ClusterRelativeDistributionView.WeightCountPair(freqVal, centroids[i]));
	        		if (!freqVal.equals("0")) {
	        			nonZeroFrequencies = true;
	        		}
	        	}
	        }
	        
	        // make sure that there is data to put into the table
	        if (!nonZeroFrequencies) {
	        	return null;
	        }
	        
	        n = Math.min(frequencies.length, clusterCentroids.length);
	        
	        for (int i = 0; i < n; i++) {
	        	numericCluster = Double.parseDouble(clusterCentroids[i]);
	        	if (numericCluster >= min && min <= max) {
	        		String freqVal = frequencies[i];
	        		cluster.add(new ClusterRelativeDistributionView.WeightCountPair(freqVal, clusterCentroids[i]));
	        	}
	        }
	        
	        // 41 bins spanning the range from min to max
	        double binWidth = (max - min)/40.0;
	        
	        // binData fills these arrays in place. Their length must stay 41 to match the two
	        // loops below.
	        int[] ov = new int[41];
			 int[] cl = new int[41];
			
			ClusterRelativeDistributionView.binData(overall, cluster, ov, cl, min, max, binWidth);

	        // Create data representing centroids and constant data for overall layer
	        for (int i = 0; i < 41; i++) {
	        	// Every bin gets Y "1" in the overall layer, a reference level against which the
	        	// cluster ratios are drawn.
	        	sourceData.add(new String[] {"1", dataModel.getFieldFormatHelper().formatGraphSource(cellInfo.getCellFeatureName(), String.valueOf(min + (i*binWidth))), "1"});
	        }
	        
	        // Create ratios of cluster to overall counts for cluster layer
	        for (int i = 0; i < 41; i++) {
	        	// Bins with no overall count are skipped, so no ratio divides by zero. For
	        	// example, cl 3 and ov 12 give the float ratio 0.25.
	        	if (ov[i] > 0) {
	        		sourceData.add(new String[] {String.valueOf( ((float)cl[i])/ov[i]), dataModel.getFieldFormatHelper().formatGraphSource(cellInfo.getCellFeatureName(), String.valueOf(min + (i*binWidth))), "2"});
	        	}
	        }

	        ArraySource labeledCaseSource = new ArraySource(labels, sourceData, name);
	        return labeledCaseSource;

	}
	
	/**
	 * Builds the relative bar data in the same column layout as getSourceForBar. Overall rows
	 * carry a constant 1 in "$COUNT", and cluster rows carry the cluster count divided by the
	 * overall count for the same category. Categories past the limit are folded into an "other"
	 * row for each layer.
	 */
	private Source getSourceForRelativeBar(Locale locale) throws VisualizationException {
		 String name = "detailBarData";
	    	String[] labels = new String[] {"x", "$COUNT", "xLabel", "cat"};
	    	
	    	List<String[]> sourceData = new ArrayList<String[]>();
	        ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
	    	String field = cellInfo.getCellFeatureName();
	        String[] freqs  = dataModel.getFrequencyDistribution(field);
	        
	        String[] frequencies = dataModel.getClusteringModel().getFrequencyDistribution(field, cellInfo.getCellClusterName());

	        DataField dataField = dataModel.getDataDictionary().get(field);
	        List<String> values = dataField.getValues();
	        int maxValues = dataModel.getClusteringModel().getClusterMaxCategories();
	        String otherStr = ModelViewerInternationalization.getLocalizedMessage("other", locale);
	        // In the overall loop only a tail of indices (i + 1 >= maxValues) is folded. The kept
	        // counts therefore form a prefix, and freqList.get(i) is the overall count of value i
	        // in the cluster loop.
	        List<String> freqList = new ArrayList<String>();

	        int n = Math.min(freqs.length, values.size());
	        int otherCount = 0;
	        Formatter formatter = dataModel.getFormatterFactory().getFormatter(dataField.getName(), true);

			// Create constant data for overall layer, remembering its frequencies
	        for (int i = 0; i < n; i++) {
	        	String fmtVal = formatter.format(values.get(i));
	        	String freqVal = freqs[i];
	        	if (i + 1 >= maxValues && maxValues < n) {
	        		otherCount += Integer.parseInt(freqVal);
	            }
	            else {
	            	freqList.add(freqVal);
	        		// The overall count is kept only in freqList; the row itself always shows 1.
	        		sourceData.add(new String[] {values.get(i), "1", fmtVal, "1"});
	            }
	        }
	        if (otherCount > 0) {
	        	// The overall other row is drawn at 1 like every other overall row, while
	        	// otherCount keeps the folded sum for the cluster ratio.
	        	sourceData.add(new String[] {String.valueOf(maxValues), "1", otherStr, "1"});
	        }
	        
	        // Create data representing relative frequencies for cluster layer
	        n = Math.min(frequencies.length, values.size());
	        int clusterOtherCount = 0;
	        for (int i = 0; i < n; i++) {
	        	String fmtVal = formatter.format(values.get(i));
	        	if (i + 1 >= maxValues && maxValues < n) {
	        		clusterOtherCount += Integer.parseInt(frequencies[i]);
	            }
	            else {
	            	String freqVal = freqList.get(i);
	            	// Float division of the parsed counts; for example, cluster "6" over overall
	            	// "24" gives 0.25.
	            	float value = Float.parseFloat(frequencies[i])/Float.parseFloat(freqVal);
	        		sourceData.add(new String[] {values.get(i), String.valueOf(value), fmtVal, "2"});
	            }
	        }
	        if (clusterOtherCount > 0) {
	        	// The folded cluster sum is divided by the folded overall sum; for example, 10
	        	// over 40 gives 0.25.
	        	float value = ((float)clusterOtherCount)/otherCount;
	        	sourceData.add(new String[] {String.valueOf(maxValues), String.valueOf(value), otherStr, "2"});
	        }

	        ArraySource labeledCaseSource = new ArraySource(labels, sourceData, name);
	        return labeledCaseSource;
}
    
    /**
     * Returns the specification for absolute histogram.
     *
     * @param locale
     *
     * @return VisualizationSpecification
     * @throws VisualizationException
     */
    private VisualizationSpecification getSpecificationForAbsoluteHistogram(Locale locale) throws VisualizationException {

        // Parts of the template are looked up by id and cast, so the ClusterCellDistribution
        // template must contain "titleText", "YAxis", "hist", "categoryRelabel" and
        // "OverallRelabel" with these types.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.ClusterCellDistribution, null);
        TextSpecification specText = (TextSpecification)spec.getSpecification("titleText");
        specText.setText(ModelViewerInternationalization.getLocalizedMessage("clusterCellDistribution", locale));
        specText = (TextSpecification)spec.getSpecification("YAxis");
        specText.setText(ModelViewerInternationalization.getLocalizedMessage("frequency", locale));
        


        ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
        if (cellInfo != null) {
	        	
            String cellField = cellInfo.getCellFeatureName();
            // Falls back to the raw feature name when the display name is null or empty.
            String fieldName = dataModel.getDisplayName(cellField);
            if (fieldName == null || fieldName.length() == 0) {
                fieldName = cellField;
            }
            SourceVariableSpecification svs = (SourceVariableSpecification)spec.getSpecification("hist");
            svs.setLabel(fieldName);
            // Configures the "hist" variable with the feature's format settings, the same feature
            // the source formats its midpoints for.
            dataModel.getFieldFormatHelper().configSourceVariableSpecification(cellField, svs);

            // The two relabelings name the chart groups: the cluster's label cut to 15 characters,
            // and the localized word for the overall model.
            Cluster cluster = dataModel.getClusteringModel().getCluster(cellInfo.getCellClusterName());
            RelabelSpecification spec2 = (RelabelSpecification)spec.getSpecification("categoryRelabel");
            String clusterName = cluster.getDisplayedLabel();
            clusterName = truncateString(clusterName);
            spec2.setTo(clusterName);
            
            spec2 = (RelabelSpecification)spec.getSpecification("OverallRelabel");
            String overallInRightLanguage = ModelViewerInternationalization.getLocalizedMessage("overallCluster", locale);
            spec2.setTo(overallInRightLanguage);
        }

        return spec;
    }

    /**
     * Returns the specification for absolute barchart.
     *
     * @param locale
     *
     * @return VisualizationSpecification
     * @throws VisualizationException
     */
    private VisualizationSpecification getSpecificationForAbsoluteBar(Locale locale) throws VisualizationException {

        // The Barchart template is loaded with a null source name. The x variable is fetched
        // before the cell check, and it is labelled only when a cell is selected.
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.Barchart, null);
        TextSpecification specText = (TextSpecification)spec.getSpecification("titleText");
        specText.setText(ModelViewerInternationalization.getLocalizedMessage("clusterCellDistribution", locale));

        VariableSpecification svs = (VariableSpecification)spec.getSpecification("xVariable");


        ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
        if (cellInfo != null) {
            String cellField = cellInfo.getCellFeatureName();
            String fieldName = dataModel.getDisplayName(cellField);
            if (fieldName == null || fieldName.length() == 0) {
                fieldName = cellField;
            }
            svs.setLabel(fieldName);

            // Relabels the groups as in the histogram, then names the y axis with the localized
            // "barCount" text.
            Cluster cluster = dataModel.getClusteringModel().getCluster(cellInfo.getCellClusterName());
            RelabelSpecification spec2 = (RelabelSpecification)spec.getSpecification("categoryRelabel");
            String clusterName = cluster.getDisplayedLabel();
            clusterName = truncateString(clusterName);
            spec2.setTo(clusterName);
            spec2 = (RelabelSpecification)spec.getSpecification("OverallRelabel");
            String overallInRightLanguage = ModelViewerInternationalization.getLocalizedMessage("overallCluster", locale);
            spec2.setTo(overallInRightLanguage);
            
            VariableSpecification yVariable = (VariableSpecification)spec.getSpecification("yVariable");
            yVariable.setLabel(ModelViewerInternationalization.getLocalizedMessage("barCount", locale)); 
        }

        return spec;
    }
    
	/**
     * Returns the specification for relative histogram.
     *
     * @param locale
     * @return VisualizationSpecification
     * @throws VisualizationException
     */
	private VisualizationSpecification getSpecificationForRelativeHistogram(Locale locale) throws VisualizationException {
   
		 // The template is bound to the "detailHistogramData" source that
		 // getSourceForRelativeHistogram creates.
		 VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.ClusterRelativeHistogramTwoGroups, "detailHistogramData");
		 
		  AreaSpecification areaSpec = (AreaSpecification)spec.getSpecification("area_41490");
		  // The area's style is created and attached when absent, so the color can always be set.
		  // makeRGBColor gives null for a malformed string.
		  StyleSpecification areaStyle = areaSpec.getStyle("");
	      if (areaStyle == null) {
	      	areaStyle = new StyleSpecification();
	      	areaSpec.setStyle(areaStyle);
	      }
	      areaStyle.setColor(makeRGBColor("#BF4C51"));
       
      
		  String clusterDistributionStr = ModelViewerInternationalization.getLocalizedMessage("clusterCellDistribution", locale);
		  String percentStr = ModelViewerInternationalization.getLocalizedMessage("frequency", locale);
	        
	      // The title is set through SetGraphTitleAction rather than a "titleText" part, which
	      // this template is not asked for.
	      new SetGraphTitleAction(clusterDistributionStr,LabelPurposeType.TITLE).modify(spec);
	      TextSpecification specText = (TextSpecification)spec.getSpecification("yAxisText");
	      specText.setText(percentStr);
	      
	      ClusterCellInfo cellInfo = dataModel.getClusteringModel().getClusterCellInfo();
	      String cellField = cellInfo.getCellFeatureName();
	      specText = (TextSpecification)spec.getSpecification("xAxisText");
	      // Unlike the absolute specifications, the x axis text uses the display name with no
	      // fallback to the raw feature name.
	      specText.setText(dataModel.getDisplayName(cellField));
	        
	      SourceVariableSpecification svs = (SourceVariableSpecification)spec.getSpecification("X");
	      dataModel.getFieldFormatHelper().configSourceVariableSpecification(cellField, svs);
	      
	      // A single 11pt bold style object is shared by both axis labels.
	      StyleSpecification frameworkGuideLabelStyle = new StyleSpecification();
	      frameworkGuideLabelStyle.setFontSize(new Length("11pt"));
	      frameworkGuideLabelStyle.setFontWeight(FontWeightType.BOLD);
	      LabelSpecification labelSpec = (LabelSpecification)spec.getSpecification("xAxisLabel");
	      labelSpec.setStyle(frameworkGuideLabelStyle);
	      labelSpec = (LabelSpecification)spec.getSpecification("yAxisLabel");
	      labelSpec.setStyle(frameworkGuideLabelStyle);
	    
	      Cluster cluster = dataModel.getClusteringModel().getCluster(cellInfo.getCellClusterName());
	      VariableSpecification varSpec = (VariableSpecification)spec.getSpecification("group");
	    
	      // The "group" variable gets an empty label. Its values "1" and "2", written by the
	      // source builder, are relabelled to the overall name and to the cluster label cut to 15
	      // characters.
	      varSpec.setLabel("");
	      FormatSpecification formatSpec = new FormatSpecification();
	      varSpec.setDisplayFormatChild(formatSpec);
	      formatSpec.addRelabeling(new RelabelSpecification("1", ModelViewerInternationalization.getLocalizedMessage("overallCluster", locale)));
	      formatSpec.addRelabeling(new RelabelSpecification("2", truncateString(cluster.getDisplayedLabel())));
    
		 
		  return spec;
	    
	}
    
	/**
     * Returns the specification for relative barchart.
     *
     * @param locale
     * @return VisualizationSpecification
     * @throws VisualizationException
     */
	private VisualizationSpecification getSpecificationForRelativeBar(Locale locale) throws VisualizationException {
        // Reuses the absolute bar specification, including its titles and relabelings, and changes
        // only the label format of the "majorTicks_147" ticks. It applies a scaling factor of 0.01
        // and a "%" suffix to the ratios from getSourceForRelativeBar.
        VisualizationSpecification spec = getSpecificationForAbsoluteBar(locale);
        MajorTicksSpecification majorTicksSpec = (MajorTicksSpecification)spec.getSpecification("majorTicks_147");
        FormatSpecification format = new FormatSpecification();
        format.setScalingFactor(0.01);
        format.setSuffix("%");
        majorTicksSpec.setLabelFormatChild(format);
        return spec;
	}

	/**
     * Makes a Color from the specified 7-length string.
     *
     * @param  color the name of the color, which must be
     * of the form '#rrggbb' where rr, gg and bb are the
     * hexadecimal rgb values of red, green and blue.
     *
     * @return Color, or null if the string is not of that form
     */
    private Color makeRGBColor(String color) {
        // For example, "#0A0B0C" parses to red 10, green 11 and blue 12. A missing "#", a wrong
        // length or a non-hex pair leaves the result null.
        Color ret = null;
        if (color.startsWith("#")) {
            if (color.length() == 7) {
                try {
                    int red = Integer.parseInt(color.substring(1, 3), 16);
                    int green = Integer.parseInt(color.substring(3, 5), 16);
                    int blue = Integer.parseInt(color.substring(5, 7), 16);
                    ret = new Color(red, green, blue);
                }
                catch (Exception ignored) { }
            }
        }
        return ret;
    }
    
    /**
     * Return a view-specific reason why the view needs to be rebuilt for the given DataModelChange.
     *
     * @param  cause the DataModelChangeType
     * 
     * @return RebuildMethod indicating the degree of rebuilding that should be performed
     */
    public RebuildMethod needsRebuildForChange(DataModelChangeType cause) {
    	// A change of the main cluster view type switches between the absolute and relative
    	// charts, so it always asks for a NORMAL rebuild; other causes follow the base view's
    	// rule.
    	if (cause == DataModelChangeType.CLUSTER_MAINVIEW_TYPE) {
    		return RebuildMethod.NORMAL;
    	}
    	else {
    		return super.needsRebuildForChange(cause);
    	}
    	
    }

 
    /**
     * Names of 15 characters or fewer are unchanged. An 18-character name becomes its first 15
     * characters plus "...", still 18 characters long.
     */
    private String truncateString(String name) {
        name = name.length() > 15 ? (name.substring(0, 15) + "...") : name;
    	return name;
    }

}
