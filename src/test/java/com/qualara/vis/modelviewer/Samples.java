package com.qualara.vis.modelviewer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.qualara.vis.modelviewer.main.ModelViewerImpl;

/**
 * Opens the sample model files under src/test/resources/com/qualara/vis/modelviewer/samples
 * through ModelViewer.make(), as ModelViewerApp does, and collects what reaches the error handler.
 */
public final class Samples
{
    /** Throwables handed to the viewer's error handler by the last {@link #open}. */
    public static final List<Throwable> errors = new ArrayList<Throwable>();

    private Samples()
    {
    }

    public static Reader reader(String name)
    {
        return name == null ? null : new InputStreamReader(
                Samples.class.getResourceAsStream("samples/" + name), StandardCharsets.UTF_8);
    }

    /** Loads a PMML sample (and its StatXML, or null) into a new viewer with its component built. */
    public static ModelViewerImpl open(String pmml, String statXML)
    {
        errors.clear();
        ModelViewerImpl viewer = (ModelViewerImpl) ModelViewer.make();
        viewer.getComponent();
        viewer.setErrorHandler((t, undoAllowed) -> errors.add(t));
        viewer.setInput(reader(pmml), reader(statXML));
        return viewer;
    }
}
