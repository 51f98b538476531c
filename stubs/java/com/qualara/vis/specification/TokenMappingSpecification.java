// Stand-in for the visualization renderer: replaces its TokenMappingSpecification, binds a
// $[token]$ of a popup template to a variable.
package com.qualara.vis.specification;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

public class TokenMappingSpecification extends AbstractSpecification {

    public TokenMappingSpecification() {}

    public TokenMappingSpecification(VariableSpecification variable, String token) { setVariable(variable); put("token", token); }

    public void setVariable(VariableSpecification variable) { put("variable", variable); }

    public void setFormatChild(FormatSpecification format) { setChild("format", format); }

    public void setSummaryChild(SummaryStatisticSpecification summary) { setChild("summary", summary); }
}
