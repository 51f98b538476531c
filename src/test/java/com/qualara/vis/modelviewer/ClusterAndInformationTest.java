/*
 * Opens a clustering model and a linear model in ModelViewer windows and acts on what they draw by
 * way of their hit detectors, as a user clicking and typing would. Items are found by hit type and
 * text, and clicks and key events go through the event thread. The cluster tests check which view
 * opens beside the main one and what it draws, and that an in-place label edit reaches the revised
 * PMML and can be undone. The Information test clicks a thumbnail, walks the panel's tree and
 * checks that the panel goes away when another view is shown.
 */
package com.qualara.vis.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.actions.UndoAction;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.common.information.InformationPanel;

/**
 * Clicks and keys on the drawn cluster and Information views, as a user gives them in
 * ModelViewerApp's window.
 */
public class ClusterAndInformationTest
{
    /**
     * Set by show on the event thread; it stays null when a test fails before show, which
     * closeWindow checks for.
     */
    private JFrame frame;

    @After
    public void closeWindow()
    {
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Clicking cluster-1's age cell brings up that cell's distribution; clicking the name of
     * cluster-1 above its column compares that cluster.
     */
    @Test
    public void clusterClicksFillCellDistributionAndComparison() throws Exception
    {
        // The cluster model comes with no StatXML, and show puts the viewer in a frame so its main
        // view is drawn and can be hit.
        ModelViewerImpl viewer = show(Samples.open("cluster.xml", null));
        viewer.showView("Main", true);
        VisualizationComponent main = Samples.component(viewer, true);
        // A single click on the age cell of cluster-1, the cell showing "age 25.00", fills the
        // second view.
        click(main, cell(main, "cluster-1", "age 25.00"), 1);
        // getShownView(false) names the view shown beside the main one; Samples.component(viewer,
        // false) is the component that draws it.
        assertEquals("CellDistribution", viewer.getShownView(false));
        List<String> drawn = texts(Samples.component(viewer, false));
        assertTrue(drawn.toString(), drawn.contains("Cell Distribution"));
        // cluster-1's own bar: its 10 cases in the age bin at 30 (cluster-2 has 5 there)
        assertTrue(drawn.toString(), Collections.indexOfSubList(drawn, Arrays.asList("10", "30", "2")) >= 0);

        // Clicking the cluster's name above its column switches the second view to a comparison
        // that draws only that cluster.
        click(main, tickLabel(main, "cluster-1"), 1);
        assertEquals("ClusterComparison", viewer.getShownView(false));
        drawn = texts(Samples.component(viewer, false));
        assertTrue(drawn.toString(), drawn.contains("Cluster Comparison"));
        assertTrue(drawn.toString(), drawn.contains("cluster-1"));
        assertFalse(drawn.toString(), drawn.contains("cluster-2"));
    }

    /** A double-click on cluster-1's label cell opens an editor there; Enter keeps the text, Undo takes it back. */
    @Test
    public void clusterLabelEditedInPlaceThenUndone() throws Exception
    {
        ModelViewerImpl viewer = show(Samples.open("cluster.xml", null));
        viewer.showView("Main", true);
        VisualizationComponent main = Samples.component(viewer, true);
        // The label cell of a cluster with no custom label draws "", and a double-click on it
        // opens a JTextArea editor inside the main component.
        click(main, cell(main, "cluster-1", ""), 2);
        JTextArea editor = Samples.find(main.getJComponent(), JTextArea.class);
        assertNotNull("no editor on the cell", editor);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                // Characters go in as KEY_TYPED events and Enter as KEY_PRESSED, all in one
                // event-thread task, so the edit commits before the next check.
                for (char c : "Young".toCharArray()) {
                    editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                }
                editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        // The first CustomCluster element of the revised PMML belongs to cluster-1 and must now
        // carry the label.
        assertEquals("Young", customClusterLabel(viewer, 0));
        // Called for its AssertionError only: the cell under cluster-1 must now draw "Young".
        cell(main, "cluster-1", "Young");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                // A null ActionEvent is passed as there is no source for the action; undoing must
                // clear the label again.
                new UndoAction(viewer).actionPerformed(null);
            }
        });
        // DOM getAttribute returns "" when the attribute is absent, so "" holds whether undo
        // removes the label or empties it.
        assertEquals("", customClusterLabel(viewer, 0));
    }

    /** Clicking the Information thumbnail shows the model's information panel over the view. */
    @Test
    public void informationViewShowsItsPanel() throws Exception
    {
        ModelViewerImpl viewer = show(Samples.open("linear.xml", "linear-statxml.xml"));
        // The view's toString is the tooltip text of its thumbnail; if several views are named
        // Information, the last one wins.
        String name = null;
        for (View view : viewer.getViews()) {
            if (view.getName().equals("Information")) {
                name = view.toString();
            }
        }
        JToggleButton thumbnail = null;
        // Without a matching name, thumbnail stays null and the next assertion fails.
        for (JToggleButton b : Samples.findAll(viewer.getComponent(), JToggleButton.class)) {
            if (name != null && name.equals(b.getToolTipText())) {
                thumbnail = b;
            }
        }
        assertNotNull("no Information thumbnail", thumbnail);
        // A final copy so the anonymous Runnable can use it.
        JToggleButton clicked = thumbnail;
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                clicked.doClick();
            }
        });
        // A second event-thread task that paints a 10 by 10 corner of the main view, run before
        // the checks read the shown view and the panel.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                Samples.component(viewer, true).getJComponent().paintImmediately(0, 0, 10, 10);
            }
        });
        assertEquals("Information", viewer.getShownView(true));
        InformationPanel panel = Samples.find(Samples.component(viewer, true).getJComponent(), InformationPanel.class);
        assertNotNull("no information panel on the view", panel);
        // The panel must be on screen and larger than 100 pixels each way, not merely added.
        assertTrue(panel.getBounds().toString(), panel.isShowing() && panel.getWidth() > 100 && panel.getHeight() > 100);
        // Its build settings read with their values; showing another view takes the panel off.
        TreeModel model = panel.getTree().getModel();
        List<String> lines = new ArrayList<String>();
        // The Deque serves as a stack, so this is a depth-first walk that collects every node's
        // text, root included.
        Deque<Object> nodes = new ArrayDeque<Object>(Collections.singleton(model.getRoot()));
        while (!nodes.isEmpty()) {
            Object node = nodes.pop();
            lines.add(String.valueOf(node));
            for (int i = 0; i < model.getChildCount(node); i++) {
                nodes.push(model.getChild(node, i));
            }
        }
        // One tree node must read exactly "Confidence level: 95%", the setting's label with its
        // value.
        assertTrue(lines.toString(), lines.contains("Confidence level: 95%"));
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                // Showing the effects view must take the Information panel off screen.
                viewer.showView("ALMEffectsModelStructuret", true);
            }
        });
        assertFalse("the information panel stays over the next view", panel.isShowing());
    }

    private ModelViewerImpl show(ModelViewerImpl viewer) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                // The frame is made on the event thread and stored so closeWindow can dispose it.
                frame = Samples.frame(viewer);
            }
        });
        return viewer;
    }

    /**
     * Returns the first tick label hit drawn with the given text, or fails the test.
     */
    private static HitInfo tickLabel(VisualizationComponent component, String text)
    {
        HitInfo item = Samples.hit(component, null, "tickLabel", text);
        assertNotNull("no tick label " + text + " drawn", item);
        return item;
    }

    /** Clicks the item count times on the event thread, as the window would. */
    private static void click(VisualizationComponent component, HitInfo item, int count) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                // count gives the click count, so 2 makes a double-click.
                Samples.click(component, item, count);
            }
        });
    }

    /** The first drawn cell showing the text in the column headed by the cluster's name. */
    private static HitInfo cell(VisualizationComponent component, String cluster, String text)
    {
        // The column is the horizontal span of the cluster's tick label; a cell belongs to it when
        // the centre of the cell's first shape lies strictly inside that span.
        Rectangle column = tickLabel(component, cluster).getShapes()[0].getBounds();
        // Hit items are tried in the detector's order, so the first matching cell wins.
        for (HitInfo item : component.getHitDetector().getItems()) {
            Rectangle r = item.getShapes()[0].getBounds();
            if ("Labeling".equals(item.getSubType()) && text.equals(item.getTextContent())
                    && r.getCenterX() > column.x && r.getCenterX() < column.getMaxX()) {
                return item;
            }
        }
        throw new AssertionError("no cell " + text + " drawn under " + cluster);
    }

    /**
     * The text of every hit item in the detector's order, with null for items that carry no text.
     */
    private static List<String> texts(VisualizationComponent component)
    {
        List<String> texts = new ArrayList<String>();
        for (HitInfo item : component.getHitDetector().getItems()) {
            texts.add(item.getTextContent());
        }
        return texts;
    }

    /**
     * Reads the label attribute of the index-th CustomCluster element of the revised PMML; a
     * missing element makes item return null and the cast then fails.
     */
    private static String customClusterLabel(ModelViewerImpl viewer, int index)
    {
        return ((Element) viewer.getRevisedPmml().getElementsByTagName("CustomCluster").item(index)).getAttribute("label");
    }
}
