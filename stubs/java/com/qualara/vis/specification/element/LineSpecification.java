package com.qualara.vis.specification.element;

/** Stand-in for the visualization renderer: replaces its LineSpecification. */
public class LineSpecification extends ElementSpecification {

}
