// Stand-in for the visualization renderer: replaces its ColorMappingSpecification, maps one data
// value to a color.
package com.qualara.vis.specification.aesthetic;

import java.awt.Color;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;

public class ColorMappingSpecification extends AbstractSpecification {

    protected ColorMappingSpecification() {}

    public ColorMappingSpecification(DataValue from, Color color) { put("from", from); put("color", color); }
}
