package com.qualara.vis.specification.element;

/** Stand-in for the visualization renderer: replaces its IntervalSpecification. */
public class IntervalSpecification extends ElementSpecification {

}
