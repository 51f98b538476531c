/*
 * Enum of the image keys used by the model viewer; each constant is one key and implements
 * ViewResourceID so it can be passed wherever a view resource key is expected. The constants carry
 * no fields or behaviour, so a key is identified only by its constant. Names are grouped by
 * prefix, such as Cluster, DataType and ModelType.
 */
package com.qualara.vis.modelviewer.view.resource.images;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;

/**
 * ID for all images used
 */
@Copyright
public enum ViewImageID implements ViewResourceID
{
    /**
     * Callers refer to these constants by name, so renaming or removing one breaks every reference
     * to it.
     */
    ClusterCellsAbsoluteDistributions,
    ClusterCellsBasic,
    ClusterCellsClusterCenters,
    ClusterCellsRelativeDistributions,
    ClusterSortClustersByLabel,
    ClusterSortClustersByName,
    ClusterSortClustersBySize,
    ClusterSortFeaturesByDataOrder,
    ClusterSortFeaturesByName,
    ClusterSortFeaturesOverallImportance,
    ClusterSortFeaturesWithinClusterImportance,
    ChangeOrientation,
    CheckMark1,
    CheckMark2,
    Copy,
    First,
    Last,
    Loading,
    Next,
    OpenModel,
    Previous,
    Print,
    Target,
    DataTypeBinary,
    DataTypeDiscrete,
    DataTypeInteraction,
    DataTypeIntercept,
    DataTypeNominal,
    DataTypeOrdinal,
    DataTypeScale,
    DataTypeTypeless,
    DataTypeUnknown,
    Info1,
    Info2,
    Warning,
    WarningView,
    ModelTypeChaid,
    ModelTypeCRT,
    ModelTypeNN,
    ModelTypeQuest,
    ModelTypeRegression,
    NNBottomToTop,
    NNLeftToRight,
    NNTopToBottom
    ;
}
