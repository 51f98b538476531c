/*
 * Builds a PrintableList from its element: a required pattern attribute, optional mapId and isKey,
 * and its printable children gathered recursively through PrintableHandler.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Process PrintableList element
 */
@Copyright
public class PrintableListHandler {
    public PrintableList process(Node root) throws BadPMMLException {
        // The cast needs an element node, which PrintableHandler provides because it passes on
        // only element children.
        String pattern = XMLParseUtil.getNamedStringAttributeValue((Element) root, "pattern");
        String isKeyStr = XMLParseUtil.getNamedStringAttributeValue((Element) root, "isKey");
        Integer mapId = XMLParseUtil.getNamedIntAttributeValue((Element) root, "mapId");

        if (null == pattern) {
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("PrintableList", "pattern");
        }
        PrintableList printList = new PrintableList(pattern);

        if (null != mapId) {
            printList.setMapId(mapId);
        }
        if (null != isKeyStr) {
            // Boolean.valueOf treats only "true", in any case, as true, so "yes" or "1" give
            // false.
            printList.setKey(Boolean.valueOf(isKeyStr));
        }

        printList.setItems(new PrintableHandler().process(root));

        return printList;
    }
}
