/*
 * Information-tree node for a custom distribution/link combination. initialize reads the
 * DistLinkCombination parameter. Only when its first value is custom, in any letter case, does it
 * record that value and add child nodes for the target distribution and the link function.
 * Availability, child permission and leaf state all follow isCustom, so a non-custom model yields
 * an unavailable leaf.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import java.util.List;

final class DistLinkCombinationTreeNode extends DefaultTreeNode
{

    public DistLinkCombinationTreeNode() {
        super(null);
    }

    protected void initialize() {
        final FolderHelper folderHelper = getFolderHelper();
        List distLinkCombinationList = BSParameter.DistLinkCombination.extractParameter(folderHelper);
        // The size check keeps get(0) from failing on an empty parameter list.
        if(distLinkCombinationList.size() > 0 && "custom".equalsIgnoreCase((String)distLinkCombinationList.get(0))) {
            distLinkCombination = (String)distLinkCombinationList.get(0);
            isCustom = true;
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.DistributionOfTarget, new ValueFormat() {

                public String format(BSParameter bsParameter, List<String> values) {
                    // The key is built from the first value in lower case, so Gamma gives
                    // CommonDistributiongamma; values must hold at least one entry.
                    return folderHelper.getLocalizedMessage((new StringBuilder()).append("CommonDistribution").append(values.get(0).toLowerCase()).toString());
                }
            }));
            addTreeNode(folderHelper.createBSParamInfo(BSParameter.LinkFunctionType, new ValueFormat() {

                public String format(BSParameter bsParameter, List<String> values) {
                    return folderHelper.getLocalizedMessage((new StringBuilder()).append("CommonLinkFunction").append(values.get(0).toLowerCase()).toString());
                }
            }));
        }
    }

    protected Boolean isAvailable() {
        return Boolean.valueOf(isCustom.booleanValue());
    }

    public String toString() {
        FolderHelper folderHelper = getFolderHelper();
        return folderHelper.getLocalizedMessage("TargetDistributionLinear", new String[] {
            folderHelper.getLocalizedMessage((new StringBuilder()).append("DistLinkCombination_").append(distLinkCombination).toString())
        });
    }

    public boolean getAllowsChildren() {
        return isCustom.booleanValue();
    }

    public boolean isLeaf() {
        return !isCustom.booleanValue();
    }

    private String distLinkCombination;
    /**
     * Starts false, so the node is an unavailable leaf until initialize finds a custom value.
     */
    private Boolean isCustom = Boolean.valueOf(false);
}
