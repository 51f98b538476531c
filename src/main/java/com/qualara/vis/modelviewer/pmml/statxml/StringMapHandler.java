package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Label;
import com.qualara.vis.modelviewer.datamodel.statxml.MapEntry;
import com.qualara.vis.modelviewer.datamodel.statxml.StringMap;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Parses a StringMap element: its mapId and the MapEntry children, each a key with one Label.
 */
@Copyright
public class StringMapHandler {

    /**
     * Null input gives null. mapId and each entry's key are required, and each entry needs exactly
     * one Label. A repeated key replaces the earlier entry.
     */
    public StringMap process(Element element) throws BadPMMLException {
        if (null == element) {
            return null;
        }
        Integer mapId;
        try {
            // A mapId that is not an integer, e.g. "3.5", is reported as BadPMMLException rather
            // than NumberFormatException.
            mapId = XMLParseUtil.getNamedIntAttributeValue(element, "mapId");
        } catch (NumberFormatException e) {
            throw XMLParseUtil.createBadPMMLException_InvalidValue("mapId", "StringMap");
        }
        // Checked separately from the parse, since an absent attribute gives null rather than an
        // exception.
        if (null == mapId) {
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("StringMap", "mapId");
        }
        StringMap stringMap = new StringMap(mapId);
        LabelHandler labelHandler = new LabelHandler();
        List<Element> entries = XMLParseUtil.getNamedChildElement(element, "MapEntry");
        for (Element entry : entries) {
            String key = XMLParseUtil.getNamedStringAttributeValue(entry, "key");
            if (null == key) {
                throw XMLParseUtil.createBadPMMLException_MissingAttributes("MapEntry", "key");
            }
            List<Element> labels = XMLParseUtil.getNamedChildElement(entry, "Label");
            // Zero Labels and two Labels both fail. Only direct Label children of the entry are
            // counted.
            if (labels.size() != 1) {
                throw XMLParseUtil.createBadPMMLException_InvalidCountChild("Label", "MapEntry", "1");
            }
            Label label = labelHandler.process(labels.get(0));
            stringMap.getMapEntry().put(key, new MapEntry(key, label));
        }
        return stringMap;
    }
}
