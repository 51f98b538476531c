package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelProvider;
import com.qualara.vis.modelviewer.datamodel.PredictiveModelQuality;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonLinkFunction;
import com.qualara.vis.modelviewer.util.FormatUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 *  model element
 */
@Copyright
public class GLMMModel implements ModelProvider {
	
	// target model
	private GLMMTarget target;
	
	public static final String TARGETUNIVARIATEDATADESCRIPTION = "TargetDistribution"; //$NON-NLS-1$
	
	// default confidence level
	private static final String DEFAULTCONFIDENCELEVEL = "0.95";
    // The confidence level for the independent variable estimates, and
    // above/below standard deviation thresholds.
	private String confidenceLevel;

	
	// used to extract certain model from parsing results in statParser
	private String modelID;
	
	// PAdjustment model
	private PAdjustment pAdjustment;
	
	// link function  
	private CommonLinkFunction linkFunction;
	
	// estimated parameters of the distribution with log-likelihood method
	private String linkParameter;
	
	// distribution Name	
	private CommonDistribution distribution;
	
	// effects model
	private EffectsModel effetsModel ;
	
	private Map<String, PredictiveModelQuality> modelQualitys;

	// for last 3 ,normal, possion,binomial distribution
	private static final String DUMMYKEY = "$dummy$"; 
	
	// coefficient matrix for possible target values
	private Map<String,CoefficientsModel> coefficientsModels;
	
	// for multinomial distribution only 
	// targetValse; renferenceValue is last one
	private  List<String> targetValues;

	// covariance matrix for each block
	private Map<CovarianceID, EffectCovarianceBlock> effectCovarianceBlocks;
	
	// the covarinace parameters matrix
	private Map<Integer, Map<String, FieldItem>> stringMap;
	
	// covariance parameter estimates model
	private CovarianceParametersModel covarianceParametersModel;
	
	// customized EM means model
	private CustomEMMeansModel customEMMeansModel;
	
	// is a shallow model generated for gamma/zero distribution and default link
	private boolean isReduceToGZ;
	
	// target Reference category for  multinomial Nominal model
	// default null for new model
	private String targetReferenceCategory;
	
	// random effects
	private Map<Integer, RandomEffectsBlockModel> randomEffectsModel;
	
	// has random effects or not
	private Boolean hasRandomEffects = null;
	// has repeated measures or not
	private Boolean hasRepeatedMeasures = null;
	
	/**
	 * @return reference category
	 */
	public String getTargetReferenceCategory() {
		return targetReferenceCategory;
	}

	/**
	 * @param targetReferenceCategory
	 */
	public void setTargetReferenceCategory(String targetReferenceCategory) {
		this.targetReferenceCategory = targetReferenceCategory;
	}

	public boolean isReduceToGZ() {
		return isReduceToGZ;
	}

	public void setReduceToGZ(boolean isReduceToGZ) {
		this.isReduceToGZ = isReduceToGZ;
	}

	
	public String getModelID() {
		return modelID;
	}

	public void setModelID(String modelID) {
		this.modelID = modelID;
	}

	/**
	 * @return targetSingle Field
	 */
	public GLMMTarget getTarget() {
		return target;
	}

	/**
	 * @param target
	 *            target
	 */
	public void setTarget(GLMMTarget target) {
		this.target = target;
	}
	
	public PAdjustment getPAdjustment() {
		return pAdjustment;
	}

	public void setPAdjustment(PAdjustment pAdjustment) {
		this.pAdjustment = pAdjustment;
	}

	/**
	 * @return modelQualitys objects
	 */
	public Map<String, PredictiveModelQuality> getModelQualitys() {
		return modelQualitys;
	}

	/**
	 * @param key
	 *            target and target value
	 */
	public void addModelQuality(String key, PredictiveModelQuality modelQuality) {
		if (modelQualitys == null) {
			modelQualitys = new HashMap<String, PredictiveModelQuality>();
		}
		modelQualitys.put(key, modelQuality);
	}
	
	/**
	 * @return the link Function used to linearly relate the estimated value of
	 *         the target to the observed data.
	 */
	public CommonLinkFunction getLinkFunction() {
		return linkFunction;
	}

	public void setLinkFunction(CommonLinkFunction linkFunction) {
		this.linkFunction = linkFunction;
	}

	/**
	 * @return the distribution Name
	 */
	public CommonDistribution getDistribution() {
		return distribution;
	}

	public void setDistribution(CommonDistribution distribution) {
		this.distribution = distribution;
	}

	
	
	public EffectsModel getEffetsModel() {
		return effetsModel;
	}
		
	void setEffetsModel(EffectsModel effetsModel) {
		this.effetsModel = effetsModel;
	}

