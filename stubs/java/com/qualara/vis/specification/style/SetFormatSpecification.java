// Stand-in for the visualization renderer: replaces its SetFormatSpecification.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.format.FormatSpecification;

public class SetFormatSpecification extends CellPropertySpecification {

    public void setFormatChild(FormatSpecification format) { setChild("format", format); }
}
