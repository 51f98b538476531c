package com.qualara.vis.modelviewer;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * This exception is thrown when a non-existing view is addressed.
 */

@Copyright
public class WrongViewNameException extends RuntimeException {
    
    /** The name of the wrong view */
    private final String viewName;
    
    /**
     * The message embeds the name as given, so a null name appears as "null"; the raw value stays
     * available through getViewName.
     */
    public WrongViewNameException(String viewName) {
        super("There is no such view name: " + viewName);
        this.viewName = viewName;
    }
    
    /**
     * Getter for viewName
     */
    public String getViewName() {
        return viewName;
    }
    
}
