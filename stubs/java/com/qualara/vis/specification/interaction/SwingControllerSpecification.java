// Stand-in for the visualization renderer: replaces its SwingControllerSpecification, a Swing
// control placed in the visualization.
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.LabelFrameSpecification;

public class SwingControllerSpecification extends InteractionSpecification {

    public SwingControllerSpecification() {}

    public SwingControllerSpecification(LabelFrameSpecification frame) { put("target", frame); }

    public void setFunction(String function) { put("function", function); }
}
