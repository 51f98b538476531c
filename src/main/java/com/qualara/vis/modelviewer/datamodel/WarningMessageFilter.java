package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/***
 * Defines method for checking if the given warning message should be included in a list of warning messages.
 *
 */

@Copyright
public interface WarningMessageFilter {
    /***
     * Checks if the warning message is needed.
     * @param message a warning message to be checked
     * @return true if the warning message should be included in a resulting list of warning messages, 
     * otherwise false
     *
     */
    boolean isNeeded(WarningMessage message);        
}
