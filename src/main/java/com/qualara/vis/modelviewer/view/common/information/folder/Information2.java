/*
 * A leaf node that wraps one object and shows its toString text. Its parent keeps it only when the
 * object is non-null. It takes no children: its addTreeNode does nothing, so their initialize
 * never runs.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class Information2 extends DefaultTreeNode
{
    private final Object object;

    public Information2(Object object)
    {
        super(null);
        this.object = object;
    }

    @Override
    protected void initialize()
    {
    }

    @Override
    protected Boolean isAvailable()
    {
        return object != null;
    }

    public Object getObject()
    {
        return object;
    }

    public void addTreeNode(DefaultTreeNode childNode)
    {
    }

    @Override
    public String toString()
    {
        if (object == null)
            return "";
        else
            return object.toString();
    }

    public boolean getAllowsChildren()
    {
        return false;
    }

    public boolean isLeaf()
    {
        return true;
    }
}
