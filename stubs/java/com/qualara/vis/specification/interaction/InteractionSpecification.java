// Stand-in for the visualization renderer: replaces its InteractionSpecification, an interaction
// (popup, brushing, animation, controller).
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.AbstractSpecification;

public abstract class InteractionSpecification extends AbstractSpecification {

    public Boolean isActive() { return getBoolean("active"); }

    public void setActive(boolean active) { put("active", active); }
}
