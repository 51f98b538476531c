// Stand-in for the visualization renderer's Graphics2DProcessor (the renderer is not in the tree):
// draws a visualization onto a given Graphics2D.
package com.qualara.vis.processors;

import com.qualara.vis.Visualization;
import com.qualara.vis.implementation.PlainLayout;

import java.awt.Graphics2D;

/**
 * Paints the visualization onto the graphics it was made with.
 */
public class Graphics2DProcessor implements Processor {
    private final Graphics2D graphics;

    public Graphics2DProcessor(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void process(Visualization visualization) {
        PlainLayout.paint(graphics, PlainLayout.layout(visualization, graphics.getFontRenderContext()));
    }
}
