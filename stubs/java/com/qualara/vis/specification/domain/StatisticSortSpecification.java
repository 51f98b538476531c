// Stand-in for the visualization renderer: replaces its StatisticSortSpecification, sorts
// categories by a statistic of a variable.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

public class StatisticSortSpecification extends AbstractSpecification {

    public void setDescending(boolean descending) { put("descending", descending); }

    public void setMethod(SummaryType method) { put("method", method); }

    public void setSourceVariable(VariableSpecification variable) { put("sourceVariable", variable); }

    public void setStatisticVariable(VariableSpecification variable) { put("statisticVariable", variable); }

    public void setUnionChild(UnionSpecification union) { setChild("union", union); }
}
