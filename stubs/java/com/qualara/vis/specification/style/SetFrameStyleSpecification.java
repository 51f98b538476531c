// Stand-in for the visualization renderer: replaces its SetFrameStyleSpecification.
package com.qualara.vis.specification.style;

public class SetFrameStyleSpecification extends CellPropertySpecification {

}
