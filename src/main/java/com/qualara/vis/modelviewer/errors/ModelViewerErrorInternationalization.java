/*
 * Serves localized error texts from one resource bundle family. The default-locale bundle is
 * loaded once when the class initializes; if that throws, a warning is logged and uiBundle stays
 * null. Methods that take a locale look up the bundle for that locale on each call, and the
 * vals-taking methods fill MessageFormat placeholders such as {0} from the given array.
 */
package com.qualara.vis.modelviewer.errors;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.Log;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

@Copyright
@SuppressWarnings("DollarSignInName")
public class ModelViewerErrorInternationalization {
  /**
   * Bundle keys that the error handler picks between by exception type.
   */
  public final static String VIEWRENDERINGERROR = "viewRenderingError";
  public final static String MODELVIEWERRUNTIMEERROR = "modelViewerRuntimeError";
  public final static String PMMLPARSINGERROR = "pmmlParsingError";

  public final static ResourceBundle uiBundle;

  private static final String LOCAL_UI_BUNDLE =
          "com.qualara.vis.modelviewer.errors.resource.ModelViewerErrorBundle";

  static {
    // A local is used so the final field is assigned exactly once, after the try/catch.
    ResourceBundle bundle = null;

    // Throwable is caught so a missing bundle does not fail class initialization.
    try {
      bundle = ResourceBundle.getBundle(LOCAL_UI_BUNDLE);
    }
    catch (Throwable ignore) {
      // Log that there is a problem with the bundle
      // Set uiBundle to null for error handling
      Log.warning("The resrouce bundle " + LOCAL_UI_BUNDLE + " was not available.");
      bundle = null;
    }

    uiBundle = bundle;
  }

  public static String getString(String key) {
    return uiBundle.getString(key);
  }

  public static String getLocalizedMessage(String key, Object[] vals) {
    MessageFormat format = new MessageFormat(uiBundle.getString(key));
    return format.format(vals);
  }

  public static String getLocalizedMessage(String key, Object[] vals, Locale locale) {
    ResourceBundle bundle = ResourceBundle.getBundle(LOCAL_UI_BUNDLE, locale);
    MessageFormat format = new MessageFormat(bundle.getString(key));
    return format.format(vals);
  }

  /**
   * A null locale uses the bundle loaded at startup; otherwise the bundle for that locale is
   * looked up. A missing key raises MissingResourceException.
   */
  public static String getLocalizadMessage(String key, Locale locale) {
    if (null == locale)
      return uiBundle.getString(key);

    final ResourceBundle bundle = ResourceBundle.getBundle(LOCAL_UI_BUNDLE, locale);
    return bundle.getString(key);
  }
}
