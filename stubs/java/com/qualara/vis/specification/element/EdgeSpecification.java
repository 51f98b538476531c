// Stand-in for the visualization renderer: replaces its EdgeSpecification.
package com.qualara.vis.specification.element;

public class EdgeSpecification extends ElementSpecification {

}
