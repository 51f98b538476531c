// Stand-in for the visualization renderer's Controller (the renderer is not in the tree): an
// interaction handler attached to a visualization.
package com.qualara.vis.component;

/**
 * Marker for the controllers a visualization keeps.
 */
public interface Controller {
}
