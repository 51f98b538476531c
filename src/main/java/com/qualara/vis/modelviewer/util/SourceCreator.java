/*
 * Flattens box-plot parameters into one array: the upper list (max outliers, whisker max, hinge
 * max), then the mean, then the lower list built the same way. Each list is padded with its hinge
 * value to 2n+3 entries for n outliers. The shorter list is then lengthened to match, so the mean
 * sits exactly in the middle.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class SourceCreator {
    public static double[] createBoxPlotSourceFromParameter(final double[] outlierMaxValue,
        final double wiskerMaxValue, final double tukeyHingeMax,
        final double mean, final double tukeyHingeMin,
        final double wiskerMinValue, final double[] outlierMinValue) {
        List tukeyMax = new ArrayList();
        List tukeyMin = new ArrayList();

        if ((null != outlierMaxValue) && (0 != outlierMaxValue.length)) {
            for (double i : outlierMaxValue) {
                tukeyMax.add(i);
            }
        }

        tukeyMax.add(wiskerMaxValue);
        tukeyMax.add(tukeyHingeMax);

        int tukeyMaxSize = tukeyMax.size();

        for (int i = 1; i < tukeyMaxSize; i++) {
            tukeyMax.add(tukeyHingeMax);
        }

        if ((null != outlierMinValue) && (0 != outlierMinValue.length)) {
            for (double i : outlierMinValue) {
                tukeyMin.add(i);
            }
        }

        tukeyMin.add(wiskerMinValue);
        tukeyMin.add(tukeyHingeMin);

        int tukeyMinSize = tukeyMin.size();

        for (int i = 1; i < tukeyMinSize; i++) {
            tukeyMin.add(tukeyHingeMin);
        }

        if (tukeyMax.size() != tukeyMin.size()) {
            List duplicateList = (tukeyMax.size() < tukeyMin.size()) ? tukeyMax
                                                                   : tukeyMin;
            int duplicateCount = Math.abs(tukeyMax.size() - tukeyMin.size());

            //duplicate the mid value in the list
            for (int i = 0; i < duplicateCount; i++) {
                // Appends copies of the value at the list's middle index. With no max outliers and
                // three min outliers, the max list [-7, -5, -5] grows to nine entries, the last
                // six being -5. That gives 19 values with the mean 0 at position 9.
                duplicateList.add(duplicateList.get(duplicateList.size() / 2));
            }
        }

        tukeyMax.add(mean);
        tukeyMax.addAll(tukeyMin);

        double[] result = new double[tukeyMax.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = (Double) tukeyMax.get(i);
        }

        return result;
    }

    public static void main(String[] args) {
        double[] result = createBoxPlotSourceFromParameter(null, -7, -5, 0, 2,
                2, new double[] { 9, 10, 11 });

        for (double i : result) {
        }
    }
}
