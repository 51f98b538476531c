// Stand-in for the visualization renderer: replaces its DescriptionGroupSpecification.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

public class DescriptionGroupSpecification extends AbstractSpecification {

    protected DescriptionGroupSpecification() {}

    public DescriptionGroupSpecification(VariableSpecification variable) { put("variable", variable); }

    public void addDescription(DescriptionSpecification description) { addChild(description); }
}
