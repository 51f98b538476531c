// Stand-in for the visualization renderer: replaces its FrameStyle, the frame part of a style.
package com.qualara.vis.specification.style;

import java.awt.Color;

import com.qualara.vis.specification.Length;

public interface FrameStyle {

    void setPadding(Length padding);

    void setPaddingBottom(Length padding);

    void setPaddingTop(Length padding);

    void setSecondaryColor(Color color);
}
