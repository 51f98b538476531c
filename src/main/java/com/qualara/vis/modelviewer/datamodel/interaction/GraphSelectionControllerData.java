package com.qualara.vis.modelviewer.datamodel.interaction;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * <pre>
 * @see InteractionData
 *  Default implementation of Controllers without pollers.
 *      1. View has only one selection
 *      2. View can change selection
 *      3. Only one view a time can change selection
 * </pre>
 */
@Copyright
public class GraphSelectionControllerData {
    /**
     * One selection shared by every view that obtains this object from InteractionData.
     */
    private HitInfo hitinfo;

    /**
     * This method is main for controllers to retrieve selected item
     * @return A {@code HitInfo} object or {@code null} for no selection.
     */
    public HitInfo getSelectItem() {
        return hitinfo;
    }

    /**
     * This method is main for controllers to set selected item.
     * @param hitinfo the selected item
     */
    public void setSelectItem(HitInfo hitinfo) {
        this.hitinfo = hitinfo;
    }

}
