package com.qualara.shared.core_tools.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Font utilities needed to manipulate background fonts.
 */
public class FontUtil
{
	/** The properties holding the physical fonts **/
	static private Properties sFontConfigProps = null;

	/**
	 * Calculate the physical size of a logical font based on pixel resolution
	 * of the screen.
	 * <P>
	 * Fonts in powerstrip are specified in logical sizes which means that they
	 * will appear the same regardless of pixel resolution. Java, however, works
	 * in physical units where larger pixel resolution gives you smaller fonts.
	 * As a general rule we do all scaling up front by converting logical sizes
	 * into physical sizes before displaying. The static map used to associate
	 * physical fonts with logical fonts does so at a point-size of 72.
	 *
	 * @param logicalSize
	 *            the logical font size to be scaled.
	 * @return originalSize the physical size of the font to display on this
	 *         screen
	 */
	public static float
	logicalToPhysicalSize(float logicalSize)
	{
		float physicalSize = logicalSize;

		try
		{
			int screenRes = Toolkit.getDefaultToolkit().getScreenResolution();
			final int referenceRes = 72;

			// At 96 dpi a 10-point logical size becomes 10 * 96 / 72 = 13.33 physical. Any
			// failure, such as a headless toolkit, leaves the size unscaled.
			if (screenRes != referenceRes)
				physicalSize = physicalSize * screenRes / referenceRes;
		}
		catch( Exception e )
		{
			// just ignore
		}

		return physicalSize;
	}

	/**
	 * Calculate the logical size of a physical font based on pixel resolution
	 * of the screen.
	 * <P>
	 * Fonts in powerstrip are specufued in logical sizes which means that they
	 * will appear the same regardless of pixel resolution. Java, however, works
	 * in physical units where larger pixel resolution gives you smaller fonts.
	 * <P>
	 * This function is the inverse of logicalToPhysicalSize See additional
	 * comments there
	 *
	 * @param physicalSize
	 *            the physical font size to be scaled.
	 * @return the logical size of the font
	 */
	public static float
	physicalToLogicalSize(float physicalSize)
	{
		float logicalSize = physicalSize;

		try
		{
			int screenRes = Toolkit.getDefaultToolkit().getScreenResolution();
			final int referenceRes = 72;

			// This is the inverse of logicalToPhysicalSize: 13.33 at 96 dpi maps back to 13.33 *
			// 72 / 96 = 10.
			if (screenRes != referenceRes)
				logicalSize = (logicalSize * referenceRes) / screenRes;
		}
		catch( Exception e )
		{
			// just ignore
		}

		return logicalSize;
	}

	/**
	 * Translate a logical font name into a physical font name.
	 * <P>
	 * Logical fonts are exactly that: LOGICAL. These abstract font names are
	 * string tokens that are resolved to real fonts on the particular OS.
	 * Although this mapping is done by Java at layout and rendering time, the
	 * mapping is itself architecture-specific (windows, unix, locale, etc).
	 * Trouble is, powerstrip needs the physical fonts very early on in the
	 * process (at parse time for legacy script files) and so we must do the
	 * logical-to-physical mapping ourselves rather than leave it until layout
	 * and rendering time.
	 * <P>
	 * This fn is where this mapping takes place. You must be aware of locales
	 * and platforms using tools like awtfontlist to determine which physical
	 * fonts are used by Java for which logical fonts. Logical names with no
	 * entries in the alias table are just used directly as they are to declare
	 * physical fonts.
	 * <P>
	 * The font alias map is cached for speed AND because it only needs to be
	 * read in once.
	 */
	public static String
	logicalToPhysicalFontFamily(
	    String name,    // logical font family to convert (e.g. "Serif")
	    int style,      // font style (see Font.java)
	    Locale locale  // the resource locale in use
	    )
	{
		String physicalFontFamily = name;

		// Only the five Java logical families are looked up; any other name is returned unchanged
		// as a physical family.
		if (name.equals("Serif") || name.equals("SansSerif")
		        || name.equals("Monospaced") || name.equals("Dialog")
		        || name.equals("DialogInput"))
		{
			Properties fcProps = FontUtil.getFontConfigProperties();
			if (fcProps != null)
			{
				// A missing property or an unreadable config file leaves the logical name as is.
				String fcPropKey = FontUtil.buildPropKey(name, style, locale);
				String replacement = fcProps.getProperty(fcPropKey);
				if (replacement != null)
					physicalFontFamily = replacement;
			}
		}

		return physicalFontFamily;
	}

