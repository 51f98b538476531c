/*
 * Drives the model viewer's drawn views the way the app would and checks that the resulting
 * launched model id, linked table title, K value, focal row, pressed link or drawn items come out
 * right. Each test builds the viewer on the Swing event thread inside invokeAndWait, paints the
 * view before it looks up drawn items, then clicks, types or changes a control. Results are
 * gathered into lists on the event thread and asserted only after invokeAndWait returns, together
 * with a check that Samples.errors stayed empty. The viewer and frame fields carry state from
 * those runnables to the assertions, and the frame is disposed after every test.
 */
package com.qualara.vis.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.datamodel.KnnDataRow;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanel;
import com.qualara.vis.modelviewer.main.LaunchingActionEvent;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;

/**
 * Clicks and keys on the drawn views of samples opened as the app opens them reach the views'
 * controllers.
 */
public class ViewInteractionTest
{
    /**
     * Assigned inside the event-thread runnables and read again afterwards, as where K is checked
     * after invokeAndWait returns.
     */
    private ModelViewerImpl viewer;

    /**
     * Set only by tests that show a window; JUnit makes a new instance for each test, so it is
     * null in the others.
     */
    private JFrame frame;

    /**
     * Runs after every test, including a failing one, so that no shown window is left open for the
     * next test.
     */
    @After
    public void closeWindow()
    {
        if (frame != null) {
            frame.dispose();
        }
    }

