// Stand-in for the visualization renderer: replaces its ImageAestheticSpecification.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;

public class ImageAestheticSpecification extends AestheticSpecification {

    public ImageAestheticSpecification() {}

    public ImageAestheticSpecification(VariableSpecification variable) { setVariable(variable); }

    public void addAestheticMapping(StringMappingSpecification mapping) { addChild(mapping); }
}
