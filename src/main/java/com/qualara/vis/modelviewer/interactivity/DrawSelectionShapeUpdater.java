package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Implemented by views whose selection shapes depend on the component and must be recomputed
 * before each paint.
 */
@Copyright
public interface DrawSelectionShapeUpdater {
    /**
     * Called by <code>DrawSelectionController</code> to update values of selectionShapes in data model.
     */
    void updateDrawSelectionShape(VisualizationComponent component);

}
