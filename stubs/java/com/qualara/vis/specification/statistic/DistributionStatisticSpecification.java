// Stand-in for the visualization renderer: replaces its DistributionStatisticSpecification.
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.DataValue;

public class DistributionStatisticSpecification extends StatisticSpecification {

    public DistributionStatisticSpecification() {}

    public DistributionStatisticSpecification(DistributionType type) { setDistributionType(type); }

    public DistributionType getDistributionType() { return getEnum("distributionType", DistributionType.class); }

    public void setDistributionType(DistributionType type) { put("distributionType", type); }

    public void setParameter(DataValue value) { put("parameter", value); }

    public void setSecondaryParameter(DataValue value) { put("secondaryParameter", value); }
}
