// Stand-in for the visualization renderer: replaces its ReflectionCoordinateSpecification.
package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.dimension.DimensionType;

public class ReflectionCoordinateSpecification extends AbstractSpecification {

    public void setAlternating(boolean alternating) { put("alternating", alternating); }

    public void setDimension(DimensionType dimension) { put("dimension", dimension); }
}
