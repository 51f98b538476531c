/*
 * Builds a message from a pattern and child Printables: each child is rendered first, and the
 * strings become the pattern's arguments. With isKey set the pattern is a localization key
 * resolved through LocalizationProvider, or, for a keyed list with no children and a nonzero
 * mapId, through a StringMapFormatProvider; otherwise MessageFormat fills it directly. Nested
 * PrintableLists receive the same format provider, so one provider serves the whole tree.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.FieldDisplayNameProvider;
import com.qualara.vis.modelviewer.main.LocalizationProvider;
import com.qualara.vis.modelviewer.main.StringMapFormatProvider;

import java.util.List;

/**
 * The PrintableList can render it self to string by its underlying structure.
 * 
 *
 */
@Copyright
public class PrintableList extends Printable {

    private List<Printable> items;

    private final String pattern;

    private boolean isKey = false;

    /**
     * Zero means no string map; any other value sends a keyed, childless list to the
     * StringMapFormatProvider.
     */
    private Integer mapId = 0;

    public PrintableList(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String print(LocalizationProvider localProvider, FieldDisplayNameProvider nameProvider) {
        // Passes no format provider, so a keyed, childless list with a nonzero mapId throws
        // IllegalArgumentException on this path.
        return print(localProvider, nameProvider, null);
    }

    public String print(LocalizationProvider localProvider, FieldDisplayNameProvider nameProvider,
            StringMapFormatProvider formatProvider) {
        // items must be set before printing; an empty list yields zero arguments.
        String[] args = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Printable item = items.get(i);
            if (item instanceof PrintableList) {
                args[i] = ((PrintableList) item).print(localProvider, nameProvider, formatProvider);
            } else {
                args[i] = item.print(localProvider, nameProvider);
            }
        }
        String result = null;
        if (isKey) {
            if (args.length == 0) {
                if (mapId.equals(0)) {
                    result = localProvider.getLocalMessage(pattern);
                } else {
                    if (null != formatProvider) {
                        result = formatProvider.format(mapId, pattern);
                    } else
                        throw new IllegalArgumentException("Illegal structure of stringMapFormatProvider");
                }
            } else {
                result = localProvider.getLocalMessage(pattern, args);
            }
        } else {
            // Example: pattern "{0} of {1}" with children printing "3" and "5" gives "3 of 5".
            result = fillMessage(pattern, args);
        }
        return result;
    }

    public String getPattern() {
        return pattern;
    }

    public List<Printable> getItems() {
        return items;
    }

    public void setItems(List<Printable> items) {
        this.items = items;
    }

    public boolean isKey() {
        return isKey;
    }

    public void setKey(boolean isKey) {
        this.isKey = isKey;
    }

    public Integer getMapId() {
        return mapId;
    }

    public void setMapId(Integer mapId) {
        this.mapId = mapId;
    }

}
