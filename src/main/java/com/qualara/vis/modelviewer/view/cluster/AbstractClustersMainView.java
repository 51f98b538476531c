/*
 * Shared base for cluster views that builds string-array rows and renumbers them in place for a
 * table. getMembershipSource and fillInMembershipData emit two rows per cluster, the member share
 * and the remainder. The sort methods then overwrite column 1 (cluster id) or column 0 (row
 * number) to set display order. The cluster sorts read nameSizeMap and nameLabelMap, and the
 * within-cluster feature sort reads clusterImportances, so these must be filled before those
 * methods run. modifyColumnDomain and modifyRowDomains write matching category lists into the
 * named categorical domains of a VisualizationSpecification.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.ClusteringModel;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.util.StringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@Copyright
public abstract class AbstractClustersMainView extends View {
    protected int TABLE_START_ROW = 3;
    /**
     * Maps a cluster name to one importance per field. Entries must follow the key order of the
     * data dictionary, because sortFeaturesByWithinCluster pairs them by position.
     */
    protected Map<String, double[]> clusterImportances = new HashMap();
    /**
     * Maps a cluster name to its size. Keys stay sorted ascending by StringComparator, and
     * sortClustersByName takes its numbering from that order.
     */
    protected Map<String, Integer> nameSizeMap = new TreeMap(StringComparator.ASCENDING);
    /**
     * Maps a cluster name to its label, which sortClustersByLabel sorts by.
     */
    protected Map<String, String> nameLabelMap = new TreeMap(StringComparator.ASCENDING);
    protected int lastFeatureRowIndex = 0;
    protected static final String membershipDataSetId = "membershipData";
    /**
     * Column order for every membership row. Index 1 is the cluster id that the sorts rewrite, and
     * index 2 is the cluster name they look up.
     */
    protected static final String[] membershipVarNames = new String[]{"Row2", "Cluster2", "ClusterLabel2", "Percent", "Size", "inputFeatures2", "barColor", "PercentTip"};
    /**
     * When false, modifyRowDomains starts the row categories at the top rows instead of at a
     * computed minimum.
     */
    protected boolean hasData = true;

    public AbstractClustersMainView(ViewType viewType, DataModel dataModel) {
        super(viewType, dataModel);
    }

    /**
     * These static helpers each return one localized message, looked up by a fixed key.
     */
    public static String getDescriptionString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("description", locale);
    }

    public static String getLabelString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("label", locale);
    }

    public static String getMembershipString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("membership", locale);
    }

    public static String getFeaturesString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("inputFeatures", locale);
    }

    public static String getEvaluationFieldsString(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("labelForEvaluationFields", locale);
    }

    /**
     * Builds a row pair for each cluster, using the locale to format the numbers. Size 30 of 200
     * gives percent 15.0 in one row with barColor "0" and 85.0 in the other with barColor "1".
     * Both rows keep 15.0 as the tooltip, column 7. If membership is hidden, the list stays empty,
     * but the chosen sort still runs on it.
     */
    protected Source getMembershipSource(Locale locale) {
        String membership = getMembershipString(locale);
        ClusteringModel clusteringModel = this.dataModel.getClusteringModel();
        List<String[]> list = new ArrayList();
        List<Cluster> clusters = clusteringModel.getClusters();
        int numberOfClusters = clusteringModel.getNumberOfClusters();
        int totalClusterSize = clusteringModel.getTotalClusterSize();

        // The loop bound comes from getNumberOfClusters, so the cluster list must hold at least
        // that many entries.
        for(int i = 0; i < numberOfClusters; ++i) {
            Cluster cluster = clusters.get(i);
            String clusterName = cluster.getClusterName();
            int size = cluster.getSize();
            // Uses double arithmetic, so a total of zero gives Infinity or NaN rather than an
            // exception.
            double percent = size * 100.0 / totalClusterSize;
            String size_String = FormatUtil.getFormattedValue(locale, size, 0, 0);
            String percent_String = FormatUtil.getFormattedValue(locale, percent, 1, 1);
            String initPercent_String = FormatUtil.getFormattedValue(locale, 100.0D - percent, 1, 1);
            String i_String = String.valueOf(i + 1);
            if (this.dataModel.getClusteringModel().isClusterShowMembership()) {
                // Every membership row uses the row number "3", so both bars of a cluster share
                // one table row.
                list.add(new String[]{"3", i_String, clusterName, percent_String, size_String, membership, "0", percent_String});
                list.add(new String[]{"3", i_String, clusterName, initPercent_String, size_String, membership, "1", percent_String});
            }
        }

        // The cluster id in column 1 starts as the position in the list. Each sort below replaces
        // it with a rank looked up by the name in column 2.
        if (this.dataModel.getClusteringModel().getClusterSortClusterType() == DataModel.ClusterViewType.sortClustersBySize) {
            this.sortClustersBySize(list, 2);
        } else if (this.dataModel.getClusteringModel().getClusterSortClusterType() == DataModel.ClusterViewType.sortClustersByName) {
            this.sortClustersByName(list, 2);
        } else if (this.dataModel.getClusteringModel().getClusterSortClusterType() == DataModel.ClusterViewType.sortClustersByLabel) {
            this.sortClustersByLabel(list, 2);
        }

        return new ArraySource(membershipVarNames, list, "membershipData");
    }

    /**
     * Returns null for a null string or one shorter than length, and the string itself otherwise.
     * With length 3, "ab" gives null and "abc" gives "abc".
     */
    protected String nullIfShort(String s, int length) {
        s = s != null && s.length() >= length ? s : null;
        return s;
    }

    /**
     * Appends rows to the caller's list rather than building a source, and loops over every
     * cluster in the list. A total of zero would throw ArithmeticException from the integer
     * division.
     */
    protected void fillInMembershipData(List<String[]> list, Locale locale) {
        String membership = getMembershipString(locale);
        ClusteringModel clusteringModel = this.dataModel.getClusteringModel();
        List<Cluster> clusters = clusteringModel.getClusters();
        int numberOfClusters = clusters.size();
        int totalClusterSize = clusteringModel.getTotalClusterSize();

        for(int i = 0; i < numberOfClusters; ++i) {
            Cluster cluster = clusters.get(i);
            String clusterName = cluster.getClusterName();
            // Integer arithmetic truncates here: size 30 of 200 gives 15, and initPercent takes
            // that same value. Column 4 holds the percent and not the raw size.
            int percent = cluster.getSize() * 100 / totalClusterSize;
            int initPercent = percent;
            String size = String.valueOf(percent);
            String percent_String = String.valueOf(initPercent);
            String initPercent_String = String.valueOf(100 - initPercent);
            String i_String = String.valueOf(i + 1);
            if (this.dataModel.getClusteringModel().isClusterShowMembership()) {
                list.add(new String[]{"3", i_String, clusterName, percent_String, size, membership, "0", percent_String});
                list.add(new String[]{"3", i_String, clusterName, initPercent_String, size, membership, "1", percent_String});
            }
        }

    }

    /**
     * Ranks clusters by size, largest first, with ties broken by name ascending. Sizes A=50, B=80
     * and C=50 give B=1, A=2 and C=3. Each row's column 1 becomes the rank of the name at column
     * index. A name missing from nameSizeMap leaves null there.
     */
    protected void sortClustersBySize(List<String[]> list, int index) {
        String empty = "";
        Map<String, String> nameSizeMap = new HashMap();
        List<NameSizePair> nameSizeList = new ArrayList();
        Set<String> names = this.nameSizeMap.keySet();

        for (String name : names) {
            nameSizeMap.put(name, empty);
            nameSizeList.add(new NameSizePair(name, this.nameSizeMap.get(name)));
        }

        Collections.sort(nameSizeList, new AbstractClustersMainView.NameSizeComparator());
        int id = 1;

        for (NameSizePair nameSize : nameSizeList) {
            nameSizeMap.put(nameSize.name, String.valueOf(id));
            ++id;
        }

        for (String[] ls : list) {
            ls[1] = nameSizeMap.get(ls[index]);
        }

    }

    /**
     * Same as the size sort, but ranks by label ascending and breaks ties by name. The rank
     * replaces column 1 of each row.
     */
    protected void sortClustersByLabel(List<String[]> list, int index) {
        String empty = "";
        Map<String, String> nameLabelMap = new HashMap();
        List<NameLabelPair> nameLabelList = new ArrayList();
        Set<String> names = this.nameLabelMap.keySet();

        for (String name : names) {
            nameLabelMap.put(name, empty);
            nameLabelList.add(new NameLabelPair(name, this.nameLabelMap.get(name)));
        }

        Collections.sort(nameLabelList, new AbstractClustersMainView.NameLabelComparator());
        int id = 1;

        for (NameLabelPair nameSize : nameLabelList) {
            nameLabelMap.put(nameSize.name, String.valueOf(id));
            ++id;
        }

        for (String[] ls : list) {
            ls[1] = nameLabelMap.get(ls[index]);
        }

    }

    /**
     * Numbers clusters 1, 2, 3 in key order of the sorted nameSizeMap. So the ranks follow
     * StringComparator ascending order of names, and the first loop's empty values are all
     * overwritten.
     */
    protected void sortClustersByName(List<String[]> list, int index) {
        String empty = "";
        Map<String, String> nameIdMap = new HashMap();
        Set<String> names = this.nameSizeMap.keySet();

        for (String name : names) {
            nameIdMap.put(name, empty);
        }

        int id = 1;

        for (String name : names) {
            nameIdMap.put(name, String.valueOf(id));
            ++id;
        }

        for (String[] ls : list) {
            ls[1] = nameIdMap.get(ls[index]);
        }

    }

    /**
     * Renumbers the rows whose column 0 lies within from..to inclusive. They take consecutive
     * numbers from `from` in the comparator's order of feature names. Rows 4 "Income" and 5 "Age"
     * with from 4 and an ascending comparator become Age=4 and Income=5. Column 0 must parse as an
     * int, or NumberFormatException is thrown.
     */
    public static void sortFeatureByRowIndex(List<String[]> list, int featureNameIndex, int varImportIndex, int from, int to, Comparator<String> comparator) {
        String empty = "";
        Map<String, String[]> featureVarMap = new TreeMap(comparator);

        for (String[] ls : list) {
            if (Integer.parseInt(ls[0]) >= from && Integer.parseInt(ls[0]) <= to) {
                // The first row seen for a name wins. A later row with the same name but another
                // row number is stored under name plus row number, so it takes its own slot.
                if (!featureVarMap.containsKey(ls[featureNameIndex])) {
                    featureVarMap.put(ls[featureNameIndex], ls);
                } else {
                    String[] existVar = featureVarMap.get(ls[featureNameIndex]);
                    if (!existVar[0].equals(ls[0])) {
                        featureVarMap.put(ls[featureNameIndex] + ls[0], ls);
                    }
                }
            }
        }

        Set<String> features = featureVarMap.keySet();
        int index = from;
        String indexStr = String.valueOf(index);

        // Putting a new value for a key already present is not a structural change to the TreeMap,
        // so iterating its key set while doing it is allowed.
        for (String feature : features) {
            featureVarMap.put(feature, new String[]{indexStr});
            ++index;
            indexStr = String.valueOf(index);
        }

        for (String[] ls : list) {
            if (Integer.parseInt(ls[0]) >= from && Integer.parseInt(ls[0]) <= to) {
                ls[0] = featureVarMap.get(ls[featureNameIndex])[0];
            }
        }
    }

    /**
     * Orders the old row numbers within from..to by their importance strings, using
     * StringComparator.DESCENDING. Each row number then maps to its rank plus from. Only the first
     * row met for each row number supplies the importance.
     */
    public static void sortFeatureByOverallImportance(List<String[]> list, int importanceIndex, int from, int to) {
        Map<String, String> varImpMap = new TreeMap(StringComparator.ASCENDING);

        for (String[] ls : list) {
            if (Integer.parseInt(ls[0]) >= from && Integer.parseInt(ls[0]) <= to && !varImpMap.containsKey(ls[0])) {
                varImpMap.put(ls[0], ls[importanceIndex]);
            }
        }

        List<AbstractClustersMainView.OverallImportanceInfo> nameImpList = new ArrayList();
        Set<Map.Entry<String, String>> variableImportances = varImpMap.entrySet();

        for (Map.Entry<String, String> entry : variableImportances) {
            nameImpList.add(new AbstractClustersMainView.OverallImportanceInfo(entry.getKey(), entry.getValue()));
        }

        Collections.sort(nameImpList, new AbstractClustersMainView.OverallImportanceInfoComparator());
        // The map is reused after clearing, and its values change from importance to new row
        // number.
        varImpMap.clear();

        for(int i = 0; i < nameImpList.size(); ++i) {
            AbstractClustersMainView.OverallImportanceInfo OverallImportanceInfo = nameImpList.get(i);
            varImpMap.put(OverallImportanceInfo.row, String.valueOf(i + from));
        }

        for (String[] ls : list) {
            int row = Integer.parseInt(ls[0]);
            if (row >= from && row <= to) {
                ls[0] = varImpMap.get(ls[0]);
            }
        }

    }

    /**
     * Gives each cluster its own feature order. Non-supplementary fields get provisional rows
     * counting up from `from`, which are then sorted by that cluster's importance. Importances
     * [0.3, NaN, 0.7] with from 4 give provisional rows 4, 5 and 6. Sorting gives 6→4, 4→5 and
     * 5→6. Each in-range row is then renumbered through the map of the cluster named at mapIndex.
     */
    protected void sortFeaturesByWithinCluster(List<String[]> list, int mapIndex, int from, int to) {
        // Field names and their display labels are kept in two parallel lists in data dictionary
        // key order. The importance arrays are indexed the same way.
        List<String> listVarNames = new ArrayList(this.dataModel.getDataDictionary().keySet());
        List<String> listVarLabels = new ArrayList();

        for (String mField : listVarNames) {
            listVarLabels.add(this.dataModel.getDataDictionary().get(mField).getDisplayName());
        }

        Map<String, Map> figureMap = new HashMap();
        MiningSchema mSchema = this.dataModel.getMiningSchema();

        for (String clusterName : this.clusterImportances.keySet()) {
            List<AbstractClustersMainView.ClusterImportanceInfo> nameImpList = new ArrayList();
            double[] clusterVarImport = this.clusterImportances.get(clusterName);
            int index = 0;
            int i = 0;

            // supplementary fields are skipped; the scan stops at the end of the mining schema
            while(i < clusterVarImport.length) {
                MiningField mField = mSchema.get(listVarNames.get(i));
                if (mField.getUsageType() != MiningField.FieldUsageType.supplementary) {
                    nameImpList.add(new AbstractClustersMainView.ClusterImportanceInfo(clusterVarImport[i], index + from, listVarLabels.get(i)));
                    ++index;
                }

                ++i;
                if (i >= mSchema.size()) {
                    break;
                }
            }

            Collections.sort(nameImpList, new AbstractClustersMainView.ClusterImportanceInfoComparator());
            // Keys are provisional row numbers as strings, and values are new row numbers as
            // strings.
            Map rowImp2NewRow = new HashMap();

            for(int j = 0; j < nameImpList.size(); ++j) {
                AbstractClustersMainView.ClusterImportanceInfo OverallImportanceInfo = nameImpList.get(j);
                rowImp2NewRow.put(String.valueOf(OverallImportanceInfo.oldRowIdx), String.valueOf(j + from));
            }

            figureMap.put(clusterName, rowImp2NewRow);
        }

        for (String[] ls : list) {
            if (Integer.parseInt(ls[0]) >= from && Integer.parseInt(ls[0]) <= to) {
                ls[0] = String.valueOf(figureMap.get(ls[mapIndex]).get(ls[0]));
            }
        }

    }

    /**
     * Fills the column domain with ids "1" to n. When membership is shown, at least three columns
     * are kept, so 2 clusters give "1", "2" and "3".
     */
    protected void modifyColumnDomain(VisualizationSpecification visSpec, String specificationName) {
        ArrayList<String> ClusterIds = new ArrayList();
        int numberOfCluster = this.dataModel.getClusteringModel().getNumberOfClusters();
        if (this.dataModel.getClusteringModel().isClusterShowMembership()) {
            numberOfCluster = Math.max(3, numberOfCluster);
        }

        for(int i = 1; i <= numberOfCluster; ++i) {
            ClusterIds.add(String.valueOf(i));
        }

        this.modifyDomainCategories(visSpec, specificationName, ClusterIds, numberOfCluster);
    }

    /**
     * Builds row ids from minRows up to the feature rows plus the top rows. Take 5 displayed
     * features (plus 3 makes 8), a non-minimal layout, and description and membership shown. That
     * gives topMinRows 2, then 3, then max(3, 8+3)=11, with minRows 0, so the ids run "0" to "19".
     * The same list goes to both the rows domain and the min-rows domain.
     */
    protected void modifyRowDomains(VisualizationSpecification visSpec, String specificationRowsName, String specificationMinRowsName) {
        ArrayList<String> estFeatureIds = new ArrayList();
        int totalOfClusterDisplayedFeatures = this.dataModel.getClusteringModel().getTotalOfClusterDisplayedFeatures();
        if (totalOfClusterDisplayedFeatures > 0) {
            totalOfClusterDisplayedFeatures += 3;
        }

        int topMinRows = 0;
        DataModel.ClusterViewType clusterViewType = this.dataModel.getClusteringModel().getClusterCellsType();
        // Two rows are reserved for the description, but not in the minimal cell layout.
        if (this.dataModel.getClusteringModel().isClusterShowDescription() && !clusterViewType.equals(DataModel.ClusterViewType.cellsMinimal)) {
            ++topMinRows;
            ++topMinRows;
        }

        if (this.dataModel.getClusteringModel().isClusterShowMembership() && !clusterViewType.equals(DataModel.ClusterViewType.cellsMinimal)) {
            ++topMinRows;
            topMinRows = Math.max(3, totalOfClusterDisplayedFeatures + topMinRows);
        } else if (this.dataModel.getClusteringModel().isClusterShowMembership() && clusterViewType.equals(DataModel.ClusterViewType.cellsMinimal)) {
            ++topMinRows;
        }

        if (this.dataModel.getClusteringModel().isClusterShowEvaluationField() && !clusterViewType.equals(DataModel.ClusterViewType.cellsMinimal)) {
            topMinRows = Math.max(3, this.dataModel.getClusteringModel().getClusterEvalFeatureList().size() + topMinRows);
        }

        int minRows = 0;
        // In the minimal layout without membership, the first four rows after the top rows are
        // left out of the domain.
        if (!this.dataModel.getClusteringModel().isClusterShowMembership() && clusterViewType.equals(DataModel.ClusterViewType.cellsMinimal)) {
            minRows = topMinRows + 4;
        }

        if (this.dataModel.getClusteringModel().isClusterShowMembership() && clusterViewType.equals(DataModel.ClusterViewType.cellsMinimal)) {
            minRows = topMinRows;
        }

        if (!this.hasData) {
            minRows = topMinRows;
        }

        for(int i = minRows; i <= totalOfClusterDisplayedFeatures + topMinRows; ++i) {
            estFeatureIds.add(String.valueOf(i));
        }

        this.modifyDomainCategories(visSpec, specificationRowsName, estFeatureIds, totalOfClusterDisplayedFeatures);
        this.modifyDomainCategories(visSpec, specificationMinRowsName, estFeatureIds, totalOfClusterDisplayedFeatures);
    }

    /**
     * Replaces the categories of every FixedCategorySpecification in the named domain and leaves
     * other entries alone. A missing specification is skipped. A specification that is not
     * categorical throws ClassCastException at the cast.
     */
    private void modifyDomainCategories(VisualizationSpecification visSpec, String specificationRowsName, ArrayList<String> estFeatureIds, int numberOfRows) {
        CategoricalDomainSpecification rowsDomain = (CategoricalDomainSpecification)visSpec.getSpecification(specificationRowsName);
        if (rowsDomain != null) {
            for (Object object : rowsDomain.getCategoriesAndReferences()) {
                if (object instanceof FixedCategorySpecification) {
                    FixedCategorySpecification category = (FixedCategorySpecification)object;
                    // The result always holds exactly as many entries as the list.
                    category.setCategories(estFeatureIds.toArray(new String[0]));
                }
            }
        }

    }

    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SCROLL;
    }

    /**
     * Sorts higher importance first and NaN after any number. Equal values fall back to a
     * case-insensitive name comparison, and a null name on either side gives 0.
     */
    class ClusterImportanceInfoComparator implements Comparator<AbstractClustersMainView.ClusterImportanceInfo> {
        public int compare(AbstractClustersMainView.ClusterImportanceInfo importance1, AbstractClustersMainView.ClusterImportanceInfo importance2) {
            int retValue = 0;
            if (!Double.isNaN(importance2.importance) && Double.isNaN(importance1.importance) || importance2.importance > importance1.importance) {
                retValue = 1;
            } else if (!Double.isNaN(importance1.importance) && Double.isNaN(importance2.importance) || importance2.importance < importance1.importance) {
                retValue = -1;
            } else if (importance1.name != null && importance2.name != null) {
                retValue = importance1.name.compareToIgnoreCase(importance2.name);
            }

            return retValue;
        }
    }

    class ClusterImportanceInfo {
        /**
         * This is the provisional row number the field had before sorting.
         */
        int oldRowIdx;
        double importance;
        String name;

        ClusterImportanceInfo(double importance, int oldRowIdx, String name) {
            this.importance = importance;
            this.oldRowIdx = oldRowIdx;
            this.name = name;
        }
    }

    /**
     * When both values are non-null, they are compared with StringComparator.DESCENDING. Otherwise
     * a null importance sorts after a non-null one.
     */
    public static class OverallImportanceInfoComparator implements Comparator<AbstractClustersMainView.OverallImportanceInfo> {
        public OverallImportanceInfoComparator() {
        }

        public int compare(AbstractClustersMainView.OverallImportanceInfo importance1, AbstractClustersMainView.OverallImportanceInfo importance2) {
            if (importance1.importance != null && importance2.importance != null) {
                return StringComparator.DESCENDING.compare(importance1.importance, importance2.importance);
            }
            if (importance2.importance != null && !".".equals(importance2.importance)) {
                if (importance1.importance != null && !".".equals(importance1.importance)) {
                    return 0;
                }
                return 1;
            }
            return -1;
        }
    }

    /**
     * Holds an old row number and its importance, both as strings taken from the row arrays.
     */
    public static class OverallImportanceInfo {
        String importance;
        String row;

        public OverallImportanceInfo(String row, String importance) {
            this.row = row;
            this.importance = importance;
        }
    }

    static class NameLabelPair {
        final String name;
        final String label;

        NameLabelPair(String name, String label) {
            this.name = name;
            this.label = label;
        }
    }

    static class NameSizePair {
        final String name;
        final Integer size;

        NameSizePair(String name, Integer size) {
            this.name = name;
            this.size = size;
        }
    }

    class NameLabelComparator implements Comparator<AbstractClustersMainView.NameLabelPair> {
        NameLabelComparator() {
        }

        public int compare(AbstractClustersMainView.NameLabelPair sizeA, AbstractClustersMainView.NameLabelPair sizeB) {
            int retValue = StringComparator.ASCENDING.compare(sizeA.label, sizeB.label);
            if (retValue == 0) {
                retValue = StringComparator.ASCENDING.compare(sizeA.name, sizeB.name);
            }

            return retValue;
        }
    }

    /**
     * Orders larger sizes first by comparing B to A, with ties ordered by name ascending.
     */
    class NameSizeComparator implements Comparator<AbstractClustersMainView.NameSizePair> {
        NameSizeComparator() {
        }

        public int compare(AbstractClustersMainView.NameSizePair sizeA, AbstractClustersMainView.NameSizePair sizeB) {
            int retValue = sizeB.size.compareTo(sizeA.size);
            if (retValue == 0) {
                retValue = StringComparator.ASCENDING.compare(sizeA.name, sizeB.name);
            }

            return retValue;
        }
    }
}
