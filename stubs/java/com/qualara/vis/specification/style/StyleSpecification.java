// Stand-in for the visualization renderer: replaces its StyleSpecification, a style: colors, font,
// borders, sizes, padding and margins, kept as attributes.
package com.qualara.vis.specification.style;

import java.awt.Color;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;

public class StyleSpecification extends AbstractSpecification implements TextStyle, FrameStyle {

    public StyleSpecification() {}

    public StyleSpecification(StyleSpecification copy) { copyAttributes(copy); }

    public Boolean getVisible() { return getBoolean("visible"); }

    public void setVisible(boolean visible) { put("visible", visible); }

    public void setColor(Color color) { put("color", color); }

    public void setColor(Color color, boolean primary) { put(primary ? "color" : "secondaryColor", color); }

    public void setSecondaryColor(Color color) { put("secondaryColor", color); }

    public void setBorderTop(BorderStyleType border) { put("borderTop", border); }

    public void setBorderBottom(BorderStyleType border) { put("borderBottom", border); }

    public void setBorderColorTop(Color color) { put("borderColorTop", color); }

    public void setBorderColorBottom(Color color) { put("borderColorBottom", color); }

    public void setFontBold(boolean bold) { put("fontBold", bold); }

    public void setFontFamily(String family) { put("fontFamily", family); }

    public void setFontSize(Length size) { put("fontSize", size); }

    public void setFontUnderLine(boolean underline) { put("fontUnderLine", underline); }

    public void setFontWeight(FontWeightType weight) { put("fontWeight", weight); }

    public void setTextAlignment(TextAlignmentType alignment) { put("textAlignment", alignment); }

    public void setTextIgnoreNewLines(boolean ignore) { put("textIgnoreNewLines", ignore); }

    public void setTextInside(LabelInsideType inside) { put("textInside", inside); }

    public void setTextLocationVertical(RelativeLocationType location) { put("textLocationVertical", location); }

    public void setImageStrategy(ImageStrategyType strategy) { put("imageStrategy", strategy); }

    public void setSymbol(SymbolType symbol) { put("symbol", symbol); }

    public void setSize(Length size) { put("size", size); }

    public void setWidth(Length width) { put("width", width); }

    public void setHeight(Length height) { put("height", height); }

    public void setDepth(Length depth) { put("depth", depth); }

    public void setStrokeWidth(Length width) { put("strokeWidth", width); }

    public void setMargin(Length margin) { put("margin", margin); }

    public void setMarginTop(Length margin) { put("marginTop", margin); }

    public void setMarginBottom(Length margin) { put("marginBottom", margin); }

    public void setPadding(Length padding) { put("padding", padding); }

    public void setPaddingTop(Length padding) { put("paddingTop", padding); }

    public void setPaddingBottom(Length padding) { put("paddingBottom", padding); }

    public void setPaddingLeft(Length padding) { put("paddingLeft", padding); }

    public void setPaddingRight(Length padding) { put("paddingRight", padding); }
}
