// Stand-in for the visualization renderer: replaces its SetStyleSpecification.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.Specification;

public class SetStyleSpecification extends CellPropertySpecification {

    protected SetStyleSpecification() {}

    public SetStyleSpecification(Specification target, StyleSpecification style) { setTarget(target); setStyle(style); }
}
