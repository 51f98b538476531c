/*
 * Shows the variable selection settings, where later rows depend on earlier parameter values. The
 * method row is always tried; the entry criteria follow only when the method has a value, and the
 * stepwise limits only for forward stepwise selection. Rows whose parameter has no value are
 * dropped by createBSParamInfo and addTreeNode.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
class ModelSelectionFolder extends Folder2
{
    public ModelSelectionFolder()
    {
        super("InforTreeModelSelection");
    }

    @Override
    protected void initialize()
    {
        final FolderHelper folderHelper = getFolderHelper();
        final LocalizedValueFormat localizedValueFormat = new LocalizedValueFormat(
                folderHelper);

        addTreeNode(folderHelper.createBSParamInfo(
                BSParameter.VarSelectionMethod, localizedValueFormat));
        final String value = BSParameter.VarSelectionMethod
                .getParameterAsString(folderHelper);
        if (null != value)
        {
            addTreeNode(folderHelper.createBSParamInfo(
                    BSParameter.CriteriaForEntryOrRemove,
                    localizedValueFormat));

            // Compared ignoring case. The two flags are read before their rows are added and
            // decide whether the maximum numbers of effects and steps are listed; a false flag
            // still shows its own row.
            if (value.equalsIgnoreCase("forwardStepwise"))
            {
                final Boolean useCustomMaxEffects = BSParameter.UseCustomMaxEffects
                        .getParameterAsBoolean(folderHelper);
                final Boolean useCustomMaxSteps = BSParameter.UseCustomMaxSteps
                        .getParameterAsBoolean(folderHelper);

                addTreeNode(folderHelper
                        .createBSParamInfo(BSParameter.IncludeEffectsPValue));
                addTreeNode(folderHelper
                        .createBSParamInfo(BSParameter.RemoveEffectsPValue));
                addTreeNode(folderHelper
                        .createBSParamInfo(BSParameter.UseCustomMaxEffects));
                if (useCustomMaxEffects)
                    addTreeNode(folderHelper
                            .createBSParamInfo(BSParameter.MaxNEffects));

                addTreeNode(folderHelper
                        .createBSParamInfo(BSParameter.UseCustomMaxSteps));
                if (useCustomMaxSteps)
                    addTreeNode(folderHelper
                            .createBSParamInfo(BSParameter.MaxNSteps));
            }
        }
    }
}
