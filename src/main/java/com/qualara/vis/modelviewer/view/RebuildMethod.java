package com.qualara.vis.modelviewer.view;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * When the model is changed, how much we have to rebuild the
 * visualization.
 */
@Copyright
public enum RebuildMethod {
    /**
     * We don't have to rebuild just reapply the current specification
     * to the new source
     */
    NONE, 
    /**
     * recreate the specification using normal existing code
     */
    NORMAL, 
    /**
     * Something deep or fundamental has changed and you have to 
     * redraw from scratch
     */
    RESET
}
