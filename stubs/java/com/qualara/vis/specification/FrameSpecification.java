// Stand-in for the visualization renderer: replaces its FrameSpecification, a rectangle of the
// visualization placed by its location children.
package com.qualara.vis.specification;

import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

public abstract class FrameSpecification extends AbstractSpecification {

    public void addLocation(LocationSpecification location) {
        addChild(location);
    }

    public LocationSpecification[] getLocations() {
        return getChildren(LocationSpecification.class);
    }

    public LocationSpecification getLocation(LocationPartType part) {
        for (LocationSpecification l : getLocations()) {
            if (l.getPart() == part) {
                return l;
            }
        }
        return null;
    }
}
