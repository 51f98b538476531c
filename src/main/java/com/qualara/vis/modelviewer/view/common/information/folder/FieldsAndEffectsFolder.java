/*
 * Groups the target, fixed effects, random effects and weight-and-offset folders, but only for
 * GLMM models. For other model types it gets no children, so Folder2.isAvailable hides it;
 * FieldsFolder handles those types.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelType;

@Copyright
class FieldsAndEffectsFolder extends Folder2
{
    public FieldsAndEffectsFolder()
    {
        super("FieldsandEffects");
    }

    protected void initialize()
    {
        final ModelType modelType = getFolderHelper().getDataModel()
                .getModelType();

        if (ModelType.GLMM == modelType)
        {
            addTreeNode(new TargetFolder());
            addTreeNode(new FixedEffectsFolder());
            addTreeNode(new RandomEffectsFolder());
            addTreeNode(new WeightAndOffsetFolder());
        }
    }
}
