/*
 * Static helpers that read a numeric attribute from a DOM element, returning NaN for a double and
 * 0 for an int when the attribute is absent or empty; DOM getAttribute gives an empty string for
 * an absent attribute.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import org.w3c.dom.Element;

@Copyright
public class ElementParser {

    public static double getDoubleAttributeValue(Element element, String name) {
        double value = Double.NaN;
        String strVal = element.getAttribute(name);
        if (strVal != null && strVal.length() > 0) {
            // Non-numeric text is not caught here, so NumberFormatException reaches the caller.
            value = Double.parseDouble(strVal);
        }
        return value;
    }

    public static int getIntAttributeValue(Element element, String name) {
        // Because 0 is also a legal value, a caller cannot tell an absent attribute from an
        // explicit 0.
        int value = 0;
        String strVal = element.getAttribute(name);
        if (strVal != null && strVal.length() > 0) {
            value = Integer.parseInt(strVal);
        }
        return value;
    }
}
