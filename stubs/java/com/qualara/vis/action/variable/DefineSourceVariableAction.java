// Stand-in for the visualization renderer: replaces its DefineSourceVariableAction, defines (or
// redefines) a variable for a column of a source; without a source id the first data source is
// used.
package com.qualara.vis.action.variable;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

public class DefineSourceVariableAction extends SpecificationAction {

    private final String column;
    private final Boolean categorical;
    private final String sourceId;
    private final String id;

    public DefineSourceVariableAction(String column, Boolean categorical, String sourceId, String id) {
        super(ACTS_ON_WHOLE);
        this.column = column;
        this.categorical = categorical;
        this.sourceId = sourceId;
        this.id = id;
    }

    public DefineSourceVariableAction(String column, Boolean categorical, String measurementLevel, String sourceId,
            String id, String label, String format, String inputFormat, String role) {
        this(column, categorical, sourceId, id);
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        DataSpecification source;
        if (sourceId != null) {
            source = ActionHelper.getSourceByID(spec, sourceId);
            source = source != null ? source : new UserSourceSpecification(sourceId);
        } else {
            DataSpecification[] all = spec.getDataSpecifications();
            source = all.length > 0 ? all[0] : new UserSourceSpecification("source");
        }
        SourceVariableSpecification variable = new SourceVariableSpecification(column, source);
        SpecificationConverter.setId(variable, id != null ? id : column);
        variable.setCategorical(categorical);
        VariableSpecification old = ActionHelper.getVariableByID(spec, variable.getId());
        if (old != null) {
            old.getParent().remove(old);
        }
        spec.addVariable(variable);
        return variable;
    }
}
