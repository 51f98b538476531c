// Stand-in for the visualization renderer's GraphboardPreferences (the renderer is not in the
// tree): the renderer's settings, read from properties and set by name.
package com.qualara.vis.graphboard.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Renderer settings by name.
 */
public final class GraphboardPreferences {
    private static final Properties PROPERTIES = new Properties();

    private GraphboardPreferences() {
    }

    /** Adds the settings in the properties stream; a null stream adds none. */
    public static synchronized void loadProperties(InputStream in) throws IOException {
        if (in != null) {
            PROPERTIES.load(in);
        }
    }

    public static synchronized void setBoolean(String name, boolean value) {
        PROPERTIES.setProperty(name, String.valueOf(value));
    }
}
