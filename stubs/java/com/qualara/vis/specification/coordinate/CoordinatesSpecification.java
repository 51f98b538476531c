// Stand-in for the visualization renderer: replaces its CoordinatesSpecification, the coordinate
// system of a graph: its dimensions and transforms.
package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

public class CoordinatesSpecification extends AbstractSpecification {

    public void addCoordinateTransform(AbstractSpecification transform) { addChild(transform); }

    public void addDimension(DimensionSpecification dimension) { addChild(dimension); }

    public DimensionSpecification[] getDimensionSpecifications() { return getChildren(DimensionSpecification.class); }
}
