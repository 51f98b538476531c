// Stand-in for the visualization renderer: replaces its SetVariableNumericDisplayFormatAction,
// gives a variable a number format (prefix, suffix, fraction digits).
package com.qualara.vis.action.variable;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

public class SetVariableNumericDisplayFormatAction extends SpecificationAction {

    private final String variableId;
    private final String prefix;
    private final String suffix;
    private final Integer minFractionDigits;
    private final Integer maxFractionDigits;

    public SetVariableNumericDisplayFormatAction(String variableId, String prefix, String suffix, Integer minFractionDigits, Integer maxFractionDigits) {
        super(ACTS_ON_WHOLE);
        this.variableId = variableId;
        this.prefix = prefix;
        this.suffix = suffix;
        this.minFractionDigits = minFractionDigits;
        this.maxFractionDigits = maxFractionDigits;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        VariableSpecification v = ActionHelper.getVariableByID(spec, variableId);
        if (v == null) {
            return null;
        }
        FormatSpecification format = new FormatSpecification();
        format.setPrefix(prefix);
        format.setSuffix(suffix);
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        v.setDisplayFormatChild(format);
        return format;
    }
}
