/*
 * Decorates a Source so that it reports a fixed id, while every other call, including iteration
 * and size, goes unchanged to the wrapped source.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.Collection;
import java.util.Iterator;

@Copyright
public class RenamedSource implements Source {
    private final Source base;
    private final String id;

    /**
     * Neither argument is checked; a null base fails only on the first forwarded call.
     */
    public RenamedSource(Source base, String id) {
        this.base = base;
        this.id = id;
    }

    /**
     * The variables collection is passed through as is, so the base alone decides what the rows
     * carry.
     */
    public Iterator<? extends Row> iterator(Collection<String> variables)
        throws VisualizationException {
        return this.base.iterator(variables);
    }

    /**
     * Returns the constructor's id exactly as given, even null or empty, with no fallback to the
     * base id.
     */
    public String getID() {
        return id;
    }

    public int size() throws VisualizationException {
        return this.base.size();
    }

    public void freeContents() {
        this.base.freeContents();
    }

    public String[] getVariables() {
        return this.base.getVariables();
    }

    public VariableType[] getType() {
        return this.base.getType();
    }

    public String[] getDateInputFormats() {
        return this.base.getDateInputFormats();
    }

    public String getName() {
        return this.base.getName();
    }

    public FormatSpecification[] getOutputFormats() {
        return this.base.getOutputFormats();
    }

    public String[] getVariableLabels() {
        return this.base.getVariableLabels();
    }

    public String[] getColumnLabels() {
        return this.base.getColumnLabels();
    }

    public String[][] getMultipleResponseComponents() {
        return this.base.getMultipleResponseComponents();
    }
}
