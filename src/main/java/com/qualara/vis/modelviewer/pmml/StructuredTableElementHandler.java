/*
 * Turns a StructuredTable element into a tree of tables. Only the element's direct children are
 * walked: Attribute children go to the attribute handler, nested StructuredTable children are
 * handled by recursion, SimpleTable children go to SimpleTableHandler, and all other nodes, such
 * as whitespace text, are ignored.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.npar.AttributeElementHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transform an W3C Element representing a &lt;StructuredTable&gt; element in PMML
 * to an instance of StructuredTable
 * 
 */
@Copyright
public class StructuredTableElementHandler {

  /**
   * Creates StructuredTable from an W3C Node representation of a
   * StructuredTable Node
   * 
   * @param node
   * 
   * @return A StructuredTable instance
   */

  public StructuredTable process(Node node)
      throws ModelViewerException {
    // A null node yields null, which the recursive call below skips.
    if (node == null) {
      return null;
    }
    final String tableName = ((Element) node).getAttribute("name");
    final StructuredTable table = new StructuredTable(tableName);

    final NodeList children = node.getChildNodes();
    if (children == null) {
      return table;
    }

    // Children are added in document order, so the built table keeps the XML ordering.
    for (int i = 0; i < children.getLength(); i++) {
      final Node child = children.item(i);
      if (child == null) {
        continue;
      }
      if ("Attribute".equals(child.getNodeName())) {
        table.add(new AttributeElementHandler().process(child));
      } else if ("StructuredTable".equals(child.getNodeName())) {
        // The recursion goes as deep as the tables are nested in the XML.
        final StructuredTable childTable = process(child);
        if (childTable == null) {
          continue;
        }
        table.add(childTable);
      } else if ("SimpleTable".equals(child.getNodeName())) {
        final SimpleTable childTable =
            new SimpleTableHandler().process(child);
        if (childTable == null) {
          continue;
        }
        table.add(childTable);
      }
    }

    return table;
  }
}
