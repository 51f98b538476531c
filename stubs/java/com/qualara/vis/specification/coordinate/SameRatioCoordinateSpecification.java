// Stand-in for the visualization renderer: replaces its SameRatioCoordinateSpecification.
package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;

public class SameRatioCoordinateSpecification extends AbstractSpecification {

    public void setCentered(boolean centered) { put("centered", centered); }
}
