// Stand-in for the visualization renderer: replaces its LegendSpecification, a legend frame for
// some aesthetics.
package com.qualara.vis.specification.legend;

import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

public class LegendSpecification extends FrameSpecification {

    public void addLegendTarget(AestheticSpecification aesthetic) { addChild(new LegendTargetSpecification(aesthetic)); }

    public LegendTargetSpecification[] getLegendTargetSpecifications() { return getChildren(LegendTargetSpecification.class); }

    public LabelSpecification getTitleChild() { return (LabelSpecification) getChild("title"); }

    public void setTitleChild(LabelSpecification title) { setChild("title", title); }
}
