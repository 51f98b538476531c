package com.qualara.vis.specification.style;

import com.qualara.vis.specification.format.FormatSpecification;

/** Stand-in for the visualization renderer: replaces its SetFormatSpecification. */
public class SetFormatSpecification extends CellPropertySpecification {

    public void setFormatChild(FormatSpecification format) { setChild("format", format); }
}
