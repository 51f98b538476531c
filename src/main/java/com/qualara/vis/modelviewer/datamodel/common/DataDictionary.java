package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.LinkedHashMap;

/**
 * Representation of the <code>DataDictionary</code> tag, holding <code>DataField</code> objects by
 * name in document order.
 */
@Copyright
public class DataDictionary extends LinkedHashMap<String, DataField> {
}
