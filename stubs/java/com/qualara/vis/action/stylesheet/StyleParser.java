// Stand-in for the visualization renderer: replaces its StyleParser, checks the statements of a
// style sheet ("selector { name: value; ... }").
package com.qualara.vis.action.stylesheet;

public class StyleParser {

    public static void parseStatements(String styleSheet) throws StyleSheetException {
        int depth = 0;
        for (char c : styleSheet.toCharArray()) {
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
            if (depth < 0 || depth > 1) {
                throw new StyleSheetException("Unbalanced braces in style sheet");
            }
        }
        if (depth != 0) {
            throw new StyleSheetException("Unclosed statement in style sheet");
        }
    }
}
