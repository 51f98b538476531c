// Stand-in for the visualization renderer's PropertyPaneEnabler (the renderer is not in the tree):
// decides which panes of a PropertyPalette are enabled.
package com.qualara.vis.graphboard.property;

/**
 * Says whether a property pane is enabled.
 */
public abstract class PropertyPaneEnabler {
    public abstract boolean enable(PropertyPane pane);
}
