// Stand-in for the visualization renderer's HitInfo (the renderer is not in the tree): one drawn
// item, that is the specification it comes from, its shapes, its cases (row numbers) and its text.
package com.qualara.vis.component.hit;

import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.Color;
import java.awt.Shape;

/**
 * A drawn item.
 */
public class HitInfo {
    private final Specification specification;
    private final String subType;
    private final Shape[] shapes;
    private final int[] cases;
    private final String textContent;
    private final Color color;

    public HitInfo(Specification specification, String subType, Shape[] shapes, int[] cases,
                   String textContent, Color color) {
        this.specification = specification;
        this.subType = subType;
        this.shapes = shapes;
        this.cases = cases;
        this.textContent = textContent;
        this.color = color;
    }

    /** An item that names only a specification, used to look up what it drew. */
    public static HitInfo makeSimple(Specification specification) {
        return new HitInfo(specification, null, new Shape[0], null, null, null);
    }

    public static HitInfo makeSimple(Specification specification, int[] cases) {
        return new HitInfo(specification, null, new Shape[0], cases, null, null);
    }

    public static HitInfo makeSimple(Specification specification, String subType) {
        return new HitInfo(specification, subType, new Shape[0], null, null, null);
    }

    public Specification getSpecification() {
        return specification;
    }

    /** What part of the specification was drawn, for example "text" or "cell"; null for the whole. */
    public String getSubType() {
        return subType;
    }

    public Shape[] getShapes() {
        return shapes;
    }

    /** The row numbers of the source that this item shows, or null. */
    public int[] getCases() {
        return cases;
    }

    public String getTextContent() {
        return textContent;
    }

    /** The text as popup content. */
    public String getPopupContent() {
        return textContent;
    }

    public Color getColor() {
        return color;
    }

    public boolean isElement() {
        return specification instanceof ElementSpecification;
    }

    /** The nearest graph above the item's specification (not the item itself), or null. */
    public GraphSpecification getContainingGraph() {
        return specification == null ? null : specification.findAncestorOfType(GraphSpecification.class);
    }

    /** The facet labels and tick label of the item; the tick label is its text. */
    public FacetsAndTick getFacetsAndTick() {
        return new FacetsAndTick(textContent == null ? new String[0] : new String[]{textContent});
    }

    /** The tick labels of an item (the plain renderer draws no facets). */
    public static class FacetsAndTick {
        private final String[] ticks;

        public FacetsAndTick(String[] ticks) {
            this.ticks = ticks;
        }

        public String[] getTicks() {
            return ticks;
        }
    }
}
