// Stand-in for the visualization renderer's GraphboardInternationalization (the renderer is not in
// the tree): English texts of the Graphboard.
package com.qualara.vis.graphboard;

import java.util.HashMap;
import java.util.Map;

/**
 * Graphboard texts by key; an unknown key is returned as it is.
 */
public final class GraphboardInternationalization {
    private static final Map<String, String> TEXTS = new HashMap<String, String>();

    static {
        TEXTS.put("help", "Help");
    }

    private GraphboardInternationalization() {
    }

    public static String getLocalizedMessage(String key) {
        String text = TEXTS.get(key);
        return text != null ? text : key;
    }
}
