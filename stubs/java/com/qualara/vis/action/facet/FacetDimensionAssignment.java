// Stand-in for the visualization renderer: replaces its FacetDimensionAssignment, which facet
// variables of a faceting are columns and which rows: the faceting is a cross whose first operand
// holds the column variables and second the row variables; facet indexes count the column variables
// from 2, then the row variables.
package com.qualara.vis.action.facet;

import java.util.ArrayList;
import java.util.List;

import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

public class FacetDimensionAssignment {

    private final List<VariableSpecification> columns = new ArrayList<VariableSpecification>();
    private final List<VariableSpecification> rows = new ArrayList<VariableSpecification>();

    public FacetDimensionAssignment(Specification faceting) {
        Specification cross = faceting == null ? null : faceting.getExpressionChild();
        Specification[] operands = cross == null ? new Specification[0] : cross.getChildren();
        for (int i = 0; i < operands.length && i < 2; i++) {
            for (VariableReferenceSpecification r : operands[i].findDescendantsOfType(VariableReferenceSpecification.class)) {
                (i == 0 ? columns : rows).add(r.getReference());
            }
        }
    }

    private List<VariableSpecification> of(FacetType type) { return type == FacetType.COLUMN ? columns : rows; }

    public int getFacetCount(FacetType type) { return of(type).size(); }

    public int getDimensionCount(FacetType type) { return of(type).size(); }

    public VariableSpecification[] getVariables(FacetType type, int index) { return new VariableSpecification[] {of(type).get(index)}; }

    public Integer variableToFacetIndex(Object variable) {
        int i = columns.indexOf(variable);
        int j = rows.indexOf(variable);
        return i >= 0 ? Integer.valueOf(2 + i) : j >= 0 ? Integer.valueOf(2 + columns.size() + j) : null;
    }

    public FacetType facetIndexToFacetType(Integer index) { return index < 2 ? null : index < 2 + columns.size() ? FacetType.COLUMN : FacetType.ROW; }
}
