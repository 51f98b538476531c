// Stand-in for the visualization renderer's PropertyPane (the renderer is not in the tree): a pane
// of a PropertyPalette.
package com.qualara.vis.graphboard.property;

import javax.swing.JPanel;

/**
 * A property pane.
 */
public class PropertyPane extends JPanel {
}
