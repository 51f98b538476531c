package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Implemented by views whose highlight shape must be recomputed before each paint.
 */
@Copyright
public interface HighlightShapeUpdater {
    /**
     * Called by <code>HighlightController</code> to update the highlight shape in the data model.
     */
    void updateHighlightShape(VisualizationComponent component);
}
