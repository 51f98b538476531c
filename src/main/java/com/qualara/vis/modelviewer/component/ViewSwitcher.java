package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;

import java.util.List;

/**
 * A view switcher provides the functions of showing different views.
 * 
 */
@Copyright
public interface ViewSwitcher {

    /**
     * Shows the view with its key.
     * 
     * @param viewKey the view key
     * @param isSelected the selection flag
     * @param forceRebuild the rebuild method
     * @return true if is successfully shown.
     */
    public boolean showView(String viewKey, boolean isSelected,
            RebuildMethod forceRebuild);
    
    /**
     * Gets the views.
     * 
     * @return the views
     */
    public List<View> getViews();
    
    /**
     * Gets the views of the specified class.
     * 
     * @param clazz the class of which the returned views are
     * @return the views
     */
    public List<View> getViews(Class<? extends View> clazz);
}
