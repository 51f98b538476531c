package com.qualara.vis.specification.interaction;

/** Stand-in for the visualization renderer: replaces its BrushingSpecification. */
public class BrushingSpecification extends InteractionSpecification {

}
