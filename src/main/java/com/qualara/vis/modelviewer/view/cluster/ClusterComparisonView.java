/*
 * Builds the cluster comparison chart from the clustering model as two tabular sources and one
 * specification. Up to five selected clusters are compared feature by feature: continuous features
 * become box-plot rows of cluster and overall quartiles, and categorical features become rows for
 * each cluster's most frequent category. Every feature gets one row number that all its rows in
 * both sources share, and each row has a weight-0 placeholder twin in the other source. Categories
 * that no displayed cluster has as its mode are tracked per feature and appended as zero-frequency
 * rows before the optional sort by name or importance. getSources must run before
 * getSpecification, because it fills valueRelabelMap and sets noAvailableData, which
 * getSpecification reads.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.ClusteringModel;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.NumericInfo;
import com.qualara.vis.modelviewer.datamodel.PartitionFieldStats;
import com.qualara.vis.modelviewer.datamodel.UnivariateStats;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.Formatter;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * Produces data and specification for the cluster comparison view.
 */
@Copyright
public class ClusterComparisonView extends View {

    /**
     * Caps how many selected clusters get rows in addFeatureInfo; getSpecification compares the
     * selection size with it to decide whether the limit subtitle is shown.
     */
    private static final int MAX_CLUSTERS_SHOWN = 5;
    /**
     * Id of the continuous source, whose rows addFeatureInfo writes in exactly the column order of
     * varNames.
     */
    public static final String SOURCE_ID = "clusterData";
    /**
     * Column names of the continuous source. getSources passes index 2 (FeatureLabel) and the last
     * index (featureName) to the name sort and index 9 (importance) to the importance sort, so
     * inserting a column means shifting those numbers too.
     */
    private static final String[] varNames = new String[] {
            "Feature", // row number of the feature
            "Cluster",
            "FeatureLabel", // feature label
            "Q25", // 25th quantile cluster
            "Q75", // 75th quantile cluster
            "Median", // median cluster
            "Q25Overall", // 25th quantile overall
            "Q75Overall", // 75th quantile overall
            "MedianOverall",
            "importance",
            "weight", // always = 1 for Q
            "MinOverall",
            "MaxOverall",
            "Q25Label", // formatted quantile cluster
            "Q75Label",
            "MedianLabel",
            "Q25OverallLabel", // formatted quantile overall
            "Q75OverallLabel",
            "MedianOverallLabel",
            "featureName" // feature name
    };

    /**
     * Id of the categorical source, whose rows follow the column order of catVarNames.
     */
    public static final String CATSOURCE_ID = "catData";
    /**
     * Column names of the categorical source; importance sits at index 6, which getSources passes
     * to the importance sort, and Value holds a category wrapped with its feature name as
     * category+feature.
     */
    private static final String[] catVarNames = new String[] {
            "Feature",
            "Cluster",
            "FeatureLabel", // feature label
            "Freq", // frequency count
            "Value", // category name
            "Percent", // % in cluster
            "importance",
            "weight",
            "featureName" // feature name
    };

    /**
     * Keys are wrapped values such as Red+Color and values are the formatted category text; the
     * wrapping keeps equal category values of different features apart in the single Value column.
     */
    private Map<String, String> valueRelabelMap = new HashMap<>();  // filled by getSources, used by getSpecification.
    /**
     * Set by getSources when no training feature produced a row; getSpecification then returns
     * only a no-data message, so the flag reflects the last getSources call.
     */
    private boolean noAvailableData = false;

