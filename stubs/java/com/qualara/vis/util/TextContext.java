// Stand-in for the visualization renderer: replaces its TextContext (font, locale, render context).
package com.qualara.vis.util;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.Locale;

public class TextContext {

    final Font font;
    final FontRenderContext renderContext;

    public TextContext(Font font, Locale locale, FontRenderContext renderContext) {
        this.font = font;
        this.renderContext = renderContext;
    }
}
