// Stand-in for the visualization renderer: replaces its VisualizationInterruptedException, thrown
// when building a visualization is interrupted.
package com.qualara.vis.specification;

import com.qualara.vis.exception.VisualizationException;

public class VisualizationInterruptedException extends VisualizationException {
}
