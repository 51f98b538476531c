/*
 * Collects every ConditionalTable child of the first ConditionalTables element into a map keyed by
 * field name and sets it on the data model's Bayes net model. Each table gets its parents count,
 * the raw text of its row elements, the full semicolon-split names, and those names divided into
 * parent names and condition names. An empty map is still set when the document has no
 * ConditionalTables element.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConditionalTable;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
class ConditionalTableElementHandler extends ElementHandler {

    public ConditionalTableElementHandler(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public void process(Document doc) throws ModelViewerException {
        Log.info("ConditionalTableElementHandler -- process conditional table begin");
        Node node;
        // LinkedHashMap keeps tables in document order; a repeated field name replaces the earlier
        // table but keeps its first position.
        Map<String, ConditionalTable> tables = new LinkedHashMap<String, ConditionalTable>();
        node = doc.getElementsByTagName("ConditionalTables").item(0);
        if (node != null && node.hasChildNodes()) {
            NodeList nodeList = node.getChildNodes();
            Node conditionalTableNode;
            ConditionalTable conditionalTable;
            for (int i = 0; i < nodeList.getLength(); i++) {
                conditionalTableNode = nodeList.item(i);
                if (conditionalTableNode.getNodeName().equals("ConditionalTable")) {
                    conditionalTable = makeConditionalTable(conditionalTableNode);
                    tables.put(conditionalTable.getAttFieldName(), conditionalTable);
                }
            }
        }
        Log.info("ConditionalTableElementHandler -- process conditional table end");
        dataModel.getBayesNetModel().setConditionalTables(tables);
    }

    /**
     * fieldName is required. parentsNumber defaults to 0 when absent, and non-integer text throws
     * NumberFormatException rather than BadPMMLException.
     */
    private ConditionalTable makeConditionalTable(Node node) throws BadPMMLException {
        Map<String, String> attributeMap = getAttributes(node);
        String fieldName = attributeMap.get("fieldName");
        if (null == fieldName) {
            throw new BadPMMLException("fieldName is required in ConditionalTable.");
        }
        ConditionalTable conditionTable = new ConditionalTable(fieldName);
        String parentsNumber = attributeMap.get("parentsNumber");
        int parentNum = 0;
        if (parentsNumber != null) {
            parentNum = Integer.parseInt(parentsNumber);
        }
        conditionTable.setParentsNumber(parentNum);
        List<String> list;
        String[] names = null;
        if (node.hasChildNodes()) {
            NodeList childNodes = node.getChildNodes();
            Node conditionalTableChildNode;
            list = new ArrayList<String>();
            for (int i = 0; i < childNodes.getLength(); i++) {
                conditionalTableChildNode = childNodes.item(i);
                if (conditionalTableChildNode.getNodeName().equals("names")) {
                    // The limit parentNum+1 makes the first parentNum pieces the parents, while
                    // the last piece keeps the rest of the string, semicolons included. Example:
                    // parentsNumber 2 and text "A;B;x;y;z" give ["A","B","x;y;z"].
                    names = conditionalTableChildNode.getFirstChild().getNodeValue().split(";", parentNum + 1);
                    // The full names list is stored separately, split by FormatUtil, independent
                    // of the parent split above.
                    conditionTable.setNames(FormatUtil.getStringArrayFromSemiColonSeparatedString(conditionalTableChildNode.getFirstChild().getNodeValue()));
                } else if (conditionalTableChildNode.getNodeName().equals("row")) {
                    // Rows are stored as raw text, not split here.
                    list.add(conditionalTableChildNode.getFirstChild().getNodeValue());
                }
            }
            // The row list is set only when the element has children, so an empty ConditionalTable
            // gets no row list.
            conditionTable.setRowList(list);
        }
        if (names != null) {
            // names[parentNum] is the condition part, split again on semicolons with surrounding
            // whitespace removed; in the example it becomes ["x","y","z"]. This requires at least
            // parentNum+1 pieces in the names text.
            String conditionNames[] = names[parentNum].trim().split("\\s*;\\s*");
            conditionTable.setConditionNames(conditionNames);
            // Parent names are set only when there are parents, each trimmed.
            if (parentNum > 0) {
                String parentNames[] = new String[parentNum];
                for (int i = 0; i < parentNum; i++) {
                    parentNames[i] = names[i].trim();
                }
                conditionTable.setParentNames(parentNames);
            }
        }
        return conditionTable;
    }
}
