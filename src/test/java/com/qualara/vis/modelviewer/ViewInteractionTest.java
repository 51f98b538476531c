package com.qualara.vis.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.main.LaunchingActionEvent;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;

/**
 * Clicks and keys on the drawn views of samples opened as the app opens them reach the views'
 * controllers.
 */
public class ViewInteractionTest
{
    private ModelViewerImpl viewer;

    /** The model id launched after the actions are driven on the split sample's main view. */
    private String launchAfter(final Driver driver) throws Exception
    {
        final List<ActionEvent> events = new ArrayList<ActionEvent>();
        SwingUtilities.invokeAndWait(() -> {
            viewer = Samples.open(null, "split-statxml.xml");
            viewer.addActionListener(events::add);
            VisualizationComponent c = Samples.component(viewer, true);
            Samples.paint(c);
            driver.drive(c);
        });
        assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
        assertEquals(1, events.size());
        return ((LaunchingActionEvent) events.get(0)).getModelID();
    }

    private interface Driver
    {
        void drive(VisualizationComponent c);
    }

    @Test
    public void splitLaunchGivesTheModelOfTheRowChosen() throws Exception
    {
        assertEquals("m2", launchAfter(c -> {
            Samples.click(c, Samples.hit(c, null, "labeling", "South"), 1);
            Samples.keys(c, KeyEvent.VK_ENTER);
        }));
        assertEquals("m2", launchAfter(c -> {
            Samples.click(c, Samples.hit(c, null, "labeling", "South"), 2);
        }));
    }
}
