package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/***
 * This class defines a table whose rows are not necessarily strings.
 * A StructuredTable node can have one or more of three types of children 
 * (1) other StructuredTable node (so it can be a tree structure)
 * (2) SimpleTable node
 * (3) StructuredTableAttribute node, for the attribute name-value pair
 */
@Copyright
public class StructuredTable extends TableBaseNode {
    /**
     * Depth of nested structured tables, counting this one as 1; a child of level 2 raises this to
     * 3.
     */
    private int maxLevel = 1;
    private List<TableBaseNode> childList;
    
    /***
     * Constructor with the StructuredTable name as parameter.
     * @param name name of the table
     */
    public StructuredTable(String name) {
        super(name);
        // A table made here starts as a root; add() on another table sets its parent later.
        this.setParentNode(null);
    }    

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Null until the first child is added.
     */
    public List<TableBaseNode> getChildList() {
        return childList;
    }
    
    /***
     * Get the value of StructuredTableAttribute with the given attributeName. 
     * @param attributeName name of the attribute
     * @return the attribute value or null if attribute does not exist
     */
    public String getAttributeValueByName(String attributeName) {
        TableBaseNode fillAttribute = getTableBaseNodeByName(attributeName);
        // Throws ClassCastException if the first child with this name is not an attribute.
        return null == fillAttribute ? null : ((StructuredTableAttribute)fillAttribute).getValue();
    }
    
    /***
     * Get the child StructuredTable with the given name, or null if it does not exist.
     */
    public StructuredTable getStructuredTableByName(String name) {
        TableBaseNode fillTable = getTableBaseNodeByName(name);
        // Throws ClassCastException if the first child with this name is not a structured table.
        return null == fillTable ? null : ((StructuredTable)fillTable);
    }
    
    public SimpleTable getSimpleTableByName(String name) {
        TableBaseNode fillTable = getTableBaseNodeByName(name);
        return null == fillTable ? null : ((SimpleTable)fillTable);
    }
   
    public void add(TableBaseNode aData) {
        this.addChild(aData);
        
        // update max level if necessary
        if (aData instanceof StructuredTable) {
            StructuredTable aTable = (StructuredTable)aData;
            // Uses the child's level at the time of adding; children added to it afterwards do not
            // update this table.
            maxLevel = Math.max(maxLevel, (1+aTable.getMaxLevel()));
        }
    }
    
    /***
     * Adds the node to the list of children and sets this table as its parent.
     * @param aData node to add
     */
    private void addChild(TableBaseNode aData) {
        if (null == childList) {
            childList = new ArrayList<TableBaseNode>();
        }
        
        aData.setParentNode(this);
        childList.add(aData);
    }
    
    /**
     * Returns the first child whose name matches; later children with the same name are never
     * found.
     */
    private TableBaseNode getTableBaseNodeByName(String nodeName) {
        if (null == childList || childList.size() == 0 || null == nodeName) {
            return null;
        }
        
        for (TableBaseNode node: childList) {
            if (nodeName.equals(node.getName())) {
                return node;
            }
        }
        
        return null;
    }
}
