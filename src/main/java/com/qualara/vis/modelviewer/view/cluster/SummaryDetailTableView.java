package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Table view showing absolute cluster size summary information.
 */
@Copyright
class SummaryDetailTableView extends SummaryBasedTableView {

    /**
     * Entry point.
     * @param dataModel Data model.
     * @return An instance of this class.
     */
    public static View makeView(final DataModel dataModel) {
        View view = null;
        if (dataModel.getClusteringModel() != null) {
            view = new SummaryDetailTableView(dataModel);
        }
        return view;
    }

    /**
     * Constructor.
     * @param dataModel Data model.
     */
    SummaryDetailTableView(final DataModel dataModel) {
        super(ViewType.CLUSTERSUMMARYDETAIL, dataModel);
    }

    /**
     * Gets the table source.
     * @param locale The current locale.
     * @return The source.
     * @throws VisualizationException If something goes wrong in making a source.
     */
    @Override
    protected Source getSource(final Locale locale) throws VisualizationException {
        List<Cluster> clusters = dataModel.getClusteringModel().getClusters();
        return getTableSource(clusters, locale);
    }

    /**
     * Gets the source.
     * @param clusters The clusters.
     * @return The source.
     */
    private Source getTableSource(final List<Cluster> clusters, final Locale locale) throws VisualizationException {
        // With no clusters, min stays Integer.MAX_VALUE and max and total stay 0, so the percents
        // and ratio below come from these initial values.
        ClusterSizes sizes = new ClusterSizes(clusters);
        String minPercent = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), (float) sizes.getMin(), sizes.getTotal(), 0, 1);
        String maxPercent = FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), (float) sizes.getMax(), sizes.getTotal(), 0, 1);
        // Float division; sizes 20 and 80 give a ratio of 4.0. A smallest size of 0 makes this
        // infinite or NaN.
        float ratio = ((float) sizes.getMax()) / sizes.getMin();

        // Size followed by its share of the total, e.g. 20 of 100 gives "20 (20.0%)" depending on
        // locale formatting.
        String minText = sizes.getMin() + " " + "(" + minPercent + ")";
        String maxText = sizes.getMax() + " " + "(" + maxPercent + ")";
        String ratioText = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), ratio, 2, 2);
        List<String[]> rows = new ArrayList<String[]>();
        String minLabel = ModelViewerInternationalization.getLocalizedMessage("smallestClusterSize", locale);
        String maxLabel = ModelViewerInternationalization.getLocalizedMessage("largestClusterSize", locale);
        String ratioLabel = ModelViewerInternationalization.getLocalizedMessage("largestToSmallestRatio", locale);
        // Every row uses column "0", so all values share a single column whose axis the superclass
        // hides.
        rows.add(new String[]{minLabel, "0", minText});
        rows.add(new String[]{maxLabel, "0", maxText});
        rows.add(new String[]{ratioLabel, "0", ratioText});
        return new ArraySource(SummaryBasedTableView.varNames, rows, "tableSource");
    }

    /**
     * Contains the min and max cluster sizes and total of cluster sizes.
     */
    class ClusterSizes {
        /**
         * Starting at Integer.MAX_VALUE lets the first cluster always set min; max starts at 0, so
         * negative sizes would never raise it.
         */
        private int min = Integer.MAX_VALUE;
        private int max;
        private int total;

        /**
         * Constructor.
         * @param clusters A list of Cluster objects.
         */
        ClusterSizes(final List<Cluster> clusters) {
            for (Cluster cluster : clusters) {
                int size = cluster.getSize();
                // The total is an int sum and can overflow for very large clusters.
                total += size;
                if (size < min) {
                    min = size;
                }
                if (size > max) {
                    max = size;
                }
            }
        }

        /**
         * Gets the smallest cluster size.
         * @return The smallest cluster size.
         */
        public int getMin() {
            return min;
        }

        /**
         * Gets the largest cluster size.
         * @return The largest cluster size.
         */
        public int getMax() {
            return max;
        }

        /**
         * Gets the total size.
         * @return The total size.
         */
        public int getTotal() {
            return total;
        }
    }
}
