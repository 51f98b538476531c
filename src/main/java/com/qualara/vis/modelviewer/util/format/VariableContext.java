/*
 * Format context for source-variable specifications: configSpecification hands the given variable
 * and this context's field name to the data model's field format helper, then returns that same
 * variable instance.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.specification.data.SourceVariableSpecification;

@Copyright
class VariableContext extends SpecificationFieldFormatContext<SourceVariableSpecification>
{
    VariableContext(final String fieldName, final DataModel dataModel)
    {
        super(fieldName, dataModel);
    }

    @Override
    public SourceVariableSpecification configSpecification(SourceVariableSpecification variable, String... params)
    {
        // The params varargs are not read; only fieldName and the data model decide the
        // configuration.
        dataModel.getFieldFormatHelper().configSourceVariableSpecification(fieldName, variable);
        return variable;
    }
}
