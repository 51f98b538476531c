/*
 * Turns PMML table elements into SimpleTable objects in two ways. processPmml41 reads a
 * nearest-neighbour instance table. Column and row names come from the attributes of InstanceField
 * elements, and each cell is the text of the row's child element named after its column. As a side
 * effect it rewrites the KNN model's case ID, focal variable and case label from field names to
 * column names. process reads a named table whose RowNames, ColumnNames and Row elements each hold
 * semicolon-separated text. Both return an empty table when given a null node or a node that is
 * not an element.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Transform an W3C Element representing a &lt;SimpleTable&gt; element in
 * PMML to an instance of SimpleTable
 * 
 */
@Copyright
public class SimpleTableHandler {

  /**
   * Public no-argument constructor.
   */
  public SimpleTableHandler() {
  }

  /**
   * Creates SimpleTable from an W3C Element representation of a PMML 4.1
   * table
   * 
   * @param simpleTableElement
   * @param knnModel
   * 
   * @return A SimpleTable instance
   */

  public SimpleTable processPmml41(Element simpleTableElement,
      KnnModel knnModel) {
    List<String[]> rowList = null;
    SimpleTable simpleTable = new SimpleTable();

    if (simpleTableElement == null)
      return simpleTable;

    if (simpleTableElement.getNodeType() != Node.ELEMENT_NODE) {
      return simpleTable;
    }

    // PMML 4.1 tables carry no name attribute here, so a fixed table name is used.
    simpleTable.setTableName("originalTable");

    // Only the first InstanceFields element is read.
    Element inlineElement =
        (Element) simpleTableElement.getElementsByTagName("InstanceFields")
            .item(0);

    Log.fine("Processing PMML simple table -- parsing ColumnNames object begin");
    NodeList instanceFieldNodeList =
        inlineElement.getElementsByTagName("InstanceField");
    String[] columnArray = null;
    if (instanceFieldNodeList.getLength() > 0) {
      columnArray = new String[instanceFieldNodeList.getLength()];

      for (int i = 0; i < instanceFieldNodeList.getLength(); i++) {
        columnArray[i] =
            ((Element) (instanceFieldNodeList.item(i)))
                .getAttribute("column");

        // Each field can rewrite at most one of the three KNN settings, tried in the order case
        // ID, focal variable, case label. For example, field="id" column="c1" with case ID "id"
        // changes the case ID to "c1".
        String fieldname =
            ((Element) (instanceFieldNodeList.item(i)))
                .getAttribute("field");

        //FIXME: we should leverage above mapping info
        if (fieldname.equalsIgnoreCase(knnModel.getCaseID())) {
          knnModel.setCaseID(columnArray[i]);
        } else if (fieldname.equalsIgnoreCase(knnModel.getFocalVar())) {
          knnModel.setFocalVar(columnArray[i]);
        } else if (fieldname.equalsIgnoreCase(knnModel.getCaseLabel())) {
          knnModel.setCaseLabel(columnArray[i]);
        }

      }

      simpleTable.setColumnNames(columnArray);

    }

    Log.fine("Processing PMML simple table -- parsing ColumnNames object end");

    Log.fine("Processing PMML simple table -- parsing RowNames object begin");
    String[] rowArray = null;

    // Row names come from the row attribute of the same InstanceField elements, so there is one
    // name per instance field, not one per InlineTable row.
    if (instanceFieldNodeList.getLength() > 0) {
      rowArray = new String[instanceFieldNodeList.getLength()];

      for (int i = 0; i < instanceFieldNodeList.getLength(); i++) {
        rowArray[i] =
            ((Element) (instanceFieldNodeList.item(i))).getAttribute("row");
      }

      simpleTable.setRowNames(rowArray);
    }

    Log.fine("Processing PMML simple table -- parsing RowNames object end");

    Log.fine("Processing PMML simple table -- parsing row object begin");
    rowList = new ArrayList<String[]>();
    Element inlineTableElement =
        (Element) simpleTableElement.getElementsByTagName("InlineTable")
            .item(0);
    NodeList rowNodeList = inlineTableElement.getElementsByTagName("row");

    for (int i = 0; i < rowNodeList.getLength(); i++) {
      Element rowElement = (Element) rowNodeList.item(i);

      // Cells are gathered only when column names exist; otherwise the row list stays empty.
      if (columnArray != null) {
        String[] tmpArray = new String[columnArray.length];
        for (int j = 0; j < columnArray.length; j++) {
          // The cell is the text of the first element under the row whose tag equals the column
          // name. For example, column "c1" reads the text of the row's c1 child.
          Node cellNode =
              rowElement.getElementsByTagName(columnArray[j]).item(0);
          tmpArray[j] = cellNode.getTextContent();
        }
        rowList.add(tmpArray);
      }
    }

    // This path always sets a row list, even an empty one.
    simpleTable.setRowList(rowList);

    Log.fine("Processing PMML simple table -- parsing row object end");
    return simpleTable;
  }

