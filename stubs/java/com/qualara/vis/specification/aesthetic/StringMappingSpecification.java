// Stand-in for the visualization renderer: replaces its StringMappingSpecification, maps one data
// value to an aesthetic value given as text.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;

public class StringMappingSpecification extends AbstractSpecification {

    public StringMappingSpecification() {}

    public StringMappingSpecification(DataValue from, String to) { setFrom(from); setToAesthetic(to); }

    public void setFrom(DataValue from) { put("from", from); }

    public void setToAesthetic(String to) { put("toAesthetic", to); }
}
