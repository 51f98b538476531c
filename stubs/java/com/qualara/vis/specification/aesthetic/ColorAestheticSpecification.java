// Stand-in for the visualization renderer: replaces its ColorAestheticSpecification.
package com.qualara.vis.specification.aesthetic;

import java.awt.Color;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;

public class ColorAestheticSpecification extends AestheticSpecification {

    public ColorAestheticSpecification() {}

    public ColorAestheticSpecification(VariableSpecification variable) { setVariable(variable); }

    public void addAestheticMapping(ColorMappingSpecification mapping) { addChild(mapping); }

    public void setAffect(ColorAffectType affect) { put("affect", affect); }

    public void setDomain(IntervalDomainSpecification domain) { setChild("domain", domain); }

    public void setHigh(Color color) { put("high", color); }

    public void setLow(Color color) { put("low", color); }

    public void setScale(ColorScaleType scale) { put("scale", scale); }
}
