package com.qualara.vis.specification.element;

import com.qualara.vis.specification.style.StyleSpecification;

/** Stand-in for the visualization renderer: replaces its AreaSpecification. */
public class AreaSpecification extends ElementSpecification {

    public StyleSpecification getStyle(String state) { return getStyle(); }
}
