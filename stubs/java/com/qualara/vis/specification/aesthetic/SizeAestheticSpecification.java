// Stand-in for the visualization renderer: replaces its SizeAestheticSpecification.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.ScaleSpecification;

public class SizeAestheticSpecification extends AestheticSpecification {

    protected SizeAestheticSpecification() {}

    public SizeAestheticSpecification(VariableSpecification variable) { setVariable(variable); }

    public void setHigh(Length high) { put("high", high); }

    public void setLow(Length low) { put("low", low); }

    public void setScaleChild(ScaleSpecification scale) { setChild("scale", scale); }
}
