// Stand-in for the visualization renderer: replaces its LegendTargetSpecification, refers to the
// aesthetic a legend shows.
package com.qualara.vis.specification.legend;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;

public class LegendTargetSpecification extends AbstractSpecification {

    protected LegendTargetSpecification() {}

    public LegendTargetSpecification(AestheticSpecification aesthetic) { put("aesthetic", aesthetic); }

    public AestheticSpecification getAesthetic() { return (AestheticSpecification) get("aesthetic"); }

    public void setDomain(CategoricalDomainSpecification domain) { setChild("domain", domain); }
}
