// Stand-in for the visualization renderer's NviznModelException (the renderer is not in the
// tree): a Graphboard model could not take a specification or change.
package com.qualara.vis.graphboard.vismodel;

/**
 * Failure of a Graphboard model operation.
 */
public class NviznModelException extends Exception {
    public NviznModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
