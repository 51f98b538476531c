package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;

/** Stand-in for the visualization renderer: replaces its TransposeCoordinateSpecification. */
public class TransposeCoordinateSpecification extends AbstractSpecification {

}
