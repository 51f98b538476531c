/*
 * Reads one properties file once, when the class is initialized, and serves typed lookups that
 * fall back to the caller's default. The file path comes from a system property, or else is
 * modelviewer.properties resolved next to the class's code location. If the file is missing or
 * cannot be read, lookups return defaults for keys that were not loaded.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.Properties;

/**
 * Preference for ModelViewer.
 */
@Copyright
public class ModelViewerPreference
{

    /**
     * Names the system property whose value is a path to the properties file.
     */
    private static final String SYSTEM_PROPERTIES_KEY = "com.qualara.vis.modelviewer.propertes";
    private static final String PROPERTIES_FILENAME = "modelviewer.properties";
    private static final Properties properties = new Properties();

    /**
     * Runs once at class initialization. On a read error or a malformed escape, Properties.load
     * keeps whatever entries it read before the failure.
     */
    static
    {
        // load properties from file
        File file = getPropertiesFileFromSystem();
        // The folder lookup is used only when the system property is absent; a property that
        // points to a file that does not exist leaves the properties empty.
        if (null == file)
        {
            file = getPropertiesFileFromSameFolderOfJar();
        }

        InputStream stream = null;
        try
        {
            if (null != file && file.exists())
            {
                stream = new FileInputStream(file);
                properties.load(stream);
                stream.close();
            }
        }
        catch (IOException | IllegalArgumentException e)
        {
            try
            {
                if (null != stream)
                {
                    stream.close();
                }
            }
            catch (IOException e1)
            {
                e1.printStackTrace(); 
            }
        }
    }

    /**
     * get boolean property by key from the loaded preferences
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(String key, boolean defaultValue)
    {
        // Boolean.parseBoolean never throws, so any value other than "true" in any letter case
        // gives false rather than the default; for example "yes" gives false.
        String str = properties.getProperty(key);
        if (null != str)
        {
            try
            {
                return Boolean.parseBoolean(str);
            }
            catch (Exception e)
            {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String getString(String key, String defaultValue)
    {
        String str = properties.getProperty(key);
        if (null != str)
        {
            return str;
        }
        return defaultValue;
    }

    public static int getInt(String key, int defaultValue)
    {
        String str = properties.getProperty(key);
        if (null != str)
        {
            try
            {
                // A value that is not an integer, such as "abc", returns the default.
                return Integer.parseInt(str);
            }
            catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Returns the boxed result; the default is boxed too, so the result is never null.
     */
    public static Double getDouble(String key, final double defaultValue)
    {
        final String str = properties.getProperty(key);
        if (null != str)
        {
            try
            {
                return Double.parseDouble(str);
            }
            catch (NumberFormatException e)
            {
                // fall back to the default value
            }
        }
        return defaultValue;
    }

    /**
     * get modelviewer.properties by special location
     *
     * @return properties file if the system contain the special property
     */
    private static File getPropertiesFileFromSystem()
    {
        String path = System.getProperty(SYSTEM_PROPERTIES_KEY);
        if (null != path)
            return new File(path);
        else
            return null;
    }

    /**
     * get modelviewer.properties form the same path of modelviewer.jar
     * @return modelviewer.properties file placed in the same path of modelviewer.jar
     */
    private static File getPropertiesFileFromSameFolderOfJar()
    {
        CodeSource codeSource = ModelViewerPreference.class.getProtectionDomain().getCodeSource();
        try
        {
            // Resolves the name against the code location. For a jar URL ending in "lib/mv.jar" it
            // gives "lib/modelviewer.properties", and for a directory URL ending in "/" it gives
            // the file inside that directory.
            URL properties_file = new URL(codeSource.getLocation(), PROPERTIES_FILENAME);
            return new File(properties_file.toURI());
        }
        catch (Exception e)
        {
            // A null code source, or a location that is not a file URL, ends here, and the file is
            // treated as absent.
            return null;
        }
    }
}
