package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.ClusteringModel;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Basic view of the Cluster Centers tab in Cluster Detail Display.
 * @see DataModel.ClusterViewType
 */
@Copyright
public class ClustersBasicView extends ClusterCenterView
{
  /**
   * Returns null when there is no clustering model; callers must check for it.
   */
  public static AbstractClustersMainView makeView(DataModel dataModel)
  {
  	// If no clustering model, just stop right here
      if (dataModel.getClusteringModel() == null)
      {
          return null;
      }
  	
  	return new ClustersBasicView(ViewType.CLUSTERSBASIC, dataModel);
  }

  /**
   * Constructor.
   * @param type the view type used to locate the chart visualization.
   * @param dataModel
   */
  public ClustersBasicView(ViewType type, DataModel dataModel)
  {
      super(type, dataModel);
  }

  
  /**
   * Returns the sources, holding only the table source.
   * @see com.qualara.vis.modelviewer.view.cluster.AbstractClustersMainView#getSources(java.util.Locale)
   */
	@Override
	public List<Source> getSources(Locale locale)
	{
      List<Source> sources = new ArrayList<Source>();
      sources.add(getTableSource(locale));
      
      return sources;
	}

	/*
	 * Fill the data into the table
	 */
	@Override
	protected void fillInTableData(List<String[]> data, Locale locale)
  {
      // Reset first, so an early return below still leaves this index at a known value.
      lastFeatureRowIndex = 0; // Reset until the feature rows are counted below
      
  	// Fall back to the default locale
      if (locale == null)
      {
          locale = Locale.getDefault();
      }

      // The maps are rebuilt on every fill so clusters that were removed leave no stale entries.
      nameSizeMap.clear();
      nameLabelMap.clear();
      clusterImportances.clear();
      // Set various display strings
      String memberString = getMembershipString(locale);
      ClusteringModel model = dataModel.getClusteringModel();
      List<Cluster> clusters = model.getClusters();
      // Setup the formatter for numbers
	  NumberFormat usPercentFmt = NumberFormat.getNumberInstance(locale);
      // One decimal place with the given locale; 25 out of 80 members shows as "31.3%" (a comma is
      // used as the decimal mark in some locales).
      usPercentFmt.setMaximumFractionDigits(1);
      usPercentFmt.setMinimumFractionDigits(1);
      
      // For each cluster add one row for overall values
      int clusterIndex = 1;
      for (Cluster cluster : clusters)
      {
          // Set the first part of row
          String clusterName = cluster.getClusterName();
          clusterImportances.put(clusterName, cluster.getImportances());
          // If the total cluster size is 0, the division gives NaN or Infinity, which is then
          // formatted.
          int totalSize = model.getTotalClusterSize();
          // Clusters are numbered from 1 in list order, and the count advances even when no
          // membership row is added.
          String clusterNumberString = String.valueOf(clusterIndex++);
          double percent = 100.0 * cluster.getSize() / totalSize;
          nameSizeMap.put(clusterName, cluster.getSize());
          nameLabelMap.put(clusterName, cluster.getLabel());

          if (dataModel.getClusteringModel().isClusterShowMembership())
          {
              // Row layout is fixed by the template columns; a cell holding null stays empty.
              data.add(new String[]{"1", clusterNumberString,
                      clusterName, null, "",
                      usPercentFmt.format(percent) + "%" , null,
                      '(' + String.valueOf(cluster.getSize()) + ')', memberString, "0", null, dataModel.getDisplayName(clusterName)
              });
          }
      }
      
      // Now display the input features (if enabled)
      int rowIndex = TABLE_START_ROW;
      String inputString = getFeaturesString(locale);
      String evalString = getEvaluationFieldsString(locale);

      //  Re-display input features (flags)
      if (dataModel.getClusteringModel().isClusterShowFeature())
      {

          List<Feature> inputList = dataModel.getClusteringModel().getClusterFeatureList();
          for(Feature eachInput : inputList)
          {
              if (eachInput.isDisplayed())
              {
                  String featureName = eachInput.getFeatureName();

                  // This repeats the check on the enclosing if, so it never skips anything.
                  if (!eachInput.isDisplayed())
                  {
                      continue;
                  }
                  fillInTableDataForAFeature(String.valueOf(rowIndex), featureName, data, inputString, false, locale);
                  rowIndex++;
              }
          }
      }

      // With no feature rows this is TABLE_START_ROW - 1.
      lastFeatureRowIndex = rowIndex - 1; // Keep track of index for styling
      
      // Re-display evaluation fields (flags)
      if (dataModel.getClusteringModel().isClusterShowEvaluationField())
      {
      	List<Feature> eFields = dataModel.getClusteringModel().getSelectedEvalFeatureList();
      	// Returning here is fine, since nothing follows the evaluation rows.
      	if(eFields == null || eFields.size() == 0) return;
          for(Feature eField : eFields)
          {
              if (eField.isDisplayed())
              {
                  String eName = eField.getFeatureName();
                  fillInTableDataForAFeature(String.valueOf(rowIndex), eName, data, evalString, true, locale);
                  rowIndex++;
              }
          }
      }
  }
  
	  @Override
	  protected ViewResourceID getVizfileName()
	  {
	      return ViewTemplateID.ClusterBasic;
	  }
	  
	  @Override
	  public ComponentNavigation.Method getMethod()
	  {
      return ComponentNavigation.Method.SCROLL;
	  }
}
