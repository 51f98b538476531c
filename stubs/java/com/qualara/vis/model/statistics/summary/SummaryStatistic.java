// Stand-in for the visualization renderer's SummaryStatistic (the renderer is not in the tree):
// the statistic that sums up a list of values into one. The stand-in computes the default one,
// the mean.
package com.qualara.vis.model.statistics.summary;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

/**
 * The mean of the values that are numbers (NaN values are missing and left out).
 */
public class SummaryStatistic {
    private SummaryStatistic() {
    }

    public static SummaryStatistic getInstance(SummaryStatisticSpecification specification, boolean weighted) {
        return new SummaryStatistic();
    }

    /**
     * The mean of the values; the other arguments (weights, parameters, categories and their
     * values) are not used by the plain stand-in.
     *
     * @throws VisualizationException if no value is a number
     */
    public Result compute(double[] values, Object weights, Object parameters, int[] categories, double[] categoryValues)
            throws VisualizationException {
        double sum = 0;
        int n = 0;
        for (double v : values) {
            if (!Double.isNaN(v)) {
                sum += v;
                n++;
            }
        }
        if (n == 0) {
            throw new VisualizationException("No values to summarize");
        }
        return new Result(new double[]{sum / n});
    }

    /** The values a statistic gives. */
    public static class Result {
        private final double[] values;

        public Result(double[] values) {
            this.values = values;
        }

        public double[] getValues() {
            return values;
        }
    }
}
