/*
 * Shows whether trials are used. When the UseTrials parameter is true, the node gets the trials
 * field and trials value as children and reports itself as a non-leaf.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import java.util.List;

final class UseTrialsTreeNode extends DefaultTreeNode {

    /**
     * Starts false and is set by initialize. toString, getAllowsChildren and isLeaf all read it,
     * so before initialize the node acts as a leaf labeled false.
     */
    private Boolean useTrials = Boolean.FALSE;
    
    public UseTrialsTreeNode() {
        super(null);
    }

    @Override
    protected void initialize() {
        FolderHelper folderHelper = getFolderHelper();
        List<String> list = BSParameter.UseTrials.extractParameter(folderHelper);
        // Only a first value equal to "true", ignoring case, turns trials on.
        if ((list.size() > 0) && "true".equalsIgnoreCase(list.get(0))) {
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.TrialsField));
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.TrialsValue));
            useTrials = Boolean.TRUE;
        }
    }

    @Override
    public String toString() {
        return getFolderHelper().getLocalizedMessage("Usenumberdenominator", new String[] {String.valueOf(useTrials)});
    }

    @Override
    protected Boolean isAvailable() {
        return Boolean.TRUE;
    }

    @Override
    public boolean getAllowsChildren() {
        return useTrials.booleanValue();
    }

    @Override
    public boolean isLeaf() {
        return !useTrials;
    }
    
    
}