  public SimpleTable process(Node simpleTableNode) {
    List<String[]> rowList = null;
    SimpleTable simpleTable = new SimpleTable();

    if (simpleTableNode == null)
      return simpleTable;

    if (simpleTableNode.getNodeType() != Node.ELEMENT_NODE) {
      return simpleTable;
    }

    Element simpleTableElement = (Element) simpleTableNode;
    String tableName = simpleTableElement.getAttribute("name");

    simpleTable.setTableName(tableName);

    Log.fine("Processing PMML simple table -- parsing rowNames object begin");

    NodeList rowNamesNodeList =
        simpleTableElement.getElementsByTagName("RowNames");

    String[] rowArray = null;
    if (rowNamesNodeList.getLength() > 0) {
      String tmp = rowNamesNodeList.item(0).getTextContent();
      // Each name is trimmed after splitting, so spaces around the semicolons do not end up in the
      // names.
      rowArray = FormatUtil.getStringArrayFromSemiColonSeparatedString(tmp);

      for (int i = 0; i < rowArray.length; i++) {
        rowArray[i] = rowArray[i].trim();
      }

      simpleTable.setRowNames(rowArray);
    }

    Log.fine("Processing PMML simple table -- parsing rowNames object end");

    Log.fine("Processing PMML simple table -- parsing ColumnNames object begin");
    NodeList columnNamesNodeList =
        simpleTableElement.getElementsByTagName("ColumnNames");
    String[] columnArray = null;

    if (columnNamesNodeList.getLength() > 0) {
      String tmp = columnNamesNodeList.item(0).getTextContent();
      columnArray =
          FormatUtil.getStringArrayFromSemiColonSeparatedString(tmp);

      for (int i = 0; i < columnArray.length; i++) {
        columnArray[i] = columnArray[i].trim();
      }

      simpleTable.setColumnNames(columnArray);
    }

    Log.fine("Processing PMML simple table -- parsing ColumnNames object end");

    Log.fine("Processing PMML simple table -- parsing row object begin");
    // Row elements are gathered from all descendants, not only direct children.
    NodeList rowNodeList = simpleTableElement.getElementsByTagName("Row");
    int rowNodeListSize = rowNodeList.getLength();

    // With no Row elements the row list is never set, unlike processPmml41, which always sets one.
    if (rowNodeListSize > 0) {
      rowList = new ArrayList<String[]>();
      for (int i = 0; i < rowNodeListSize; i++) {
        String tmp = rowNodeList.item(i).getTextContent();
        // Cell values are kept as split, without the trimming applied to row and column names.
        String[] tmpArray =
            FormatUtil.getStringArrayFromSemiColonSeparatedString(tmp);
        rowList.add(tmpArray);
      }

      simpleTable.setRowList(rowList);

    }

    Log.fine("Processing PMML simple table -- parsing row object end");

    return simpleTable;
  }


}
