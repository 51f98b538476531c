// Stand-in for the visualization renderer's ActionInternationalization (the renderer is not in the
// tree): English texts of the Graphboard actions.
package com.qualara.vis.graphboard.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * Action texts by key; an unknown key is returned as it is.
 */
public final class ActionInternationalization {
    private static final Map<String, String> TEXTS = new HashMap<String, String>();

    static {
        TEXTS.put("printJobnameNoFile", "Visualization");
        TEXTS.put("editMode", "Edit");
        TEXTS.put("interactiveMode", "Explore");
    }

    private ActionInternationalization() {
    }

    public static String getLocalizedMessage(String key) {
        String text = TEXTS.get(key);
        return text != null ? text : key;
    }
}
