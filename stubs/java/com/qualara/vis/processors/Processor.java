// Stand-in for the visualization renderer's processor type (the renderer is not in the tree):
// something Visualization.runProcessor runs over the drawn visualization.
package com.qualara.vis.processors;

import com.qualara.vis.Visualization;

/**
 * Work done over a visualization as drawn at its output size.
 */
public interface Processor {
    void process(Visualization visualization);
}
