package com.qualara.vis.action.stylesheet;

/**
 * Stand-in for the visualization renderer: replaces its StyleSheetException, a style sheet that
 * cannot be read.
 */
public class StyleSheetException extends Exception {

    public StyleSheetException(String message) { super(message); }
}
