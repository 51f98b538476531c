// Stand-in for the visualization renderer: replaces its AestheticSpecification, an aesthetic
// (color, shape, label...) of an element, driven by a variable.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

public abstract class AestheticSpecification extends AbstractSpecification {

    public VariableSpecification getVariable() { return (VariableSpecification) get("variable"); }

    public void setVariable(VariableSpecification variable) { put("variable", variable); }

    public void setCycle(StyleCycleSpecification cycle) { setChild("cycle", cycle); }
}
