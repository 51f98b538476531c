// Stand-in for the visualization renderer: replaces its PopupSpecification, a popup over its
// target, filled from an output template with $[token]$ mappings.
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.aesthetic.BoxPlotPartType;
import com.qualara.vis.specification.data.VariableSpecification;

public class PopupSpecification extends InteractionSpecification {

    public PopupSpecification() {}

    /** The variable is also mapped to token "0" (callers read getTokenMappings()[0]). */
    public PopupSpecification(VariableSpecification variable) { put("variable", variable); addTokenMapping(new TokenMappingSpecification(variable, "0")); }

    public void addTokenMapping(TokenMappingSpecification mapping) { addChild(mapping); }

    public TokenMappingSpecification[] getTokenMappings() { return getChildren(TokenMappingSpecification.class); }

    public void setOutputTemplate(String template) { put("outputTemplate", template); }

    public void setPart(BoxPlotPartType part) { put("part", part); }

    public void setTarget(AbstractSpecification target) { put("target", target); }
}
