// Stand-in for the visualization renderer: replaces its Template, a visualization with variables
// left open; makeSpecification fills them in.
package com.qualara.vis.template;

import java.util.List;
import java.util.Map;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

public interface Template {

    List<TemplateVariable> getRequiredVariables();

    VisualizationSpecification makeSpecification(Map<String, ? extends VariableSpecification> variables)
            throws VisualizationException;
}
