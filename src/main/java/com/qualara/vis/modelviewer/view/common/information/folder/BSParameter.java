/*
 * Lists the build-setting parameters a model can carry. Each constant holds a lookup name used to
 * fetch its Parameter from the data model's StatXML build settings, and an optional resource key.
 * getParameter does that lookup, and every other accessor goes through it. extractParameter turns
 * the stored value into display strings: confidence levels become whole percentages, the four
 * field-spec constants yield field names, and the rest give the raw value. The typed getters
 * return null when the parameter is missing or does not parse, except the Boolean getter, which
 * falls back to false.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * build setting parameter
 */
@Copyright
public enum BSParameter {
    
    SortTarget("SortTargetCategory"),
    SortFactors("SortForPredictors"),
    MaxIterations("MaxiumIterations"),
    /**
     * The two-argument form lets this constant share the lookup name MaxIterations with the
     * constant above while keeping its own resource key.
     */
    MaxIterations4Tree("MaxIterations","MaxIterations"),
    CIn("InfoConfidenceLevel"),
	DegreesFreedom("df"), 
	/**
	 * Constants declared without arguments have a null resource key and use their own name as the
	 * lookup name.
	 */
	RandomSpecs,
	ResidualSubjectSpec,
	RepeatedMeasure,
	ResidualGroupSpec("Definecovariancegroupsby"),
	ResidualCovarianceType("Repeatedcovariancetype"),
	AsymEffCov("InfoTest"),
	
	// distribution related
	UseTrials,
	TargetField("Targets"),
	TrialsField("Field"),
	TrialsValue("Value"),
	CustomTargetReference("Customizereferencecategory"),
	TargetReferenceValue("Referencevalue"),
	DistLinkCombination("TargetDistributionLinear"),
	DistributionOfTarget("Distribution"),
	LinkFunctionType("Linkfunction"),
	
	
	Intercept("IncludeIntercept"),
	RegressionWeightField("Analysisweight"), 
	
	// offset related
	UseOffset("Offset"),
	OffsetField,
	OffsetValue,
	CommonAnalyticComponentType, /* ALM,NolinearModel,LinearMixed */
	Linkfunction,

	 // to tab General
	TaskType("WhatTODO"), 
			
	 // tab Neural Network
	NeuralNetworkAlgorithm("Neuralnetworkmodel"), 
	HiddenLayers("HiddenLayers"),
	HiddenLayer1Units("Hiddenlayer1"),
	HiddenLayer2Units("Hiddenlayer2"),
	AutoDataPreparation("AutoDataPreparation"),
	ConfidenceLevel("ConfidenceLevel"),

	// tab of Code
	MaxTreeDepth("MaxTreeDepth"),
	PruneTree("PruneTree"), 
	StdErrMultiplier("StdErrMultiplier"), 
	MaxSurrogates("MaxSurrogates"),
	MLPStoppingMaximumTrainingTime("MLPStoppingMaximumTrainingTime"), 
	MLPStoppingMaximumTrainingTimeMinutes(
			"MLPStoppingMaximumTrainingTimeMinutes"), 
	MLPStoppingTrainingEpochsMaximum("MLPStoppingTrainingEpochsMaximum"), 
	MLPStoppingTrainingEpochsMaximumNumber(
			"MLPStoppingTrainingEpochsMaximumNumber"), 
	MLPStoppingMinimumAccuracy("MLPStoppingMinimumAccuracy"), 
	MLPStoppingMinimumAccuracyValue("MLPStoppingMinimumAccuracyValue"),
	UsePercentageForNodeSizeRequirement("NodeSizeRequirementUse"),
	MinParentRecordsPct("MinParentRecordsPct"),
	MinChildRecordsPct("MinChildRecordsPct"),
	MinParentRecordsABS("MinParentRecordsABS"),
	MinChildRecordsABS("MinChildRecordsABS"),
	
	// tab Model Selection
	VarSelectionMethod("VarSelectionMethod"),
	CriteriaForEntryOrRemove("CriteriaForEntryOrRemove"),
	IncludeEffectsPValue("IncludeEffectsPValue"),
	RemoveEffectsPValue("RemoveEffectsPValue"),
	UseCustomMaxEffects("UseCustomMaxEffects"),
	MaxNEffects("MaxNEffects"),
	UseCustomMaxSteps("UseCustomMaxSteps"),
	MaxNSteps("MaxNSteps"),

	// tab Over-fitting Prevention
	OverFitPreventionSetPct("Overfitpreventionset"),
	UseRandomSeed("ReplicateResults"), 
	RandomSeed("Randomseed"), 
	
	// tab Advanced
	MissingValueHandling("MissingValuesInPredictors"),

    SplitAlpha("SplitAlpha"),
    MergeAlpha("MergeAlpha"),
    BonferroniAdjustment("BonferroniAdjustment"),
    SplitMergedCategories("SplitMergedCategories"),
    ChiSquareType("ChiSquareType"),
    Epsilon("Epsilon"),
    MinImpurity("MinImpurity"),
    ImpurityMeasure("ImpurityMeasure"),
    TreeGrowingMethod, 
    
	// tab Costs and Priors
	UseCosts("UseCosts"), 
	Priors("Priors"),
	AdjustPriors("AdjustPriors"),
	
	// tab Ensemble
	Ensemble_EnsembleCatMethod("Ensemble.EnsembleCatMethod", "CombiningRuleCategorical"),
	Ensemble_EnsembleConMethod("Ensemble.EnsembleConMethod", "CombiningRuleContinuous"),
	Ensemble_MaxIterations("Ensemble.MaxIterations", "BoostingOrBaggingModelNumber"),
	