    /**
     * Returns null when the data model has no clustering model, so callers must cope with having
     * no view.
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getClusteringModel() == null) {
            return null;
        }
        return new ClusterComparisonView(ViewType.CLUSTER_COMPARISON, dataModel);
    }

    /**
     * Constructor
     */
    public ClusterComparisonView(ViewType viewType, DataModel dataModel) {
        super(viewType, dataModel);
        // Clear out the palette
        paletteBehavior.put("coordinates", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("properties", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("navigation", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("interactions", GraphboardToolBar.Behavior.UNAVAILABLE);
    }

    /**
     * Builds both sources in feature order: training features numbered from 1, then evaluation
     * features if the model shows them, then zero-frequency rows for unused categories, and last a
     * reorder by the model's sort type. It clears and refills valueRelabelMap and resets
     * noAvailableData on every call.
     */
    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
       List<Source> sources = new ArrayList<>();

       List<String[]> values = new ArrayList<>();
       List<String[]> catValues = new ArrayList<>();

       // create empty map to save its value, then add it to valueRelabelMap will be used by Specification
       valueRelabelMap.clear();

       ClusteringModel clusteringModel = dataModel.getClusteringModel();
       List<Feature> inputFeatureList = clusteringModel.getClusterFeatureList();


       //save all non-discarded categorical features
       HashMap<String, featureCategory> featureNameAndAllCategoryVariablesMap =  new HashMap<>();
       // Next row number to assign; all clusters of one feature share it, and it advances only
       // when addFeatureInfo reports added data, so skipped features leave no gaps in the
       // numbering.
       int newRowNum = 1;
       noAvailableData = false;
       // load type = training
       for (Feature feature : inputFeatureList) {
            if (addFeatureInfo(feature, values, catValues, newRowNum, featureNameAndAllCategoryVariablesMap, locale)) {
                newRowNum++;
            }
       }

       // there is no frequency in training. it's all 0
       if (1 == newRowNum) {
           noAvailableData = true;
       }
       // Number of training features that got rows: e.g. three such features leave newRowNum at 4
       // and this at 3, so the sorts below receive the range 1 to 3, which excludes evaluation
       // rows numbered from 4.
       int nRealInputFeatureNum = newRowNum -1;

       // load eval
       if (dataModel.getClusteringModel().isClusterShowEvaluationField()) {
           // Evaluation features continue the numbering after the training ones and play no part
           // in setting noAvailableData.
           List<Feature> validateFeatureList = dataModel.getClusteringModel().getSelectedEvalFeatureList();

           for (Feature validFeature : validateFeatureList) {
              if (addFeatureInfo(validFeature, values, catValues, newRowNum, featureNameAndAllCategoryVariablesMap, locale)) {
                  newRowNum++;
              }
           }
       }

       // Must run after every feature is added, because a category counts as unused only once no
       // displayed cluster has it as mode, and before the sorts so the added rows are in the lists
       // they receive.
       addEmptyCategories(catValues, featureNameAndAllCategoryVariablesMap);

       //get viewType
       DataModel.ClusterViewType sortFeatureType = dataModel.getClusteringModel().getClusterSortFeatureType();


       // Index of the last column, featureName, in each source; the sorts get it together with
       // column 2, FeatureLabel.
       final int numVarNamesMinusOne = varNames.length - 1;
       final int numCatNamesMinusOne = catVarNames.length-1 ;

       //importance sorting
       if (sortFeatureType == DataModel.ClusterViewType.sortFeaturesByOverall
               || sortFeatureType == DataModel.ClusterViewType.sortFeaturesByWithinCluster) {

            // Both importance sort types take this same path: the rows are first sorted by feature
            // label, then by overall importance in column 9 of varNames and column 6 of
            // catVarNames.
            AbstractClustersMainView.sortFeatureByRowIndex(values,2, numVarNamesMinusOne, 1, nRealInputFeatureNum, new StringNoCaseComparator(locale) );
            AbstractClustersMainView.sortFeatureByRowIndex(catValues, 2, numCatNamesMinusOne, 1, nRealInputFeatureNum, new StringNoCaseComparator(locale));

            AbstractClustersMainView.sortFeatureByOverallImportance(values, 9, 1, nRealInputFeatureNum);
            AbstractClustersMainView.sortFeatureByOverallImportance(catValues, 6, 1, nRealInputFeatureNum);


       }
      else if (sortFeatureType == DataModel.ClusterViewType.sortFeaturesByDataOrder) {
           //do not need to sort it. it's in data order already.
       }
       else if (sortFeatureType == DataModel.ClusterViewType.sortFeaturesByName) {
           // Sorting by name uses the same column indexes and row range for both sources as the
           // first step of the importance sort.
           AbstractClustersMainView.sortFeatureByRowIndex(values, 2, numVarNamesMinusOne, 1, nRealInputFeatureNum, new StringNoCaseComparator(locale) );
           AbstractClustersMainView.sortFeatureByRowIndex(catValues, 2, numCatNamesMinusOne, 1, nRealInputFeatureNum, new StringNoCaseComparator(locale));
       }

        // Create Sources
        sources.add(new ArraySource(varNames, values, SOURCE_ID));
        // The categorical source is returned even when it holds only placeholder rows, as happens
        // when every feature is continuous.
        sources.add(new ArraySource(catVarNames, catValues, CATSOURCE_ID));

        return sources;
    }



    /**
     * Depends on state from getSources: noAvailableData picks the no-data message, and
     * valueRelabelMap supplies display text for wrapped category values. Otherwise it loads the
     * comparison template and localizes the title, popups, cluster order and limit subtitle.
     */
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {


        //if training data has no frequency, give a error meeasage.
        if (noAvailableData) {
            return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("noDataAvailable", locale));
        }

        String msgAttrNForN = ModelViewerInternationalization.getLocalizedMessage("labelForN", locale);
        String msgAttrMode = ModelViewerInternationalization.getLocalizedMessage("mode", locale);

        List<String> displayedClusters = dataModel.getClusteringModel().getSelectedSubsets();

         // The selection is read from the model at call time, not from the rows getSources built;
         // a null or empty selection returns the no-selection message with its title frame.
         if (displayedClusters == null || displayedClusters.size() == 0) {
             //if no cluster selected in brusher panel, a alert will be displayed in the main panel;
             return getNoViewSpecification(locale);
         }

        // Get the resource specification, via the factory
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.ClusterComparison, null);
        // Relabels the value variable so each wrapped category+feature value shows its formatted
        // category, e.g. Red+Color displays as the formatted Red.
        FormatUtil.setVariableRelabeling(spec, "value", valueRelabelMap);
        // Get the Spec and edit it to make it specific
        final TextSpecification ts = (TextSpecification) spec.getSpecification("titleText");
        ts.setText(ModelViewerInternationalization.getLocalizedMessage("clusterComparison",locale));



        final String msgAttrQuantile = ModelViewerInternationalization.getLocalizedMessage("quantile", locale);
        final String msgAttrMedian = ModelViewerInternationalization.getLocalizedMessage("median", locale);
        final String msgAttrOverallCluster = ModelViewerInternationalization.getLocalizedMessage("overallCluster", locale);


        // Each popup text is replaced only when the template has that popup and the localized word
        // is non-empty, otherwise the template's own text stays; the $[n]$ placeholders are kept
        // as written.
        final PopupSpecification popup1 = (PopupSpecification) spec.getSpecification("popup1");
        if (popup1 != null && msgAttrMedian !=null && msgAttrMedian.length()>0){
            String newPopupdescription = "$[1]$" + "\n" + msgAttrMedian + " = $[2]$";
            popup1.setOutputTemplate(newPopupdescription) ;
        }

        final PopupSpecification popup2 = (PopupSpecification) spec.getSpecification("popup2");
        if (popup2 != null && msgAttrQuantile != null && msgAttrQuantile.length()>0){
            String newPopupdescription = "$[1]$" + "\n" + msgAttrQuantile + " 25 = $[2]$" + "\n" + msgAttrQuantile + " 75 = $[3]$" + "\n";
            popup2.setOutputTemplate(newPopupdescription) ;
        }


        final PopupSpecification popup3 = (PopupSpecification) spec.getSpecification("popup3");
        if (popup3 != null ) {
            // Unlike the other popups this text is set whenever the popup exists, even with empty
            // mode or N labels, and it uses the named placeholders cluster, category, percent and
            // frequency.
            String newPopupdescription = "$[cluster]$" + "\n" + msgAttrMode + ": $[category]$ ($[percent]$%)" + "\n" + msgAttrNForN + ": $[frequency]$";
            popup3.setOutputTemplate(newPopupdescription) ;
        }
        final PopupSpecification popup4 = (PopupSpecification) spec.getSpecification("popup4");
        if (popup4 != null && msgAttrQuantile != null && msgAttrQuantile.length()>0){
            String newPopupdescription = msgAttrOverallCluster + "\n" + msgAttrQuantile + " 25 = $[1]$" + "\n" + msgAttrQuantile + " 75 = $[2]$" + "\n";
            popup4.setOutputTemplate(newPopupdescription) ;
        }

        // Gets the same overall-quartile text as popup4.
        final PopupSpecification popup5 = (PopupSpecification) spec.getSpecification("popup5");
        if (popup5 != null && msgAttrQuantile !=null && msgAttrQuantile.length()>0){
            String newPopupdescription = msgAttrOverallCluster + "\n" +  msgAttrQuantile + " 25 = $[1]$" + "\n" + msgAttrQuantile + " 75 = $[2]$" + "\n";
            popup5.setOutputTemplate(newPopupdescription) ;
        }

        final PopupSpecification popup6 = (PopupSpecification) spec.getSpecification("popup6");
        if (popup6 != null && msgAttrMedian !=null && msgAttrMedian.length()>0){
            String newPopupdescription = msgAttrOverallCluster + "\n" + msgAttrMedian + " = $[1]$";
            popup6.setOutputTemplate(newPopupdescription) ;
        }


        // Fixes the order of clusters on the chart to the selection order held by the model; the
        // template must contain clusterSort, since the cast result is used without a null check.
        final SimpleSortSpecification sortSpec = (SimpleSortSpecification)spec.getSpecification("clusterSort");
        sortSpec.setCategoryOrder(
                    displayedClusters.toArray(new String[0])
        );

        // The template must nest subtitleText inside a label, whose text style controls whether
        // the limit note is visible; without a style the note is left as the template has it.
        TextSpecification subtitleText = (TextSpecification) spec.getSpecification("subtitleText");
        LabelSpecification labeltext = (LabelSpecification)subtitleText.getParent();
        TextStyle textStyle = labeltext.getStyle();
         if (textStyle != null ) {
             // E.g. 7 selected clusters show the limit note while only the first 5 got rows; 5 or
             // fewer hide it.
             if (dataModel.getClusteringModel().getSelectedSubsets().size() > MAX_CLUSTERS_SHOWN) {
                  subtitleText.setText(ModelViewerInternationalization.getLocalizedMessage("selectedClustersLimit", locale));
                  textStyle.setVisible(true);
              }
              else  {
                   textStyle.setVisible(false);
              }
         }

        return spec;
    }

