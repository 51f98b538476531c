// Stand-in for the visualization renderer's GraphboardTool (the renderer is not in the tree): only
// its image loading from class-path resources.
package com.qualara.vis.graphboard.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Resource helpers.
 */
public final class GraphboardTool {
    private GraphboardTool() {
    }

    /** The image at directory/name on the class path, or null if there is none. */
    public static Image makeImage(String directory, String name) {
        URL url = GraphboardTool.class.getResource(directory + "/" + name);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }
}
