/*
 * Checks FontUtil's conversions: the logical and physical font sizes undo each other, style
 * constants map to list indexes and back, and colour indexes 0 to 15 map to colours and back.
 */
package com.qualara.shared.core_tools.utils;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

public class FontUtilTest
{
    @Test
    public void logicalAndPhysicalSizesAreInverse()
    {
        float physical = FontUtil.logicalToPhysicalSize(10f);
        assertEquals(10f, FontUtil.physicalToLogicalSize(physical), 0.001f);
    }

    @Test
    public void styleIndexSwapsBoldAndItalic()
    {
        // Font.BOLD is 1 and Font.ITALIC is 2, so the expected indexes 2 and 1 show the two styles
        // trade places.
        assertEquals(2, FontUtil.convertStyleToIndex(Font.BOLD));
        assertEquals(1, FontUtil.convertStyleToIndex(Font.ITALIC));
        // Covers PLAIN (0), BOLD, ITALIC and BOLD|ITALIC (3), each of which must come back
        // unchanged.
        for (int style = 0; style <= 3; style++)
            assertEquals(style, FontUtil.convertIndexToStyle(FontUtil.convertStyleToIndex(style)));
    }

    @Test
    public void colorIndexRoundTrip()
    {
        for (int index = 0; index <= 15; index++)
            assertEquals(index, FontUtil.convertColorToIndex(FontUtil.convertIndexToColor(index)));
        // An index outside 0 to 15 falls back to black, and a colour not in the table maps to
        // index 0.
        assertEquals(Color.BLACK, FontUtil.convertIndexToColor(99));
        assertEquals(0, FontUtil.convertColorToIndex(new Color(1, 2, 3)));
    }
}
