/*
 * Interface holding the string keys and values for model build settings that the model viewer
 * reads. Each constant's value is the same text as its name, except the three ensemble keys, which
 * carry an "Ensemble." prefix. In the code shown, only CommonAnalyticComponentType is used:
 * InformationPanel looks it up in the build-settings parameter map. The grouping comments sort the
 * constants by the algorithm they belong to: neural network, linear model, tree and ensemble.
 */
package com.qualara.vis.modelviewer.view.common.information;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public interface InformationConstants {

	/**
	 * InformationPanel uses this as a key into the build-settings parameter map. The value it
	 * finds is passed to ModelType.getSingleModelType as the last way to name the model type.
	 */
	String CommonAnalyticComponentType = "CommonAnalyticComponentType";
	
	String TaskType = "TaskType";
	
	// neural network
	String NeuralNetworkAlgorithm = "NeuralNetworkAlgorithm";
	
	
	String multilayerPerceptron = "multilayerPerceptron";
	
	String radialBasisFunction = "radialBasisFunction";
	
	String HiddenLayers = "HiddenLayers";
	
	String automaticUnits = "automaticUnits";
	
	String customUnits = "customUnits";
	
	String HiddenLayer1Units = "HiddenLayer1Units";
	
	String HiddenLayer2Units = "HiddenLayer2Units";
	
	String MLPStoppingMaximumTrainingTime = "MLPStoppingMaximumTrainingTime";
	
	String MLPStoppingMaximumTrainingTimeMinutes = "MLPStoppingMaximumTrainingTimeMinutes";	
	
	String MLPStoppingTrainingEpochsMaximum = "MLPStoppingTrainingEpochsMaximum";
	
	String MLPStoppingTrainingEpochsMaximumNumber = "MLPStoppingTrainingEpochsMaximumNumber";
	
	String MLPStoppingMinimumAccuracy = "MLPStoppingMinimumAccuracy";
	
	String MLPStoppingMinimumAccuracyValue = "MLPStoppingMinimumAccuracyValue";
	
	String OverFitPreventionSetPct = "OverFitPreventionSetPct";
	
	String UseRandomSeed = "UseRandomSeed";
	
	String RandomSeed = "RandomSeed";
	
	
	String MissingValueHandling = "MissingValueHandling";
	
	String AutoDataPreparation = "AutoDataPreparation";
	
	String ConfidenceLevel = "ConfidenceLevel";
	
	// linear model
	String VarSelectionMethod = "VarSelectionMethod";
	
	String CriteriaForEntryOrRemove = "CriteriaForEntryOrRemove";
	
	String IncludeEffectsPValue = "IncludeEffectsPValue";
	
	String RemoveEffectsPValue = "RemoveEffectsPValue";
	
	
	String UseCustomMaxEffects = "UseCustomMaxEffects";
	
	String UseCustomMaxSteps = "UseCustomMaxSteps";
	
	String MaxNEffects = "MaxNEffects";
	
	String MaxNSteps = "MaxNSteps";

	// tree
	String MaxTreeDepth = "MaxTreeDepth";
	
	String PruneTree = "PruneTree";
	
	String StdErrMultiplier = "StdErrMultiplier";
	
	String MaxSurrogates = "MaxSurrogates";
	
	String UsePercentageForNodeSizeRequirement = "UsePercentageForNodeSizeRequirement";
	
	String MinParentRecordsABS = "MinParentRecordsABS";
	
	String MinChildRecordsABS = "MinChildRecordsABS";
	
	String MinParentRecordsPct = "MinParentRecordsPct";
	
	String MinChildRecordsPct = "MinChildRecordsPct";
	
	String UseCosts = "UseCosts";
	
	String Priors = "Priors";
	
	String AdjustPriors = "AdjustPriors";
	
	String MinImpurity = "MinImpurity";
	
	String ImpurityMeasure = "ImpurityMeasure";
	
	String SplitAlpha = "SplitAlpha";
	
	String MergeAlpha = "MergeAlpha";
	
	String BonferroniAdjustment = "BonferroniAdjustment";
	
	String SplitMergedCategories = "SplitMergedCategories";
	
	String ChiSquareType = "ChiSquareType";
	
	String Epsilon = "Epsilon";
	
	/**
	 * The plain "MaxIterations" key; the ensemble variant below is kept apart from it by its
	 * prefix.
	 */
	String MaxIterations = "MaxIterations";
	
	// ensemble
	String EnsembleConMethod = "Ensemble.EnsembleConMethod";
	
	/**
	 * Like EnsembleConMethod above, the stored key has the "Ensemble." prefix, so it differs from
	 * its constant name.
	 */
	String EnsembleCatMethod = "Ensemble.EnsembleCatMethod";
	
	/**
	 * The value "Ensemble.MaxIterations" keeps this key separate from MaxIterations, even though
	 * both names end the same way.
	 */
	String EnsembleMaxIterations = "Ensemble.MaxIterations";
	
	/**
	 * Voting, HighestProbability, HighestMeanProbability, Mean and Median are plain strings whose
	 * values equal their names.
	 */
	String Voting = "Voting";
	
	String HighestProbability = "HighestProbability";
	
	String HighestMeanProbability = "HighestMeanProbability";
	
	String Mean = "Mean";
	
	String Median = "Median";
}
