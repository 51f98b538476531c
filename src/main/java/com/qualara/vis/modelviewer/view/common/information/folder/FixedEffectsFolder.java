/*
 * Holds the effects list and the intercept setting, and stays visible if either child is kept,
 * because Folder2 counts the kept children.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
class FixedEffectsFolder extends Folder2
{

    public FixedEffectsFolder()
    {
        super("FixedEffects");
    }

    @Override
    protected void initialize()
    {
        final FolderHelper folderHelper = getFolderHelper();
        addTreeNode(new EffectsFolder());
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.Intercept));
    }
}
