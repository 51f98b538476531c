package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Locale;

/**
 * LocaleProvider interface only used for accessing the locale from ModelViewerUIComponentImpl
 */
@Copyright
public interface LocaleProvider {

    /**
     * Get the locale of the ModelViewer's UI Component.
     * The returned value maybe be null.
     * @return
     */
    public Locale getLocale();
}
