// Stand-in for the visualization renderer: replaces its AnimationSpecification.
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.DataValue;

public class AnimationSpecification extends InteractionSpecification {

    public void setStart(DataValue start) { put("start", start); }

    public void setEnd(DataValue end) { put("end", end); }
}
