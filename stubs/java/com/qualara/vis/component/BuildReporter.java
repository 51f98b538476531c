// Stand-in for the visualization renderer's BuildReporter (the renderer is not in the tree): told
// when a visualization component starts and finishes building its picture.
package com.qualara.vis.component;

/**
 * Listener for the start and end of each build of a visualization component.
 */
public interface BuildReporter {
    void startingBuild();

    void finishedBuild();
}
