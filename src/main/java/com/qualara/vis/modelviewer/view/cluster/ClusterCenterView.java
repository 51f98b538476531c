/*
 * Builds the cluster-centers grid view of a clustering model from a twelve-column string table and
 * a chart specification loaded from a template. getSources calls getTableSource, which runs
 * fillInTableData and then reorders the rows using the model's feature and cluster sort settings.
 * fillInTableData writes three fixed rows per cluster (label, description, membership), then one
 * row per cluster for each displayed feature and evaluation field. getSpecification localizes the
 * titles and popups and orders the input domain by the same category strings that are written into
 * the table. getTableSource sets the hasData flag that getSpecification reads, so the flag is only
 * current if the sources are built before the specification.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.ClusteringModel;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.NumericInfo;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.Formatter;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.facet.TableLayoutSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public class ClusterCenterView extends AbstractClustersMainView{
	
	
	/**
	 * Data set id given to the ArraySource that carries the table rows.
	 */
	public static final String tableDataSetId = "tableData";


	/**
	 * Column names of the table; every row array built below has twelve entries in this order,
	 * e.g. index 2 is the cluster name, 3 the importance, 8 the row category and 11 the feature
	 * display name.
	 */
	protected static final String []tableVarNames = new String[]{"Row1", //$NON-NLS-1$
																"Cluster1",  //$NON-NLS-1$
																"ClusterLabel1", //$NON-NLS-1$
																"importance", //$NON-NLS-1$
																"Color1", //$NON-NLS-1$
																"cellText1", //$NON-NLS-1$
																"popup", //$NON-NLS-1$
																"cellNumeric1", //$NON-NLS-1$
																"inputFeatures1", //$NON-NLS-1$
																"evaluation", //$NON-NLS-1$
																"statistic", //$NON-NLS-1$
																"featureLabel"}; //$NON-NLS-1$
	
	/**
	 * Written into the Color1 column of label, description and membership rows; feature rows put
	 * the importance text there instead.
	 */
	protected static final String fullyTransparent = ""; //$NON-NLS-1$
	
	/**
	 * Value of the evaluation column (index 9) for rows that are not evaluation fields;
	 * isEvaluation marks rows built from the selected evaluation field list.
	 */
	protected static final String notEvaluation = "0"; //$NON-NLS-1$
	private static final String isEvaluation = "1"; //$NON-NLS-1$
	
	/**
	 * Returns null when the data model has no clustering model, so callers must check for null
	 * before using the view.
	 */
	public static AbstractClustersMainView makeView(DataModel theDataModel) {
		if (theDataModel.getClusteringModel() == null) 
			return null;
		return new ClusterCenterView(ViewType.CLUSTERSBASIC, theDataModel);
	}

	public ClusterCenterView(ViewType type, DataModel theDataModel) {
		super(type, theDataModel);
		paletteBehavior.put("clustering", GraphboardToolBar.Behavior.ALWAYS_AVAILABLE); //$NON-NLS-1$
		paletteBehavior.put("vizml_gpl", GraphboardToolBar.Behavior.ALWAYS_AVAILABLE); //$NON-NLS-1$
		
		// Rows 1 to 3 are taken by each cluster's label, description and membership rows, so
		// feature rows are numbered from 4.
		TABLE_START_ROW = 4;
	}

	@Override
	public List<Source> getSources(Locale locale) {
		List<Source> dataList = new ArrayList<Source>();

		// getTableSource also sets the hasData flag that getSpecification reads later.
		dataList.add(getTableSource(locale));
		dataList.add(getMembershipSource(locale));
	
		return dataList;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
			
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(getVizfileName(),null);
		
		// set inputDomain order to show clustering first and evaluation last		
		CategoricalDomainSpecification domain = (CategoricalDomainSpecification) spec.getSpecification("inputDomain"); //$NON-NLS-1$
		
		if (domain != null) {
			SimpleSortSpecification sort = new SimpleSortSpecification(SortMethodType.CUSTOM);
			// These are the same localized strings written into the inputFeatures1 column, so the
			// custom order matches the category values in the table rows.
			sort.setCategoryOrder(new String[]{getLabelString(locale),getDescriptionString(locale),getMembershipString(locale),getFeaturesString(locale),getEvaluationFieldsString(locale)});
			domain.setSortChild(sort);
		}
		
		// set strings
		TextSpecification textSpec = (TextSpecification)spec.getSpecification("titleText"); //$NON-NLS-1$
		textSpec.setText(ModelViewerInternationalization.getLocalizedMessage("clustersTitle", locale)); //$NON-NLS-1$

		textSpec = (TextSpecification)spec.getSpecification("legendTitle"); //$NON-NLS-1$
		textSpec.setText(ModelViewerInternationalization.getLocalizedMessage("featureImportance", locale)); //$NON-NLS-1$
		
		TableLayoutSpecification tableSpec = (TableLayoutSpecification) spec.getSpecification("tableLayout"); //$NON-NLS-1$
		
		// Only the first corner text is localized; an empty array leaves the corner label
		// unchanged.
		TextSpecification []tsA = tableSpec.getCornerLabelChild().getTextSpecifications();
		if (tsA.length > 0)
			tsA[0].setText(ModelViewerInternationalization.getLocalizedMessage("cluster", locale)); //$NON-NLS-1$
		
		// ROW DOMAINS
		modifyRowDomains(spec,  "rowDomain", "inputDomain"); //$NON-NLS-1$ //$NON-NLS-2$
		modifyColumnDomain(spec, "columnDomain"); //$NON-NLS-1$
	
		// popup1 gets a three-line template with the importance, the statistic name and the cell
		// value. When the template has no popup1, popup1Light gets only the feature and importance
		// lines. Either template is replaced only when the localized importance word is non-empty.
		PopupSpecification ps = (PopupSpecification)spec.getSpecification("popup1"); //$NON-NLS-1$
		if (ps != null){
			String imp = ModelViewerInternationalization.getLocalizedMessage("Importance", locale); //$NON-NLS-1$
			if (imp != null && imp.length() > 0){
				String newOutput = "$[feature]$\n"; //$NON-NLS-1$
				newOutput = newOutput + imp + " = $[importance]$\n$[statistic]$: $[cell]$"; //$NON-NLS-1$
				ps.setOutputTemplate(newOutput);			
			}
		}else{
			ps = (PopupSpecification)spec.getSpecification("popup1Light"); //$NON-NLS-1$
			if (ps != null){
				String imp = ModelViewerInternationalization.getLocalizedMessage("Importance", locale); //$NON-NLS-1$
				if (imp != null && imp.length() > 0){
					String newOutput = "$[feature]$\n"; //$NON-NLS-1$
					newOutput = newOutput + imp + " = $[importance]$"; //$NON-NLS-1$
					ps.setOutputTemplate(newOutput);			
				}
			}
		}
		ps = (PopupSpecification) spec.getSpecification("popup2"); //$NON-NLS-1$
		if (ps != null){
			String cluster = ModelViewerInternationalization.getLocalizedMessage("cluster", locale); //$NON-NLS-1$
			String membership =  ModelViewerInternationalization.getLocalizedMessage("membership", locale); //$NON-NLS-1$
			
			if (cluster != null && cluster.length() > 0 && membership != null && membership.length() > 0){
					// With cluster word C and membership word M this gives 'C: $[cluster]$', a
					// line break, then 'M: $[size]$ $[percent]$'.
					String newOutput = cluster + ": " + "$[cluster]$" + "\n" + membership + ": " + "$[size]$" + " " + "$[percent]$"; //$NON-NLS-1$
					ps.setOutputTemplate(newOutput);			
			}
		}
		

		// When getTableSource produced no real rows, the first graph's cell height is set to 0px
		// so the empty grid takes no vertical space.
		if (!hasData){
			GraphSpecification gs = ViewUtil.findGraphSpecification(spec, 0);
			if (null != gs) 
			{
				StyleSpecification ss = gs.getCellStyle(); 
				if (null != ss) 
				{
					ss.setHeight(new Length("0px")); //$NON-NLS-1$
				}
			}
		}
		return spec;
	}

	
	protected ViewResourceID getVizfileName() {
		return ViewTemplateID.ClusterCenters;
	}

	protected Source getTableSource(Locale locale){
		List<String[]> rowData = new ArrayList<String[]>();
		fillInTableData(rowData, locale);
		
		List<Cluster> clusterList = dataModel.getClusteringModel().getClusters();
		DataModel.ClusterViewType ct = dataModel.getClusteringModel().getClusterCellsType();
		hasData = true;
		// When no rows were produced and the model uses the minimal cell type, a placeholder row
		// is added for each cluster at row 1, column 1 holding only the cluster name, and hasData
		// becomes false.
		if (0 == rowData.size() && (ct.equals(DataModel.ClusterViewType.cellsMinimal))) {
			for (Cluster cluster:clusterList) {
				rowData.add( new String[]{ "1", "1", cluster.getClusterName(), "", "", "", "", "", "", "", "", ""}); //$NON-NLS-1$			
			}
			hasData = false;
		}
		// Each feature sort gets the row range TABLE_START_ROW to lastFeatureRowIndex computed by
		// fillInTableData; evaluation rows are numbered after that range. Column 2 is the cluster
		// name.
		DataModel.ClusterViewType fsrt = dataModel.getClusteringModel().getClusterSortFeatureType();
		if (fsrt ==(DataModel.ClusterViewType.sortFeaturesByOverall))
			sortFeaturesByImportance(rowData, locale);	
		else if (fsrt ==(DataModel.ClusterViewType.sortFeaturesByWithinCluster)){
			sortFeaturesByWithinCluster(rowData, 2, TABLE_START_ROW,lastFeatureRowIndex);
		}
		else if (fsrt ==(DataModel.ClusterViewType.sortFeaturesByDataOrder))
			sortFeaturesByDataOrder(rowData);
		else if (fsrt ==(DataModel.ClusterViewType.sortFeaturesByName))
			sortFeaturesByName(rowData, locale);
		// Every cluster sort keys on column 2, the cluster name; any other sort type leaves the
		// clusters in model order.
		DataModel.ClusterViewType crt = dataModel.getClusteringModel().getClusterSortClusterType();
		if (crt ==(DataModel.ClusterViewType.sortClustersBySize))
			sortClustersBySize(rowData, 2);
		else if (crt ==(DataModel.ClusterViewType.sortClustersByName))
			sortClustersByName(rowData, 2);
		else if (crt ==(DataModel.ClusterViewType.sortClustersByLabel))
			sortClustersByLabel(rowData, 2);
		return new ArraySource(tableVarNames,rowData, tableDataSetId);
	}

	
	protected void fillInTableData(List<String[]> dataRows, Locale locale){
		
		// Reset together with the three maps below so that a repeated call keeps nothing from an
		// earlier run.
		lastFeatureRowIndex = 0;
		if (locale == null){
			locale = Locale.getDefault();
		}
		
		
        nameSizeMap.clear();
        nameLabelMap.clear();
        clusterImportances.clear();
  		
		String label = getLabelString(locale);
		String description = getDescriptionString(locale);
		String membership = getMembershipString(locale);
		ClusteringModel clusterModel = dataModel.getClusteringModel();
		List<Cluster> clusterList = clusterModel.getClusters();
		NumberFormat nf = NumberFormat.getNumberInstance(locale);
		// rowNum counts clusters from 1 in getClusters order; fillInTableDataForAFeature numbers
		// its columns in the same order, so a cluster's fixed rows and its feature cells share one
		// value in column 1.
		int rowNum = 1;
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(1);
		
		for (Cluster cluster:clusterList){
			String clusterName = cluster.getClusterName();
			clusterImportances.put(clusterName, cluster.getImportances());
			int totalCount = clusterModel.getTotalClusterSize();
			// Label, description and membership rows carry the fixed row numbers 1, 2 and 3 even
			// when the description or membership row is hidden. In these rows Color1 is
			// fullyTransparent, cellText1 holds the text and inputFeatures1 the row category.
			String clusterNumber = String.valueOf(rowNum);
			// Label row
			dataRows.add(new String[] {"1", clusterNumber, //$NON-NLS-1$
					clusterName, null, fullyTransparent, 
					cluster.getLabel(), 
					nullIfShort(cluster.getLabel(), 10),
					null, label, notEvaluation, null, cluster.getLabel()});

			// Description row
			if (dataModel.getClusteringModel().isClusterShowDescription())
				dataRows.add(new String[] {"2", clusterNumber, 
						clusterName,null, fullyTransparent,
						cluster.getCustomDescription(), 
						nullIfShort(cluster.getCustomDescription(), 20), 
						null, description, notEvaluation, null, cluster.getCustomDescription()});

			// Membership row
			double pct = (cluster.getSize() * 100.)/ totalCount;
			// Both maps are filled for every cluster, whether or not its membership row is shown.
			nameSizeMap.put(clusterName, cluster.getSize());
			nameLabelMap.put(clusterName,cluster.getLabel());
			// In the membership row, cellText1 and featureLabel hold the formatted share of the
			// total cluster size, and cellNumeric1 holds the raw size in parentheses, e.g. size 25
			// gives '(25)'.
			if (dataModel.getClusteringModel().isClusterShowMembership())
				dataRows.add(new String[] {"3",clusterNumber, //$NON-NLS-1$
						clusterName, null, fullyTransparent,
						FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), cluster.getSize(), totalCount	,1,1),
						null, "(" + String.valueOf(cluster.getSize()) + ")",  //$NON-NLS-1$
						membership, notEvaluation, null, FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), cluster.getSize(), totalCount	,1,1)}); 
			
			
			rowNum++;
		}

		// Features
		String featString = getFeaturesString(locale);
		String evalString = getEvaluationFieldsString(locale);
		
		// Feature rows restart at TABLE_START_ROW and go up by one per displayed feature; hidden
		// features get no number.
		rowNum = TABLE_START_ROW;
		 
		 if (dataModel.getClusteringModel().isClusterShowFeature()){
				List<Feature> featureList = dataModel.getClusteringModel().getClusterFeatureList();

			for (Feature e: featureList){
				if (!e.isDisplayed())
					continue;
				String fieldName = e.getFeatureName();
				if (!e.isDisplayed())
					continue;
				String rn = String.valueOf(rowNum);
				
				fillInTableDataForAFeature(rn, fieldName, dataRows, featString, false, locale);
				rowNum = rowNum + 1;
			} 
		}
		
		// Number of the last feature row; with no displayed features it is TABLE_START_ROW - 1,
		// i.e. 3. Example: five displayed features use rows 4 to 8, so it is 8 and evaluation rows
		// start at 9.
		lastFeatureRowIndex = rowNum -1;
		
		if (dataModel.getClusteringModel().isClusterShowEvaluationField()){
			List<Feature> evalFieldList = dataModel.getClusteringModel().getSelectedEvalFeatureList();
			// A null or empty evaluation list ends the method; lastFeatureRowIndex is already set
			// by this point.
			if (evalFieldList == null)
				return;
			int eva = evalFieldList.size();
			if (eva == 0)
				return;	
			
			
			for (Feature e: evalFieldList){
				if (!e.isDisplayed())
					continue;
				String fieldName = e.getFeatureName();
				String rn = String.valueOf(rowNum);
				
				fillInTableDataForAFeature(rn, fieldName, dataRows, evalString, true, locale);
				rowNum = rowNum + 1;
			}
		}	
			
	}
	
	/**
	 * Adds one row per cluster for field Id, with row number rowNum and cluster columns counted
	 * from 1. Each row holds the cluster's summary statistic: the mean for continuous fields, the
	 * median for ordinal fields, otherwise the most frequent category with its share. type becomes
	 * the row category, and isEval chooses the evaluation flag.
	 */
	protected void fillInTableDataForAFeature(String rowNum, String Id, List<String[]> dataRows, String type, boolean isEval, Locale locale){
		String mean = ModelViewerInternationalization.getLocalizedMessage("step9Mean", locale);		 //$NON-NLS-1$
		String median = ModelViewerInternationalization.getLocalizedMessage("median", locale);		 //$NON-NLS-1$
		String mode = ModelViewerInternationalization.getLocalizedMessage("MostFrequentCategory", locale);		 //$NON-NLS-1$
		
		int colNum = 1;
		ClusteringModel clusterModel = dataModel.getClusteringModel();
		List<Cluster> clusterList = clusterModel.getClusters();
		    
	       // A missing importance puts '.' in the importance column and an empty Color1 value;
	       // otherwise both hold the number's toString, e.g. 0.42 gives '0.42'.
	       Double d_imp = dataModel.getMiningSchema().get(Id).getImportance();
	       String imp = null;
	       String impText = null;
	       if (d_imp == null){
	    	   imp = ".";	   //$NON-NLS-1$
	    	   impText = "";	//$NON-NLS-1$
	       }
	       else{
	    	   imp = d_imp.toString();	  
	    	   impText = imp;
	       }

	       String fieldNameInData = Id;
	       String displayName = dataModel.getDisplayName(fieldNameInData);
	       String numberText;
		    Formatter statFormatter = dataModel.getFormatterFactory().getFormatter(Id, CommonStatisticsAttribute.Mean);
		   	
		for (Cluster cluster:clusterList){
			String column = String.valueOf(colNum);
			String clusterName = cluster.getClusterName();
	        boolean isContinuous = dataModel.getClusteringModel().isSubsetContinuous(Id,dataModel.getDataDictionary());
 	        boolean isOrdinal = dataModel.getClusteringModel().isSubsetOrdinal(Id,dataModel.getDataDictionary());
			NumericInfo value = null;
			String type2 = null;
			String text = null;
    		// For continuous fields the mean is passed to the formatter as a string; a missing
    		// subset summary or a formatted 'NaN' becomes '.'.
    		if (isContinuous) {
    			type2 = mean;
    			value = dataModel.getClusteringModel().getSubsetNumericInfo(Id, cluster.getClusterName());
    			if (value != null){
    				String temp = statFormatter.format(value.getMean() + "");    			 //$NON-NLS-1$
    		    	if (!temp.equals("NaN"))
    		    		text = temp;
    		    	else
    		    		text = ".";    		    	 //$NON-NLS-1$
    				
    			}else{
    				text = ".";	    		    	 //$NON-NLS-1$
    			}
    		    	
    		} else if(isOrdinal){
    			// For ordinal fields the subset median goes through the field's categorical
    			// formatter; a null result leaves text null.
    			type2 = median;
    			String medianValue = clusterModel.getSubsetMedian(dataModel.getField(Id), cluster.getClusterName());
    			Formatter ordinalFormatter = dataModel.getFormatterFactory().getFormatter(Id, true);
    			numberText = ordinalFormatter.format(medianValue);
    			if (null != numberText)
    				text = numberText;
    		}
    		else {
    			// For other fields text becomes the mode followed by its formatted share in
    			// parentheses; a NaN share gives '.', and a null mode info leaves text null.
    			type2 = mode;
				modeInfo si = getMode(Id, cluster.getClusterName());

    			if (si != null){
    				double hPercent = si.getPercentSet();
    				String percentString = null;
    				if (Double.isNaN(hPercent))
    					percentString = null;
    				else 
    					percentString = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(),hPercent	,1,1,1);
    				if (percentString != null) {
    					String highest = si.getMode();
    					text = highest + " (" + percentString + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    				}else{
        				text = ".";    				 //$NON-NLS-1$
    				}	    				 
    			}
     		}

			String evaluation = notEvaluation;
			if (isEval)
				evaluation = isEvaluation;
			
			// In feature rows importance holds imp, Color1 impText, cellText1 the field id,
			// cellNumeric1 the statistic text, inputFeatures1 the category, statistic the
			// statistic name and featureLabel the display name.
			dataRows.add(new String[] {rowNum,column, clusterName, imp, impText, Id, 
					null, text, 
					type, 
					evaluation, 
					type2, 
					displayName});
			
			colNum++;
		}
	}
	




    /**
     * Finds the most frequent category of field Id within a cluster. Each frequency string is
     * parsed with Integer.parseInt, so a non-integer entry throws NumberFormatException. The
     * strict comparison keeps the earliest index on ties. Example: counts {3, 5, 2} give index 1
     * and share 5/10 = 0.5. All-zero counts give 0/0 = NaN, which the caller shows as '.'. Returns
     * null when there are no frequencies, no data field, or fewer categories than the winning
     * index.
     */
    private modeInfo getMode(String Id, String clusterName){
		
		modeInfo mi = null;
		String[] freqA = dataModel.getClusteringModel().getFrequencyDistribution(Id, clusterName);
		
		if (freqA != null){

		
			int maxLocation = 0;
			int maxFreq = -1;
			
			int totFreq = 0;
			for (int index = 0; index < freqA.length ; index++){
				String s1 = freqA[index];
				int s1I = Integer.parseInt(s1);
				totFreq += s1I;
				if (s1I > maxFreq){
					maxLocation = index;
					maxFreq = s1I;					
				}
			}
			// The share is a fraction from 0 to 1, not a percentage.
			double pct = (double)maxFreq/(double)totFreq;
			// find mode from DataField
			
			DataField df = dataModel.getDataField(Id);
			if (df != null){
				List<String> categories = df.getValues();
				if (categories.size() > maxLocation){
					mi = new modeInfo();
					// Takes the category at the same index as the winning frequency, so the
					// frequency order must match the order of the data field's values.
					String v = categories.get(maxLocation);
					Formatter formatter = dataModel.getFormatterFactory().getFormatter(df.getName(), true);
					String vFormatted = formatter.format(v);
					mi.setMode(vFormatted);
					mi.setPercentSet(pct);
				}
			}
		}
		return mi;
	}
    private void sortFeaturesByImportance(List<String[]> rowData, Locale locale){
		// The name sort runs first, so the importance sort on column 3 starts from name order.
		sortFeaturesByName(rowData, locale);
		sortFeatureByOverallImportance(rowData, 3, TABLE_START_ROW, lastFeatureRowIndex);
	}
	private void sortFeaturesByDataOrder(List<String[]> rowData){
		// rows are already added in data order
	}
	private void sortFeaturesByName(List<String[]> rowData, Locale locale){
		// Column 11 holds the feature display name and column 5 the field id.
		int featureColumn = 11;
		StringNoCaseComparator c = new StringNoCaseComparator(locale);
		sortFeatureByRowIndex(rowData, featureColumn, 5, TABLE_START_ROW, lastFeatureRowIndex, c);
	}
	
	/**
	 * Holds a cluster's formatted mode and its frequency share as a fraction.
	 */
	private class modeInfo{
		String mode;
		double percentSet;
		
		public modeInfo(){
			super();
		}
		
		public void setMode(String s){
			this.mode = s;
		}
		public void setPercentSet(double d){
			this.percentSet = d;
		}
		
		public String getMode(){
			return this.mode;
		}
		public double getPercentSet(){
			return this.percentSet;
		}

	}
	
}
