package com.qualara.vis.specification;

import com.qualara.vis.exception.VisualizationException;

/**
 * Stand-in for the visualization renderer: replaces its VisualizationInterruptedException, thrown
 * when building a visualization is interrupted.
 */
public class VisualizationInterruptedException extends VisualizationException {
}