    /** The model id launched after the actions are driven on the split sample's main view. */
    private String launchAfter(final Driver driver) throws Exception
    {
        // Filled on the event thread by the listener below; invokeAndWait waits for the runnable
        // to end, so the size check after it sees every event.
        final List<ActionEvent> events = new ArrayList<ActionEvent>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                viewer = Samples.open(null, "split-statxml.xml");
                viewer.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        events.add(e);
                    }
                });
                // With true this is the main view, which the driver then acts on.
                VisualizationComponent c = Samples.component(viewer, true);
                // Painted before the driver runs, as every test here paints a view before it looks
                // up drawn items to click.
                Samples.paint(c);
                driver.drive(c);
            }
        });
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
        // Exactly one action must result; a drive that launches nothing or launches twice fails
        // here, before the cast below.
        assertEquals(1, events.size());
        return ((LaunchingActionEvent) events.get(0)).getModelID();
    }

    /**
     * Lets each case of the split test supply only its clicks and keys; launchAfter calls drive on
     * the event thread with the painted main view.
     */
    private interface Driver
    {
        void drive(VisualizationComponent c);
    }

    /**
     * Three routes to the same row must each launch m2; every route opens a fresh viewer through
     * launchAfter, so no selection carries over from the route before.
     */
    @Test
    public void splitLaunchGivesTheModelOfTheRowChosen() throws Exception
    {
        assertEquals("m2", launchAfter(new Driver() {
            @Override
            public void drive(VisualizationComponent c)
            {
                // The last argument is the click count: a single click here followed by Enter, a
                // double click in the next case.
                Samples.click(c, Samples.hit(c, null, "Labeling", "South"), 1);
                Samples.keys(c, KeyEvent.VK_ENTER);
            }
        }));
        assertEquals("m2", launchAfter(new Driver() {
            @Override
            public void drive(VisualizationComponent c)
            {
                Samples.click(c, Samples.hit(c, null, "Labeling", "South"), 2);
            }
        }));
        assertEquals("m2", launchAfter(new Driver() {
            @Override
            public void drive(VisualizationComponent c)
            {
                // Here a text item is clicked and the row is reached with two Down keys before
                // Enter, instead of by clicking the South label.
                Samples.click(c, Samples.hit(c, null, "text", null), 1);
                Samples.keys(c, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
            }
        }));
    }

    @Test
    public void bayesianNodeClickSwitchesTheTable() throws Exception
    {
        final List<String> titles = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                viewer = Samples.open("bn.xml", null);
                viewer.showView("LinkedDetail", false);
                VisualizationComponent table = Samples.component(viewer, false);
                // The result is recorded as text rather than asserted here, so that both the Y and
                // X1 results are compared together after invokeAndWait.
                titles.add(Samples.hit(table, null, "text", "Conditional Probabilities of Y") == null ? "no Y" : "Y");
                VisualizationComponent net = Samples.component(viewer, true);
                Samples.click(net, Samples.hit(net, "nodes", "Labeling", "X1"), 1);
                titles.add(Samples.hit(table, null, "text", "Conditional Probabilities of X1") == null ? "no X1" : "X1");
            }
        });
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
        assertEquals(Arrays.asList("Y", "X1"), titles);
    }

    @Test
    public void knnFeatureSpaceSpinnerChangesK() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                viewer = Samples.open("knn.xml", null);
                frame = Samples.frame(viewer);
                JSpinner spinner = Samples.find(Samples.component(viewer, true).getJComponent(), JSpinner.class);
                // knn.xml starts with K at 2, so reading 1 at the end shows that the spinner
                // change reached the data model.
                assertEquals(2, viewer.getDataModel().getKnnDataModel().getK());
                // JSpinner.setValue notifies its change listeners at once on this thread, so K has
                // already changed by the time invokeAndWait returns.
                spinner.setValue(1);
            }
        });
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
        assertEquals(1, viewer.getDataModel().getKnnDataModel().getK());
    }

    @Test
    public void knnPointClickMakesItTheFocalCase() throws Exception
    {
        final List<String> focal = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                viewer = Samples.open("knn.xml", null);
                VisualizationComponent c = Samples.component(viewer, true);
                Samples.paint(c);
                // Clicks every drawn item whose specification id is "point" and whose first case
                // is 2; items without a specification are skipped before getId is called.
                for (HitInfo h : c.getHitDetector().getItems())
                    if (h.getSpecification() != null && "point".equals(h.getSpecification().getId()) && h.getCases()[0] == 2)
                        Samples.click(c, h, 1);
                for (KnnDataRow row : viewer.getDataModel().getKnnDataModel().getRowMap().values())
                    focal.add(row.getFocal());
            }
        });
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
        // The flags follow the row map's iteration order: the point for case 2 was clicked, and
        // only the third row may read "1".
        assertEquals(Arrays.asList("0", "0", "1", "0"), focal);
    }

    /** After the ADP summary, a press on the Fields view's x1 link reaches that link, not a link of the summary. */
    @Test
    public void adpFieldsViewLinkIsPressedAfterTheSummary() throws Exception
    {
        final List<String> pressed = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                VisualizationComponent main = showAdpFieldsAfterTheSummary();
                // For each x1 button, topAt finds what a press at its centre would reach; any
                // other component on top is recorded by its text or toString, and then the list no
                // longer equals [x1].
                for (JButton b : Samples.findAll(main.getJComponent(), JButton.class))
                    if ("x1".equals(b.getText())) {
                        Component top = topAt(main, b);
                        pressed.add(top instanceof JButton ? ((JButton) top).getText() : String.valueOf(top));
                    }
            }
        });
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
        assertEquals(Arrays.asList("x1"), pressed);
    }

    /** The Fields view's x2 link (a field with no statistics and no processing) shows its Field Details. */
    @Test
    public void adpFieldsViewLinkShowsFieldWithoutStatistics() throws Exception
    {
        final List<String> drawn = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                VisualizationComponent main = showAdpFieldsAfterTheSummary();
                // The x2 link is selected by calling setThisSelected on its panel, not by a mouse
                // click.
                for (HyperlinkPanel link : Samples.findAll(main.getJComponent(), HyperlinkPanel.class))
                    if ("x2".equals(Samples.find(link, JButton.class).getText()))
                        link.setThisSelected();
                // The Field Details are looked for in the view from component(viewer, false),
                // painted here so that its hit detector lists the drawn texts.
                VisualizationComponent aux = Samples.component(viewer, false);
                Samples.paint(aux);
                for (HitInfo h : aux.getHitDetector().getItems())
                    drawn.add(h.getTextContent());
            }
        });
        assertTrue(drawn.toString(), drawn.contains("Field: X2"));
    }

    /** Opens adp.xml in a shown window, draws its summary, then shows and lays out the Fields view; call on the event thread. */
    private VisualizationComponent showAdpFieldsAfterTheSummary()
    {
        viewer = Samples.open("adp.xml", null);
        frame = Samples.frame(viewer);
        VisualizationComponent main = Samples.component(viewer, true);
        // The first paint draws the summary; both ADP tests depend on the Fields view being shown
        // only after that.
        Samples.paint(main);
        viewer.showView("Fields", true);
        Samples.paint(main);
        // validate lays out the Swing children, such as the link buttons, so their bounds are set
        // before topAt or a lookup uses them.
        main.getJComponent().validate();
        return main;
    }

    /** The significance slider drawn over the linear model's effects diagram filters out the less significant effect. */
    @Test
    public void linearEffectsSignificanceSliderFiltersTheDiagram() throws Exception
    {
        // No style is given, so x2 is looked for among "cell" items of the effects diagram as it
        // first opens.
        assertEquals(Arrays.asList("x2", "no x2"), x2BeforeAndAfterSignificance05("ALMEffectsModelStructuret", null, "cell"));
    }

    /** In Table style the significance slider drawn over the linear model's coefficients table filters out the less significant row. */
    @Test
    public void linearCoefficientsSignificanceSliderFiltersTheTable() throws Exception
    {
        // Table style is chosen through the shown combo box, and x2 is then looked for among
        // "tickLabel" items.
        assertEquals(Arrays.asList("x2", "no x2"),
                x2BeforeAndAfterSignificance05("ALMCoefficientsModelStructuret", CommonViewStyle.Table, "tickLabel"));
    }

    /**
     * Shows the linear model's view (in the style, unless null), then moves its visible significance slider to .05;
     * whether x2 is drawn as an item of the subtype before and after.
     */
    private List<String> x2BeforeAndAfterSignificance05(final String view, final CommonViewStyle style, final String subType)
            throws Exception
    {
        final List<String> drawn = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run()
            {
                viewer = Samples.open("linear.xml", "linear-statxml.xml");
                frame = Samples.frame(viewer);
                viewer.showView(view, true);
                VisualizationComponent main = Samples.component(viewer, true);
                Samples.paint(main);
                // Only when a style is given: each combo box that is showing is set to it, and
                // hidden ones keep their choice.
                if (style != null) {
                    for (JComboBox<?> box : Samples.findAll(viewer.getComponent(), JComboBox.class))
                        if (box.isShowing())
                            box.setSelectedItem(style);
                    Samples.paint(main);
                }
                // Laid out so that the slider has real bounds before topAt tests whether it is on
                // top.
                main.getJComponent().validate();
                // The first entry records x2 before the slider moves; the tests expect "x2" here
                // and "no x2" after.
                drawn.add(Samples.hit(main, null, subType, "x2") == null ? "no x2" : "x2");
                // Only a slider of exactly class JSlider that is topmost at its own centre is
                // moved, so subclasses and covered sliders are left alone.
                for (JSlider slider : Samples.findAll(main.getJComponent(), JSlider.class))
                    if (slider.getClass() == JSlider.class && topAt(main, slider) == slider)
                        slider.setValue(5); // .05
                // Repainted so that the hit detector reflects the filtered drawing before the
                // second lookup.
                Samples.paint(main);
                drawn.add(Samples.hit(main, null, subType, "x2") == null ? "no x2" : "x2");
            }
        });
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
        return drawn;
    }

    /** The component a press at the centre of the given one would reach. */
    private static Component topAt(VisualizationComponent c, Component k)
    {
        // Takes the centre of k in its own coordinates (a 40 by 20 button gives 20,10) and
        // converts it into the main component's coordinates; getDeepestComponentAt then returns
        // the innermost visible component there, or null if none.
        Point p = SwingUtilities.convertPoint(k, k.getWidth() / 2, k.getHeight() / 2, c.getJComponent());
        return SwingUtilities.getDeepestComponentAt(c.getJComponent(), p.x, p.y);
    }
}
