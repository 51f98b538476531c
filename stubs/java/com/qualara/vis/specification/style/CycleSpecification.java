// Stand-in for the visualization renderer: replaces its CycleSpecification, styles used in turn.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.AbstractSpecification;

public class CycleSpecification extends AbstractSpecification {

    public void addStyle(StyleSpecification style) { addChild(style); }
}
