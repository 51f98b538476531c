package com.qualara.vis.specification.style;

/** Stand-in for the visualization renderer: replaces its SetFrameStyleSpecification. */
public class SetFrameStyleSpecification extends CellPropertySpecification {

}
