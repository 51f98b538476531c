// Stand-in for the visualization renderer: replaces its TextStyle, the text part of a style.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.Length;

public interface TextStyle {

    void setVisible(boolean visible);

    void setFontBold(boolean bold);

    void setPaddingBottom(Length padding);

    void setPaddingLeft(Length padding);

    void setPaddingRight(Length padding);

    void setTextAlignment(TextAlignmentType alignment);
}
