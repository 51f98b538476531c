/*
 * Tests drive a ModelViewerImpl opened on bundled sample models through Samples.open, and in two
 * tests the whole ModelViewerApp started from its main method, calling the jobs its menu actions
 * perform and checking the resulting view, model, file or window state. Samples.open clears and
 * refills the shared static Samples.errors list, so each test's error assertions see only the
 * throwables from its own latest open. Actions that bring up a modal dialog are started with
 * invokeLater, the dialog is polled for by title, and its buttons are then clicked on the event
 * thread with invokeAndWait. The tests that touch outside state, a system property and the
 * logging.properties resource, restore it in finally blocks.
 */
package com.qualara.vis.modelviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.editor.VizEditorPalette;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.util.PrintOptions;
import com.qualara.vis.modelviewer.actions.PrintSelectionAction;
import com.qualara.vis.modelviewer.actions.RedoAction;
import com.qualara.vis.modelviewer.actions.UndoAction;
import com.qualara.vis.modelviewer.app.ModelViewerApp;
import com.qualara.vis.modelviewer.app.actions.SaveVizmlAction;
import com.qualara.vis.modelviewer.app.actions.SetLogAction;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.undo.ClusterTextUndoableEdit;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.cluster.ClustersMainView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.util.XmlSerialization;

/**
 * The viewer's jobs behind the menu of ModelViewerApp, on the cluster (and linear) samples.
 */
public class ModelViewerJobsTest
{
    /**
     * Checks both the name the viewer reports and that the View looked up by that name is actually
     * showing, so bookkeeping and display must agree.
     */
    @Test
    public void showViewChangesTheShownView()
    {
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        assertEquals("Summary", viewer.getShownView(true));
        viewer.showView("Main", true);
        assertEquals("Main", viewer.getShownView(true));
        assertTrue(View.getView("Main", viewer.getViews()).isShowing());
    }

    @Test
    public void serializeThenDeserializeBringsStateBack() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        // The label goes through the undoable-edit, undo and redo path before serializing, so the
        // round trip carries an edit made the way the user's would be.
        editClusterLabel(viewer, "Young");
        viewer.showView("Main", true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream through try-with-resources flushes its internal block
        // buffer into bytes; reading toByteArray before that could see an incomplete stream.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            viewer.serialize(out);
        }
        // The fresh viewer builds its component before deserialize, in the same order Samples.open
        // uses before loading input; it gets no error handler here.
        ModelViewerImpl restored = (ModelViewerImpl) ModelViewer.make();
        restored.getComponent();
        restored.deserialize(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("Cluster", restored.getModelType());
        assertEquals("Main", restored.getShownView(true));
        assertEquals("Young", restored.getDataModel().getClusteringModel().getClusters().get(0).getLabel());
    }

