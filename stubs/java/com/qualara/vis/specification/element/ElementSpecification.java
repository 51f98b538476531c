// Stand-in for the visualization renderer: replaces its ElementSpecification, a graphic element of
// a graph, positioned by its x, y and z variables.
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;

public abstract class ElementSpecification extends AbstractSpecification {

    public void addAesthetic(AestheticSpecification aesthetic) { addChild(aesthetic); }

    public AestheticSpecification[] getAestheticSpecifications() { return getChildren(AestheticSpecification.class); }

    public void addStatistic(StatisticSpecification statistic) { addChild(statistic); }

    public StatisticSpecification[] getStatistics() { return getChildren(StatisticSpecification.class); }

    public VariableSpecification getX() { return (VariableSpecification) get("x"); }

    public VariableSpecification getY() { return (VariableSpecification) get("y"); }

    public VariableSpecification getZ() { return (VariableSpecification) get("z"); }

    public void setX(VariableSpecification x) { put("x", x); }

    public void setY(VariableSpecification y) { put("y", y); }

    public void setZ(VariableSpecification z) { put("z", z); }
}
