package com.qualara.vis.modelviewer.datamodel.interaction;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *  Base object of Controllers without pollers.
 *
 *  Stores a separate list of selected items for each View.
 *
 * </pre>
 */
@Copyright
public class BrushSelectionControllerData {
    /**
     * Keyed by View identity or equality as the View class defines it; each view keeps its own
     * list.
     */
    private Map<View, List<HitInfo>> hitMaps = new HashMap<>();
    private View shown;

    /**
     * This method is main for controllers to retrieve selected items
     * @return the list of {@code HitInfo} objects for the current view or {@code null} for no selection.
     */
    public List<HitInfo> getSelectItems() {
        // Before any changeViewTo call, shown is null and this reads the entry stored under the
        // null key, which HashMap allows.
        return hitMaps.get(shown);
    }

    /**
     * This method is main for controllers to set selected items of the current view.
     * @param hitinfo the selected items
     */
    public void setSelectItem(List<HitInfo> hitinfo) {
        // Stores under whichever view is current, so call changeViewTo first; a null list is
        // stored as is and reads back as no selection.
        this.hitMaps.put(shown,hitinfo);
    }

    /**
     * Changes the current view; {@code null} is ignored.
     * @param component the view to switch to
     */
    public void changeViewTo(View component) {
        // A null view keeps the previous view current rather than clearing it.
        if (null != component) {
            this.shown = component;
        }
    }
}
