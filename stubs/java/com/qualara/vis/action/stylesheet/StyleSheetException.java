// Stand-in for the visualization renderer: replaces its StyleSheetException, a style sheet that
// cannot be read.
package com.qualara.vis.action.stylesheet;

public class StyleSheetException extends Exception {

    public StyleSheetException(String message) {
        super(message);
    }
}
