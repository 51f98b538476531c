// Stand-in for the visualization renderer's NviznModelEventListener (the renderer is not in the
// tree): told of each change of a Graphboard model.
package com.qualara.vis.graphboard.vismodel;

import java.util.EventListener;

/**
 * Listener for Graphboard model changes.
 */
public interface NviznModelEventListener extends EventListener {
    void modelChanged(NviznModelEvent event);
}
