/*
 * Builds the stopping-rules folder from build parameters, adding the neural-network rules first
 * and the tree node-size rules second. Each rule becomes a parameter info node made by the folder
 * helper. Some detail nodes are added only when the switch parameter just before them is on. The
 * epochs parameter holds a mode string, which is shown as true or false.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
class StoppingRulesFolder extends Folder2 {

    public StoppingRulesFolder() {
        super("InforTreeStoppingRules");
    }

    @Override
    protected void initialize() {
        initNNStoppingRules();
        initTreeStoppingRules();
    }

    private void initNNStoppingRules() {
        final FolderHelper folderHelper = getFolderHelper();
        // The flags are read before any node is added because they decide which detail nodes
        // follow their switches.
        Boolean mlpStoppingMaximumTrainingTime = BSParameter.MLPStoppingMaximumTrainingTime.getParameterAsBoolean(folderHelper);
        String mlpStoppingTrainingEpochsMaximumMode = BSParameter.MLPStoppingTrainingEpochsMaximum.getParameterAsString(folderHelper);                    
        Boolean mlpStoppingMinimumAccuracy = BSParameter.MLPStoppingMinimumAccuracy.getParameterAsBoolean(folderHelper);
        
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.MLPStoppingMaximumTrainingTime));
        
        if (mlpStoppingMaximumTrainingTime) {
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.MLPStoppingMaximumTrainingTimeMinutes));
        }
        
        // The mode is shown as a boolean: a first value of "specifyCustomValue", in any case,
        // gives "true", any other first value gives "false", and an empty list gives null.
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.MLPStoppingTrainingEpochsMaximum, new ValueFormat() {
            @Override
            public String format(BSParameter parameter, List<String> valueList) {
                if (valueList.size() > 0) {
                    if ("specifyCustomValue".equalsIgnoreCase(valueList.get(0))) {
                        return String.valueOf(Boolean.TRUE);
                    } else {
                        return String.valueOf(Boolean.FALSE);
                    }
                }
                return null;
            }            
        }));
        
        // The epoch-count node is added only in custom-value mode, and the null check covers a
        // missing parameter.
        if (mlpStoppingTrainingEpochsMaximumMode != null && mlpStoppingTrainingEpochsMaximumMode.equalsIgnoreCase("specifyCustomValue")) {
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.MLPStoppingTrainingEpochsMaximumNumber));
        }
        
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.MLPStoppingMinimumAccuracy));
        
        if (mlpStoppingMinimumAccuracy) {
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.MLPStoppingMinimumAccuracyValue));
        }
    }

    private void initTreeStoppingRules() {
        final FolderHelper folderHelper = getFolderHelper();
        // The percentage switch is shown through LocalizedValueFormat, and the percentage and
        // absolute limits are all added whatever the switch holds.
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.UsePercentageForNodeSizeRequirement, new LocalizedValueFormat(folderHelper)));
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.MinParentRecordsPct));
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.MinChildRecordsPct));
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.MinParentRecordsABS));
        addTreeNode(folderHelper.createBSParamInfo(BSParameter.MinChildRecordsABS));
    }
}
