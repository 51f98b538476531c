// Stand-in for the visualization renderer: replaces its UnitRuleSpecification, divides numbers by a
// unit and adds a prefix and suffix.
package com.qualara.vis.specification.format;

import com.qualara.vis.specification.AbstractSpecification;

public class UnitRuleSpecification extends AbstractSpecification {

    protected UnitRuleSpecification() {}

    public UnitRuleSpecification(double unit, String prefix, String suffix) { put("unit", unit); put("prefix", prefix); put("suffix", suffix); }
}
