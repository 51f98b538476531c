// Stand-in for the visualization renderer: replaces its UserCancelledException (the user
// cancelled).
package com.qualara.vis.exception;

public class UserCancelledException extends VisualizationException {
}
