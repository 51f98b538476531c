/*
 * Lets a tree node ask to be expanded before it is first shown.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public interface TreeNodeExpand {
    
    public Boolean expandBeforeShow();
    
}
