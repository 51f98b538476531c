// Stand-in for the visualization renderer: replaces its BinStatisticSpecification.
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.DataValue;

public class BinStatisticSpecification extends StatisticSpecification {

    public void setBinCount(int[] counts) { put("binCount", counts); }

    public void setBinStart(DataValue[] starts) { put("binStart", starts); }
}
