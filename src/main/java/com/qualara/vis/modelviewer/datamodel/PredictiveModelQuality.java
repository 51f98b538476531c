package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Map;

/**
 * A facade class interface to predictive model quality data. Object of this
 * class represents data that can be used exclusively by predictive models such as
 * linear regression, rule set, tree builders, and so forth. Users can query
 * such data from <code>ModelQualityProvider</code>. Supervised models such as
 * tree builders usually have such data.
 * 
 * 
 * @see ClusterModelQuality
 * @see ModelQualityProvider
 */
@Copyright
public class PredictiveModelQuality extends ModelEvaluationModelQuality {
	/**
	 * Fixed at construction; every other measure is optional and stays null until set.
	 */
	private final String targetField;
	private String dataName;
	/**
	 * Tells which data set the measures were computed on.
	 */
	private DataModel.DataSet dataUsage;
	private Double meanError;
	private Double meanAbsoluteError;
	private Double meanSquaredError;
	private Double rSquared;
	private ConfusionMatrix confusionMatrix;
	/**
	 * Keyed by target value, so each category can carry its own lift data.
	 */
	private Map<String, LiftData> liftMap;
	/**
	 * Stays null unless setRoc is called.
	 */
	private ROC roc;
	
	/**
	 * @param targetField The target field for this predictive model.
	 */
	public PredictiveModelQuality(String targetField) {
		super();
		this.targetField = targetField;
	}
	
	public String getTargetField() {
		return targetField;
	}
	
	public String getDataName() {
		return dataName;
	}
	
	public void setDataName(String dataName) {
		this.dataName = dataName;
	}
	
	public DataModel.DataSet getDataUsage() {
		return dataUsage;
	}
	
	public void setDataUsage(DataModel.DataSet dataUsage) {
		this.dataUsage = dataUsage;
	}
	
	public Double getMeanError() {
		return meanError;
	}
	
	public void setMeanError(Double meanError) {
		this.meanError = meanError;
	}
	
	public Double getMeanAbsoluteError() {
		return meanAbsoluteError;
	}
	
	public void setMeanAbsoluteError(Double meanAbsoluteError) {
		this.meanAbsoluteError = meanAbsoluteError;
	}
	
	public Double getRSquared() {
		return rSquared;
	}
	
	public void setRSquared(Double rSquared) {
		this.rSquared = rSquared;
	}

	/**
     * 
     * @return the mean squared error
     */
	public Double getMeanSquaredError() {
		return meanSquaredError;
	}
	
	public void setMeanSquaredError(Double meanSquaredError) {
		this.meanSquaredError = meanSquaredError;
	}
	
	/**
	 * 
	 * @return The confusion matrix.
	 */
	public ConfusionMatrix getConfusionMatrix() {
		return confusionMatrix;
	}
	
	public void setConfusionMatrix(ConfusionMatrix confusionMatrix) {
		this.confusionMatrix = confusionMatrix;
	}
	
	/**
	 * @return A map whose key is the target value name (such as "Red", "Blue",
	 *         and so on), and the value is an object of <code>LiftData</code>.
	 */
	public Map<String, LiftData> getLiftMap() {
		return liftMap;
	}
	
	public void setLiftMap(Map<String, LiftData> liftMap) {
		this.liftMap = liftMap;
	}
	
	/**
	 * @return receiver operating characteristic curve, or null if not set.
	 */
	public ROC getRoc() {
		return roc;
	}
	
	public void setRoc(ROC roc) {
		this.roc = roc;
	}
}
