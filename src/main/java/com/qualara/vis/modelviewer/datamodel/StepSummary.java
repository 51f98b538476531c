package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * This is the class of summary in feature preparation step of ASM model
 */

@Copyright
public class StepSummary {
     /***
     * A enum list for defining the keys in each of the feature preparation steps
     */
    public enum StepKey {TextFields, DateAndTimeFeatures, ScreenFeatures, CheckType, Outliers, MissingValues, 
        /**
         * Keys for the feature preparation steps.
         */
        Target, CategoricalFeatures, ContinuousFeatures}; 
    
    /***
    * A enum list for names of attributes used in step summary.
    *        
    */
    public enum StepSummaryAttribute {
        stepKey, numOfInputFeatures, numOfOutputFeatures, referenceDate, referenceTime;
    }; 
    
    /**
     * One action per reason key: adding a second action with the same key replaces the first.
     */
    private Map<Action.ReasonKey, Action> actionMap = new HashMap<Action.ReasonKey, Action>();
    /**
     * Step key and feature counts are fixed at construction; only reference date and time can
     * change later.
     */
    private final StepKey stepKey;
    private final int numOfInputFeatures;
    private final int numOfOutputFeatures;
    private String referenceDate;
    private String referenceTime;
    
    
    /***
     * The constructor for StepSummary
     * 
     * @param stepKey key of the feature preparation step.
     * @param inputCount number of input features.
     * @param outCount number of output features.
     */
    public StepSummary(StepKey stepKey, int inputCount, int outCount) {
        this.stepKey = stepKey;
        this.numOfInputFeatures = inputCount;
        this.numOfOutputFeatures = outCount;
    }
    
    public StepKey getStepKey() {
        return this.stepKey;
    }
    
    public int getNumOfInputFeatures() {
        return this.numOfInputFeatures;
    }
    
    public int getNumOfOutputFeatures() {
        return this.numOfOutputFeatures;
    }
    
    /***
     * Getter for referenceDate.
     * @return reference date string.
     */
    public String getReferenceDate() {
        return this.referenceDate;
    }
    
    /***
     * Setter for referenceDate.
     * @param referenceDate a String representation of the reference date.
     */
    public void setReferenceDate(String referenceDate) {
        this.referenceDate = referenceDate;
    }
    
    /***
     * Getter for referenceTime.
     * @return reference time string.
     */
    public String getReferenceTime() {
        return this.referenceTime;
    }
    
    /***
     * Setter for referenceTime.
     * @param referenceTime a String representation of the reference time.
     */
    public void setReferenceTime(String referenceTime) {
        this.referenceTime = referenceTime;
    }
    
    /***
     * Add actions of this step to actionMap
     * @param action of this step.
     */
    public void addAction(Action action) {
        // A null action is ignored rather than stored.
        if (null != action) {
            this.actionMap.put(action.getReasonKey(), action);
        }
    }
    
    /***
     * Getter for all actions of the step.
     * @return ArrayList of actions
     */
    public List<Action> getActions()
    {
	    // Returns a fresh copy, so changes to it do not touch the step; order follows the hash
	    // map, not insertion.
	    List<Action> actions = new ArrayList<Action>();
	    
	    actions.addAll(this.actionMap.values());
	    return actions;
    }   
    
    /***
     * Getter for the action of this step with certain reason key.
     * @param reasonKey the certain reason the action of targeted step has
     * @return action of this step with given reason key.
     */
    public Action getAction(Action.ReasonKey reasonKey) {
        // Null when no action was added under this key.
        return this.actionMap.get(reasonKey);
    }
}
