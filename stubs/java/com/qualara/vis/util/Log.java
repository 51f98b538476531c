// Stand-in for the visualization renderer: replaces its Log, static logging through
// java.util.logging; an Object[] message is logged as its parts joined by spaces.
package com.qualara.vis.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private static final Logger LOGGER = Logger.getLogger("com.qualara.vis");

    public static void fine(String message) {
        LOGGER.fine(message);
    }

    public static void info(Object message) {
        log(Level.INFO, message);
    }

    public static void warning(Object message) {
        log(Level.WARNING, message);
    }

    public static void severe(String message) {
        LOGGER.severe(message);
    }

    private static void log(Level level, Object message) {
        if (LOGGER.isLoggable(level)) {
            if (message instanceof Object[]) {
                StringBuilder b = new StringBuilder();
                for (Object part : (Object[]) message) {
                    b.append(b.length() == 0 ? "" : " ").append(part);
                }
                message = b;
            }
            LOGGER.log(level, String.valueOf(message));
        }
    }
}
