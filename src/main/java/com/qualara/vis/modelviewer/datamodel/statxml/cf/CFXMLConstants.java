package com.qualara.vis.modelviewer.datamodel.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * This is the constants which is needed in CF parsing.
 * 
 * <br/>
 *
 */
@Copyright
public class CFXMLConstants {
    /**
     * Storage kinds carried by each PrintableValue.
     */
    public static enum FieldStorageType {
        unknown, integer, real, string, date, time, timestamp
    }

}
