// Stand-in for the visualization renderer's HitDetector (the renderer is not in the tree): finds
// the drawn items (HitInfo) under a point or within a shape.
package com.qualara.vis.component.hit;

import com.qualara.vis.exception.VisualizationException;

import java.awt.Point;
import java.awt.Shape;
import java.util.Collection;

/**
 * Finds what is drawn where.
 */
public interface HitDetector {
    /** Compass directions for {@link #getNeighbor}. */
    enum Direction {
        NORTH, SOUTH, EAST, WEST
    }

    /** The items whose shapes contain the point, topmost first. */
    HitInfo[] getHits(Point point);

    /** The items whose shapes intersect the shape, topmost first. */
    HitInfo[] getHits(Shape shape);

    /** Every drawn item, in drawing order. */
    Collection<HitInfo> getItems();

    /** The nearest item of the same specification in the given direction, or null. */
    HitInfo getNeighbor(HitInfo item, Direction direction);

    /**
     * The facet values of the cell the item is drawn in: the column levels' values, then the
     * rows'; empty for an item outside a facet table.
     */
    String[] getFacets(HitInfo item) throws VisualizationException;

    /**
     * The shapes of the drawn items that match the given one: the same specification and, when
     * the given item has cases, the same cases. With merge, overlapping shapes are joined into one
     * (shapes that only touch stay apart).
     */
    Collection<Shape> getAllShapesFor(HitInfo item, boolean merge);
}
