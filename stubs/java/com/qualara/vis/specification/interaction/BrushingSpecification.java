// Stand-in for the visualization renderer: replaces its BrushingSpecification.
package com.qualara.vis.specification.interaction;

public class BrushingSpecification extends InteractionSpecification {

}
