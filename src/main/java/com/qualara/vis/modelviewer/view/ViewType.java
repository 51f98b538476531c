/*
 * Immutable descriptor for one view in the model viewer, made up of a localization key for its
 * title, a name, and two flags for whether it is a chart and whether it is a main view. The
 * constructor is private, so instances come only from the static constants or from makeViewType,
 * which copies a constant and adds a numeric suffix to its name. getLocalizedName passes the key
 * to ModelViewerInternationalization, while getName and toString return the name. Equality and
 * hashing use all four fields, so a copy made by serialization or by makeViewType with the same
 * inputs equals an existing instance.
 */
package com.qualara.vis.modelviewer.view;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.io.Serializable;
import java.util.Locale;

/**
 * The class is final and its constructor private, so the constants and makeViewType are the only
 * ways to create instances, and equals never has to deal with subclasses.
 */
@Copyright
public final class ViewType implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form readable across builds while the four
	 * fields stay the same. A deserialized instance is a new object rather than one of the
	 * constants, so callers must compare with equals, not ==.
	 */
	private static final long serialVersionUID = 2334505593941379534L;
	/**
	 * Lookup key for the display title. Several constants reuse one key (for example
	 * "TitlePredictorImportance"), so a title alone does not identify a view.
	 */
	private final String internationalizationKey;
	/**
	 * Name returned by getName and toString. It is not unique across constants, since "Main",
	 * "Summary" and "PredictorImportance" each appear several times, and makeViewType adds "#n" to
	 * it.
	 */
	private final String name;
	/**
	 * Both flags are part of equals and hashCode, so two views with the same key and name but
	 * different flags are not equal.
	 */
	private final boolean isChart;
	private final boolean isMain;
	
    /**
     * Same key and name as NN_PREDICTORIMPORTANCE, but isMain is false here, so the two are not
     * equal.
     */
    public static final ViewType VARIABLEIMPORTANCE = new ViewType("TitlePredictorImportance", "PredictorImportance", true, false);
    public static final ViewType AUTOMATICDATAPREPARATION = new ViewType("AutomaticDataPreparationTitle", "AutomaticDataPreparation", false, true);
    public static final ViewType INFORMATION = new ViewType("InformationTitle", "Information", false, true);
    
    // Bayesian Network
    public static final ViewType BAYESIANNETWORK_NODE = new ViewType("displayNode", "Main", true, true);
    /**
     * The Bayesian network constants differ only in key and name; all three have both flags true.
     */
    public static final ViewType BAYESIANNETWORK_CHAR = new ViewType("displayChar", "MainVariant1", true, true);
    public static final ViewType BAYESIANNETWORK_CPT = new ViewType("displayCPT", "MainVariant2", true, true);
    /**
     * This constant and ACCURACYMODEL set both flags to false.
     */
    public static final ViewType BN_CPTMODEL = new ViewType("cptViewTitle", "LinkedDetail", false, false);
    public static final ViewType ACCURACYMODEL = new ViewType("accuracyTitle", "Accuracy", false, false);
    
    // Self-Learning Response Model
   
    public static final ViewType SLMR_ASSOCIATION = new ViewType("associationTitle", "Main", true, true);
    public static final ViewType SLMR_PERFORMANCE = new ViewType("performanceTitle", "LinkedDetail", true, false);
                                                                 
	// KNN
    public static final ViewType KNN_FEATURESELETION = new ViewType("featureSelection", "Auxiliary", true, false);
    public static final ViewType KNN_KSELECTION = new ViewType("kSelection", "AuxiliaryVariant1", true, false);
    public static final ViewType KNN_FEATUREKSELETION = new ViewType("featureKSelection", "AuxiliaryVariant2", true, false);
    public static final ViewType KNN_FEATURESPACE = new ViewType("featureSpace", "Main", true, true);
    public static final ViewType KNN_QUADRANTMAP = new ViewType("quadrantMap", "LinkedDetail", true, false);
    public static final ViewType KNN_PEERS = new ViewType("peers", "LinkedDetailVariant1", true, false);
    public static final ViewType KNN_CLASSIFICATION_TABLE = new ViewType("classificationTable", "Classificaton", true, false); 
    public static final ViewType KNN_ERROR_SUMMARY_TABLE = new ViewType("errorSummaryTable", "ErrorSummary", true, false); 
    public static final ViewType KNN_TABLE_NEIGHBORDISTANCE = new ViewType("neighborDistanceTable", "NeighborDistanceTable", true, false);
    
    // Cluster
    public static final ViewType CLUSTERSUMMARYMAIN = new ViewType("clusterSummaryMain", "Summary", false, true);
    public static final ViewType CLUSTERSBASIC = new ViewType("clustersTitle", "Main", false, true);
    public static final ViewType CLUSTERSUMMARYDETAIL = new ViewType("clusterSummaryDetail", "SummaryDetail", false, false);
    public static final ViewType CLUSTER_CELL_DISTRIBUTION = new ViewType("clusterCellDistribution", "CellDistribution", false, false);
    public static final ViewType CLUSTER_COMPARISON = new ViewType("clusterComparison", "ClusterComparison", false, false);

    // Automatic Data Preparation
    public static final ViewType ADP_PREDICTIVEPOWER = new ViewType("predictivePowerViewTitle", "PredictorImportance", true, false);
    public static final ViewType ADP_FIELDPROCESSINGSUMMARY = new ViewType("fieldProcessingSummary", "Summary", false, true);
    public static final ViewType ADP_FEATURESTABLE = new ViewType("fieldsTable", "fieldsTable", false, false);
    public static final ViewType ADP_FIELDSMAIN = new ViewType("fields", "Fields", true, true);
    public static final ViewType ADP_FIELDLINK = new ViewType("fieldLink", "FieldLink", true, false);
	public static final ViewType ADP_STEPSUMMARY = new ViewType("titleForStepSummary", "StepSummary", false, true);
	public static final ViewType ADP_STEPSUMMARY_LINKED = new ViewType("stepLinkedTitle", "StepSummaryLinked", false, false);
    
    // NPAR
    public static final ViewType NPAR_HYPOTHESISSUMMARY = new ViewType("HypothesisSummaryView", "HypothesisSummary", false, true);
    public static final ViewType NPAR_CONFIDENCEINTERVALSUMMARY = new ViewType("ConfidenceIntervalSummaryView", "ConfidenceIntervalSummary", false, true);
    public static final ViewType NPAR_ONESAMPLETEST = new ViewType("OneSampleTestView", "OneSample", true, false);
    public static final ViewType NPAR_RELATEDSAMPLES = new ViewType("RelatedSamplesTestView", "RelatedSamples", true, false);
    public static final ViewType NPAR_INDEPENDENTSAMPLES = new ViewType("IndependentSamplesTestView", "IndependentSamples", true, false);
    public static final ViewType NPAR_PAIRWISECOMPARISONS = new ViewType("PairwiseComparisonsView", "PairwiseComparisons", true, false);
    public static final ViewType NPAR_HOMOGENEOUSSUBSETS = new ViewType("HomogeneousSubsetsView", "HomogeneousSubsets", true, false);
    public static final ViewType NPAR_MANNWHITNEYUTEST = new ViewType("OneSampleTestView", "Mann-Whitney U Test", true, false);
    public static final ViewType NPAR_CONTINUOUSFIELD = new ViewType("nparContinuousFieldTitle", "Continuous Field Information", true, false);
    public static final ViewType NPAR_CATEGORICALFIELD = new ViewType("nparCategoricalFieldTitle", "Categorical Field Information", true, false);
    
    // NN
    public static final ViewType NN_MODELSUMMARY = new ViewType("NNTitleModelSummary", "NNModelSummary", true, true);
    public static final ViewType NN_NETWORKDIAGRAM = new ViewType("NNTitleNetworkDiagram", "NNNetworkDiagram", true, true);
    public static final ViewType NN_CLASSIFICATIONTABLE = new ViewType("NNTitleClassificationTable", "NNClassificationTable", false, true);
    public static final ViewType NN_PREDICTEDBYOBSERVEDCHART = new ViewType("NNTitlePredictedbyObservedChart", "NNPredictedbyObservedChart", true, true);
    /**
     * NN_PREDICTORIMPORTANCE, ALM_PREDICTORIMPORTANCE and ENSEMBLE_PREDICTORIMPORTANCE have
     * identical key, name and flags, so equals treats them as the same value and a HashMap or
     * HashSet holds only one entry for all three.
     */
    public static final ViewType NN_PREDICTORIMPORTANCE = new ViewType("TitlePredictorImportance", "PredictorImportance", true, true);
    
    // Model Evaluation
    public static final ViewType ME_ModelScorecard = new ViewType("ModelEvaluation_ViewName_ModelScorecard", "Model Scorecard", true, true);
	public static final ViewType ME_Lift = new ViewType("ModelEvaluation_ViewName_Lift", "Lift", true, false);
    
    // Model Split
    public static final ViewType MS_SPLITMAIN = new ViewType("ModelSplit_ViewName_SplitMain", "Split Main", true, true);
    public static final ViewType MS_SPLITDETAIL = new ViewType("splitDetailsTitle", "Split Groups", false, true);
    
    // ALM
    public static final ViewType ALM_MODELSUMMARY = new ViewType("ALMTitleModelSummary", "ALMModelSummary", true, true);
    public static final ViewType ALM_PREDICTORIMPORTANCE = new ViewType("TitlePredictorImportance", "PredictorImportance", true, true);
    public static final ViewType ALM_PREDICTEDBYOBSERVEDCHART = new ViewType("ALMTitlePredictedbyObservedChart", "ALMPredictedbyObservedChart", true, true);
    public static final ViewType ALM_EFFECTSMODELSTRUCTURE = new ViewType("ALMTitleEffectsModelStructure", "ALMEffectsModelStructuret", true, true);
    public static final ViewType ALM_COEFFICIENTSMODELSTRUCTURE = new ViewType("ALMTitleCoefficientsModelStructure", "ALMCoefficientsModelStructuret", true, true);
    public static final ViewType ALM_RESIDUALS = new ViewType("ALMTitleResiduals", "ALMResiduals", true, true);  
    public static final ViewType ALM_OUTLIERS = new ViewType("ALMTitleOutliers", "ALMOutliers", true, true);
    public static final ViewType ALM_MODELSELECTION = new ViewType("ALMTitleModelSelection", "ALMModelSelection", true, true);
    public static final ViewType ALM_EMMEANS = new ViewType("ALMEmmeansTitle", "ALMEmmeans", true, true);
    public static final ViewType ALM_TARGET = new ViewType("ALMTarget", "ALMTarget", true, true);
    
    //Ensemble
    public static final ViewType ENSEMBLE_MODELSUMMARY = new ViewType("EnsembleModelSummaryTitle", "EnsembleModelSummary", true, true);
    public static final ViewType ENSEMBLE_PERFORMANCE = new ViewType("EnsemblePerformanceTitle", "EnsemblePerformance", true, true);
    public static final ViewType ENSEMBLE_PREDICTORFREQUENCY = new ViewType("EnsemblePredictorFrequencyTitle", "EnsemblePredictorFrequency", true, true);
    public static final ViewType ENSEMBLE_BASEMODELACCURACY = new ViewType("EnsembleBaseModelAccuracyTitle", "EnsembleBaseModelAccuracy", true, true);
    public static final ViewType ENSEMBLE_BASEMODELACCURACYBOOSTING = new ViewType("EnsembleBaseModelAccuracyBoostingTitle", "EnsembleBaseModelAccuracyBoosting", true, true);
    public static final ViewType ENSEMBLE_BASEMODELDETAILS = new ViewType("EnsembleBaseModelDetailsTitle", "EnsembleBaseModelDetails", true, true);
    public static final ViewType ENSEMBLE_PREDICTORIMPORTANCE = new ViewType("TitlePredictorImportance", "PredictorImportance", true, true);
    
    // GLMM
	public static final ViewType GLMM_MODEL_SUMMARY = new ViewType("GLMMViewModelSummary", "GLMMModelSummary", true, true);
	public static final ViewType GLMM_DATA_STRUCTURE = new ViewType("GLMMViewDataStructure", "GLMMDataStructure", true, true);
	public static final ViewType GLMM_PREDICTED_OBSERVED_CHART = new ViewType("GLMMViewPredictedbyObservedChart", "GLMMPredictedbyObservedChart", true, true);
	public static final ViewType GLMM_CLASSIFICATION_TABLE = new ViewType("GLMMViewClassificationTable", "GLMMClassificationTable", false, true);
	public static final ViewType GLMM_FIXED_EFFECTS = new ViewType("GLMMViewFixedEffects", "GLMMFixedEffects", true, true);
	public static final ViewType GLMM_FIXED_COEFFICIENTS = new ViewType("GLMMViewFixedCoefficient", "GLMMFixedCoefficient", true, true);
	public static final ViewType GLMM_FIXED_ESTIMATEDMEANS = new ViewType("GLMMViewSignificantEMeans", "GLMMViewSignificantEMeans", true, true);
	public static final ViewType GLMM_RANDOM_EFFECT_COVARIANCES = new ViewType("GLMMViewRandomEffectCovariances", "GLMMRandomEffectCovariances", true, true);
	public static final ViewType GLMM_COVARIANCE_PARAMETERS = new ViewType("GLMMViewCovarianceParameters", "GLMMCovariancePrarmeters", true, true);
	public static final ViewType GLMM_SIGNIFICANT_EMEANS = new ViewType("GLMMViewSignificantEMeans", "GLMMSignificantEMeans", true, true);
	public static final ViewType GLMM_CUSTOM_EMEANS = new ViewType("GLMMViewCustomEMeams", "GLMMCustomEMeans", true, true);
	public static final ViewType GLMM_CUSTOM_EMEANS_GRANDMEAN = new ViewType("GLMMViewCustomEMeamsGrandMean", "GLMMCustomEMeansGrandMean", false, true);
	public static final ViewType GLMM_TARGET = new ViewType("GLMMTarget", "GLMMTarget", true, true);
	
	// SNA
	public static final ViewType SNA_MAINVIEW = new ViewType("SNAModelSummaryTitle", "SNAModelSummary", true, true);
	public static final ViewType SNA_LINKEDVIEW = new ViewType("SNALinkedViewTitle", "SNALinkedView", true, false);	
	
    /**
     * No argument checks are made. Every constant passes non-null strings, and equals and hashCode
     * still accept null fields.
     */
    private ViewType(String internationalizationKey, String name, boolean isChart, boolean isMain) {
        this.internationalizationKey = internationalizationKey;
        this.name = name;
        this.isChart = isChart;
        this.isMain = isMain;
    }

    /**
     * The result keeps the source's key and flags and appends "#" plus the number to its name. For
     * example, makeViewType(KNN_PEERS, 2) gives the name "LinkedDetailVariant1#2" and the same
     * localized title as KNN_PEERS. Two calls with the same arguments return equal but distinct
     * objects, and neither equals KNN_PEERS. A negative number gives a name like "Main#-1", and a
     * null viewType throws NullPointerException when its fields are read.
     */
    public static ViewType makeViewType(ViewType viewType, int number) {
        return new ViewType(viewType.internationalizationKey, viewType.name + "#" + number, viewType.isChart, viewType.isMain);
    }
    
    /**
     * Only the key is used, so numbered copies from makeViewType share the source's localized
     * title. What a missing key returns is up to ModelViewerInternationalization.
     */
    public String getLocalizedName(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage(internationalizationKey, locale);
    }

    public String getName() {
        return name;
    }
    
    /**
     * Because toString returns the name, string conversion and logs show the name, including any
     * "#n" suffix, rather than the localized title.
     */
    @Override 
    public String toString() { 
        return getName(); 
    }
    
    public boolean isChart(){
    	return isChart;
    }
    
    public boolean isMain(){
    	return isMain;
    }

	/**
	 * The getClass check works the same as instanceof here because the class is final. The flags
	 * are compared first because that is cheap, and then both strings are compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ViewType viewType = (ViewType) o;

		if (isChart != viewType.isChart) return false;
		if (isMain != viewType.isMain) return false;
		// The string comparisons are null-safe: two null keys count as equal, and a null key never
		// equals a non-null one.
		if (internationalizationKey != null ? !internationalizationKey.equals(viewType.internationalizationKey) : viewType.internationalizationKey != null) return false;
		if (name != null ? !name.equals(viewType.name) : viewType.name != null) return false;

		return true;
	}

	/**
	 * The hash is built from the same four fields that equals compares, so equal instances always
	 * hash alike. Each step multiplies by 31 and adds the next field's hash, with a null string
	 * counting as 0 and each boolean as 1 or 0. For example, a view with both flags false hashes
	 * to (keyHash*31 + nameHash)*961.
	 */
	@Override
	public int hashCode() {
		int result = internationalizationKey != null ? internationalizationKey.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (isChart ? 1 : 0);
		result = 31 * result + (isMain ? 1 : 0);
		return result;
	}
}
