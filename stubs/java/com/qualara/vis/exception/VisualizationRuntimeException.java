// Stand-in for the visualization renderer: replaces its unchecked VisualizationRuntimeException.
package com.qualara.vis.exception;

public class VisualizationRuntimeException extends RuntimeException {

    public VisualizationRuntimeException(String message) {
        super(message);
    }

    public VisualizationRuntimeException(Throwable cause) {
        super(cause);
    }

    public VisualizationRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
