/*
 * Turns a build parameter and its raw values into the text that is shown.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import java.util.List;

interface ValueFormat {
    
    String format(BSParameter bsParameter, List<String> valueList);

}
