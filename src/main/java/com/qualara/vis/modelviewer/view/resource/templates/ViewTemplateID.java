/*
 * Enum of the template keys that views load their visualization specifications from; each constant
 * implements ViewResourceID and carries no data or behaviour. A view picks its layout by passing
 * one of these keys to a resource loader. For example, the SNA histogram view passes sna to
 * ViewUtil.makeSpecFromResource and then edits the returned specification.
 */
package com.qualara.vis.modelviewer.view.resource.templates;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;

/**
 * ID for all templates used
 */
@Copyright
public enum ViewTemplateID implements ViewResourceID
{
    ADPFieldLink,
    ADPStepSummaryLinkedFeatures,
    BayesianCPTPoints,
    BayesianCPTTableNodes,
    BayesianNetwork,
    ClusterAbsoluteDist,
    ClusterCellDistribution,
    ClusterCenters,
    ClusterComparison,
    ClusterQuality,
    ClusterBasic,
    ClusterRelativeDist,
    ClusterRelativeHistogramTwoGroups,
    Barchart,
    BoxPlot,
    DeviationContrast,
    EMMEANS,
    FacetBarChar,
    FieldsSector,
    Histogram,
    Information,
    PairwiseContrast,
    Point2d,
    PredictorImportance,
    PredictorImportance2,
    QualityInterval,
    SimpleTable,
    TargetField,
    Warning,
    EnsembleAccuracy,
    EnsembleAccurayBoosting,
    EnsembleModelSummary,
    EnsembleModelSummaryNoDiversity,
    EnsemblePredicator,
    KNNFeatureKSelection,
    KNNFeatureSelection,
    KNNFeatureSpace_1D,
    KNNFeatureSpace_2D,
    KNNFeatureSpace_3D,
    KNNKSelection,
    KNNNoFocalPoints,
    KNNPeers,
    KNNQuadrantMap,
    NNNetwork,
    NPARChiSquareTest,
    NPARHistogram,
    NPARKolmogorovSmirnov,
    NPAROneSampleRunsTest,
    NPARRelatedSamplesHistogram,
    NPARStackedBar,
    NPARWilcoxonPairSignedRank,
    /**
     * Used by SNAHistogramView as the base specification, which is expected to contain elements
     * named histogramX and popup.
     */
    sna
    ;
}
