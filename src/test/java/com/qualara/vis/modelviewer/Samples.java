package com.qualara.vis.modelviewer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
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
        Source source = view.getSources(Locale.ENGLISH).get(index);
        List<String> rows = new ArrayList<String>();
        for (Iterator<? extends Row> it = source.iterator(null); it.hasNext();) {
            Row row = it.next();
            StringBuilder b = new StringBuilder();
            for (String variable : source.getVariables()) {
                b.append(b.length() == 0 ? "" : "|").append(row.getString(variable));
            }
            rows.add(b.toString());
        }
        return rows;
    }

    public static String text(VisualizationSpecification spec, String id)
    {
        return String.valueOf(((TextSpecification) spec.getSpecification(id)).getText());
    }
}
