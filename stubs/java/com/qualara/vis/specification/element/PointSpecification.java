// Stand-in for the visualization renderer: replaces its PointSpecification.
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.coordinate.CoordinatesSpecification;

public class PointSpecification extends ElementSpecification {

    public void setClip(ClipType clip) { put("clip", clip); }

    public void setCoordinates(CoordinatesSpecification coordinates) { setChild("coordinates", coordinates); }

    public void setPositionModifier(PositionModifierType modifier) { put("positionModifier", modifier); }
}