    @Test
    public void neuralNetStateSavesWithItsTargetFieldAndComesBack() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("nn.xml", null);
        viewer.makeVisualizationsForView("NNClassificationTable"); // as Save All Vizml: stores the target field
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            viewer.serialize(out);
        }
        // Comparing the list's toString with "[]" makes a failure print the throwables the
        // original viewer's handler collected.
        assertEquals("[]", Samples.errors.toString());
        ModelViewerImpl restored = (ModelViewerImpl) ModelViewer.make();
        restored.getComponent();
        // The restored viewer shares the same static handler, so errors raised while deserializing
        // land in the same list checked below.
        restored.setErrorHandler(Samples.errorHandler);
        restored.deserialize(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("[]", Samples.errors.toString());
        List<MVPropertyModule> modules = ((MVPropertyModuleProvider) View.getView("NNClassificationTable", restored.getViews())).getModules();
        // The last module of the restored NNClassificationTable view is expected to hold the
        // target field name y, stored by the earlier visualization step.
        assertEquals("y", modules.get(modules.size() - 1).getProperty(String.class));
    }

    /** Save All Vizml on the network diagram leaves the diagram style the user chose. */
    @Test
    public void networkDiagramVisualizationsKeepTheChosenStyle()
    {
        ModelViewerImpl viewer = Samples.open("nn.xml", null);
        NeuralNetworkModel nn = viewer.getDataModel().getNeuralNetworkModel();
        nn.setDiagramStyle(NeuralNetworkModel.DiagramStyle.EFFECTS_STYLE);
        synchronized (viewer.getDataModel()) { // the thumbnails are drawn under this lock
            viewer.makeVisualizationsForView("NNNetworkDiagram");
        }
        // The style set before making the visualizations must still be set afterwards.
        assertEquals(NeuralNetworkModel.DiagramStyle.EFFECTS_STYLE, nn.getDiagramStyle());
    }

    @Test
    public void exportInformationViewAsText() throws Exception
    {
        // The linear sample is loaded together with its StatXML document.
        ModelViewerImpl viewer = Samples.open("linear.xml", "linear-statxml.xml");
        // The returned stream is read whole and decoded as UTF-8; the export must begin with a
        // Fields heading and hold a Target line followed by two tabs and the field name y.
        String text = new String(viewer.exportView(1, 5).readAllBytes(), "UTF-8");
        assertTrue(text, text.contains("Target\n\t\ty\n"));
        assertTrue(text, text.startsWith("Fields\n"));
    }

    /** Test > Print: OK in the print dialog writes the current view's pages to the printer stand-in's file. */
    @Test
    public void printCurrentViewWritesItsPages() throws Exception
    {
        File file = File.createTempFile("print", ".ps");
        file.deleteOnExit();
        // The property is set before the viewer is opened and cleared in finally, so later tests
        // do not print into this temporary file.
        System.setProperty("qualara.printer.file", file.getPath());
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        try {
            // The action opens a modal dialog, and invokeAndWait would block the test until that
            // dialog closed, so it is only queued here.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run()
                {
                    new PrintSelectionAction(viewer).actionPerformed(null);
                }
            });
            JDialog dialog = waitForDialog("Print");
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run()
                {
                    findButton(dialog, "OK").doClick();
                }
            });
            // An empty invokeAndWait returns only after every event queued before it has run, so
            // work posted by the OK click and the dialog closing finishes before the file is read.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run()
                {
                }
            });
            assertTrue(Samples.errors.toString(), Samples.errors.isEmpty());
            String postScript = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
            // The expected page count comes from the viewer's own printables for the stored page
            // format, independently of the written output.
            int pages = viewer.getPrintables(PrintOptions.getInstance().getPageFormat(), 3).size();
            assertTrue(pages > 0);
            // A split limit of -1 keeps trailing empty pieces, so n markers give n + 1 pieces; for
            // example two pages give three pieces, and 3 - 1 = 2.
            assertEquals(pages, postScript.split("%%Page:", -1).length - 1);
        } finally {
            System.clearProperty("qualara.printer.file");
        }
    }

    @Test
    public void savedVizmlReadsBackWithTheViewData() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        final File file = File.createTempFile("mainview", ".xml");
        file.deleteOnExit();
        new SaveVizmlAction(viewer) {
            // The first checkForFile call returns the temporary file and marks asked; every later
            // call returns null.
            private boolean asked;

            /** The main graphboard goes to the file; the aux one is cancelled. */
            @Override
            protected File checkForFile()
            {
                File chosen = asked ? null : file;
                asked = true;
                return chosen;
            }
        }.actionPerformed(null);
        // The saved file is parsed back into a specification to read what was written.
        VisualizationSpecification spec = new VisualizationSpecification(
                new XmlSerialization().parse(Files.newBufferedReader(file.toPath())));
        List<String> cells = new ArrayList<String>();
        // Each embedded source's data is walked as an array of column arrays, and every cell is
        // collected as a string.
        for (EmbeddedSourceSpecification source : spec.findDescendantsOfType(EmbeddedSourceSpecification.class)) {
            for (Object column : source.getData()) {
                for (Object cell : (Object[]) column) {
                    cells.add(String.valueOf(cell));
                }
            }
        }
        // The saved data must contain the cell values K-Means and 2.
        assertTrue(cells.toString(), cells.containsAll(Arrays.asList("K-Means", "2")));
    }

    /** File > Save Vizml twice in a session writes the same graph ids both times and leaves the live ids as they were. */
    @Test
    public void savingVizmlTwiceKeepsTheGraphIds() throws Exception
    {
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        // The live specification of the main graphboard is taken before any save, to compare its
        // ids afterwards.
        VisualizationSpecification live = viewer.getComponent().getGraphboard(true).getModel().getVisualizationSpecification();
        String before = graphIds(live);
        List<String> written = new ArrayList<String>();
        // Each pass saves to a new temporary file through a new action whose checkForFile accepts
        // only its first request.
        for (int i = 0; i < 2; i++) {
            final File file = File.createTempFile("mainview", ".xml");
            file.deleteOnExit();
            new SaveVizmlAction(viewer) {
                private boolean asked;

                @Override
                protected File checkForFile()
                {
                    File chosen = asked ? null : file;
                    asked = true;
                    return chosen;
                }
            }.actionPerformed(null);
            written.add(graphIds(new VisualizationSpecification(
                    new XmlSerialization().parse(Files.newBufferedReader(file.toPath())))));
        }
        // Ids in the written file carry the embedded_ prefix.
        assertTrue(written.get(0), written.get(0).contains("embedded_"));
        // Both saves in the same session must write identical id lists.
        assertEquals(written.get(0), written.get(1));
        // Saving must leave the ids of the live specification unchanged.
        assertEquals(before, graphIds(live));
    }

    /**
     * Returns the ids of the graph specifications found by findTrueDescendantsOfType, in the order
     * of the returned array, as a list string such as [a, b] so whole id lists compare with
     * assertEquals.
     */
    private static String graphIds(VisualizationSpecification spec)
    {
        List<String> ids = new ArrayList<String>();
        for (GraphSpecification graph : (GraphSpecification[]) spec.findTrueDescendantsOfType(GraphSpecification.class)) {
            ids.add(graph.getId());
        }
        return ids.toString();
    }

    @Test
    public void uiTextsFollowTheUiLocale()
    {
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        // findButton returns null when no button has the text, so assertNotNull checks that the
        // label exists in the built component.
        assertNotNull(findButton(viewer.getComponent(), "Reset"));
        viewer.setUILocale(Locale.FRENCH);
        assertNotNull(findButton(viewer.getComponent(), "Réinitialiser"));
    }

    /** The arguments after the file on the app's command line give the UI locale. */
    @Test
    public void commandLineLocaleFollowsTheFile() throws Exception
    {
        // The language and country follow the file path on the command line; de and DE give
        // Locale.GERMANY.
        ModelViewerApp app = launch("de", "DE");
        try {
            assertEquals(Locale.GERMANY, app.getModelViewer().getUILocale());
            assertEquals("Cluster", app.getModelViewer().getModelType());
        } finally {
            // The launched window stays displayable, so it is disposed even when an assertion
            // fails.
            app.dispose();
        }
    }

    /** Debug > Vizml Palette converts each view's own sources to embedded ones and shows its editor palette. */
    @Test
    public void vizmlPaletteItemEmbedsEachViewsSources() throws Exception
    {
        ModelViewerApp app = launch();
        try {
            List<JMenuItem> items = new ArrayList<JMenuItem>();
            // Only the direct components of each top-level menu are scanned; if no item matches,
            // items.get(0) below throws IndexOutOfBoundsException.
            for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++)
                for (Component c : app.getJMenuBar().getMenu(i).getMenuComponents())
                    if (c instanceof JMenuItem && "Vizml Palette(With Embedded Source)".equals(((JMenuItem) c).getText()))
                        items.add((JMenuItem) c);
            // invokeAndWait makes the click's direct effects complete before the graphboards are
            // inspected.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run()
                {
                    items.get(0).doClick();
                }
            });
            // Both the main and the auxiliary graphboard must have no user sources left, at least
            // one embedded source and a visible editor palette.
            for (boolean main : new boolean[] {true, false}) {
                Graphboard board = app.getModelViewer().getComponent().getGraphboard(main);
                VisualizationSpecification spec = board.getVisualizationComponent().getVisualization().getSpecification();
                assertEquals(0, spec.findDescendantsOfType(UserSourceSpecification.class).length);
                assertTrue(spec.findDescendantsOfType(EmbeddedSourceSpecification.class).length > 0);
                boolean editorShown = false;
                for (GraphboardToolBar p : board.getPalettes())
                    editorShown |= p instanceof VizEditorPalette && p.isVisible();
                assertTrue(editorShown);
            }
        } finally {
            app.dispose();
        }
    }

    /** Starts the app as its command line does, on the cluster sample with the further arguments, and finds its window. */
    private static ModelViewerApp launch(String... more) throws Exception
    {
        List<String> args = new ArrayList<String>();
        // The sample resource URL is turned into a plain file path, the form main takes as its
        // first argument.
        args.add(new File(Samples.class.getResource("samples/cluster.xml").toURI()).getPath());
        args.addAll(Arrays.asList(more));
        // After main returns, the frames are scanned; disposed frames from earlier tests can still
        // be listed by getFrames, so only a displayable ModelViewerApp is taken, the first one
        // found.
        ModelViewerApp.main(args.toArray(new String[0]));
        for (Frame f : Frame.getFrames())
            if (f instanceof ModelViewerApp && f.isDisplayable())
                return (ModelViewerApp) f;
        throw new AssertionError("no app window");
    }

    @Test
    public void malformedPmmlGoesToTheErrorHandler()
    {
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        // The PMML text ends inside unclosed elements; the test expects the failure to reach the
        // error handler rather than be thrown from setPmml.
        viewer.setPmml(new StringReader("<PMML version=\"4.0\"><DataDictionary>"));
        assertFalse(Samples.errors.isEmpty());
    }

    /** The log dialog starts at the level stored in logging.properties, and OK writes the chosen one back. */
    @Test
    public void logSettingReadsAndWritesLoggingProperties() throws Exception
    {
        List<String> selectedAtStart = new ArrayList<String>();
        // FINE is chosen; the level selected when the dialog opens is recorded first.
        Properties written = chooseLogLevel("FINE", selectedAtStart);
        assertEquals(Arrays.asList("INFO"), selectedAtStart);
        // Both the console and the file handler levels must be written.
        assertEquals("FINE", written.getProperty("java.util.logging.ConsoleHandler.level"));
        assertEquals("FINE", written.getProperty("java.util.logging.FileHandler.level"));
    }

    /** The log dialog's last (error) level is written as a level name java.util.logging can read. */
    @Test
    public void logSettingWritesTheErrorLevelAsAJavaLoggingLevel() throws Exception
    {
        Properties written = chooseLogLevel(null, new ArrayList<String>());
        // Level.parse throws IllegalArgumentException for a name it does not know, so an
        // unreadable value fails the test here before the SEVERE comparison.
        assertEquals(Level.SEVERE, Level.parse(written.getProperty("java.util.logging.ConsoleHandler.level")));
    }

    /**
     * Opens Test > Set Log on a cluster viewer, notes the selected level, clicks the level named (the last one when
     * null) and OK, and returns what logging.properties then holds; the file is put back afterwards.
     */
    private static Properties chooseLogLevel(final String level, final List<String> selectedAtStart) throws Exception
    {
        // The properties file is found beside the ModelViewer class and opened as a File, which
        // requires the resource URI to use the file scheme; new File(URI) rejects other schemes.
        File file = new File(URI.create(ModelViewer.class.getResource("main/resource/log/logging.properties").toString()));
        // The original bytes are kept so the finally block can write the file back whatever the
        // test does.
        byte[] original = Files.readAllBytes(file.toPath());
        ModelViewerImpl viewer = Samples.open("cluster.xml", null);
        // The frame holds the viewer's component but is never made visible; it is disposed in
        // finally.
        JFrame frame = new JFrame();
        try {
            frame.setContentPane(viewer.getComponent());
            // Queued with invokeLater because the Set Log dialog is modal and would block an
            // invokeAndWait.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run()
                {
                    new SetLogAction(viewer).actionPerformed(null);
                }
            });
            JDialog dialog = waitForDialog("Set Log");
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run()
                {
                    // The radio buttons come back in depth-first order, so the last in that order
                    // is the one clicked when level is null.
                    List<JRadioButton> levels = Samples.findAll(dialog, JRadioButton.class);
                    for (JRadioButton b : levels) {
                        if (b.isSelected()) {
                            selectedAtStart.add(b.getText());
                        }
                    }
                    (level == null ? levels.get(levels.size() - 1) : findButton(dialog, level)).doClick();
                    findButton(dialog, "OK").doClick();
                }
            });
            Properties written = new Properties();
            // The file is read only after invokeAndWait has returned from the OK click.
            try (InputStream in = new FileInputStream(file)) {
                written.load(in);
            }
            return written;
        } finally {
            // The file is restored before the frame is disposed, even when a wait or click fails.
            Files.write(file.toPath(), original);
            frame.dispose();
        }
    }

    /** Changes the first cluster's label the way the clusters view's text editor does, then redoes it. */
    private static void editClusterLabel(ModelViewerImpl viewer, String label)
    {
        // The last ClustersMainView among the views is used; if there is none, null is passed to
        // the edit.
        ClustersMainView view = null;
        for (View v : viewer.getViews()) {
            if (v instanceof ClustersMainView) {
                view = (ClustersMainView) v;
            }
        }
        // The edit is handed to the data model as an undoable edit; undo then redo makes the label
        // apply through the redo path, which the assertion below checks.
        viewer.getDataModel().fireAddUndoableEditAction(new ClusterTextUndoableEdit(label, "", "1", "cluster-1", view));
        new UndoAction(viewer).actionPerformed(null);
        new RedoAction(viewer).actionPerformed(null);
        assertEquals(label, viewer.getDataModel().getClusteringModel().getClusters().get(0).getLabel());
    }

    private static JDialog waitForDialog(String title) throws InterruptedException
    {
        // Polls up to 100 times, 50 ms apart, about five seconds in all; isShowing skips hidden
        // dialogs that Window.getWindows still lists.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Returns the first button in depth-first order whose text equals the given text exactly, or
     * null, which makes a following doClick throw NullPointerException.
     */
    private static AbstractButton findButton(Container c, String text)
    {
        for (AbstractButton b : Samples.findAll(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }
}
