// Stand-in for the visualization renderer: replaces its SetCellPropertiesSpecification, cell
// properties applied to the cells of its union.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.style.CellPropertySpecification;

public class SetCellPropertiesSpecification extends AbstractSpecification {

    public SetCellPropertiesSpecification() {}

    public SetCellPropertiesSpecification(UnionSpecification union) { setUnionChild(union); }

    public void addCellProperty(CellPropertySpecification property) { addChild(property); }

    public CellPropertySpecification[] getCellProperties() { return getChildren(CellPropertySpecification.class); }

    public void setUnionChild(UnionSpecification union) { setChild("union", union); }
}