	/**
	 * The preferred way to create new fonts in powerstrip is to first call
	 * FontUtil.logicalToPhysicalSize() to scale the BASE font size for the
	 * particular resolution being used and then call this function with the
	 * resulting float.
	 */
    static public Font
    makeFont(String family, int style, float size)
    {
        return makeFont(family, style, size, true);
    }

    /**
     * To make troubleshooting the conversion between logical and physical sizes as easy as
     * possible, this version of the makeFont method allows the caller to specify whether
     * the size is to be scaled to physical resolution.
     */
    static public Font
    makeFont(String family, int style, float size, boolean doScale)
    {
        Map<TextAttribute,Object> attrs =  new HashMap<TextAttribute,Object>();
        // Bold and italic are read independently from the bit mask, so Font.BOLD | Font.ITALIC
        // sets both attributes.
        float posture = ((style & Font.ITALIC) == 0
                ? TextAttribute.POSTURE_REGULAR : TextAttribute.POSTURE_OBLIQUE);
        float weight = ((style & Font.BOLD) == 0
                ? TextAttribute.WEIGHT_REGULAR : TextAttribute.WEIGHT_BOLD);

        attrs.put(TextAttribute.FAMILY, family);
        if(!doScale)
        {
            // The size is used as given and not scaled to the screen resolution.
            attrs.put(TextAttribute.SIZE, size);
        }
        else
        {
            float pointSize = FontUtil.logicalToPhysicalSize(size);
            attrs.put(TextAttribute.SIZE, pointSize);
        }
        attrs.put(TextAttribute.POSTURE, posture);
        attrs.put(TextAttribute.WEIGHT, weight);
        return new Font(attrs);
    }

