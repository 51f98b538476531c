/*
 * Builds the data behind a cluster-comparison grid and adapts a template chart to match it. Each
 * cluster is a column, and rows 1 to 3 hold its label, description and membership. Displayed
 * features follow from row 4, and evaluation fields come after them. getSources fills three row
 * lists (histogram, bar, text) in the same row numbering and sorts each by the model's feature and
 * cluster sort settings. fillInHistData resets the shared size, label and importance maps and
 * records which row numbers are features and which are evaluation fields. modifySpecification
 * later reads those row lists, so getSources must run before getSpecification for the row maps in
 * the chart to be current.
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
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ValueMapEntrySpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Cluster view whose sources are flat string rows keyed by row number and cluster column index.
 * The names arrays below fix the column order each row array must follow.
 */
@Copyright

public class ClusterAbsDistributionView extends AbstractClustersMainView {


    /**
     * Id given to the ArraySource built by getHistSource, and the name the chart template uses to
     * reach that data.
     */
    public static final String SOURCE_HIST_ID = "histogramData";

    /**
     * Id of the bar source built by getBarSource.
     */
    public static final String SOURCE_BAR_ID = "barData";

    /**
     * Id of the text source built by getTextSource.
     */
    public static final String SOURCE_TEXT_ID = "textData";

    /**
     * Column names of the histogram source. Each row added in fillInHistData and
     * fillInHistDataForAFeature has exactly these eight positions, so adding a column here means
     * widening every row array.
     */
    protected static String names_hist[] = {"row1", "column1", "weight1", "hist1", "cat1", "cell1", "cellColor1", "columnLabel1"};
    /**
     * Bar source columns, one more than the histogram (x3), which carries the category value or a
     * fixed marker. Every row from fillInBarData has nine values.
     */
    protected static String names_bar[] = {"row3", "column3", "weight3", "hist3", "cat3", "cell3", "cellColor3", "columnLabel3", "x3"};
    /**
     * Text source columns. Rows from fillInTextData carry eleven values, ending with importance,
     * an evaluation flag and popup text.
     */
    protected static String names_text[] = {"row4", "column4", "weight4", "hist4", "cat4", "cell4", "cellColor4", "columnLabel4", "importance", "evaluation", "popup"};

    /**
     * Position of the cluster name in every row layout above (columnLabel1/3/4). The cluster sorts
     * use it to regroup rows by cluster.
     */
    protected final int columnLabelIndex = 7;


    /* The following keep track of rows in the source for features and evaluation fields
       These rows are used for traversing value maps later
    */
    protected ArrayList<String> featureRowNumberList = new ArrayList<String>();

    /**
     * Row numbers (as strings) of displayed evaluation fields, filled only by fillInHistData. They
     * continue the numbering after the last feature row, and modifySpecification copies them into
     * the evaluation value-map entries.
     */
    protected ArrayList<String> evaluationRowNumberList = new ArrayList<String>();



    /**
     * Returns null when the data model carries no clustering model, so callers must handle a
     * missing view.
     */
    public static AbstractClustersMainView makeView(DataModel dataModel) {
        if (dataModel.getClusteringModel() == null) return null;
        return new ClusterAbsDistributionView(ViewType.CLUSTERSBASIC, dataModel);
    }

    /**
     * Rows 1 to 3 are reserved for cluster label, description and membership, so feature rows are
     * numbered from 4. The clustering palette entry is kept available regardless of selection.
     */
    public ClusterAbsDistributionView(ViewType viewType, DataModel dataModel) {
        super(viewType, dataModel);
        paletteBehavior.put("clustering", GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);
        TABLE_START_ROW = 4;
    }

    /**
     * The histogram source is built first because fillInHistData clears the shared maps and
     * row-number lists and refills them. The remaining sources are built after that reset. The
     * returned list order is histogram, bar, membership, text.
     */
    @Override
    public List<Source> getSources(Locale locale) {
        List<Source> list = new ArrayList<Source> ();
        list.add(getHistSource(locale));
        list.add(getBarSource(locale));
        list.add(getMembershipSource(locale));
        list.add(getTextSource(locale));
        return list;
    }


