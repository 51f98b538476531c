package com.qualara.vis.modelviewer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.TextSpecification;

/**
 * Opens the sample model files under src/test/resources/com/qualara/vis/modelviewer/samples
 * through ModelViewer.make(), as ModelViewerApp does, and collects what reaches the error handler;
 * reads back the views' names, source rows and texts.
 */
public final class Samples
{
    /** Throwables handed to the viewer's error handler by the last {@link #open}. */
    public static final List<Throwable> errors = new ArrayList<Throwable>();

    /** The error handler {@link #open} gives each viewer: adds what it is handed to {@link #errors}. */
    public static final VisualizationComponentErrorHandler errorHandler = new VisualizationComponentErrorHandler() {
        // The list is static and shared by every viewer that open makes, so only one viewer's
        // errors should be read at a time. undoAllowed is ignored and every throwable is kept.
        @Override
        public void handleThrowable(Throwable throwable, boolean undoAllowed)
        {
            errors.add(throwable);
        }
    };

    private Samples()
    {
    }

    /**
     * A null name gives a null reader, which open passes on as "no PMML" or "no StatXML". The name
     * is resolved under samples/ next to this class's package. A name with no resource fails here
     * with a NullPointerException instead of giving a null reader.
     */
    public static Reader reader(String name)
    {
        return name == null ? null : new InputStreamReader(
                Samples.class.getResourceAsStream("samples/" + name), StandardCharsets.UTF_8);
    }

    /** Loads a PMML sample (and its StatXML, or null) into a new viewer with its component built. */
    public static ModelViewerImpl open(String pmml, String statXML)
    {
        // The list is cleared first, so later assertions see only what this viewer and the test's
        // own steps hand to the handler.
        errors.clear();
        ModelViewerImpl viewer = (ModelViewerImpl) ModelViewer.make();
        viewer.getComponent();
        // The handler is set ahead of setInput, so anything handed to it while the input is read
        // lands in errors.
        viewer.setErrorHandler(errorHandler);
        viewer.setInput(reader(pmml), reader(statXML));
        return viewer;
    }

    /** A shown 1200 x 800 window holding the viewer's component, as ModelViewerApp's window does; call on the event thread. */
    public static JFrame frame(ModelViewerImpl viewer)
    {
        JFrame frame = new JFrame();
        frame.setContentPane(viewer.getComponent());
        frame.setSize(1200, 800);
        frame.setVisible(true);
        return frame;
    }

    public static List<String> names(ModelViewerImpl viewer)
    {
        List<String> names = new ArrayList<String>();
        for (View view : viewer.getViews()) {
            names.add(view.getName());
        }
        return names;
    }

    /** The rows of the view's source at the index, each as its values joined by '|'. */
    public static List<String> rows(View view, int index) throws Exception
    {
        // The locale is fixed, so the rows do not depend on the machine's default locale.
        Source source = view.getSources(Locale.ENGLISH).get(index);
        List<String> rows = new ArrayList<String>();
        for (Iterator<? extends Row> it = source.iterator(null); it.hasNext();) {
            Row row = it.next();
            StringBuilder b = new StringBuilder();
            for (String variable : source.getVariables()) {
                // For example, values "1" and "x" give "1|x". A null value is appended as "null".
                b.append(b.length() == 0 ? "" : "|").append(row.getString(variable));
            }
            rows.add(b.toString());
        }
        return rows;
    }

    public static String text(VisualizationSpecification spec, String id)
    {
        // A null text comes back as "null". A specification that is not a TextSpecification fails
        // with a ClassCastException.
        return String.valueOf(((TextSpecification) spec.getSpecification(id)).getText());
    }

    /** The drawn component of the viewer's main (or auxiliary) view. */
    public static VisualizationComponent component(ModelViewerImpl viewer, boolean main)
    {
        return ((ModelViewerUIComponentImpl) viewer.getComponent()).getGraphboard(main).getVisualizationComponent();
    }

