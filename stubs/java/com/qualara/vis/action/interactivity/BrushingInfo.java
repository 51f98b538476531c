// Stand-in for the visualization renderer: replaces its BrushingInfo, the rows brushed in a
// visualization; the stand-in does no brushing, so there is no brushed source.
package com.qualara.vis.action.interactivity;

import java.util.Collection;
import java.util.Iterator;

import com.qualara.vis.Row;
import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;

public class BrushingInfo {

    public BrushingInfo(Visualization visualization, Object selection) {}

    /** The brushed source, or null when nothing is brushed. */
    public BrushedSource getSource() { return null; }

    /** A source whose augmentation marks the brushed rows. */
    public interface BrushedSource {
        double[] getAugmentation();
        String[] getVariables();
        Iterator<Row> iterator(Collection<String> variables) throws VisualizationException;
    }
}
