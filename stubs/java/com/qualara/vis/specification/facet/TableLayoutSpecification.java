// Stand-in for the visualization renderer: replaces its TableLayoutSpecification, the corner of a
// facet table.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

public class TableLayoutSpecification extends AbstractSpecification {

    public LabelSpecification getCornerLabelChild() { return (LabelSpecification) getChild("cornerLabel"); }

    public void setCornerLabelChild(LabelSpecification label) { setChild("cornerLabel", label); }

    public void setVerticalTitlesInCorner(boolean vertical) { put("verticalTitlesInCorner", vertical); }
}
