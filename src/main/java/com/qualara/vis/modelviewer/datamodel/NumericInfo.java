/*
 * Holds the statistics of one numeric field as doubles. Each starts at NaN, so a missing statistic
 * can be told apart from a real zero, and a setter replaces one value. NumericInfoAttribute names
 * six of the statistics.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * PMML <code>NumericInfo</code> statistics of a numeric field. A statistic that was not given is
 * NaN.
 */
@Copyright
public class NumericInfo {
    /**
     * Constant names are spelled like the fields they stand for; the two quartiles and skewness
     * have no constant.
     */
    public enum NumericInfoAttribute {
        mean, minimum, maximum, standardDeviation, median, interQuartileRange
    }

    /**
     * NaN is unequal to every value, itself included, so a missing value is tested with
     * Double.isNaN; minimum == Double.NaN is false even when nothing was set.
     */
    private double minimum = Double.NaN;
    private double maximum = Double.NaN;
    private double mean = Double.NaN;
    private double median = Double.NaN;
    private double standardDeviation = Double.NaN;
    private double interQuartileRange = Double.NaN;
    /**
     * The quartiles are stored apart from interQuartileRange, and setting them does not change it.
     */
    private double quantile25 = Double.NaN;
    private double quantile75 = Double.NaN;
    private double skewness = Double.NaN;

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    public double getMean() {
        return mean;
    }

    public void setMean(double mean) {
        this.mean = mean;
    }

    public double getMedian() {
        return median;
    }

    public void setMedian(double median) {
        this.median = median;
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    public void setStandardDeviation(double standardDeviation) {
        this.standardDeviation = standardDeviation;
    }

    public void setInterQuartileRange(double interQuartileRange) {
        this.interQuartileRange = interQuartileRange;
    }

    public double getQuantile25() {
        return quantile25;
    }

    public void setQuantile25(double quantile25) {
        this.quantile25 = quantile25;
    }

    public double getQuantile75() {
        return quantile75;
    }

    public void setQuantile75(double quantile75) {
        this.quantile75 = quantile75;
    }

    public double getSkewness() {
        return skewness;
    }

    public void setSkewness(double skewness) {
        this.skewness = skewness;
    }
}
