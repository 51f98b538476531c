// Stand-in for the visualization renderer's VisualizationComponentImpl (the renderer is not in the
// tree): a JComponent that shows a Visualization as laid out by PlainLayout, detects hits on the
// drawn items, and hands its mouse, key and focus events and specification changes to its
// controllers.
package com.qualara.vis.implementation;

import com.qualara.vis.Visualization;
import com.qualara.vis.component.BuildReporter;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.component.hit.HitDetector;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.SwingControllerSpecification;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;

/**
 * The plain visualization component. Controllers come from {@link #addListener} and from the
 * visualization's user controllers; lower orders get events first. Child components placed by
 * controllers keep the bounds they are given (no layout manager). The Swing controls named by
 * SwingControllerSpecifications are shown right of the picture.
 */
public class VisualizationComponentImpl extends JComponent implements VisualizationComponent {
    private final Visualization visualization;
    private final ComponentNavigation navigation = new ComponentNavigation(this);
    private final List<AbstractController> listeners = new ArrayList<AbstractController>();
    private final List<BuildReporter> buildReporters = new ArrayList<BuildReporter>();
    private final Detector detector = new Detector();
    private final List<JComponent> interactions = new ArrayList<JComponent>();
    private List<HitInfo> items;
    private boolean building;
    private boolean unshowable;
    private boolean errorState;
    private VisualizationComponentErrorHandler errorHandler;

    public VisualizationComponentImpl(Visualization visualization) {
        this.visualization = visualization;
        setLayout(null);
        setOpaque(true);
        setBackground(Color.WHITE);
        setFocusable(true);
        Dispatcher dispatcher = new Dispatcher();
        addMouseListener(dispatcher);
        addMouseMotionListener(dispatcher);
        addKeyListener(dispatcher);
        addFocusListener(dispatcher);
    }

    public Visualization getVisualization() {
        return visualization;
    }

    public JComponent getJComponent() {
        return this;
    }

    public HitDetector getHitDetector() {
        return detector;
    }

    public ComponentNavigation getNavigation() {
        return navigation;
    }

    public boolean ready() {
        return !building;
    }

    public boolean isInErrorState() {
        return errorState;
    }