    // add a feature's information into two sources.
    private boolean addFeatureInfo(Feature clusterFeature, List<String[]> values, List<String[]> catValues, int newRowNum,
                    HashMap<String, featureCategory> featureNameAndAllCategoryVariablesMap, Locale locale) {

        // Returns true only if at least one row was added for this feature, which tells getSources
        // to advance the row number; a null or hidden feature adds nothing and returns false.
        boolean hasAddedData = false;

        if (clusterFeature == null || !clusterFeature.isDisplayed()) {
            return hasAddedData;
        }

        ClusteringModel clusteringModel = dataModel.getClusteringModel();
        List<String> displayedClusters = dataModel.getClusteringModel().getSelectedSubsets();

        // A null selection adds no rows and the method returns false.
        if (displayedClusters != null ) {

            MiningSchema miningSchema = dataModel.getMiningSchema();
            int clusterCount = 0;
            // Clusters are taken in selection order and the loop stops at the sixth; an id the
            // model does not know is skipped but still counts toward the five.
            for (String strCluster : displayedClusters) {
                clusterCount++;
                // limit the number of statistics curves to MAX_CLUSTERS_SHOWN
                if (clusterCount > MAX_CLUSTERS_SHOWN) {
                    break;
                }
                Cluster cluster = clusteringModel.getCluster(strCluster);
                if (cluster != null) {
                    String clusterName = cluster.getLabel();
                    // An empty label falls back to the cluster id, and a label shared by several
                    // clusters gets the cluster name appended, e.g. High becomes High(cluster-2),
                    // so every cluster stays a separate category.
                    if (clusterName == null || clusterName.length() == 0) {
                        clusterName = strCluster;
                    }
                    else if (clusteringModel.getConflictLabels().contains(clusterName)) {
                        clusterName = clusterName + "(" + cluster.getClusterName() + ")";
                    }

                    String continuousVarName = clusterFeature.getFeatureName();

                    String continuousVarLabel = dataModel.getDisplayName(continuousVarName);

                    // Overall statistics are required; a feature without them gets no rows in any
                    // cluster.
                    UnivariateStats statFieldOrg = dataModel.getUnivarStatsMap().get(continuousVarName);

                    if (statFieldOrg != null)
                    {
                        //check in this cluster, whether or not has data for fieldOrg feature
                        PartitionFieldStats pfs = dataModel.getClusteringModel().getPartition(strCluster).getPartitionFieldStatsMap().get(continuousVarName);
                        // A cluster without statistics for this feature adds nothing, while other
                        // clusters can still add rows for it.
                        if (pfs != null )
                        {
                            // A missing importance is written as a dot in the importance column
                            // the importance sort reads.
                            Double featureImportance = miningSchema.get(continuousVarName).getImportance();
                            String importance = ".";
                            String importanceFormatted = "";
                            if (featureImportance == null) {
                                importance = ".";
                                importanceFormatted = "";
                            }
                            else {
                                importance = featureImportance.toString();
                                importanceFormatted = featureImportance.toString();
                            }

                            NumericInfo numInfo = statFieldOrg.getNumericInfo();
                            // Overall numeric info decides the kind: with it the feature becomes a
                            // box plot, without it the categorical branch shows the cluster's most
                            // frequent category.
                            if (numInfo != null) {
                                //for continuous feature, display box plot
                                double q50 = Double.NaN;
                                double q25 = Double.NaN;
                                double q75 = Double.NaN;
                                double overallMin = Double.NaN;
                                double overallMax = Double.NaN;

                                q50 = numInfo.getMedian();
                                q25 = numInfo.getQuantile25();
                                q75 = numInfo.getQuantile75();
                                overallMin = numInfo.getMinimum();
                                overallMax = numInfo.getMaximum();

                                NumericInfo clusterNumInfo = pfs.getNumericInfo();
                                // Read without a null check, so partition statistics must carry
                                // numeric info whenever the overall statistics do.
                                double q50in = clusterNumInfo.getMedian();
                                double q25in  = clusterNumInfo.getQuantile25();
                                double q75in  = clusterNumInfo.getQuantile75();


                                String continousFormatQuantile75   = "";
                                String continousFormatQuantile25   = "";
                                String continousFormatMedian       = "";

                                // quantile and median format in all clusters use training data format,
                                //   because in the data model, all clusters' info are calculated with feature's origianl data type
                                Formatter formatter = dataModel.getFormatterFactory().getFormatter(continuousVarName, CommonStatisticsAttribute.Mean);


                                // One formatter, chosen for the Mean attribute of this feature,
                                // formats both cluster and overall values so they share one
                                // display format; values reach it as strings by concatenation, so
                                // a NaN arrives as the text NaN.
                                continousFormatQuantile75  = formatter.format(q75in + "");
                                continousFormatQuantile25  = formatter.format(q25in + "");
                                continousFormatMedian      = formatter.format(q50in + "");

                                String continousFormatQuantileTotal75   = "";
                                String continousFormatQuantileTotal25   = "";
                                String continousFormatMedianTotal       = "";

                                continousFormatQuantileTotal75  = formatter.format(q75 + "");
                                continousFormatQuantileTotal25  = formatter.format(q25 + "");
                                continousFormatMedianTotal      = formatter.format(q50 + "");


                                //continuous features, cateogrical features have the same text label for each cluster
                                values.add(new String[] { String.valueOf(newRowNum),     // row
                                        clusterName,  // cluster label
                                        continuousVarLabel, // continuous variable text label
                                        String.valueOf(q25in),
                                        String.valueOf(q75in),
                                        String.valueOf(q50in),
                                        String.valueOf(q25),
                                        String.valueOf(q75),
                                        String.valueOf(q50),
                                        importance,
                                        "1",
                                        String.valueOf(overallMin), //  MinOverall
                                        String.valueOf(overallMax),  //  MaxOverall
                                        continousFormatQuantile25,
                                        continousFormatQuantile75,
                                        continousFormatMedian,
                                        continousFormatQuantileTotal25,
                                        continousFormatQuantileTotal75,
                                        continousFormatMedianTotal,
                                        continuousVarName         // internal continuous variable name, order of elements in values follows varNames
                                });

                                //invisible row in the categorical source for continuous features
                                catValues.add(new String[] { String.valueOf(newRowNum),     // row
                                        clusterName,  // cluster label
                                        continuousVarLabel, // continuous variable text label
                                        "0",      //"Freq": continuous doesn't need vertical scale
                                        " ",      //"Value"      "
                                        "0",      //"Percent"    "
                                        importance,      //"importance".       "
                                        "0",      //"weight",    "
                                        continuousVarName            //"featureName" "
                               });

                               // The box-plot row (weight 1) and the placeholder categorical row
                               // (weight 0, blank value) share newRowNum, so the feature takes the
                               // same position in both sources.
                               hasAddedData = true;
                            }
                        else {

                                //for categorical feature, get the most frequency and percentage
                                int mostFrequencyIdx = dataModel.getClusteringModel().getMostFrequencyIdx(continuousVarName, strCluster);
                                // A negative index means this cluster has no mode for the feature,
                                // and the cluster adds nothing.
                                if (mostFrequencyIdx >= 0 ) {
                                    String frequencyValue = "";
                                    String[] arFrequencyDistribution = dataModel.getClusteringModel().getFrequencyDistribution(continuousVarName, strCluster);
                                    // The same index is used into the frequency distribution and,
                                    // below, into the dictionary values, so both must list
                                    // categories in one order.
                                    frequencyValue = arFrequencyDistribution[mostFrequencyIdx];

                                    DataField dataField = dataModel.getDataDictionary().get(continuousVarName);
                                    if (dataField != null )
                                    {
                                        List<String> lstValues = dataField.getValues();
                                        // An index past the end of the dictionary's values skips
                                        // this cluster rather than failing.
                                        if (mostFrequencyIdx < lstValues.size()) {
                                            String varValue = lstValues.get(mostFrequencyIdx) ;

                                            // Share of the cluster total in double arithmetic: a
                                            // count of 30 out of 120 gives 25.0; a count that is
                                            // not a number makes parseDouble throw
                                            // NumberFormatException, which is not caught here.
                                            double percentage = Double.parseDouble(frequencyValue)*100/pfs.getTotalFreq();

                                            Formatter formatterCategories = dataModel.getFormatterFactory().getFormatter(dataField.getName(), true);
                                            String catValueFormat = formatterCategories.format(varValue);

                                            // E.g. category Red of feature Color becomes
                                            // Red+Color, and the relabel entry maps it back to the
                                            // formatted Red for display.
                                            String wrappedValue = varValue+"+"+continuousVarName ;
									        valueRelabelMap.put(wrappedValue, catValueFormat);

                                            catValues.add(new String[] { String.valueOf(newRowNum),
                                                    clusterName,  // cluster label
                                                    continuousVarLabel, // continuous variable text label
									                frequencyValue,
                                                    wrappedValue,
                                                    String.valueOf(percentage),
									                importance,
                                                    "1",
                                                     continuousVarName         // internal continuous variable name, order of elements in catValues follows catVarNames
                                             });

                                             //invisible rows for missing values, to create Box plot's vertical ruler for all categories
                                             values.add(new String[] {   String.valueOf(newRowNum),     // row
                                                    clusterName,  // cluster label
                                                    continuousVarLabel, // continuous variable text label
                                                    "0",            //"Q25in": categorical feature doesn't need vertical scale
                                                    "0",            //"Q75in"    "
                                                    "0",            //"Q50in"    "
                                                    "0",            //"Q25"    "
                                                    "0",            //"Q75"      "
                                                    "0",            //"Q50"      "
                                                    importance,     //"importance"    "
                                                    "0",            //"weight"      "
                                                    "0",            //"MinOverall" "
                                                    "0",            //"MaxOverall"    "
                                                    "",             //"Q25Format"     "
                                                    "",             //"Q75ForMat"   "
                                                    "",             //"Q50Format"   "
                                                    "",             //"continousFormatQuantileTotal25"   "
                                                    "",             //"continousFormatQuantileTotal75"   "
                                                    "",             //"continousFormatMedianTotal"   "
                                                    continuousVarName          //" featureName"   "
                                               });

                                            // As in the continuous branch, the real row has weight
                                            // 1 and its zero-filled twin in the other source
                                            // weight 0.
                                            hasAddedData = true;

                                            //save other categories' value + feature name, will save all categories into outside data
                                            String[] frequencyDistribution = dataModel.getFrequencyDistribution(continuousVarName);
                                            // Candidate categories are the dictionary values cut
                                            // to the length of the overall distribution, e.g. 4
                                            // values and 3 counts keep the first 3.
                                            List<String> arCategoryData  = lstValues.subList(0, Math.min(lstValues.size(), frequencyDistribution.length));

                                            // Runs once for each cluster that has a mode, so the
                                            // stored list for this feature narrows to categories
                                            // that no displayed cluster picked.
                                            saveUnUsedCategories(continuousVarName, arCategoryData, varValue, newRowNum, featureNameAndAllCategoryVariablesMap);
                                        }
                                   }
                              }
                        }
                    }
                }
                }
            }//end-each-cluster
        }//end-all-clusters-null-checking
        return hasAddedData;
    }

