// Stand-in for the visualization renderer: replaces its LineSpecification.
package com.qualara.vis.specification.element;

public class LineSpecification extends ElementSpecification {

}
