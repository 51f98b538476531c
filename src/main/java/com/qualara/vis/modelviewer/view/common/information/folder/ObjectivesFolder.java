/*
 * Shows the task type, only when the atom model type is NN, ALM or TREE, and always a main
 * objective line. The objective comes from an algorithm name: the mining model's for ENSEMBLE
 * models, and the first training predictive summary's for SPLIT models. Other model types, and
 * names that match nothing, fall back to the CreateStandardModel text.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;

import java.util.List;

@Copyright
class ObjectivesFolder extends Folder2
{
    public ObjectivesFolder()
    {
        super("InforTreeObjectives");
    }

    @Override
    protected void initialize()
    {
        final FolderHelper folderHelper = getFolderHelper();
        final ModelType modelType = folderHelper.getDataModel().getModelType();
        final ModelType atomModelType = folderHelper.getAtomModelType();

        if (atomModelType == ModelType.NN || atomModelType == ModelType.ALM || atomModelType == ModelType.TREE)
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.TaskType,
                    new LocalizedValueFormat(folderHelper)));

        String mainObjective = null;
        if (modelType == ModelType.ENSEMBLE)
        {
            mainObjective = getMainObjects(folderHelper.getDataModel().getMiningModel().getAlgorithmName());
        } else if (modelType == ModelType.SPLIT)
        {
            final List<PredictiveSummary> result = folderHelper
                    .findPredictiveSummaryFromSplit(new DataUsagePredictiveSummaryFilter(StatXMLConstants.DataUsageType.training));
            if (result.size() > 0)
                mainObjective = getMainObjects(result.get(0).getAlgorithmName());
        }

        if (null == mainObjective)
            mainObjective = folderHelper.getLocalizedMessage("CreateStandardModel");
        // The objective text, already localized, becomes the only argument of the MainObjective
        // message.
        addTreeNode(folderHelper.getLocalizedMessage("MainObjective",
                new String[]
                        {
                                mainObjective
                        }));
    }

    /**
     * Matches are exact and case-sensitive: bagging gives EnhanceModelStability, boosting gives
     * EnhanceModelAccuracy and PSM gives OptimizeLargeDatasets, each also with a _reference
     * suffix. Any other name, including null, returns null.
     */
    private String getMainObjects(final String name)
    {
        final FolderHelper folderHelper = getFolderHelper();
        String mainObjective = null;
        if ("bagging".equals(name) || "bagging_reference".equals(name))
            mainObjective = folderHelper.getLocalizedMessage("EnhanceModelStability");
        else if ("boosting".equals(name)
                || "boosting_reference".equals(name))
            mainObjective = folderHelper
                    .getLocalizedMessage("EnhanceModelAccuracy");
        else if ("PSM".equals(name) || "PSM_reference".equals(name))
            mainObjective = folderHelper
                    .getLocalizedMessage("OptimizeLargeDatasets");
        return mainObjective;
    }
}
