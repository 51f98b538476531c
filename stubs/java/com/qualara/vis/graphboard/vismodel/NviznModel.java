// Stand-in for the visualization renderer's Graphboard model (the renderer is not in the tree):
// the specification a Graphboard shows, kept as the tree read back from its XML, with the changes
// applied to it and the listeners told of each change.
package com.qualara.vis.graphboard.vismodel;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.util.XmlSerialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The model of a Graphboard. The owner is told of every change of the specification so that it
 * can show it. The flag of the setters says whether listeners are told.
 */
public class NviznModel {
    /** Told when the specification is replaced or changed in place. */
    public interface Owner {
        void specificationReplaced(VisualizationSpecification specification);

        void specificationChanged(VisualizationSpecification specification);
    }

    private final Owner owner;
    private final List<NviznModelEventListener> listeners = new CopyOnWriteArrayList<NviznModelEventListener>();
    private VisualizationSpecification specification = new VisualizationSpecification();
    private String baseStyleSheet;

    public NviznModel(Owner owner) {
        this.owner = owner;
    }

    /** Replaces the specification by the one written in the XML. */
    public void setBase(String xml, boolean notify) throws NviznModelException {
        read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), notify);
    }

    public VisualizationSpecification getVisualizationSpecification() {
        return specification;
    }

    /** Applies the action to the specification; if it fails, the state before is restored. */
    public void apply(SpecificationAction action) throws NviznModelException {
        String before = specification.toXml();
        try {
            action.modify(specification);
        } catch (Exception e) {
            read(new ByteArrayInputStream(before.getBytes(StandardCharsets.UTF_8)), false);
            throw new NviznModelException("The change could not be applied", e);
        }
        fireChanged();
    }

    /** No undo history is kept, so there is nothing to clear. */
    public void clearUndo() {
    }

    /** Replaces the specification by the one read from the stream (as written by serialize). */
    public void read(InputStream in) throws NviznModelException {
        read(in, true);
    }

    private void read(InputStream in, boolean notify) throws NviznModelException {
        try {
            specification = new VisualizationSpecification(new XmlSerialization().parse(in));
        } catch (Exception e) {
            throw new NviznModelException("The specification could not be read", e);
        }
        owner.specificationReplaced(specification);
        if (notify) {
            fire(NviznModelEvent.SPECIFICATION_CHANGED);
        }
    }

    /** Writes the specification in its XML form. */
    public void serialize(OutputStream out) throws IOException {
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        writer.write(specification.toXml());
        writer.flush();
    }

    /** Keeps the style sheet; the plain renderer draws without styles. */
    public void setBaseStyleSheet(String css, boolean notify) {
        baseStyleSheet = css;
        if (notify) {
            fire(NviznModelEvent.STYLE_SHEET_CHANGED);
        }
    }

    public String getBaseStyleSheet() {
        return baseStyleSheet;
    }

    /** There is no working style sheet apart from the base one, so this only tells listeners. */
    public void clearWorkingStyleSheet(boolean notify) {
        if (notify) {
            fire(NviznModelEvent.STYLE_SHEET_CHANGED);
        }
    }

    public void addListener(NviznModelEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NviznModelEventListener listener) {
        listeners.remove(listener);
    }

    /** Shows the specification (or its sources) again and tells the listeners it changed. */
    public void fireChanged() {
        owner.specificationChanged(specification);
        fire(NviznModelEvent.SPECIFICATION_CHANGED);
    }

    private void fire(Object type) {
        NviznModelEvent event = new NviznModelEvent(this, type);
        for (NviznModelEventListener l : listeners) {
            l.modelChanged(event);
        }
    }
}
