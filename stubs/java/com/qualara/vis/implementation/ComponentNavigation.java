// Stand-in for the visualization renderer's ComponentNavigation (the renderer is not in the tree):
// how a component maps between screen and visualization coordinates (offset and magnification)
// and how the user moves around (the navigation method).
package com.qualara.vis.implementation;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * Screen = visualization * magnification + offset.
 */
public class ComponentNavigation {
    /** How the user moves around a visualization larger than its component. */
    public enum Method {
        PAN_ZOOM, SCROLL, SIZE_TO_FIT, TABLE_SCROLL
    }

    private final JComponent owner;
    private Method method = Method.SIZE_TO_FIT;
    private double magnification = 1.0;
    private Point offset = new Point(0, 0);

    public ComponentNavigation(JComponent owner) {
        this.owner = owner;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
        owner.repaint();
    }

    public double getMagnification() {
        return magnification;
    }

    public void setMagnification(double magnification) {
        this.magnification = magnification;
        owner.repaint();
    }

    public Point getOffset() {
        return new Point(offset);
    }

    public void setOffset(Point offset) {
        this.offset = new Point(offset);
        owner.repaint();
    }

    /** The transform from visualization to screen coordinates. */
    public AffineTransform getTransform() {
        AffineTransform t = AffineTransform.getTranslateInstance(offset.x, offset.y);
        t.scale(magnification, magnification);
        return t;
    }

    public Point fromScreenToVis(Point p) {
        try {
            Point2D v = getTransform().inverseTransform(p, null);
            return new Point((int) Math.floor(v.getX()), (int) Math.floor(v.getY()));
        } catch (NoninvertibleTransformException e) {
            return new Point(p);
        }
    }

    public Rectangle fromScreenToVis(Rectangle r) {
        return fromScreenToVis((Shape) r).getBounds();
    }

    public Shape fromScreenToVis(Shape s) {
        try {
            return getTransform().createInverse().createTransformedShape(s);
        } catch (NoninvertibleTransformException e) {
            return s;
        }
    }

    public Rectangle fromVisToScreen(Rectangle r) {
        return fromVisToScreen((Shape) r).getBounds();
    }

    public Shape fromVisToScreen(Shape s) {
        return getTransform().createTransformedShape(s);
    }
}
