package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * One entry of a StringMap: the key and the Label it stands for.
 */
@Copyright
public class MapEntry {
    /**
     * The same key the entry is stored under in its StringMap.
     */
    private final String key;
    private final Label label;

    public MapEntry(String key, Label label) {
        this.key = key;
        this.label = label;
    }

    public Label getLabel() {
        return label;
    }
}
