/*
 * Holds an ordered list of NodeItem children; the list is created in the constructor and is only
 * added to or cleared, never replaced, so no method meets a null list.
 */
package com.qualara.execution.xml;

/**
 * A named list of node items.
 */
public class Node extends BaseparameterType implements java.io.Serializable {
    private java.util.List _nodeItemList;

    public Node() {
        super();
        _nodeItemList = new java.util.Vector();
    }

    public void addNodeItem(final com.qualara.execution.xml.NodeItem vNodeItem) {
        _nodeItemList.add(vNodeItem);
    }

    /**
     * Checks the range itself so the message names the method and the valid range: with two items,
     * index 2 gives "getNodeItem: Index value '2' not in range [0..1]", and an empty list reports
     * [0..-1].
     */
    public com.qualara.execution.xml.NodeItem getNodeItem(final int index) throws java.lang.IndexOutOfBoundsException {
        if (index < 0 || index >= _nodeItemList.size()) {
            throw new IndexOutOfBoundsException("getNodeItem: Index value '" + index + "' not in range [0.."
                    + (_nodeItemList.size() - 1) + "]");
        }
        return (com.qualara.execution.xml.NodeItem) _nodeItemList.get(index);
    }

    public com.qualara.execution.xml.NodeItem[] getNodeItem() {
        return (com.qualara.execution.xml.NodeItem[]) _nodeItemList.toArray(new com.qualara.execution.xml.NodeItem[0]);
    }

    public int getNodeItemCount() {
        return _nodeItemList.size();
    }

    public void removeAllNodeItem() {
        _nodeItemList.clear();
    }
}
