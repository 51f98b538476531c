// Stand-in for the visualization renderer's ItemInfo (the renderer is not in the tree): what an
// InformationProcessor reports about one drawn item, looked up by key.
package com.qualara.vis;

import java.util.HashMap;
import java.util.Map;

/**
 * Facts about one drawn item: its part (the hit sub-type), its styled text, font and shapes.
 */
public class ItemInfo {
    /** The part of the specification drawn (a String). */
    public static final Object PART_KEY = "part";
    /** The text as a java.text.AttributedCharacterIterator. */
    public static final Object CONTENT_KEY_STYLED = "contentStyled";
    /** The java.awt.Font of the text. */
    public static final Object FONT_KEY = "font";
    /** The java.awt.Shape[] of the item. */
    public static final Object SHAPE_KEY = "shape";

    private final Map<Object, Object> values = new HashMap<Object, Object>();

    public ItemInfo put(Object key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(Object key) {
        return values.get(key);
    }
}
