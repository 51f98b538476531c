// Stand-in for the visualization renderer's Source (the renderer is not in the tree): a table of
// rows with variable names and types that a visualization draws from.
package com.qualara.vis;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.Collection;
import java.util.Iterator;

/**
 * A data source: named variables with their types, and rows of values.
 */
public interface Source {
    /** The rows; the variables asked for may be null for all of them. */
    Iterator<? extends Row> iterator(Collection<String> variables) throws VisualizationException;

    String getID();

    int size() throws VisualizationException;

    void freeContents();

    String[] getVariables();

    VariableType[] getType();

    String[] getDateInputFormats();

    String getName();

    FormatSpecification[] getOutputFormats();

    String[] getVariableLabels();

    String[] getColumnLabels();

    String[][] getMultipleResponseComponents();
}