    /**
     * Return the type of rebuild required when the model changes.
     */
    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType change) {
        // Only this change type forces a NORMAL rebuild here; every other change follows the
        // superclass rule.
        if (change == DataModelChangeType.CLUSTER_MAINVIEW_TYPE) {
            return RebuildMethod.NORMAL;
        } else {
            return super.needsRebuildForChange(change);
        }
    }


    @Override
    public final ComponentNavigation.Method getMethod() {
        // Scroll navigation applies whenever a cluster is selected; with none, the no-selection
        // message uses the superclass method.
        List<String> displayedClusters = dataModel.getClusteringModel().getSelectedSubsets();

         if (displayedClusters == null  || displayedClusters.size() == 0) {        // no cluster selected
             return super.getMethod();
         }

        return ComponentNavigation.Method.SCROLL;
    }


    /**
     * Builds the no-selection message; when it has a label frame, a 12pt title frame 50px high is
     * added at the top and the first existing frame's top edge is attached to it, so the message
     * sits below the title.
     */
    static public VisualizationSpecification getNoViewSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification visSpec = makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("clusterWithoutSelect", locale));
        LabelFrameSpecification frameSpecs [] = visSpec.findDescendantsOfType(LabelFrameSpecification.class);
        if (frameSpecs.length>0){
            String clusterComLabel = ModelViewerInternationalization.getLocalizedMessage("clusterComparison",locale);
            LabelFrameSpecification topFrameSpec = new LabelFrameSpecification(clusterComLabel);
            StyleSpecification style = new StyleSpecification();
            Length length = new Length("12pt");
            style.setFontSize(length);
            LocationSpecification topLocSpec = new LocationSpecification(LocationPartType.TOP, new Length("0px"));
            LocationSpecification heightLocSpec = new LocationSpecification(LocationPartType.HEIGHT, new Length("50px"));
            topFrameSpec.addLocation(topLocSpec);
            topFrameSpec.addLocation(heightLocSpec);
            topFrameSpec.getLabelChild().setStyle(style);
            visSpec.addFrame(topFrameSpec);

            // A TOP location attached to the title frame anchors the message frame to the title's
            // bottom instead of to a fixed offset.
            LocationSpecification oldLocSpec = new LocationSpecification(LocationPartType.TOP);
            oldLocSpec.setAttachedTo(topFrameSpec);
            frameSpecs[0].addLocation(oldLocSpec);
        }
        return visSpec;
    }


    /**
     *  a intermediate structure which saving category variables belongs to records
     */
    private class featureCategory {

         /**
          * Wrapped category+feature keys that no displayed cluster has so far had as its mode.
          */
         ArrayList<String>     categoryList = null;
         /**
          * Set by the first cluster that saved this feature; later calls for the same feature do
          * not change it.
          */
         int               rowNum       = 0;                      // row number of the feature

         private featureCategory(int row_num) {
            categoryList  = new ArrayList<String>();
            rowNum        = row_num;
        }

    }


    /**
     * Registers relabels for every category of the feature and narrows its unused list: the first
     * call stores all categories minus that cluster's mode, and later calls only remove their own
     * mode from the stored list. E.g. categories A, B, C with modes A then B leave only C.
     */
    private void saveUnUsedCategories(String continuousVarName, List<String> arCategoryData,  String  usedCategoryValue,
            int newRowNum, HashMap<String, ClusterComparisonView.featureCategory> featureNameAndAllCategoryVariablesMap) {

            featureCategory formerCategory = new featureCategory(newRowNum);
	        Formatter formatter = dataModel.getFormatterFactory().getFormatter(continuousVarName, true);
            String catValueFormat = "";

            // Every category gets a relabel entry, used or not, so the zero-frequency rows added
            // later also display formatted text.
            for( String value : arCategoryData)
            {
		    String newValue = value +"+"+continuousVarName ;
		    catValueFormat = formatter.format(value);
		    valueRelabelMap.put(newValue, catValueFormat);    // save mapping into outside variable, will be used  in setSpec..
		    formerCategory.categoryList.add(newValue);
            }

          //delete the categorical value being used in the former loop from the temp variable formerCategory
            usedCategoryValue = usedCategoryValue + "+" + continuousVarName ;
            // List.remove drops the first equal entry and does nothing when the value is absent,
            // so the same mode in several clusters causes no error.
            formerCategory.categoryList.remove(usedCategoryValue);

            //the former loop will generate a featureCategory structure, add check this new strucuter with the overall existing set from former iterations.
            featureCategory existingFeatureCategory = featureNameAndAllCategoryVariablesMap.get(continuousVarName);

          // The freshly built list is kept only on the first call for a feature; after that it is
          // discarded and only the removal from the stored list applies.
          if( existingFeatureCategory == null)
          {
              //first new feautre
              featureNameAndAllCategoryVariablesMap.put(continuousVarName, formerCategory);
          }
          else {
              //update the existingFeatureCategory in the map
              existingFeatureCategory.categoryList.remove(usedCategoryValue);
          }

    }

    //add categories who hasn't been used so far from each catSpec.
    void addEmptyCategories(List<String[]> catValues, HashMap<String, ClusterComparisonView.featureCategory> featureNameAndAllCategoryVariablesMap ) {

            // Adds one row per unused category with frequency 0, weight 1 and importance 0, under
            // the feature's stored row number; returns without adding when there is no map, model
            // or selection.
            if ( featureNameAndAllCategoryVariablesMap == null  )
            {
                return;
            }

            ClusteringModel clusteringModel = dataModel.getClusteringModel();

            if ( clusteringModel == null )
            {
                return;
            }
            List<String> displayedClusters = dataModel.getClusteringModel().getSelectedSubsets();

            if ( displayedClusters == null || displayedClusters.size() < 1)
            {
                return;
            }
            // Only the first selected cluster is used, so each unused category gets exactly one
            // row, not one per cluster.
            Cluster clus = clusteringModel.getCluster(displayedClusters.get(0));
            String clus_text = clus.getDisplayedLabel();


            //categayVaiablesMap is just a key and value structure which create within the function, so we do not need to lock it.
            for (Map.Entry<String, featureCategory> entry : featureNameAndAllCategoryVariablesMap.entrySet()) {
                String featureOrigName = entry.getKey();
                // The display name comes from getField here, and the feature must be known to the
                // data model since the result is used without a null check.
                String featureDisplayName = dataModel.getField(featureOrigName).getDisplayName();
                featureCategory featureCategorys = entry.getValue();
                for (String value : featureCategorys.categoryList) {
                    catValues.add(new String[] { String.valueOf(featureCategorys.rowNum),
                            clus_text,  // cluster label
                            featureDisplayName, // continuous variable text label
                            "0",            //"Frequency": categorical feature doesn't need vertical scale
                            value,            //"Category"    "
                            "0",            //"Percent"    "
                            "0",            //"importance"    "
                            "1",            //"weight"      "
                            featureOrigName            //"featureName"   "
                   });

                }
            }

    }

}
