// Stand-in for the visualization renderer: replaces its AreaSpecification.
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.style.StyleSpecification;

public class AreaSpecification extends ElementSpecification {

    public StyleSpecification getStyle(String state) { return getStyle(); }
}
