/*
 * Shows the target, predictor inputs and split fields folders, plus a partitioned-data line, for
 * every model type except GLMM. The partitioned-data line is plain text that is always added, so
 * for non-GLMM models the folder always has at least one child and stays visible.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;

import java.util.List;

@Copyright
class FieldsFolder extends Folder2
{
    public FieldsFolder()
    {
        super("InforTreeFields");
    }

    @Override
    protected void initialize()
    {
        if (ModelType.GLMM != getFolderHelper().getDataModel().getModelType())
        {
            addTreeNode(new TargetFolder());
            addTreeNode(new PredictorInputsFolder());
            addTreeNode(new SplitFieldsFolder());
            addTreeNode(createUserPartitionDataNode());
        }
    }

    /**
     * Decides whether test data was used. For a SPLIT model it searches the split groups for a
     * predictive summary with test data usage; otherwise it scans the predictive summaries of
     * every PMML model and skips null entries.
     */
    private String createUserPartitionDataNode()
    {
        final FolderHelper folderHelper = getFolderHelper();
        final DataModel dataModel = folderHelper.getDataModel();
        Boolean hasTestData = Boolean.FALSE;
        if (dataModel.getModelType() == ModelType.SPLIT)
        {
            final List<PredictiveSummary> result = folderHelper
                    .findPredictiveSummaryFromSplit(
                            new DataUsagePredictiveSummaryFilter(StatXMLConstants.DataUsageType.test));
            if (result.size() > 0)
                hasTestData = true;
        } else
        {
            final List<PMMLModel> pmmlModels = dataModel.getStatXML()
                    .getPmmlModels();

            for (PMMLModel pmmlModel : pmmlModels)
            {
                if (pmmlModel == null)
                    continue;
                final List<PredictiveSummary> predictiveSummaryList = pmmlModel
                        .getPredictiveSummaries();
                if (predictiveSummaryList != null)
                {
                    for (PredictiveSummary summary : predictiveSummaryList)
                    {
                        if (summary == null)
                            continue;
                        if (summary.getDataUsage() == StatXMLConstants.DataUsageType.test)
                            hasTestData = true;
                    }
                }
            }
        }
        // Passing the flag as a one-element Boolean array sends it through FolderHelper's boolean
        // branch, which first localizes "true" or "false" and then puts that text into the
        // message.
        return folderHelper.getLocalizedMessage("InforTreeUsePartitionedData",
                                                new Boolean[]{hasTestData});
    }
}
