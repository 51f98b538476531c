// Stand-in for the visualization renderer: replaces its SpecificationChangeEvent, the event telling
// controllers that the specification changed.
package com.qualara.vis.specification;

import java.util.EventObject;

public class SpecificationChangeEvent extends EventObject {

    public SpecificationChangeEvent(Object source) {
        super(source);
    }
}
