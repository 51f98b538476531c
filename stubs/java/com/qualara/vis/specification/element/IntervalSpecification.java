// Stand-in for the visualization renderer: replaces its IntervalSpecification.
package com.qualara.vis.specification.element;

public class IntervalSpecification extends ElementSpecification {

}
