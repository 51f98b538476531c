/*
 * Collects the Printable items under a node in document order, skipping non-element children and
 * any element not named PrintableValue, PrintableList or PrintableVList. Each recognised child
 * goes to its own handler. The two list handlers call back into this class on their own node, so
 * nested lists become a tree of Printables built by mutual recursion.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.exception.BadPMMLException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler that processes the printable child elements of a node
 */
@Copyright
public class PrintableHandler {
    public List<Printable> process(Node root) throws BadPMMLException {
        // A null root yields null, while a root with no printable children yields an empty list.
        if (null == root) {
            return null;
        }
        NodeList children = root.getChildNodes();
        List<Printable> printables = new ArrayList<Printable>();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (node.getNodeName().equals("PrintableValue")) {
                PrintableValueHandler handler = new PrintableValueHandler();
                printables.add(handler.process(node));

            } else if (node.getNodeName().equals("PrintableList")) {
                PrintableListHandler handler = new PrintableListHandler();

                printables.add(handler.process(node));

            } else if (node.getNodeName().equals("PrintableVList")) {
                PrintableVListHandler handler = new PrintableVListHandler();
                printables.add(handler.process(node));
            }
        }
        return printables;
    }
}
