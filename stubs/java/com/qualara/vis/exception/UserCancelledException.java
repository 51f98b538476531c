package com.qualara.vis.exception;

/** Stand-in for the visualization renderer: replaces its UserCancelledException (the user cancelled). */
public class UserCancelledException extends VisualizationException {
}
