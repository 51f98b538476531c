/*
 * Supplies localized messages by key, optionally filled with arguments, and the locale they come
 * from.
 */
package com.qualara.vis.modelviewer.main;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Locale;

@Copyright
public interface LocalizationProvider
{

    public String getLocalMessage(String key);

    public String getLocalMessage(String key, Object[] objs);

    public Locale getLocale();

}
