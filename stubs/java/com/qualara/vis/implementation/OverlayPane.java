// Stand-in for the visualization renderer's OverlayPane (the renderer is not in the tree): the
// transparent pane kind over a visualization on which controllers paint. The plain component
// paints the overlays itself, so this is only the type.
package com.qualara.vis.implementation;

import javax.swing.JComponent;

/**
 * Transparent pane over a visualization.
 */
public class OverlayPane extends JComponent {
}
