// Stand-in for the visualization renderer: replaces its checked VisualizationException.
package com.qualara.vis.exception;

public class VisualizationException extends Exception {

    public VisualizationException() {
    }

    public VisualizationException(String message) {
        super(message);
    }

    public VisualizationException(Throwable cause) {
        super(cause);
    }

    public VisualizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
