// Stand-in for the visualization renderer: replaces its StyleCycleSpecification.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.AbstractSpecification;

public class StyleCycleSpecification extends AbstractSpecification {

    protected StyleCycleSpecification() {}

    public StyleCycleSpecification(CycleSpecification... cycles) { for (CycleSpecification c : cycles) { addCycleChild(c); } }

    public void addCycleChild(CycleSpecification cycle) { addChild(cycle); }
}