	public CoefficientsModel getCoefficientsModel() {
		// Single-model storage uses one fixed key, so this returns null whenever the map was
		// filled by setCoefficientsModels, even if that map happens to hold exactly one entry
		// under another key.
		if (coefficientsModels == null || coefficientsModels.size() != 1) {
			return null;
		}
		return coefficientsModels.get(DUMMYKEY);
	}
	
	/**
	 * Replaces any per-target-value map with a one-entry map, which also leaves targetValues as it
	 * was.
	 */
	void setCoefficientsModel(CoefficientsModel coefficientsModel) {
		coefficientsModels = new HashMap<String, CoefficientsModel>();
		coefficientsModels.put(DUMMYKEY, coefficientsModel);
	}
	
	/**
	 * 	 
	 * @return the confidenceLevel the system will set it as {@value #DEFAULTCONFIDENCELEVEL} if it
	 *         is empty in xml
	 */
	public String getConfidenceLevel() {
		// The default is written back into the field, so later reads see "0.95" rather than null
		// or empty.
		if (confidenceLevel==null || confidenceLevel.length()==0) {
			confidenceLevel = DEFAULTCONFIDENCELEVEL;
		}
		return confidenceLevel;
	}

	/**
	 * @param locale
	 * @return the Confidence Level in Percent For Display
	 */
	public String getConfidenceLevelInPercent(Locale locale) {

		// A level such as "0.95" becomes 95.0 and is shown with no decimals as "95%"; a
		// non-numeric level throws NumberFormatException.
		double percentD = Double.parseDouble(getConfidenceLevel()) * 100;
		String percent = FormatUtil.getFormattedValue(locale, percentD, 0, 0)
				+ "%";
		return percent;
	}

	/**
	 * @return 1.0 - the confidence level in the double format
	 */
	public double getSignificantLevel() {
		// With the default "0.95" this yields about 0.05.
		return 1.0 - Double.parseDouble(getConfidenceLevel());
	}

