/*
 * Builds a PrintableVList the same way as PrintableListHandler but with no mapId: pattern is
 * required, isKey is optional, and the items come from a recursive PrintableHandler pass over the
 * element's children.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableVList;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Process PrintableVList element
 *
 */
@Copyright
public class PrintableVListHandler {
    public PrintableVList process(Node root) throws BadPMMLException {
        String pattern = XMLParseUtil.getNamedStringAttributeValue((Element) root, "pattern");
        String isKeyStr = XMLParseUtil.getNamedStringAttributeValue((Element) root, "isKey");

        // Attributes are read before this check, but nothing is built until pattern is known to be
        // present.
        if (null == pattern) {
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("PrintableVList", "pattern");
        }
        PrintableVList printList = new PrintableVList(pattern);

        if (null != isKeyStr) {
            printList.setKey(Boolean.valueOf(isKeyStr));
        }
        printList.setItems(new PrintableHandler().process(root));
        return printList;
    }
}