    /**
     * Convert to/from index to Java style value.
     * @param style The style to convert
     * @return The converted value
     */
    public static int
    convertStyleToIndex(int style)
    {
        // Swaps the values 1 and 2 and keeps 3, so Font.BOLD (1) and Font.ITALIC (2) trade places;
        // anything else, including 0, maps to 0.
        switch (style)
        {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Converts from index to style
     *
     * @param index The index to convert
     *
     * @return The style
     */
    public static int
    convertIndexToStyle(int index)
    {
        int style = 0;

        // Uses the same swap as convertStyleToIndex, so the two methods are inverses for 0 to 3.
        switch (index)
        {
            case 1:
                style = 2;
                break;
            case 2:
                style = 1;
                break;
            case 3:
                style = 3;
                break;
        }

        return style;
    }

    /**
     * Get the macro color value for the passed index
     *
     */
    public static Color
    convertIndexToColor(int index)
    {
        Color color = Color.BLACK;
        // Indexes outside 0 to 15 fall back to black.
        switch (index)
        {
            case 0:
                color = Color.BLACK;
                break;
            case 1:
                color = new Color(0xA0, 0x00, 0x00);
                break;
            case 2:
                color = new Color(0x35, 0x5e, 0x3b);
                break;
            case 3:
                color = new Color(0x80, 0x80, 0x00);
                break;
            case 4:
                color = new Color(0x00, 0x00, 0x80);
                break;
            case 5:
                color = new Color(0x80, 0x00, 0x80);
                break;
            case 6:
                color = new Color(0x00, 0x80, 0x80);
                break;
            case 7:
                color = Color.GRAY;
                break;
            case 8:
                color = new Color(0xC0, 0xC0, 0xC0);
                break;
            case 9:
               color = Color.RED;
                break;
            case 10:
                color = Color.GREEN;
                break;
            case 11:
                color = Color.YELLOW;
                break;
            case 12:
                color = Color.BLUE;
                break;
            case 13:
                color = new Color(0xFF, 0x00, 0xFF);
                break;
            case 14:
                color = new Color(0x00, 0xFF, 0xFF);
                break;
            case 15:
                color = Color.WHITE;
                break;
        }

        return color;
    }

    /**
     * Get the index for the passed macro color value
     *
     */
    public static int
    convertColorToIndex(Color color)
    {
        // This must stay the exact inverse of convertIndexToColor; colors not in the table,
        // including ones that differ only in alpha, map to 0, the same as black.
        int index = 0;

        if ( color.equals(Color.BLACK) ) {
            index = 0;
        }
        else if ( color.equals(new Color(0xA0, 0x00, 0x00)) ) {
            index = 1;
        }
        else if ( color.equals(new Color(0x35, 0x5e, 0x3b)) ) {
            index = 2;
        }
        else if ( color.equals(new Color(0x80, 0x80, 0x00)) ) {
            index = 3;
        }
        else if ( color.equals(new Color(0x00, 0x00, 0x80)) ) {
            index = 4;
        }
        else if ( color.equals(new Color(0x80, 0x00, 0x80)) ) {
            index = 5;
        }
        else if ( color.equals(new Color(0x00, 0x80, 0x80)) ) {
            index = 6;
        }
        else if ( color.equals(Color.GRAY) ) {
            index = 7;
        }
        else if ( color.equals(new Color(0xC0, 0xC0, 0xC0)) ) {
            index = 8;
        }
        else if ( color.equals(Color.RED) ) {
            index = 9;
        }
        else if ( color.equals(Color.GREEN) ) {
            index = 10;
        }
        else if ( color.equals(Color.YELLOW) ) {
            index = 11;
        }
        else if ( color.equals(Color.BLUE) ) {
            index = 12;
        }
        else if ( color.equals(new Color(0xFF, 0x00, 0xFF)) ) {
            index = 13;
        }
        else if ( color.equals(new Color(0x00, 0xFF, 0xFF)) ) {
            index = 14;
        }
        else if ( color.equals(Color.WHITE) ) {
            index = 15;
        }

        return index;
    }

	// ================= PRIVATE =================

	/**
	 * Internal function used to load the physical fonts from config file.
	 * <P>
	 * The file resides in the lib directory off of the java.home directory.
	 */
	static private Properties
	getFontConfigProperties()
	{
		// Only a successful load is cached, so a missing file is retried and its stack trace
		// printed on every call.
		if (sFontConfigProps != null)
			return sFontConfigProps;

		Properties props = null;
		FileInputStream propStream = null;

		try
		{
			// look in the lib directory of java.home

			String javaHome = System.getProperty("java.home");
			// Appends the separator only when java.home lacks one, so the joined path never
			// contains a doubled separator.
			if (!javaHome.endsWith(File.separator))
				javaHome += File.separator;

			String cfgFileName = javaHome + "lib" + File.separator
			        + "fontconfig.properties.src";

			File propFile = new File(cfgFileName);
			propStream = new FileInputStream(propFile);

			props = new Properties();
			props.load(propStream);
			sFontConfigProps = props;  // cache for next time
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace();
		}
		finally
		{
			try
			{
				if (propStream != null)
					propStream.close();
			}
			catch (IOException ioex)
			{
				ioex.printStackTrace();
			}
		}

		return props;
	}

	/**
	 * As its name suggests, this function builds the font alias property look-up key for the
	 * list of aliases for logical names. The resulting key will look
	 * like: 1) "sansserif.bolditalic.alphabetic"
	 * 2) "serif.plain.japanese"
	 *
	 * @param logicalName the logical font family name
	 * @param fontStyle the font style (see Font.java)
	 * @param locale the resource locale in use
	 * @return the property key
	 */
	static private String
	buildPropKey(String logicalName, int fontStyle, Locale locale)
	{
		String key = logicalName.toLowerCase(Locale.US);

		// Both bits are checked before either alone, so bold-italic is not reported as ".bold".
		if ((fontStyle & (Font.BOLD | Font.ITALIC)) == (Font.BOLD | Font.ITALIC))
		{
			key += ".bolditalic";
		}
		else if ((fontStyle & Font.BOLD) == Font.BOLD)
		{
			key += ".bold";
		}
		else if ((fontStyle & Font.ITALIC) == Font.ITALIC)
		{
			key += ".italic";
		}
		else
		{
			key += ".plain";
		}

		// Every Chinese locale, whatever its region, uses the ms950 key, e.g.
		// "serif.plain.chinese-ms950".
		if (locale.getLanguage().equals("zh"))
			key += ".chinese-ms950";
		else if (locale.getLanguage().equals("ja"))
			key += ".japanese";
		else if (locale.getLanguage().equals("ko"))
			key += ".korean";
		else if (locale.getLanguage().equals(new Locale("he", "", "").getLanguage()))
			key += ".hebrew";
		else
			key += ".alphabetic";

		return key;
	}

}
