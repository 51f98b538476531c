// Stand-in for the visualization renderer's Visualization (the renderer is not in the tree): a
// specification with the user sources it draws from and the controllers attached to it. It is
// drawn plainly (see implementation.PlainLayout) into images, printers and processors.
package com.qualara.vis;

import com.qualara.vis.component.Controller;
import com.qualara.vis.implementation.PlainLayout;
import com.qualara.vis.processors.Processor;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A visualization: its specification, its user sources by id, its controllers and the size it
 * is drawn at outside a component.
 */
public class Visualization {
    private VisualizationSpecification specification;
    private final Map<String, Source> userSources = new LinkedHashMap<String, Source>();
    private final List<Controller> userControllers = new ArrayList<Controller>();
    private int outputWidth = 800;
    private int outputHeight = 600;

    public Visualization(VisualizationSpecification specification) {
        this.specification = specification;
    }

    public VisualizationSpecification getSpecification() {
        return specification;
    }

    public void setSpecification(VisualizationSpecification specification) {
        this.specification = specification;
    }

    /** Adds the source under its id, in place of a source with the same id. */
    public void addUserSource(Source source) {
        userSources.put(source.getID(), source);
    }

    /** The user sources by id, in the order they were added; changes go through to this visualization. */
    public Map<String, Source> getUserSources() {
        return userSources;
    }

    public Source getSource(String id) {
        return userSources.get(id);
    }

    public void addUserController(Controller controller) {
        if (!userControllers.contains(controller)) {
            userControllers.add(controller);
        }
    }

    public void removeUserController(Controller controller) {
        userControllers.remove(controller);
    }

    public Collection<Controller> getUserControllers() {
        return new ArrayList<Controller>(userControllers);
    }

    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    /** Draws the visualization at its output size into a new image of the given BufferedImage type. */
    public BufferedImage makeImage(Color background, int imageType) {
        BufferedImage image = new BufferedImage(Math.max(1, outputWidth), Math.max(1, outputHeight), imageType);
        Graphics2D g = image.createGraphics();
        g.setComposite(AlphaComposite.Src);
        g.setColor(background);
        g.fill(new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
        g.setComposite(AlphaComposite.SrcOver);
        PlainLayout.paint(g, PlainLayout.layout(this, g.getFontRenderContext()));
        g.dispose();
        return image;
    }

    public void runProcessor(Processor processor) {
        processor.process(this);
    }

    public CustomOutputManager getCustomOutputManager(PageFormat pageFormat) {
        return new CustomOutputManager(this, pageFormat);
    }
}
