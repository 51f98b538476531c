// Stand-in for the visualization renderer: replaces its TransposeCoordinateSpecification.
package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;

public class TransposeCoordinateSpecification extends AbstractSpecification {

}
