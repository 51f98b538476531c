// Stand-in for the visualization renderer: replaces its DescriptionSpecification.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractSpecification;

public class DescriptionSpecification extends AbstractSpecification {

    protected DescriptionSpecification() {}

    public DescriptionSpecification(String text) { put("text", text); }
}
