// Stand-in for the visualization renderer: replaces its ContainerFrameSpecification, a frame
// holding other frames.
package com.qualara.vis.specification;

public class ContainerFrameSpecification extends FrameSpecification {

    public void addFrame(FrameSpecification frame) {
        addChild(frame);
    }

    public FrameSpecification[] getFrameSpecifications() {
        return getChildren(FrameSpecification.class);
    }
}
