package com.qualara.vis.specification.element;

/** Stand-in for the visualization renderer: replaces its EdgeSpecification. */
public class EdgeSpecification extends ElementSpecification {

}