	public void setConfidenceLevel(String confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	/**
	 * @param coefficientsModels
	 */
	void setCoefficientsModels(LinkedHashMap<String,CoefficientsModel> coefficientsModels) {
		// Key order of the LinkedHashMap becomes the order of targetValues, so callers must insert
		// target values in display order.
		ArrayList<String> targetValues = new ArrayList<String>(coefficientsModels.keySet());
		this.targetValues = Collections.unmodifiableList(targetValues);
		// The map is wrapped rather than copied, so later changes to the caller's LinkedHashMap
		// still show through here.
		this.coefficientsModels = Collections.unmodifiableMap(coefficientsModels);
	}

	/**
	 * @param targetValue
	 * @return the CoefficientMatrix according to the givin target
	 */
	public CoefficientsModel getCoefficientsModel(String targetValue) {
		// Per-value lookup only applies to the multinomial nominal distribution; every other
		// distribution gets null here.
		if (distribution != CommonDistribution.multinomialNominal) {
			return null;
		}
		if (coefficientsModels == null || coefficientsModels.size() == 0) {
			return null;
		}
		return coefficientsModels.get(targetValue);
	}
	
	public CustomEMMeansModel getCustomEMMeansModel() {
		return customEMMeansModel;
	}

	public void setCustomEMMeansModel(CustomEMMeansModel customEMMeansModel) {
		this.customEMMeansModel = customEMMeansModel;
	}

	/**
	 * @return the targetValues except the reference
	 * note this returns non-empty List only for multinominal distribution
	 */
	public List<FieldItem> getMultinomialTargetValues() {
		if (distribution != CommonDistribution.multinomialNominal) {
			return Collections.emptyList();
		}
		List<FieldItem> tarValues = new ArrayList<FieldItem>();
		// Assumes setCoefficientsModels has run; otherwise targetValues is null and the loop
		// throws.
		for (String key : targetValues) {
			tarValues.add(coefficientsModels.get(key).getMultiNomialValue());
		}

		return Collections.unmodifiableList(tarValues);
	}

	/**
	 * @return true if exponential is supported for the current
	 *         distribution and link function
	 */
	public boolean isExponentialAvailable() {
		if (distribution == null || linkFunction == null) {
			return false;
		}
		// Only these five distribution and link pairs report exponential values as available.
		if ((distribution == CommonDistribution.binomial && linkFunction == CommonLinkFunction.logit)
				|| (distribution == CommonDistribution.multinomialNominal && linkFunction == CommonLinkFunction.GeneralizedLogit)
				|| (distribution == CommonDistribution.negbin && linkFunction == CommonLinkFunction.log)
				|| (distribution == CommonDistribution.poisson && linkFunction == CommonLinkFunction.log)
				|| (distribution == CommonDistribution.multinomialOrdinal && linkFunction == CommonLinkFunction.clogit)) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return the effectCovarianceBlocks
	 */
	public Map<CovarianceID, EffectCovarianceBlock> getEffectCovarianceBlocks() {
		return effectCovarianceBlocks;
	}

	/**
	 * @param effectCovarianceBlocks the effectCovarianceBlocks to set
	 */
	public void setEffectCovarianceBlocks(Map<CovarianceID, EffectCovarianceBlock> effectCovarianceBlocks) {
		this.effectCovarianceBlocks = effectCovarianceBlocks;
	}

	/**
	 * @param block
	 *              effect covariance block to add
	 */
	public void addEffectCovarianceBlock(EffectCovarianceBlock block) {
		if (effectCovarianceBlocks == null) {
			// A TreeMap keeps blocks sorted by CovarianceID, so iteration order follows the ID
			// ordering rather than insertion order.
			this.effectCovarianceBlocks = new TreeMap<CovarianceID, EffectCovarianceBlock>();
		}
		this.effectCovarianceBlocks.put
		(block.getBlockID(), block);
	}

	public Map<Integer, Map<String, FieldItem>> getStringMap() {
		return stringMap;
	}

	void setStringMap(Map<Integer, Map<String, FieldItem>> stringMap) {
		Map<Integer,Map<String, FieldItem> > copyMap =
			new HashMap<Integer, Map<String, FieldItem>>();
		// Each inner map is wrapped unmodifiable, but the wrappers still reflect changes to the
		// caller's inner maps.
		for ( int key : stringMap.keySet()){
			copyMap.put(key, Collections.unmodifiableMap(stringMap.get(key)));
		}
		this.stringMap = Collections.unmodifiableMap(copyMap);
	}
	
	public CovarianceParametersModel getCovarianceParametersModel() {
		return this.covarianceParametersModel;
	}
	
	void setCovarianceParametersModel(CovarianceParametersModel covarianceParametersModel) {
		this.covarianceParametersModel = covarianceParametersModel;
	}
	

	public RandomEffectsBlockModel getRandomEffectsModel(int blockId) {
		if (randomEffectsModel == null){
			return null;
		}
		return randomEffectsModel.get(blockId);
	}
	
	public void setRandomEffectsModel(Map<Integer, RandomEffectsBlockModel> randomEffectsModel) {
		// Throws NullPointerException on a null map, since unmodifiableMap rejects null.
		this.randomEffectsModel = Collections.unmodifiableMap(randomEffectsModel);
	}

	/**
	 * @return estimated Parameters
	 */
	public String getLinkParameter() {
		return linkParameter;
	}

	/**
	 * @param estimatedParameters
	 */
	public void setLinkParameter(String estimatedParameters) {
		this.linkParameter = estimatedParameters;
	}

	/**
	 * @return true if has Random Effects.
	 * false otherwise
	 */
	public boolean hasRandomEffects(){
		// The result is cached after the first call, so changing randomEffectsModel later has no
		// effect on it.
		if (hasRandomEffects != null){
			return hasRandomEffects;
		}
		if (randomEffectsModel != null && randomEffectsModel.size() > 0){
			for (Integer key : randomEffectsModel.keySet()){
				// Negative block IDs are skipped; the repeated-measures block is read separately
				// by hasRepeatedMeasures.
				if (key < 0){
					continue;
				}
				RandomEffectsBlockModel randomEffectsModel = this.randomEffectsModel.get(key);
				if (randomEffectsModel == null){
					continue;
				}	
				if (randomEffectsModel.getRandomEffectItem() != null && randomEffectsModel.getRandomEffectItem().size() > 0){
					hasRandomEffects = true;
				}
				// check intercept
				if (randomEffectsModel.hasIntercept()){
					hasRandomEffects = true;
				}
				if (hasRandomEffects != null && hasRandomEffects == true){
					return hasRandomEffects;
				}
			}
		}
		hasRandomEffects = false;
		return hasRandomEffects;
	}
	
	/**
	 * @return ture if has repeated measures,
	 * otherwise return false
	 */
	public boolean hasRepeatedMeasures(){
		
		// Cached like hasRandomEffects; a later setRandomEffectsModel does not reset the answer.
		if (hasRepeatedMeasures != null){
			return hasRepeatedMeasures;
		}
		RandomEffectsBlockModel rModel = this.randomEffectsModel == null ? null
				: this.randomEffectsModel.get(CovarianceParameterSingleModel.DUMMYID);
		if (rModel != null && rModel.getRandomEffectItem() != null && rModel.getRandomEffectItem().size() > 0){
			hasRepeatedMeasures = true;
		}
		if (hasRepeatedMeasures == null){
			hasRepeatedMeasures = false;
		}
		return hasRepeatedMeasures;
	}
	
	@Override
	public void serializeState(ObjectOutputStream oos) throws IOException {
		// nothing to do here
	}

	@Override
	public void deserializeState(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// nothing to do here
	}
}
