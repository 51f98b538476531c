// Stand-in for the visualization renderer's VisualizationComponentErrorHandler (the renderer is not
// in the tree): receives what goes wrong while a component builds or paints.
package com.qualara.vis.component;

/**
 * Handles errors of a visualization component.
 */
public interface VisualizationComponentErrorHandler {
    /** @param undoAllowed whether the last change may be undone to recover */
    void handleThrowable(Throwable throwable, boolean undoAllowed);
}
