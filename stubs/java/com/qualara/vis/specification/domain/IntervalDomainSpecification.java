// Stand-in for the visualization renderer: replaces its IntervalDomainSpecification, the numeric
// range of a dimension.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.format.FormatSpecification;

public class IntervalDomainSpecification extends AbstractSpecification {

    public IntervalDomainSpecification() {}

    public IntervalDomainSpecification(double min, double max) { addDomainInterval(new RangeSpecification(new DataValue(min), new DataValue(max))); }

    public void addDomainInterval(RangeSpecification range) { addChild(range); }

    public void setDisplayFormatChild(FormatSpecification format) { setChild("displayFormat", format); }
}
