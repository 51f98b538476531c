package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;

/** Stand-in for the visualization renderer: replaces its SameRatioCoordinateSpecification. */
public class SameRatioCoordinateSpecification extends AbstractSpecification {

    public void setCentered(boolean centered) { put("centered", centered); }
}
