// Stand-in for the visualization renderer: replaces its GridlineSpecification, gridlines of an
// axis.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractSpecification;

public class GridlineSpecification extends AbstractSpecification {

}
