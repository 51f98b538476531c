package com.qualara.vis.modelviewer.datamodel.interaction;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *  Base object of Controllers without pollers.
 *      1. View has only one selection
 *      2. View can change selection
 *      3. Only one view a time can change selection
 * </pre>
 */
@Copyright
public class TableCellFocusControllerData {
    /**
     * Per-view focus, keyed by View.
     */
    private Map<View, HitInfo> hitMaps = new HashMap<>();
    private View shown;
    private InteractionData interactionData;

    /**
     * The back reference lets setSelectItem notify the listeners registered on the owning
     * InteractionData.
     */
    public TableCellFocusControllerData(InteractionData interactionData) {
        this.interactionData = interactionData;
    }

    /**
     * This method is main for controllers to retrieve selected item
     * @return A {@code HitInfo} object for the current view or {@code null} for no selection.
     */
    public HitInfo getSelectItem() {
        // Returns the entry under the null key until changeViewTo has been called.
        return hitMaps.get(shown);
    }

    /**
     * This method is main for controllers to set selected item, will fires an 'changed' event for listeners.
     * @param hitinfo the selected item
     */
    public void setSelectItem(HitInfo hitinfo) {
        // The map is updated before listeners are notified, so a listener calling getSelectItem
        // sees the new value.
        this.hitMaps.put(shown,hitinfo);
        interactionData.fireTableCellFocusChange(shown, hitinfo);
    }

    /**
     * Changes the current view; {@code null} is ignored.
     * @param component the view to switch to
     */
    public void changeViewTo(View component) {
        if (null != component) {
            this.shown = component;
        }
    }
}
