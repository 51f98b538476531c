/*
 * Lists the field items of a GLMM effects model as leaf entries, and stays hidden when there are
 * none.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.glmm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;

import java.util.ArrayList;
import java.util.List;

@Copyright
class EffectsFolder extends Folder2
{
    private boolean hasEffects = false;
    public EffectsFolder()
    {
        super("Effects");
    }

    @Override
    protected void initialize()
    {
        final FolderHelper folderHelper = getFolderHelper();
        EffectsModel effectsModel = folderHelper.getDataModel().getGLMMModel()
                .getEffetsModel();
        if (effectsModel == null)
            return;

        // If there are no effect items, field items are looked up by the string ids "0" to one
        // below getNumberOfFieldItems, and missing ones are skipped. Otherwise each effect's own
        // id is used. For a count of 3, the ids tried are "0", "1" and "2".
        List userItems = new ArrayList();
        if (effectsModel.getEffectItems() == null
                || effectsModel.getEffectItems().size() == 0)
        {
            for (int i = 0; i < effectsModel.getNumberOfFieldItems(); i++)
            {
                FieldItem fieldItems = effectsModel.getFieldItems(String
                        .valueOf(i));
                if (fieldItems != null)
                    userItems.add(fieldItems);
            }
        } else
        {
            for (ImmutableItem effect : effectsModel.getEffectItems())
            {
                FieldItem fieldItems = effectsModel.getFieldItems(effect
                        .getId());
                userItems.add(fieldItems);
            }
        }

        // This flag, not the child count, decides availability. Entries whose field item is null
        // are dropped by addTreeNode, because an Information2 holding null is unavailable.
        if (userItems.size() > 0)
        {
            hasEffects = true;
            addInformationChildren(userItems);
        }
    }

    @Override
    protected Boolean isAvailable()
    {
        return hasEffects;
    }
}
