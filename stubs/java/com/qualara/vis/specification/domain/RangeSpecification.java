// Stand-in for the visualization renderer: replaces its RangeSpecification.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;

public class RangeSpecification extends AbstractSpecification {

    public RangeSpecification() {}

    public RangeSpecification(DataValue min, DataValue max) { setMin(min); setMax(max); }

    public void setMin(DataValue min) { put("min", min); }

    public void setMax(DataValue max) { put("max", max); }
}
