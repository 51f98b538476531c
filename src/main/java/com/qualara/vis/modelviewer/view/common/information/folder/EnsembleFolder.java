/*
 * Shows the ensemble settings: the combining method for categorical targets, the one for
 * continuous targets, and the iteration limit. Which method rows appear depends on the target
 * types from the predictor helper, so a model with both kinds of target shows both rows. Each row
 * comes from FolderHelper.createBSParamInfo, which returns an unavailable entry when the parameter
 * has no value, so addTreeNode drops settings that are absent. The anonymous ValueFormat instances
 * map known raw method values to localized toolbar labels and pass unknown values through
 * unchanged.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;

import java.util.List;

@Copyright
class EnsembleFolder extends Folder2
{
    public EnsembleFolder()
    {
        super("Ensemble");
    }

    @Override
    protected void initialize()
    {
        final FolderHelper folderHelper = getFolderHelper();
        // Only the first value in the list is read, and it is matched ignoring case, so "voting"
        // and "VOTING" both become the EnsembleToolbarVoting label.
        if (hasTarget(true))
            addTreeNode(folderHelper
                            .createBSParamInfo(BSParameter.Ensemble_EnsembleCatMethod,
                                               new ValueFormat()
                                               {
                                                   public String format(BSParameter parameter, List<String> valueList)
                                                   {
                                                       final String string = valueList.get(0);
                                                       if ("Voting".equalsIgnoreCase(string))
                                                       {
                                                           return folderHelper
                                                                   .getLocalizedMessage("EnsembleToolbarVoting");
                                                       } else if ("HighestProbability".equalsIgnoreCase(string))
                                                       {
                                                           return folderHelper
                                                                   .getLocalizedMessage("EnsembleToolbarHPW");
                                                       } else if ("HighestMeanProbability".equalsIgnoreCase(string))
                                                       {
                                                           return folderHelper
                                                                   .getLocalizedMessage("EnsembleToolbarHMP");
                                                       }
                                                       return string;
                                                   }

                                               }));

        // This check does not depend on the categorical one, so targets typed continuous and flag
        // give both rows.
        if (hasTarget(false))
            addTreeNode(folderHelper
                    .createBSParamInfo(BSParameter.Ensemble_EnsembleConMethod,
                                       new ValueFormat()
                                       {
                                           public String format(BSParameter parameter, List<String> valueList)
                                           {
                                               final String string = valueList.get(0);
                                               if ("Mean".equalsIgnoreCase(string))
                                               {
                                                   return folderHelper.getLocalizedMessage("EnsembleToolbarMean");
                                               } else if ("Median".equalsIgnoreCase(string))
                                               {
                                                   return folderHelper.getLocalizedMessage("EnsembleToolbarMedian");
                                               }
                                               return string;
                                           }

                                       }));
        // Always added; the row disappears only when the parameter has no values.
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.Ensemble_MaxIterations));
    }

    /**
     * Returns true as soon as one target matches: continuous when isCategory is false, otherwise
     * discrete, nominal, ordinal or flag. An empty target list gives false.
     */
    private Boolean hasTarget(Boolean isCategory)
    {
        final FolderHelper folderHelper = getFolderHelper();
        final List<FieldShowingTypeProvider> targetItems = folderHelper.getDataModel().getPredictorHelper().getTargets();
        Boolean hasTarget = false;
        for (FieldShowingTypeProvider target : targetItems)
        {
            final FieldShowingTypeProvider.FieldShowingType type = target
                    .getType();
            if (!isCategory && type == FieldShowingTypeProvider.FieldShowingType.continuous)
            {
                hasTarget = true;
                break;
            }

            // In the continuous query, any target that is not continuous is skipped here. The
            // categorical type test below therefore only runs when isCategory is true.
            if (!isCategory)
                continue;

            if (type == FieldShowingTypeProvider.FieldShowingType.discrete
                    || type == FieldShowingTypeProvider.FieldShowingType.nominal
                    || type == FieldShowingTypeProvider.FieldShowingType.ordinal
                    || type == FieldShowingTypeProvider.FieldShowingType.flag)
            {
                hasTarget = true;
                break;
            }
        }
        return hasTarget;
    }
}
