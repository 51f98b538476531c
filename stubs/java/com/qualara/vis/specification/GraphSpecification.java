// Stand-in for the visualization renderer: replaces its GraphSpecification, a graph frame:
// coordinates, elements, guides, faceting and facet layout.
package com.qualara.vis.specification;

import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

public class GraphSpecification extends FrameSpecification {

    public GraphSpecification() {}

    public void addCoordinates(CoordinatesSpecification coordinates) { addChild(coordinates); }

    public void addElement(ElementSpecification element) { addChild(element); }

    public void addGuide(LineGuideSpecification guide) { addChild(guide); }

    public CoordinatesSpecification[] getCoordinatesSpecifications() { return getChildren(CoordinatesSpecification.class); }

    public ElementSpecification[] getElementSpecifications() { return getChildren(ElementSpecification.class); }

    public StyleSpecification getCellStyle() { return (StyleSpecification) getChild("cellStyle"); }

    public void setCellStyle(StyleSpecification style) { setChild("cellStyle", style); }

    public FacetLayoutSpecification getFacetLayoutChild() { return (FacetLayoutSpecification) getChild("facetLayout"); }

    public void setFacetLayoutChild(FacetLayoutSpecification layout) { setChild("facetLayout", layout); }

    public FacetingSpecification getFacetingChild() { return (FacetingSpecification) getChild("faceting"); }

    public void setFacetingChild(FacetingSpecification faceting) { setChild("faceting", faceting); }

    public void setAlignWithHorizontally(GraphSpecification graph) { put("alignWithHorizontally", graph); }

    public void setAlignWithVertically(GraphSpecification graph) { put("alignWithVertically", graph); }
}
