// Stand-in for the visualization renderer's ElementPropertyPane (the renderer is not in the tree):
// the property pane of a graph element.
package com.qualara.vis.graphboard.property;

/**
 * Property pane of an element.
 */
public class ElementPropertyPane extends PropertyPane {
}