	ParameterConvInnMin("ParameterConvergence"),
	ParameterConvInnType("ParameterConvergenceType"),
	CompleteParameterConv("CompleteParameterConvInnString"),
	HessianConvMin("HessianConvergenceMinimum"),
	HessianConvType("HessianConvergenceMinimumType"),
	CompleteHessianConv("CompleteHessianConvString"),
	LoglikelihoodConvMin("LoglikelihoodConvMinimum"),
	LoglikelihoodConvType("LoglikelihoodConvType"),
	CompleteLoglikelihoodConv("CompleteLoglikelihoodConvString"),
	MaxFisherIterNum("MaxFisherIterNumber"),
	SingTolerance("SingTolerance");

    
    /**
     * Null for constants built with the no-argument constructor, such as RandomSpecs, OffsetField
     * and TreeGrowingMethod.
     */
    private String resourceKey;
    /**
     * The name passed to BuildSettings.getParameter. It equals name() except for
     * MaxIterations4Tree and the three Ensemble constants.
     */
    private String paraName;
    
    private BSParameter() {
        paraName = name();
    }
    
    /**
     * The single argument is only the resource key. The lookup name stays the constant's own name,
     * so CIn looks up "CIn" and is labelled with "InfoConfidenceLevel".
     */
    private BSParameter(String resourceKey) {
    	paraName = name();
        this.resourceKey = resourceKey;
    }
    
    /**
     * Both names are explicit. For example, Ensemble_MaxIterations looks up
     * "Ensemble.MaxIterations" and uses the key "BoostingOrBaggingModelNumber".
     */
    private BSParameter(String para, String resourceKey) {
    	paraName = para;
        this.resourceKey = resourceKey;
    }
    
    public String getResourceKey() {
        return resourceKey;
    }
    
    /**
     * extracts the parameter instances within the supplied helper's
     * datamodel.
     * 
     * @return a list of zero, or more strings that describe the parameter 
     * found in the build settings.
     */
    public List<String> extractParameter(FolderHelper helper) {
    	List<String> ret = new ArrayList<String>();
		// A stored fraction is multiplied by 100 and truncated to an int before localizing: "0.95"
		// gives 95.0, then "95". A missing or non-numeric value makes para null and leaves the
		// list empty.
		if (this == CIn || this == ConfidenceLevel) {
			Double para = getParameterAsDouble(helper);
			if (para != null)
				ret.add(helper.localizeDouble(String.valueOf(Double.valueOf(para * 100).intValue())));
		} else if (this == ResidualSubjectSpec
				|| this == RepeatedMeasure
				|| this == ResidualGroupSpec
				|| this == RandomSpecs) {
			// These four constants hold field specifications rather than a single value, so they
			// can yield several names.
			ret.addAll(extractParameterFields(helper));
		} else {
			// A missing parameter or a null stored value both give an empty list, never a list
			// containing null.
			String para = getParameterAsString(helper);
			if (para != null)
				ret.add(para);
		}
		return ret;
    }
    
    
    private List<String> extractParameterFields(FolderHelper helper) {
    	
    	Parameter param = getParameter(helper);
    	// Collections.EMPTY_LIST is the shared immutable list, so callers must not add to the
    	// result.
    	if(null == param)
    		return Collections.EMPTY_LIST;
    	
    	List<String> fieldNameList = new LinkedList<String>();
    	// The branches are tried in order: a list of structured values, then a single structured
    	// value, then a plain list value. A list value whose structure values are null falls
    	// through to the later branches.
    	if(param.getListValue() != null && null != param.getListValue().getStructureValue())
    	{
    		for(StructuredValue sv : param.getListValue().getStructureValue())
    		{
    			// Every structured value appends into the same list, so names keep their order
    			// across values.
    			helper.extractFieldsFromStructuredValue(sv,fieldNameList);
    		}
    	}
    	else if(null != param.getStructuredValue() )
    	{
    		helper.extractFieldsFromStructuredValue(param.getStructuredValue(),fieldNameList);
    	}
    	else if(null != param.getListValue())
    		helper.extractFieldsFromListValue(param.getListValue(),fieldNameList);
    	return fieldNameList;
    	
    }
    
    public String getParameterAsString(FolderHelper helper) {
		Parameter param = getParameter(helper);
		// Null means the parameter is absent. A present parameter can still return a null value.
		return null == param ? null : param.getValue();
	}

	public Double getParameterAsDouble(FolderHelper helper) {
		Double value = null;
		Parameter param = getParameter(helper);
		if (param != null) {
			try {
				// A non-numeric value such as "abc" throws NumberFormatException, which is
				// swallowed, so the method returns null.
				value = Double.valueOf(param.getValue());
			} catch (NumberFormatException e) {
			}
		}
		return value;
	}

	public Integer getParameterAsInt(FolderHelper helper) {
		Integer value = null;
		Parameter param = getParameter(helper);
		if (param != null) {
			try {
				// Non-integer text such as "3.5" fails Integer.valueOf and yields null.
				value = Integer.valueOf(param.getValue());
			} catch (NumberFormatException e) {
			}
		}
		return value;
	}

	public Boolean getParameterAsBoolean(FolderHelper helper) {
		// Never returns null. A missing parameter or value gives false, and parseBoolean accepts
		// only "true" in any case; anything else is false.
		Boolean value = false;
		Parameter param = getParameter(helper);
		if (param != null && (param.getValue() != null))
			value = Boolean.parseBoolean(param.getValue());
		return value;
	}

	public Parameter getParameter(FolderHelper helper) {
		Parameter param = null;
		// A missing StatXML or missing BuildSettings both make the result null instead of
		// throwing.
		StatXML se = helper.getDataModel().getStatXML();
		if (se != null) {
			BuildSettings bs = se.getBuildSettings();
			if (bs != null) {
				param = bs.getParameter(paraName);
			}
		}
		return param;

	}
}
