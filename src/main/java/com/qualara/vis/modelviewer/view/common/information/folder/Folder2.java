/*
 * Base folder node: a folder with no kept children reports itself unavailable, so empty folders
 * disappear from their parent.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
public class Folder2 extends DefaultTreeNode
{
    public Folder2()
    {
        super(null);
    }

    public Folder2(String name)
    {
        super(name);
    }

    /**
     * Each object becomes a leaf; a null object gives an unavailable leaf, which is not added.
     */
    public void addInformationChildren(final List children)
    {
        for (final Object child : children)
            addTreeNode(new Information2(child));
    }

    /**
     * The text is shown as given, so callers pass text that is already localized.
     */
    public void addTreeNode(String localizeKey)
    {
        addTreeNode(new Information2(localizeKey));
    }

    @Override
    protected void initialize()
    {
    }

    @Override
    protected Boolean isAvailable()
    {
        return getChildCount() > 0;
    }

    @Override
    public boolean getAllowsChildren()
    {
        return true;
    }

    @Override
    public boolean isLeaf()
    {
        return false;
    }
}
