/*
 * Builds a Swing tree model from nodes that each keep a list of children and a link to their
 * parent. A child joins the tree through addTreeNode, which sets the parent, lets the child fill
 * itself in initialize, and keeps it only if isAvailable then returns true. One FolderHelper
 * serves the whole tree and is stored on the root. Every node reaches it by walking up the parent
 * links, so it must be set on the root before children are added or names are shown.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

@Copyright
public abstract class DefaultTreeNode implements TreeNode, TreeNodeExpand
{
    private final Vector<DefaultTreeNode>
            children = new Vector<DefaultTreeNode>(0, 1);

    private DefaultTreeNode parent;

    private final String name;

    /**
     * Only set on the root; on other nodes it stays unset, and both accessors pass the call on to
     * findRoot().
     */
    private FolderHelper folderHelper;

    public DefaultTreeNode(String name)
    {
        this.name = name;
    }

    public FolderHelper getFolderHelper()
    {
        if (parent == null)
            return folderHelper;
        else
            return findRoot().getFolderHelper();

    }

    public void setFolderHelper(FolderHelper folderHelper)
    {
        if (parent == null)
            this.folderHelper = folderHelper;
        else
            findRoot().setFolderHelper(folderHelper);
    }

    public DefaultTreeNode findRoot()
    {
        if (parent != null)
            return parent.findRoot();
        else
            return this;
    }

    void setParent(final DefaultTreeNode nodeObject)
    {
        parent = nodeObject;
    }

    protected abstract void initialize();

    protected abstract Boolean isAvailable();

    public void addTreeNode(DefaultTreeNode childNode)
    {
        // The parent must be set first, because initialize usually calls getFolderHelper, which
        // can only reach the root's helper through this link.
        childNode.setParent(this);
        childNode.initialize();
        if (childNode.isAvailable())
            children.add(childNode);
    }

    public Boolean expandBeforeShow()
    {
        return false;
    }

    public TreeNode getChildAt(int childIndex)
    {
        return children.get(childIndex);
    }

    public int getChildCount()
    {
        return children.size();
    }

    public TreeNode getParent()
    {
        return parent;
    }

    public int getIndex(TreeNode node)
    {
        return children.indexOf(node);
    }

    public boolean getAllowsChildren()
    {
        return true;
    }

    public boolean isLeaf()
    {
        return false;
    }

    public Enumeration children()
    {
        return children.elements();
    }

    public String toString()
    {
        // The name is a resource key localized through the root's helper; a node without a name
        // shows an empty string.
        if (null == name)
        {
            return "";
        } else
        {
            return getFolderHelper().getLocalizedMessage(name);
        }
    }
}
