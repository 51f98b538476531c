package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;

@Copyright
public interface TableCellFocusChangeListener 
{
    /**
     * This method is called when the focused cell changes.
     * @param target the view containing the cell
     * @param info the hit information of the focused cell
     */
    public void focusChanged(View target, HitInfo info);
}
