// Stand-in for the visualization renderer's NviznModelEvent (the renderer is not in the tree): a
// change of a Graphboard model.
package com.qualara.vis.graphboard.vismodel;

import java.util.EventObject;

/**
 * A change of a model; its type says what changed.
 */
public class NviznModelEvent extends EventObject {
    /** The specification was set, replaced or changed. */
    public static final Object SPECIFICATION_CHANGED = "specificationChanged";
    /** The style sheet was set or cleared. */
    public static final Object STYLE_SHEET_CHANGED = "styleSheetChanged";

    private final Object type;

    public NviznModelEvent(NviznModel source, Object type) {
        super(source);
        this.type = type;
    }

    public Object getType() {
        return type;
    }
}
