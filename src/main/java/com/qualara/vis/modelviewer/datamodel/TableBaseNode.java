package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/***
 * Common part of the nodes of a structured result table: the node name and the structured table
 * holding it (null for a root).
 */
@Copyright
public class TableBaseNode {
    private String name;
    /**
     * Null for a root, and also until setParentNode is called.
     */
    private StructuredTable parentNode;

    /**
     * Leaves the name null.
     */
    public TableBaseNode() {
    }

    public TableBaseNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StructuredTable getParentNode() {
        return parentNode;
    }

    public void setParentNode(StructuredTable parentNode) {
        this.parentNode = parentNode;
    }
}