    /**
     * Loads the absolute-distribution template and patches it in place. The feature and evaluation
     * row lists it uses come from the most recent getSources call.
     */
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.ClusterAbsoluteDist, null);
        modifySpecification(spec, locale);

        return spec;
    }

    /**
     * Writes localized text into the template. Three derived variables turn numeric row codes into
     * category names: inputFeatures1, 3 and 4, matching the suffixes of the histogram, bar and
     * text column names. Each value-map entry is keyed by the first value in its from array: "1"
     * label, "2" description, "3" membership, "4" features. Any other non-empty key gets the
     * evaluation-fields name, and entries with an empty from array are left unchanged. For
     * example, an entry whose from is {"2"} becomes the localized description string.
     */
    protected void modifySpecification(VisualizationSpecification spec, Locale locale) {
        String clusterLabel = getLabelString(locale);
        String clusterDescription = getDescriptionString(locale);
        String clusterMembership = getMembershipString(locale);
        String clusterFeatures = getFeaturesString(locale);
        String clusterEvalFields = getEvaluationFieldsString(locale);

        // Graphboard format
        TextSpecification title = (TextSpecification)spec.getSpecification("titleText");
        title.setText(ModelViewerInternationalization.getLocalizedMessage("clustersTitle", locale));
        TextSpecification legendTitle = (TextSpecification)spec.getSpecification("legendTitle");
        legendTitle.setText(ModelViewerInternationalization.getLocalizedMessage("featureImportance", locale));

        TextSpecification clusterTitle = (TextSpecification)spec.getSpecification("text_30619");
        clusterTitle.setText(ModelViewerInternationalization.getLocalizedMessage("cluster", locale));


        DerivedVariableSpecification ds = (DerivedVariableSpecification)spec.getSpecification("inputFeatures1");

        // Histogram mapping. Only the first from value is inspected, so an entry listing several
        // codes is classed by its first one.
        Iterator vmi = ds.getValueMapChildren().iterator();
        while (vmi.hasNext()) {
            ValueMapEntrySpecification vmapEntry = (ValueMapEntrySpecification) vmi.next();
            String[] vmapEntryFroms = vmapEntry.getFrom();
            if(vmapEntryFroms.length>0){
            if (vmapEntryFroms[0].equals("1"))
                vmapEntry.setTo(clusterLabel);
            else if (vmapEntryFroms[0].equals("2"))
                vmapEntry.setTo(clusterDescription);
            else if (vmapEntryFroms[0].equals("3"))
                vmapEntry.setTo(clusterMembership);
            else if (vmapEntryFroms[0].equals("4"))
                vmapEntry.setTo(clusterFeatures);
            else
                vmapEntry.setTo(clusterEvalFields);
            }
        }

        // Same code-to-category mapping for the derived variable that serves the bar source.
        ds = (DerivedVariableSpecification)spec.getSpecification("inputFeatures3");
        vmi = ds.getValueMapChildren().iterator();

        while (vmi.hasNext()) {
            ValueMapEntrySpecification vmapEntry = (ValueMapEntrySpecification) vmi.next();
            String[] vmapEntryFroms = vmapEntry.getFrom();
            if(vmapEntryFroms.length>0){
            if (vmapEntryFroms[0].equals("1"))
                vmapEntry.setTo(clusterLabel);
            else if (vmapEntryFroms[0].equals("2"))
                vmapEntry.setTo(clusterDescription);
            else if (vmapEntryFroms[0].equals("3"))
                vmapEntry.setTo(clusterMembership);
            else if (vmapEntryFroms[0].equals("4"))
                vmapEntry.setTo(clusterFeatures);
            else
                vmapEntry.setTo(clusterEvalFields);
            }
        }


        // Same mapping again for the derived variable that serves the text source.
        ds = (DerivedVariableSpecification)spec.getSpecification("inputFeatures4");

        vmi = ds.getValueMapChildren().iterator();
        while (vmi.hasNext()) {
            ValueMapEntrySpecification vmapEntry = (ValueMapEntrySpecification) vmi.next();
            String[] vmapEntryFroms = vmapEntry.getFrom();
            if(vmapEntryFroms.length>0){
            if (vmapEntryFroms[0].equals("1"))
                vmapEntry.setTo(clusterLabel);
            else if (vmapEntryFroms[0].equals("2"))
                vmapEntry.setTo(clusterDescription);
            else if (vmapEntryFroms[0].equals("3"))
                vmapEntry.setTo(clusterMembership);
            else if (vmapEntryFroms[0].equals("4"))
                vmapEntry.setTo(clusterFeatures);
            else
                vmapEntry.setTo(clusterEvalFields);
            }
        }

        // The single feature entry in each of the three maps is given every feature row number at
        // once. With three displayed features this is {"4","5","6"}, so all of them fall into the
        // features category. With no displayed feature the from array is empty.
        ValueMapEntrySpecification vvffs = (ValueMapEntrySpecification)spec.getSpecification("valueMapEntry_inputFeatures_1");
        String[] featureRows = featureRowNumberList.toArray(new String[0]);

        vvffs.setFrom(featureRows);

        vvffs = (ValueMapEntrySpecification)spec.getSpecification("valueMapEntry_inputFeatures_3");
        vvffs.setFrom(featureRows);

        vvffs = (ValueMapEntrySpecification)spec.getSpecification("valueMapEntry_inputFeatures_4");
        vvffs.setFrom(featureRows);


        // Evaluation rows come straight after the features, for example {"7","8"} when rows 4 to 6
        // are features. The same array is shared by all three maps.
        vvffs = (ValueMapEntrySpecification)spec.getSpecification("valueMapEntry_evaluation_1");
        String[] evaluationRows = evaluationRowNumberList.toArray(new String[0]);

        vvffs.setFrom(evaluationRows);

        vvffs = (ValueMapEntrySpecification)spec.getSpecification("valueMapEntry_evaluation_3");
        vvffs.setFrom(evaluationRows);

        vvffs = (ValueMapEntrySpecification)spec.getSpecification("valueMapEntry_evaluation_4");
        vvffs.setFrom(evaluationRows);


        modifyRowDomains(spec, "rowDomain", "barHistDomain");
        modifyColumnDomain(spec, "columnDomain");

        // Orders the row groups by the same localized strings assigned to the value maps above. If
        // one of those strings changed without the other, a group would fall out of this order.
        SimpleSortSpecification sss = (SimpleSortSpecification)spec.getSpecification("simpleSort_1");

        sss.setCategoryOrder(new String[]{         clusterLabel,
                                                   clusterDescription,
                                                   clusterMembership,
                                                   clusterFeatures,
                                                   clusterEvalFields});


        // Replaces the template's feature popup only when a non-empty localized "Importance" text
        // exists; otherwise the template text stays. The $[...]$ markers are filled from row
        // values when the popup is shown.
        PopupSpecification popup1 = (PopupSpecification)spec.getSpecification("popup1");
        if (popup1 != null) {
            String importanceMessage = ModelViewerInternationalization.getLocalizedMessage("Importance", locale);
            if (importanceMessage != null && importanceMessage.length() > 0)
                popup1.setOutputTemplate("$[feature]$" + "\n" + importanceMessage + " = $[importance]$");
        }

        // The cluster popup is rewritten only when both localized words are non-empty. It shows
        // cluster name, size and percent.
        PopupSpecification popup2 = (PopupSpecification)spec.getSpecification("popup2");
        if (popup2 != null) {
            String clMsg = ModelViewerInternationalization.getLocalizedMessage("cluster", locale);
            String memMsg = ModelViewerInternationalization.getLocalizedMessage("membership", locale);
            if (clMsg != null && clMsg.length() > 0 && memMsg != null && memMsg.length() > 0)
                popup2.setOutputTemplate(clMsg + ": $[cluster]$" + "\n" + memMsg + ": $[size]$ $[percent]$");
        }
    }

    /**
     * Fills the histogram rows, then applies the model's feature sort and its cluster sort in that
     * order. A sort type not listed leaves rows in fill order. The within-cluster sort receives
     * the feature row range TABLE_START_ROW to lastFeatureRowIndex, which fillInHistData has just
     * set.
     */
    protected Source getHistSource(Locale locale) {
        List<String[]> valuesList = new ArrayList<String[]> ();
        fillInHistData(locale, valuesList);
        DataModel.ClusterViewType sortViewFeatureType = dataModel.getClusteringModel().getClusterSortFeatureType();
        if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByOverall) {
            sortFeaturesByImportance(valuesList, locale);
        } else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByWithinCluster) {
            sortFeaturesByWithinCluster(valuesList, columnLabelIndex, TABLE_START_ROW, lastFeatureRowIndex);
        }  else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByDataOrder) {
            sortFeaturesByDataOrder(valuesList);
        }  else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByName) {
            sortFeaturesByName(valuesList, locale);
        }

        DataModel.ClusterViewType sortViewClusterType = dataModel.getClusteringModel().getClusterSortClusterType();
        if (sortViewClusterType == DataModel.ClusterViewType.sortClustersBySize) {
            sortClustersBySize(valuesList, columnLabelIndex);
        } else if (sortViewClusterType == DataModel.ClusterViewType.sortClustersByName) {
            sortClustersByName(valuesList, columnLabelIndex);
        } else if (sortViewClusterType == DataModel.ClusterViewType.sortClustersByLabel) {
            sortClustersByLabel(valuesList, columnLabelIndex);
        }
        return new ArraySource(names_hist, valuesList, SOURCE_HIST_ID);
    }

    /**
     * Same two-stage sort as the histogram source, applied to bar rows. lastFeatureRowIndex is
     * recomputed by fillInBarData, so the range matches this list.
     */
    protected Source getBarSource(Locale locale) {
        List<String[]> valuesList = new ArrayList<String[]> ();
        fillInBarData(locale, valuesList);
        DataModel.ClusterViewType sortViewFeatureType = dataModel.getClusteringModel().getClusterSortFeatureType();
        if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByOverall) {
            sortFeaturesByImportance(valuesList, locale);
        } else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByWithinCluster) {
            sortFeaturesByWithinCluster(valuesList, columnLabelIndex, TABLE_START_ROW, lastFeatureRowIndex);
        }  else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByDataOrder) {
            sortFeaturesByDataOrder(valuesList);
        }  else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByName) {
            sortFeaturesByName(valuesList, locale);
        }

        DataModel.ClusterViewType sortViewClusterType = dataModel.getClusteringModel().getClusterSortClusterType();
        if (sortViewClusterType == DataModel.ClusterViewType.sortClustersBySize) {
            sortClustersBySize(valuesList, columnLabelIndex);
        } else if (sortViewClusterType == DataModel.ClusterViewType.sortClustersByName) {
            sortClustersByName(valuesList, columnLabelIndex);
        } else if (sortViewClusterType == DataModel.ClusterViewType.sortClustersByLabel) {
            sortClustersByLabel(valuesList, columnLabelIndex);
        }
        return new ArraySource(names_bar, valuesList, SOURCE_BAR_ID);
    }

    /**
     * Same sort sequence for the text rows, using the lastFeatureRowIndex that fillInTextData
     * sets.
     */
    protected Source getTextSource(Locale locale) {
        List<String[]> valuesList = new ArrayList<String[]> ();
        fillInTextData(locale, valuesList);
        DataModel.ClusterViewType sortViewFeatureType = dataModel.getClusteringModel().getClusterSortFeatureType();
        if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByOverall) {
            sortFeaturesByImportance(valuesList, locale);
        } else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByWithinCluster) {
            sortFeaturesByWithinCluster(valuesList, columnLabelIndex, TABLE_START_ROW, lastFeatureRowIndex);
        }  else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByDataOrder) {
            sortFeaturesByDataOrder(valuesList);
        }  else if (sortViewFeatureType == DataModel.ClusterViewType.sortFeaturesByName) {
            sortFeaturesByName(valuesList, locale);
        }

        DataModel.ClusterViewType sortViewClusterType = dataModel.getClusteringModel().getClusterSortClusterType();
        if (sortViewClusterType == DataModel.ClusterViewType.sortClustersBySize) {
            sortClustersBySize(valuesList, columnLabelIndex);
        } else if (sortViewClusterType == DataModel.ClusterViewType.sortClustersByName) {
            sortClustersByName(valuesList, columnLabelIndex);
        } else if (sortViewClusterType == DataModel.ClusterViewType.sortClustersByLabel) {
            sortClustersByLabel(valuesList, columnLabelIndex);
        }
        return new ArraySource(names_text, valuesList, SOURCE_TEXT_ID);
    }

    /**
     * Resets every piece of state shared across sources, then writes cluster header rows and
     * feature and evaluation rows. Headers use row code "1" (label in the cell column), "2"
     * (description, if shown) and "3" (membership, empty cell, if shown). The column index runs 1,
     * 2, 3... in cluster list order. For example, two clusters with description and membership
     * shown give six header rows.
     */
    protected void fillInHistData(Locale locale, List<String[]> valuesList) {

        lastFeatureRowIndex = 0;
        nameSizeMap.clear();
        nameLabelMap.clear();
        clusterImportances.clear();

        featureRowNumberList.clear();
        evaluationRowNumberList.clear();

        List clusters = dataModel.getClusteringModel().getClusters();

        //record clusters first
        Iterator clustersIter = clusters.iterator();
        int index = 1;
        while (clustersIter.hasNext()) {
            Cluster cluster = (Cluster) clustersIter.next();
            String ind = String.valueOf(index);
            String name = cluster.getClusterName();

            // Per-cluster size, label and importances are recorded by cluster name, so two
            // clusters with the same name keep only the later values.
            nameSizeMap.put(name, cluster.getSize());
            nameLabelMap.put(name, cluster.getLabel());

            nameLabelMap.put(name, cluster.getLabel());
            clusterImportances.put(name, cluster.getImportances());


            // Position layout: row, column, weight 0, hist 1, cat 2, cell text, cellColor 0,
            // cluster name.
            valuesList.add(new String[]{"1", ind, "0", "1", "2", cluster.getLabel(), "0", name});
                if (dataModel.getClusteringModel().isClusterShowDescription())
                    valuesList.add(new String[]{"2", ind, "0", "1", "2", cluster.getCustomDescription(), "0", name});
                if (dataModel.getClusteringModel().isClusterShowMembership())
                    valuesList.add(new String[]{"3", ind, "0", "1", "2", "", "0", name});
         index++;
        }

        // dataIndex keeps counting through features and then evaluation fields, so both groups
        // share one numbering without gaps.
        int dataIndex = TABLE_START_ROW;
        if (dataModel.getClusteringModel().isClusterShowFeature()) {
            // get the features
            List<Feature> featuresSelected = dataModel.getClusteringModel().getClusterFeatureList();
            Iterator featuresSelectedIter = featuresSelected.iterator();

            while (featuresSelectedIter.hasNext()) {
                Feature feature = (Feature) featuresSelectedIter.next();
                // Hidden features are skipped before a number is taken, so only displayed features
                // consume row numbers.
                if (!feature.isDisplayed()) continue;
                String name = feature.getFeatureName();
                fillInHistDataForAFeature(String.valueOf(dataIndex), name, valuesList);
                featureRowNumberList.add(String.valueOf(dataIndex));
                dataIndex++;
            }

        }
        // Three displayed features occupy rows 4 to 6, giving 6 here. With none shown the value is
        // 3, one below TABLE_START_ROW.
        lastFeatureRowIndex = dataIndex - 1;

        //evaluation field
        if (dataModel.getClusteringModel().isClusterShowEvaluationField() ) {

            List<Feature> evalFeaturesSelected = dataModel.getClusteringModel().getSelectedEvalFeatureList();
            // With no selected evaluation fields the method returns here, leaving
            // evaluationRowNumberList empty.
            if (evalFeaturesSelected == null || evalFeaturesSelected.size() == 0) return;

            Iterator evalfeaturesSelectedIter = evalFeaturesSelected.iterator();

            while (evalfeaturesSelectedIter.hasNext()) {
                Feature feature = (Feature) evalfeaturesSelectedIter.next();
                if (!feature.isDisplayed()) continue;
                String name = feature.getFeatureName();
                fillInHistDataForAFeature(String.valueOf(dataIndex), name, valuesList);
                evaluationRowNumberList.add(String.valueOf(dataIndex));
                dataIndex++;
            }
        }

    }

    /**
     * Uses the same feature and evaluation numbering as fillInHistData but adds no cluster header
     * rows and records no row lists. Its row numbers match the histogram's because both walk the
     * same lists with the same display checks.
     */
    protected void fillInBarData(Locale locale, List<String[]> valuesList) {

        lastFeatureRowIndex = 0;

        int dataIndex = TABLE_START_ROW;
        if (dataModel.getClusteringModel().isClusterShowFeature()) {
            // get the features
            List<Feature> featuresSelected = dataModel.getClusteringModel().getClusterFeatureList();
            Iterator featuresSelectedIter = featuresSelected.iterator();

            while (featuresSelectedIter.hasNext()) {
                Feature feature = (Feature) featuresSelectedIter.next();
                if (!feature.isDisplayed()) continue;
                String name = feature.getFeatureName();

                filleInBarDataForAFeature(String.valueOf(dataIndex), name, valuesList);
                dataIndex++;
            }
        }
        lastFeatureRowIndex = dataIndex - 1;

        //evaluation field
        if (dataModel.getClusteringModel().isClusterShowEvaluationField() ) {

            List<Feature> evalFeaturesSelected = dataModel.getClusteringModel().getSelectedEvalFeatureList();
            if (evalFeaturesSelected == null || evalFeaturesSelected.size() == 0) return;

            Iterator evalfeaturesSelectedIter = evalFeaturesSelected.iterator();

            while (evalfeaturesSelectedIter.hasNext()) {
                Feature feature = (Feature) evalfeaturesSelectedIter.next();
                if (!feature.isDisplayed()) continue;
                String name = feature.getFeatureName();

                filleInBarDataForAFeature(String.valueOf(dataIndex), name, valuesList);
                dataIndex++;
            }
        }

    }


    /**
     * Builds the text cells. Cluster header rows hold label, description and a membership string;
     * feature rows come from fillInTextDataForAFeature. Sizes and importances are written into the
     * shared maps by cluster name without clearing them first.
     */
    protected  void fillInTextData(Locale locale, List<String[]> valuesList) {

        lastFeatureRowIndex = 0;

        ClusteringModel clusteringModel = dataModel.getClusteringModel();
        List clusters = clusteringModel.getClusters();
        int totalClusterSize = 0;

        // Percentages are shown with exactly one fractional digit in the caller's locale, for
        // example 12.5 in English.
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);

        // First add clusters
        totalClusterSize = clusteringModel.getTotalClusterSize();
        Iterator clustersIter = clusters.iterator();
        int index = 1;
        while (clustersIter.hasNext()) {
            Cluster cluster = (Cluster) clustersIter.next();
            String ind = String.valueOf(index);
            String name = cluster.getClusterName();
            nameSizeMap.put(name, cluster.getSize());

            clusterImportances.put(name, cluster.getImportances());

            // Header rows put the cluster name in the cat and columnLabel positions, leave
            // importance null and set the evaluation flag to "0". The last position comes from
            // nullIfShort on the label.
            valuesList.add(new String[]{"1", ind, "1", "1", name, cluster.getLabel(), "", name, null, "0", nullIfShort(cluster.getLabel(), 10)});
                if (dataModel.getClusteringModel().isClusterShowDescription()) {
                    valuesList.add(new String[]{"2", ind, "1", "1", name, cluster.getCustomDescription(), "", name, null, "0", nullIfShort(cluster.getCustomDescription(), 20)});
                }
                if (dataModel.getClusteringModel().isClusterShowMembership()) {
                    // Membership as a share of the model total: size 25 of 200 gives 12.5, shown
                    // as "12.5%" then "(25)" on a new line. The division is in double, so a total
                    // of zero produces a non-finite value instead of an exception.
                    double percent = (cluster.getSize()) * 100.0 / (double)totalClusterSize;
                    valuesList.add(new String[]{"3", ind, "1", "1", name, nf.format(percent) + "%" + "\n(" + String.valueOf(cluster.getSize()) + ")", "", name, null, "0", null});
                }
            index++;
        }

        // Feature and evaluation rows are numbered from TABLE_START_ROW exactly as in the other
        // two fill methods, so rows line up across sources.
        int dataIndex = TABLE_START_ROW;
        if (dataModel.getClusteringModel().isClusterShowFeature()) {
            // get the features
            List<Feature> featuresSelected = dataModel.getClusteringModel().getClusterFeatureList();
            Iterator featuresSelectedIter = featuresSelected.iterator();

            while (featuresSelectedIter.hasNext()) {
                Feature feature = (Feature) featuresSelectedIter.next();
                if (!feature.isDisplayed()) continue;
                String name = feature.getFeatureName();

                fillInTextDataForAFeature(String.valueOf(dataIndex), name, valuesList);
                dataIndex++;
            }

        }
        lastFeatureRowIndex = dataIndex - 1;

        //evaluation field
        if (dataModel.getClusteringModel().isClusterShowEvaluationField() ) {

            List<Feature> evalFeaturesSelected = dataModel.getClusteringModel().getSelectedEvalFeatureList();
            // Returns early when no evaluation fields are selected, after the feature rows are
            // already added.
            if (evalFeaturesSelected == null || evalFeaturesSelected.size() == 0) return;

            Iterator evalFeaturesSelectedIter = evalFeaturesSelected.iterator();

            while (evalFeaturesSelectedIter.hasNext()) {
                Feature feature = (Feature) evalFeaturesSelectedIter.next();
                if (!feature.isDisplayed()) continue;
                String name = feature.getFeatureName();

                fillInTextDataForAFeature(String.valueOf(dataIndex), name, valuesList);
                dataIndex++;
            }
        }

    }

    //transposes column-wise values into rows and builds the embedded source markup
    public static void dumpSource(String[] names, String[][] values, String id) {
        // Row count is taken from the first column array. Every other column needs at least that
        // many entries, and values needs at least as many arrays as names. For example, names
        // {"a","b"} with values {{"1","2"},{"x","y"}} becomes rows {"1","x"} and {"2","y"}.
        List<String[]> valueList = new ArrayList<String[]>();
        int length = (values[0]).length;
        for (int i = 0; i < length; i++) {
            String[] tmpRow = new String[names.length];
            for (int j = 0; j < names.length; j++) {
                tmpRow[j] = (values[j])[i];
            }
            valueList.add(tmpRow);
        }

        dumpSource(names, valueList, id);

    }

    /**
     * Builds embedded-source markup with listwise missing handling. Names are joined with ";",
     * every column is typed "string", and each row array becomes one <row> element joined with
     * ";". For names {"a","b"} this yields <names>a;b</names> and <types>string;string</types>.
     */
    public static void dumpSource(String[] names, List<String[]> values, String id) {
        //build embedded source markup
        StringBuffer sb = new StringBuffer(100);
        sb.append("<embeddedSource id=\"").append(id).append("\" missing=\"listwise\">\n");
        sb.append("<names>");
        int length = names.length;

        for (int i = 0; i < length; i++) {
            if (i == length -1) {
                sb.append(names[i]);
            }  else {
                sb.append(names[i]).append(";");

            }
        }
        sb.append("</names>\n");

        sb.append("<types>");
        for (int i = 0; i < length; i++) {
            if (i == length -1) {
                sb.append("string");
            }  else {
                sb.append("string;");

            }
        }
        sb.append("</types>\n");

        Iterator data = values.iterator();
        while (data.hasNext()) {
            String row[] = ((String[])data.next());
            sb.append("<row>");
            for (int i = 0; i < row.length; i++) {
                if (i == row.length -1) {
                    sb.append(row[i]);
                }  else {
                    sb.append(row[i]).append(";");

                }
             }
            sb.append("</row>\n");

        }
        sb.append("</embeddedSource>");

    }


    /**
     * Looks up the cluster's category counts for the field and finds the index of the largest
     * count. The strict comparison means the first maximum wins on ties; {"3","7","7"} gives index
     * 1. The result is true only when counts exist, the field is in the data model and its value
     * list has at least modeIndex entries. Each count must parse as an int, otherwise parseInt
     * throws NumberFormatException.
     */
    protected boolean hasMode(String fieldname, String id) {

        boolean bret = false;
        //first check if mode is avail
        String[] freq = dataModel.getClusteringModel().getFrequencyDistribution(fieldname, id);

        int modeIndex = 0;
        int counteach;
        int Ntot = 0;

        if (freq != null) {
            int countmode = -1;
            for (int i = 0, len = freq.length; i < len; i++) {
                counteach = Integer.parseInt(freq[i]);
                Ntot += counteach;
                if(counteach > countmode) {
                    countmode = counteach;
                    modeIndex = i;
                }
            }
            DataField df = dataModel.getDataField(fieldname);

            if (df != null) {
                List categoryValues = df.getValues();
                if (categoryValues.size() >= modeIndex) {
                    bret = true;
                }
            }

        }

        return bret;
    }

    /**
     * Writes the histogram rows of one feature, one group per cluster column. When the field is a
     * continuous subset with numeric info for the cluster, the overall distribution goes in with
     * cat "1" and the cluster's own with cat "2". Each pair is weight = count and hist = centroid.
     * In every other case the cluster gets one empty row with weight "0" and hist null. The
     * overall distribution is repeated under every cluster column.
     */
    protected void fillInHistDataForAFeature(String rowIndex, String fieldname, List<String[]> valuesList) {

        String ROWI0 = "0";

        String ii;
        String ROW, CELL, CELLCOLOR;
        String IMPORTANCE= "";

        String[] freq = dataModel.getFrequencyDistribution(fieldname);
        String[] centroidOverallFreq = (dataModel.getCentroidDistribution(fieldname));
        List clusters = dataModel.getClusteringModel().getClusters();

        // A missing importance is stored as "." so the row never carries a null importance string.
        // get(fieldname) is expected to find the field in the mining schema.
        Double importance = (dataModel.getMiningSchema().get(fieldname).getImportance());
        if (importance == null) {
            IMPORTANCE= ".";
        } else {
            IMPORTANCE = importance.toString();
        }

        String label = "";
        String labelValue = "1";
        String featureName = dataModel.getDisplayName(fieldname);

        String[] freqOneCluster;
        String[] centroidOneClusterFreq;
        Cluster cluster;

        int freqLength;
        boolean subsetContinuous;

        Iterator clustersIter = clusters.iterator();
        int index = 1;
        while (clustersIter.hasNext()) {
            cluster = (Cluster) clustersIter.next();
            ii = String.valueOf(index);
            label = cluster.getClusterName();

            freqOneCluster = dataModel.getClusteringModel().getFrequencyDistribution(fieldname, label);
            centroidOneClusterFreq = dataModel.getClusteringModel().getCentroidDistribution(fieldname, label);

            // The continuity test depends only on the field and the data dictionary, so it gives
            // the same answer for every cluster.
            subsetContinuous = (dataModel.getClusteringModel().isSubsetContinuous(fieldname, dataModel.getDataDictionary()));
            if (subsetContinuous) {
                if (dataModel.getClusteringModel().getSubsetNumericInfo(fieldname, cluster.getClusterName()) != null) {
                    labelValue = "1";
                    ROW = rowIndex;
                    CELLCOLOR = label;

                    if (freq != null) {

                        if (centroidOverallFreq == null) {

                            // Without overall centroids only the first count is used as the hist
                            // value, with weight "0".
                            CELL = String.valueOf(freq[0]);
                            valuesList.add(new String[]{ROW, ii, ROWI0, CELL, labelValue, featureName, IMPORTANCE,  CELLCOLOR});
                        } else {  // add freq and centroid value for continuous field
                            boolean zeroData = true;
                            freqLength = freq.length;
                            int CLength = centroidOverallFreq.length;
                            // Counts and centroids are paired by position up to the shorter array.
                            // For example, counts {"0","5","2"} with centroids {"1.0","2.0","3.0"}
                            // yield two rows, (5, 2.0) and (2, 3.0); zero counts are skipped.
                            int vindex = Math.min(freqLength, CLength);
                            String freqValue;
                            for (int i = 0; i < vindex; i++){
                                freqValue = freq[i];
                                if (!freqValue.equals("0")){
                                    valuesList.add(new String[]{ROW, ii, freqValue, centroidOverallFreq[i], labelValue, featureName, IMPORTANCE,  CELLCOLOR});
                                    zeroData = false;
                                }
                            }
                            // When every paired count is "0", one zero-weight row at the first
                            // centroid keeps the overall layer present for this cluster.
                            if ((zeroData == true) && (vindex > 0)) {
                                valuesList.add(new String[]{ROW, ii, ROWI0, centroidOverallFreq[0], labelValue, featureName, IMPORTANCE,  CELLCOLOR});
                            }
                        }
                    }

                    // Cluster-level rows drop zero counts like the overall ones, but add no
                    // placeholder when all are zero.
                    if (freqOneCluster != null) {
                        freqLength = freqOneCluster.length;
                        labelValue = "2";
                        // This test is on the cluster centroid array, which the loop below reads.
                        if (centroidOneClusterFreq == null) {
                            valuesList.add(new String[]{ROW, ii, ROWI0, freqOneCluster[0], labelValue, featureName, IMPORTANCE,  CELLCOLOR});
                        } else  {
                            int CLength = centroidOneClusterFreq.length;
                            int vindex = Math.min(freqLength, CLength);
                            for (int i = 0; i < vindex; i++){
                                if (!(freqOneCluster[i].equals("0") )){
                                    valuesList.add(new String[]{ROW, ii, freqOneCluster[i], centroidOneClusterFreq[i], labelValue, featureName, IMPORTANCE,  CELLCOLOR});
                                }
                            }
                        }
                    }
                } else { //null subset numinfo
                    valuesList.add(new String[]{rowIndex, ii, "0", null, "1", featureName, IMPORTANCE,  label});
                }


            } else { //non cont subset

                valuesList.add(new String[]{rowIndex, ii, "0", null, "1", featureName, IMPORTANCE,  label});
           
            } // end non-continuous

            index++;
        } // end clusters

    }

    /**
     * Writes the bar rows of one feature per cluster. Continuous subsets get a single fixed row
     * (weight 0, hist 1, x "1"). Categorical fields with a mode get one bar per category, overall
     * with cat "1" and cluster with cat "2", and x holding the category value. Categories past the
     * maximum count are folded into one "other" bar. Categorical fields without a mode get a
     * single row with weight 0 and x "1".
     */
    protected void filleInBarDataForAFeature(String rowIndex, String fieldname, List<String[]> valuesList) {

        String rowI2 = "1";

        String[] freq = dataModel.getFrequencyDistribution(fieldname);

        int freqLength;
        int otherFreq;
        int otherFreqWithinCluster;

        String[] freqOneCluster;

        String columnNumber, label;
        String ii, ROW, CELL, CELLCOLOR, COLUMNLABEL;
        String IMPORTANCE= "";

        // Despite the variable name, this is the model's maximum number of categories to show
        // before folding the rest into "other".
        int minFeatureCount = dataModel.getClusteringModel().getClusterMaxCategories();

        List clusters = dataModel.getClusteringModel().getClusters();

        Double importance = (dataModel.getMiningSchema().get(fieldname).getImportance());
        if (importance == null) {
            IMPORTANCE= ".";
        } else {
            IMPORTANCE = importance.toString();
        }

        String featureName = dataModel.getDisplayName(fieldname);
        // The dictionary's value order drives both the bar labels and the position read from each
        // count array. Count arrays must therefore be at least as long as this list.
        List categoryValues = dataModel.getDataDictionary().get(fieldname).getValues();

        //histogram rows
        boolean subsetContinuous;

        Iterator clustersIter = clusters.iterator();
        int index = 1;
        while (clustersIter.hasNext()) {
            Cluster cluster = (Cluster) clustersIter.next();
            ii = String.valueOf(index);
            label =  cluster.getClusterName();
            freqOneCluster = dataModel.getClusteringModel().getFrequencyDistribution(fieldname, label);
            subsetContinuous = (dataModel.getClusteringModel().isSubsetContinuous(fieldname, dataModel.getDataDictionary()));
            if (subsetContinuous) {
                    ROW = rowIndex;
                    columnNumber = rowI2;
                    CELL = "1";
                    CELLCOLOR = "1";
                    COLUMNLABEL = label;
                    valuesList.add(new String[]{ROW, ii, "0", CELL, columnNumber, featureName, IMPORTANCE,  COLUMNLABEL, CELLCOLOR});
            } else { // non-continuous below
                if (hasMode(fieldname, cluster.getClusterName())) {
                    // categories beyond the maximum are summed into one "other" bar
                    otherFreq = 0;
                    if (freq != null) {
                        freqLength = freq.length;
                        for (int i = 0; i < categoryValues.size(); i++) {
                            CELLCOLOR = (String) categoryValues.get(i);
                            // Category i (from 0) keeps its own bar when i+1 is below the maximum,
                            // or when the maximum covers all counts. With a maximum of 4 and six
                            // counts, categories 0 to 2 stay and 3 to 5 are summed.
                            if ( (i + 1) < minFeatureCount  || minFeatureCount >= freqLength) {
                                valuesList.add(new String[]{rowIndex, ii, rowI2, String.valueOf(freq[i]), "1", featureName, IMPORTANCE,   label , CELLCOLOR});
                            } else {
                                otherFreq += Integer.parseInt(freq[i]);
                            }
                        }
                        if (otherFreq > 0) {
                            // The overall "other" bar gets a hist of "1" and an x value of maximum
                            // minus one, "3" in the example above.
                            valuesList.add(new String[]{rowIndex, ii, rowI2, "1", "1", featureName, IMPORTANCE, label, String.valueOf(minFeatureCount - 1)});
                        }
                    }
                    if (freqOneCluster != null) {
                        freqLength = freqOneCluster.length;
                        otherFreqWithinCluster = 0;

                        for (int i = 0; i < categoryValues.size(); i++) {
                            CELLCOLOR = (String) categoryValues.get(i);
                            // This test is the exact negation of the overall one, so the cluster
                            // folds the same categories into "other".
                            if ((i + 1) >= minFeatureCount  &&  minFeatureCount  < freqLength) {
                                otherFreqWithinCluster += Integer.parseInt(freqOneCluster[i]);
                            } else {
                                valuesList.add(new String[]{rowIndex, ii, rowI2, freqOneCluster[i], "2", featureName, IMPORTANCE, label, CELLCOLOR});
                            }
                        }
                        if (otherFreqWithinCluster > 0) {
                            // cluster "other" count relative to the overall "other" count
                            valuesList.add(new String[]{rowIndex, ii, rowI2, String.valueOf((float) otherFreqWithinCluster / otherFreq),  "2", featureName, IMPORTANCE,  label, String.valueOf(minFeatureCount - 1)});
                        }

                    }

                } else {  // no mode!
                    // Without a mode the cluster gets one placeholder bar with weight 0, hist 1,
                    // cat 1 and x "1".
                    valuesList.add(new String[]{rowIndex, ii, "0", "1", "1", featureName, IMPORTANCE,  label, rowI2});

                }
            }

            index++;

        }

    }

    /**
     * Writes one text row per cluster for the feature, with the cluster name as both the cat and
     * columnLabel values. The importance string goes into the cellColor and importance positions,
     * the evaluation flag is "0" and popup is null. Whichever branch below is taken, the row has
     * this same form.
     */
    protected void fillInTextDataForAFeature(String rowIndex, String fieldname, List<String[]> valuesList) {

        String ROWI2 = "1";

        String columnNumber, label;
        String ii, ROW, CELL, COLUMNLABEL ;
        String IMPORTANCE= "";

        List clusters = dataModel.getClusteringModel().getClusters();

        Double importance = (dataModel.getMiningSchema().get(fieldname).getImportance());
        if (importance == null) {
            IMPORTANCE= ".";
        } else {
            IMPORTANCE = importance.toString();
        }


        String featureName = dataModel.getDisplayName(fieldname);
        boolean subsetContinuous;

        Iterator clustersIter = clusters.iterator();
        int index = 1;
        while (clustersIter.hasNext()) {
            Cluster cluster = (Cluster) clustersIter.next();
            ii = String.valueOf(index);
            label =  cluster.getClusterName();
            subsetContinuous = (dataModel.getClusteringModel().isSubsetContinuous(fieldname, dataModel.getDataDictionary()));
            if (subsetContinuous) {
                if (dataModel.getClusteringModel().getSubsetNumericInfo(fieldname, cluster.getClusterName()) != null) {
                    ROW = rowIndex;
                    columnNumber = label;
                    CELL = "1";
                    COLUMNLABEL = label;
                    if (IMPORTANCE != null) {
                        valuesList.add(new String[]{ROW, ii, ROWI2, CELL, columnNumber, featureName, IMPORTANCE,  COLUMNLABEL, IMPORTANCE, "0", null});
                    } else {
                        valuesList.add(new String[]{ROW, ii, ROWI2, CELL, columnNumber, featureName, IMPORTANCE,  COLUMNLABEL, ".", "0", null});
                    }
                } else {
                    valuesList.add(new String[]{rowIndex, ii, "1", "1", label, featureName, IMPORTANCE,  label, IMPORTANCE, "0", null});
                }
            } else {
                if (hasMode(fieldname, cluster.getClusterName())) {
                    if (IMPORTANCE != null) {
                        valuesList.add(new String[]{rowIndex, ii, "1", "1",label, featureName, IMPORTANCE,  label, IMPORTANCE, "0", null});
                    } else {
                        valuesList.add(new String[]{rowIndex, ii, "1", "1", label, featureName, IMPORTANCE,  label, ".", "0", null});
                    }
                } else {
                    valuesList.add(new String[]{rowIndex, ii, "1", "1",label, featureName, IMPORTANCE,  label, IMPORTANCE, "0", null});
                }
            }

            index++;

        } // end clusters

    }


    /**
     * Sorting by name first puts rows in name order before the importance ordering is applied.
     * Position 6 holds the importance string in feature rows of all three layouts, and only rows
     * TABLE_START_ROW to lastFeatureRowIndex are passed as the feature range.
     */
    protected void sortFeaturesByImportance(List<String[]> valuesList, Locale locale) {
        //sort by name first
        sortFeaturesByName(valuesList, locale);
        //then sort by importances
        sortFeatureByOverallImportance(valuesList, 6, TABLE_START_ROW, lastFeatureRowIndex);
    }

    /**
     * No reordering is needed, since the fill methods already add feature rows in the clustering
     * model's feature list order.
     */
    protected void sortFeaturesByDataOrder(List<String[]> valuesList) {
        //nothing... rows already follow the order of the feature list
    }

    /**
     * Position 5 holds the feature's display name in feature rows of every layout. Rows in the
     * range TABLE_START_ROW to lastFeatureRowIndex are ordered with a comparator built for the
     * given locale.
     */
    protected void sortFeaturesByName(List<String[]> valuesList, Locale locale) {

        sortFeatureByRowIndex(valuesList,5, 5, TABLE_START_ROW, lastFeatureRowIndex, new StringNoCaseComparator(locale));

    }

}