    public void setErrorHandler(VisualizationComponentErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /** The plain component does not animate; the time is not kept. */
    public void setAnimateTransitionTime(int millis) {
    }

    public void resetCursor() {
        setCursor(Cursor.getDefaultCursor());
    }

    /** Lays the visualization out again, telling the build reporters before and after. */
    public void refresh() {
        building = true;
        for (BuildReporter r : new ArrayList<BuildReporter>(buildReporters)) {
            r.startingBuild();
        }
        try {
            unshowable = false;
            errorState = false;
            items = PlainLayout.layout(visualization, getFontRenderContext());
            placeInteractions();
        } catch (RuntimeException e) {
            errorState = true;
            items = Collections.emptyList();
            if (errorHandler == null) {
                throw e;
            }
            errorHandler.handleThrowable(e, true);
        } finally {
            building = false;
        }
        revalidate();
        repaint();
        for (BuildReporter r : new ArrayList<BuildReporter>(buildReporters)) {
            r.finishedBuild();
        }
    }

    /**
     * Makes the Swing controls that the specification's SwingControllerSpecifications name (by
     * the class of a SwingInteraction) and puts them, one below the other, right of the picture.
     * They are made only once the component is in a shown window, where they find their host.
     */
    private void placeInteractions() {
        for (JComponent c : interactions) {
            remove(c);
        }
        interactions.clear();
        VisualizationSpecification spec = visualization.getSpecification();
        if (spec == null || !isDisplayable()) {
            return;
        }
        int x = PlainLayout.size(items()).width;
        int y = 0;
        for (SwingControllerSpecification s : spec.findDescendantsOfType(SwingControllerSpecification.class)) {
            Object function = s.getAttribute("function");
            if (function == null) {
                continue;
            }
            SwingInteraction interaction;
            try {
                interaction = (SwingInteraction) Class.forName(function.toString()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new VisualizationRuntimeException("Cannot make the Swing control " + function, e);
            }
            JComponent c = interaction.createComponent(this, getLocale());
            Dimension d = c.getPreferredSize();
            c.setBounds(x, y, d.width, d.height);
            y += d.height;
            add(c);
            interactions.add(c);
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        placeInteractions();
        revalidate();
    }

    /**
     * Lays out the new specification and tells the controllers it was replaced. The Swing
     * components placed over the old one are taken off; controllers place theirs again as they paint.
     */
    public void specificationReplaced() {
        removeAll();
        refresh();
        for (AbstractController c : controllers()) {
            c.specificationWasReplaced();
        }
    }

    /** Lays out the changed specification and tells the controllers of the change. */
    public void specificationChanged(SpecificationChangeEvent event) {
        refresh();
        for (AbstractController c : controllers()) {
            c.specificationChanged(event);
        }
    }

    public void repaintOverlay() {
        repaint();
    }

    public void setUnshowable() {
        unshowable = true;
        repaint();
    }

    public void addListener(AbstractController controller) {
        if (!listeners.contains(controller)) {
            listeners.add(controller);
        }
    }

    public void addBuildListener(BuildReporter reporter) {
        buildReporters.add(reporter);
    }

    public void removeBuildListener(BuildReporter reporter) {
        buildReporters.remove(reporter);
    }

    /** The component's accessible context, which carries the description controllers set. */
    @Override
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJComponent() {
            };
        }
        return accessibleContext;
    }

    public FontRenderContext getFontRenderContext() {
        return getFontMetrics(PlainLayout.FONT).getFontRenderContext();
    }

    public BufferedImage getImage() {
        Dimension size = getSize().width > 0 ? getSize() : getPreferredSize();
        BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(getBackground());
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        paintVisualization(g);
        g.dispose();
        return image;
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Dimension d = PlainLayout.size(items());
        double m = navigation.getMagnification();
        Dimension size = new Dimension((int) Math.ceil(d.width * m), (int) Math.ceil(d.height * m));
        for (JComponent c : interactions) {
            size.width = Math.max(size.width, c.getX() + c.getWidth());
            size.height = Math.max(size.height, c.getY() + c.getHeight());
        }
        return size;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (!unshowable) {
            paintVisualization(g);
            for (AbstractController c : controllers()) {
                c.paintOverlay(g);
            }
        }
        g.dispose();
    }

    private void paintVisualization(Graphics2D g) {
        Graphics2D v = (Graphics2D) g.create();
        v.transform(navigation.getTransform());
        PlainLayout.paint(v, items());
        v.dispose();
    }

    private List<HitInfo> items() {
        if (items == null) {
            items = PlainLayout.layout(visualization, getFontRenderContext());
        }
        return items;
    }

    /** The listeners and the visualization's user controllers, by order. */
    private List<AbstractController> controllers() {
        List<AbstractController> all = new ArrayList<AbstractController>(listeners);
        for (Controller c : visualization.getUserControllers()) {
            if (c instanceof AbstractController && !all.contains(c)) {
                all.add((AbstractController) c);
            }
        }
        Collections.sort(all, new Comparator<AbstractController>() {
            public int compare(AbstractController a, AbstractController b) {
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
        return all;
    }

    /** Hands the component's events to the controllers. */
    private class Dispatcher implements MouseListener, MouseMotionListener, KeyListener, FocusListener {
        public void mouseClicked(MouseEvent e) {
            for (AbstractController c : controllers()) {
                c.mouseClicked(e);
            }
        }

        public void mousePressed(MouseEvent e) {
            requestFocusInWindow();
            for (AbstractController c : controllers()) {
                c.mousePressed(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            for (AbstractController c : controllers()) {
                c.mouseReleased(e);
            }
        }

        public void mouseEntered(MouseEvent e) {
            for (AbstractController c : controllers()) {
                c.mouseEntered(e);
            }
        }

        public void mouseExited(MouseEvent e) {
            for (AbstractController c : controllers()) {
                c.mouseExited(e);
            }
        }

        public void mouseDragged(MouseEvent e) {
            for (AbstractController c : controllers()) {
                c.mouseDragged(e);
            }
        }

        public void mouseMoved(MouseEvent e) {
            for (AbstractController c : controllers()) {
                c.mouseMoved(e);
            }
        }

        public void keyTyped(KeyEvent e) {
            for (AbstractController c : controllers()) {
                c.getKeyListener().keyTyped(e);
            }
        }

        public void keyPressed(KeyEvent e) {
            for (AbstractController c : controllers()) {
                c.getKeyListener().keyPressed(e);
            }
        }

        public void keyReleased(KeyEvent e) {
            for (AbstractController c : controllers()) {
                c.getKeyListener().keyReleased(e);
            }
        }

        public void focusGained(FocusEvent e) {
            for (AbstractController c : controllers()) {
                c.focusGained(e);
            }
        }

        public void focusLost(FocusEvent e) {
            for (AbstractController c : controllers()) {
                c.focusLost(e);
            }
        }
    }

    /** Hit detection over the laid-out items, in visualization coordinates. */
    private class Detector implements HitDetector {
        public HitInfo[] getHits(Point point) {
            List<HitInfo> hits = new ArrayList<HitInfo>();
            List<HitInfo> all = items();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getShapes()[0].contains(point)) {
                    hits.add(all.get(i));
                }
            }
            return hits.toArray(new HitInfo[hits.size()]);
        }

        public HitInfo[] getHits(Shape shape) {
            List<HitInfo> hits = new ArrayList<HitInfo>();
            List<HitInfo> all = items();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (shape.intersects(all.get(i).getShapes()[0].getBounds2D())) {
                    hits.add(all.get(i));
                }
            }
            return hits.toArray(new HitInfo[hits.size()]);
        }

        public Collection<HitInfo> getItems() {
            return Collections.unmodifiableList(items());
        }

        public HitInfo getNeighbor(HitInfo item, Direction direction) {
            Rectangle from = item.getShapes()[0].getBounds();
            HitInfo best = null;
            double bestDistance = Double.MAX_VALUE;
            for (HitInfo other : items()) {
                if (other == item || other.getSpecification() != item.getSpecification()
                        || !same(other.getSubType(), item.getSubType())) {
                    continue;
                }
                Rectangle to = other.getShapes()[0].getBounds();
                double dx = to.getCenterX() - from.getCenterX();
                double dy = to.getCenterY() - from.getCenterY();
                boolean inLine;
                double distance;
                switch (direction) {
                    case NORTH:
                        inLine = dy < 0 && to.x < from.x + from.width && from.x < to.x + to.width;
                        distance = -dy;
                        break;
                    case SOUTH:
                        inLine = dy > 0 && to.x < from.x + from.width && from.x < to.x + to.width;
                        distance = dy;
                        break;
                    case WEST:
                        inLine = dx < 0 && to.y < from.y + from.height && from.y < to.y + to.height;
                        distance = -dx;
                        break;
                    default:
                        inLine = dx > 0 && to.y < from.y + from.height && from.y < to.y + to.height;
                        distance = dx;
                        break;
                }
                if (inLine && distance < bestDistance) {
                    best = other;
                    bestDistance = distance;
                }
            }
            return best;
        }

        public String[] getFacets(HitInfo item) {
            return PlainLayout.facetsOf(item);
        }

        public Collection<Shape> getAllShapesFor(HitInfo item, boolean merge) {
            List<Shape> shapes = new ArrayList<Shape>();
            for (HitInfo other : items()) {
                if (other.getSpecification() == item.getSpecification()
                        && (item.getSubType() == null || item.getSubType().equals(other.getSubType()))
                        && (item.getCases() == null || Arrays.equals(item.getCases(), other.getCases()))) {
                    shapes.addAll(Arrays.asList(other.getShapes()));
                }
            }
            if (merge) {
                List<Area> merged = new ArrayList<Area>();
                for (Shape s : shapes) {
                    Area area = new Area(s);
                    for (int i = merged.size() - 1; i >= 0; i--) {
                        if (area.getBounds2D().intersects(merged.get(i).getBounds2D())) {
                            area.add(merged.remove(i));
                        }
                    }
                    merged.add(area);
                }
                return new ArrayList<Shape>(merged);
            }
            return shapes;
        }

        private boolean same(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
