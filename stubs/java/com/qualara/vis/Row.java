// Stand-in for the visualization renderer's Row (the renderer is not in the tree): one row of a Source.
package com.qualara.vis;

import com.qualara.vis.exception.VisualizationException;

/**
 * One row of a {@link Source}: the value of each variable as text.
 */
public interface Row {
    /** The value of the named variable in this row, or null if the row has no such variable. */
    String getString(String variable) throws VisualizationException;
}
