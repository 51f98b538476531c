// Stand-in for the visualization renderer: replaces its FacetLayoutSpecification, the table layout
// of a faceted graph: its levels, corner and cell properties.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;

public class FacetLayoutSpecification extends AbstractSpecification {

    public void addFacetLevel(FacetLevelSpecification level) { addChild(level); }

    public SetCellPropertiesSpecification[] getSetCellProperties() { return getChildren(SetCellPropertiesSpecification.class); }

    public void setCellAspectRatio(int ratio) { put("cellAspectRatio", ratio); }
}