    /**
     * The first drawn item of the component whose specification has the id, with the subtype and
     * the text (each null for any), or null.
     */
    public static HitInfo hit(VisualizationComponent c, String id, String subType, String text)
    {
        for (HitInfo h : c.getHitDetector().getItems()) {
            // Items are tried in the detector's order, and the first match wins. An item with no
            // specification matches only when id is null.
            if ((id == null || h.getSpecification() != null && id.equals(h.getSpecification().getId()))
                    && (subType == null || subType.equals(h.getSubType()))
                    && (text == null || text.equals(h.getTextContent())))
                return h;
        }
        return null;
    }

    /**
     * Moves the mouse to the centre of the item, presses, releases and clicks the first button count times there,
     * then paints the component as the repaint it asks for would.
     */
    public static void click(VisualizationComponent c, HitInfo item, int count)
    {
        JComponent j = c.getJComponent();
        // Only the first shape is used, so an item with no shapes throws here. The bounds are
        // turned into component coordinates before the centre is taken.
        Rectangle r = c.getNavigation().fromVisToScreen(item.getShapes()[0].getBounds());
        // The casts truncate: bounds at x 10 and width 21 have centre 20.5, so the press lands at
        // 20.
        Point p = new Point((int) r.getCenterX(), (int) r.getCenterY());
        // The move comes before the press, as a real pointer arrives before it presses.
        j.dispatchEvent(new MouseEvent(j, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, p.x, p.y, 0, false, MouseEvent.NOBUTTON));
        // The click count rises by one with each round. With count 2 the second press, release and
        // click carry count 2, which is what a double click looks like to Swing. Only the press
        // carries BUTTON1_DOWN_MASK, since the button is up for the release and the click.
        for (int n = 1; n <= count; n++)
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                j.dispatchEvent(new MouseEvent(j, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, p.x, p.y, n, false, MouseEvent.BUTTON1));
        // This paints at once instead of waiting for the repaint the click queues, so callers can
        // read the result straight away.
        paint(c);
    }

    /**
     * Presses and releases the keys on the component (handed to its key listeners, as the focused
     * component would), painting it after each.
     */
    public static void keys(VisualizationComponent c, int... keyCodes)
    {
        JComponent j = c.getJComponent();
        for (int k : keyCodes) {
            KeyEvent press = new KeyEvent(j, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, k, KeyEvent.CHAR_UNDEFINED);
            KeyEvent release = new KeyEvent(j, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, k, KeyEvent.CHAR_UNDEFINED);
            // Listeners are called directly because dispatchEvent would send key events to the
            // focus owner. This also means key bindings in input maps are never triggered, only
            // key listeners.
            for (KeyListener l : j.getKeyListeners())
                l.keyPressed(press);
            for (KeyListener l : j.getKeyListeners())
                l.keyReleased(release);
            paint(c);
        }
    }

    /** Paints the component, at its preferred size, with its controllers' overlays into an image. */
    public static void paint(VisualizationComponent c)
    {
        JComponent j = c.getJComponent();
        // The size is set because a component outside a shown window may still have a zero size.
        j.setSize(j.getPreferredSize());
        // BufferedImage rejects a zero width or height, so each side is kept at 1 or more.
        BufferedImage image = new BufferedImage(Math.max(1, j.getWidth()), Math.max(1, j.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The image is thrown away; the paint is done only for what it leaves in the component.
        j.paint(g);
        g.dispose();
    }

    /** The first component of the type inside the container, or null. */
    public static <T extends Component> T find(Container container, Class<T> type)
    {
        for (Component k : container.getComponents()) {
            // This is a depth-first search, and the container itself is never tested. Once a
            // component matches, its own children are not searched.
            T found = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** The components of the type inside the container, in depth-first order. */
    public static <T extends Component> List<T> findAll(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component k : container.getComponents()) {
            // Unlike find, the search goes on inside a component that matches, and a match is
            // listed ahead of its descendants.
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(findAll((Container) k, type));
        }
        return found;
    }
}
