/*
 * Builds an Algorithm model from one Algorithm element. Its name, type and classification
 * attributes are copied first, then each SimpleTable and StructuredTable child is parsed by its
 * own handler and stored under its table name. For the IWaldWolfowitzRuns algorithm, a
 * StatisticsResult table whose MinimumPossible and MaximumPossible subtables report the same test
 * statistic is flattened into a single table of attributes. Tables are attached to the algorithm
 * only when at least one of that kind was found.
 */
package com.qualara.vis.modelviewer.pmml.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.SimpleTableHandler;
import com.qualara.vis.modelviewer.pmml.StructuredTableElementHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Process &lt;Algorithm&gt; element
 */
@Copyright
public class AlgorithmElementHandler {

    /**
     * Attributes are read before children because the type decides whether a decision is read, and
     * the name later decides whether the runs-table merge applies.
     */
    public Algorithm process(Node node) throws ModelViewerException {
        Algorithm algorithm = new Algorithm();
        algorithm.setName(node.getAttributes().getNamedItem("name").getNodeValue());
        algorithm.setType(node.getAttributes().getNamedItem("type").getNodeValue());
        algorithm.setClassification(node.getAttributes().getNamedItem(NparPMMLTags.NPAR_CLASSIFICATION).getNodeValue());
        if (algorithm.getType() == Algorithm.AlgorithmType.hypothesis_test) {
            // Only hypothesis tests read a decision attribute; other types leave it unset.
            algorithm.setDecision(node.getAttributes().getNamedItem(NparPMMLTags.NPAR_DECISION).getNodeValue());
        }
        NodeList childNodes = node.getChildNodes();
        if (childNodes == null) {
            return algorithm;
        }
        Map<String, SimpleTable> simpleTables = new HashMap<String, SimpleTable>();
        // The LinkedHashMap keeps structured tables in document order. A later table with the same
        // name replaces the value but keeps the first position. Simple tables use a HashMap, which
        // keeps no order.
        Map<String, StructuredTable> structuredTables = new LinkedHashMap<String, StructuredTable>();
        for (int idx = 0; idx < childNodes.getLength(); idx++) {
            Node childNode = childNodes.item(idx);
            if (childNode == null) {
                continue;
            }
            if ("SimpleTable".equals(childNode.getNodeName())) {
                SimpleTable simpleTable = new SimpleTableHandler().process(childNode);
                simpleTables.put(simpleTable.getTableName(), simpleTable);
            } else if (NparPMMLTags.NPAR_STRUCTUREDTABLE.equals(childNode.getNodeName())) {
                StructuredTable structuredTable = new StructuredTableElementHandler().process(childNode);
                if (null != structuredTable) {
                    if (algorithm.getName() == Algorithm.AlgorithmName.IWaldWolfowitzRuns && structuredTable.getName().equals(NparPMMLTags.STRUCTUREDTABLE_NAME_STATISTICSRESULT)) {
                        StructuredTable leftTable = structuredTable.getStructuredTableByName(NparPMMLTags.STRUCTUREDTABLE_NAME_MINIMUMPOSSIBLE);
                        StructuredTable rightTable = structuredTable.getStructuredTableByName(NparPMMLTags.STRUCTUREDTABLE_NAME_MAXIMUMPOSSIBLE);
                        String numTotalN = structuredTable.getAttributeValueByName(NparPMMLTags.STATISTICSRESULT_ATTRIBUTE_TOTALN);
                        // If either bound subtable is absent, this StatisticsResult table is
                        // skipped entirely and not stored.
                        if(null == leftTable || null == rightTable)
                            continue;
                        String strLeftNumber = leftTable.getAttributeValueByName(NparPMMLTags.STATISTICSRESULT_ATTRIBUTE_TESTSTATISTIC);
                        String strRightNumber = rightTable.getAttributeValueByName(NparPMMLTags.STATISTICSRESULT_ATTRIBUTE_TESTSTATISTIC);

                        //if the Maximun and minimum number of "runs" are equal,we need to combine the tables.
                        int nTotalN = 0;
                        try {
                            // A missing or unparsable TotalN falls back to zero, which rules out
                            // the merge below.
                            nTotalN = Integer.parseInt(numTotalN);
                        } catch (NumberFormatException e) {
                            nTotalN = 0;
                        }
                        // Example: TestStatistic 7 in both subtables with TotalN 10 merges the
                        // tables. TotalN 2, or equal statistics with TotalN 0, keeps the original
                        // table unchanged.
                        if (strLeftNumber.equals(strRightNumber) && nTotalN > 2) {
                            List<TableBaseNode> mixChildList = new ArrayList<TableBaseNode>();
                            mixChildList.addAll(structuredTable.getChildList());
                            mixChildList.addAll(leftTable.getChildList());
                            // The merged table keeps the parent's name, so it takes the same key
                            // the original would have used.
                            StructuredTable tempMixTable = new StructuredTable(structuredTable.getName());
                            //find the attributes
                            for(TableBaseNode node1 : mixChildList) {
                                if (node1 instanceof StructuredTableAttribute) {
                                    tempMixTable.add(node1);
                                }
                            }
                            structuredTables.put(tempMixTable.getName(), tempMixTable);
                        } else {
                            structuredTables.put(structuredTable.getName(), structuredTable);
                        }
                    } else {
                        structuredTables.put(structuredTable.getName(), structuredTable);
                    }
                }
            }
        }
        // Empty maps are not set, so an algorithm without tables keeps whatever the Algorithm
        // defaults hold.
        if (simpleTables.size() > 0) {
            algorithm.setSimpleTables(simpleTables);
        }
        if (structuredTables.size() > 0) {
            algorithm.setStructuredTables(structuredTables);
        }
        return algorithm;
    }
}
