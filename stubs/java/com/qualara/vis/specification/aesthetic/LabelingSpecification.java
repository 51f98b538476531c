// Stand-in for the visualization renderer: replaces its LabelingSpecification, labels drawn on an
// element.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

public class LabelingSpecification extends AestheticSpecification {

    public LabelingSpecification() {}

    public LabelingSpecification(VariableSpecification variable) { setVariable(variable); }

    public void setFormatChild(FormatSpecification format) { setChild("format", format); }

    public void addAesthetic(AestheticSpecification aesthetic) { addChild(aesthetic); }
}
