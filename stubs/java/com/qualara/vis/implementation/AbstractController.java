// Stand-in for the visualization renderer's AbstractController (the renderer is not in the tree):
// base of the controllers that a visualization component hands its mouse, key and focus events
// and its specification changes to.
package com.qualara.vis.implementation;

import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.specification.SpecificationChangeEvent;

import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A controller of one component. Every hook does nothing here; subclasses override what they
 * handle. Controllers with a lower order get each event first.
 */
public abstract class AbstractController implements Controller, MouseListener, MouseMotionListener,
        KeyListener, FocusListener {
    protected VisualizationComponent component;
    protected boolean active = true;
    private final int order;

    protected AbstractController(VisualizationComponent component, int order) {
        this.component = component;
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The items under the mouse, in the component's visualization coordinates. */
    protected HitInfo[] getHits(MouseEvent e) {
        return component.getHitDetector().getHits(component.getNavigation().fromScreenToVis(e.getPoint()));
    }

    /** The listener the component hands its key events to; the controller itself unless overridden. */
    public KeyListener getKeyListener() {
        return this;
    }

    /** Draws over the visualization, in screen coordinates. */
    public void paintOverlay(Graphics2D g) {
    }

    /** Called after the specification was changed in place. */
    public void specificationChanged(SpecificationChangeEvent event) {
    }

    /** Called after the specification was replaced by a new one. */
    public void specificationWasReplaced() {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }
}
