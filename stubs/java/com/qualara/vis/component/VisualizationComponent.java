// Stand-in for the visualization renderer's VisualizationComponent (the renderer is not in the
// tree): the Swing view of a Visualization, with hit detection, navigation and controllers.
package com.qualara.vis.component;

import com.qualara.vis.Visualization;
import com.qualara.vis.component.hit.HitDetector;
import com.qualara.vis.implementation.AbstractController;
import com.qualara.vis.implementation.ComponentNavigation;

import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * A component that shows a visualization.
 */
public interface VisualizationComponent {
    Visualization getVisualization();

    JComponent getJComponent();

    HitDetector getHitDetector();

    ComponentNavigation getNavigation();

    /** True when the last build finished and the picture is up to date. */
    boolean ready();

    /** Rebuilds the picture from the visualization. */
    void refresh();

    /** Repaints the controllers' overlays. */
    void repaintOverlay();

    /** Stops showing the visualization, for example after an error. */
    void setUnshowable();

    void addListener(AbstractController controller);

    void addBuildListener(BuildReporter reporter);

    void removeBuildListener(BuildReporter reporter);

    FontRenderContext getFontRenderContext();

    /** The picture as it is shown now. */
    BufferedImage getImage();
}
