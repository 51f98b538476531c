package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.Extension;
import com.qualara.vis.modelviewer.datamodel.common.LocalTransformations;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a PMML mining model.
 */
@Copyright
public class MiningModel implements ModelProvider{
	public static final String BAGGING = "bagging";
	public static final String PSM = "PSM";
	public static final String Boosting = "boosting";
	
	public static final String BAGGING_REF = "bagging_reference";
	public static final String PSM_REF = "PSM_reference";
	public static final String Boosting_REF = "boosting_reference";
	
    private String modelName;
    private MININGFUNCTION functionName;
    private String algorithmName;
    private MiningSchema miningSchema;
    private List<Segmentation> segmList;
    private List<LocalTransformations> localTransformationsList;
    private List<Extension> extensionList;
    private String combiningRule;
    private DataField target;
    
    /**
     * Restored by deserializeState together with the combining rule and the first segmentation's
     * method; the IDs below are not serialized.
     */
    private boolean showAllRules = false;
    private String activeModelID;
    private String ensembleModelID;
    private String referenceModelID;
    
	/**
	 * Returns the mining schema defined for this model.
	 * 
	 * @return The mining schema.
	 */
    public MiningSchema getMiningSchema() {
        return miningSchema;
    }

	/**
	 * Sets the mining schema defined for this model.
	 * 
	 * @param miningSchema The mining schema.
	 */
    public void setMiningSchema(MiningSchema miningSchema) {
        this.miningSchema = miningSchema;
    }

	/**
	 * Returns the segmentation list defined for this ensemble model.
	 * 
	 * @return The segmentation list.
	 */
	public List<Segmentation> getSegmentations() {
		// Created on first access, so callers always get a live list they can add to; the same
		// instance is returned on every later call.
		if (segmList == null){
			segmList = new ArrayList<Segmentation>();
		}
		return segmList;
	}

	/**
	 * Returns the local transformations list defined for this ensemble model.
	 * 
	 * @return The local transformations list.
	 */
	public List<LocalTransformations> getLocalTransformations() {
		// Lazily created like the segmentation list, so callers never see null and mutations
		// through the returned list persist.
		if (localTransformationsList == null){
			localTransformationsList = new ArrayList<LocalTransformations>();
		}
		return localTransformationsList;
	}

	/**
	 * Returns the extension list.
	 * 
	 * @return The extension list.
	 */
	public List<Extension> getExtensions() {
		// Lazily created; the returned list is the stored one, so adding to it changes this model.
		if (extensionList == null){
			extensionList = new ArrayList<Extension>();
		}
		return extensionList;
	}

	/**
	 * Returns the name of the model.
	 * 
	 * @return The model name.
	 */
    public String getModelName() {
        return modelName;
    }

	/**
	 * Sets the name of the model.
	 * 
	 * @param modelName The model name.
	 */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

	/**
	 * Returns the mining function for this model.
	 * 
	 * @return The mining function.
	 */
    public MININGFUNCTION getFunctionName() {
        return functionName;
    }

	/**
	 * Sets the mining function for this model.
	 * 
	 * @param functionName The mining function.
	 */
    public void setFunctionName(MININGFUNCTION functionName) {
        this.functionName = functionName;
    }

	/**
	 * Returns the algorithm name for this model.
	 * 
	 * @return The algorithm name.
	 */
    public String getAlgorithmName() {
        return algorithmName;
    }

	/**
	 * Sets the algorithm name for this model.
	 * 
	 * @param algorithmName The algorithm name.
	 */
    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }
    
	public String getCombiningRule() {
		return combiningRule;
	}

	public void setCombiningRule(String combiningRule) {
		this.combiningRule = combiningRule;
	}

	public DataField getTarget() {
		return target;
	}

	public void setTarget(DataField target) {
		this.target = target;
	}

    
    public boolean isShowAllRules() {
		return showAllRules;
	}

	public void setShowAllRules(boolean showAllRules) {
		this.showAllRules = showAllRules;
	}
	
	public String getActiveModelID() {
		return activeModelID;
	}

	public void setActiveModelID(String activeModelID) {
		this.activeModelID = activeModelID;
	}
	
	public String getEnsembleModelID(){
		return ensembleModelID;
	}
	
	public void setEnsembleModelID(String ensembleModelID){
		this.ensembleModelID = ensembleModelID;
	}
	
	public String getReferenceModelID(){
		return referenceModelID;
	}
	
	public void setReferenceModelID(String referenceModelID){
		this.referenceModelID = referenceModelID;
	}

	@Override
	public void serializeState(ObjectOutputStream out) throws IOException {
		// Only the first segmentation's multiple model method is written, so the list must hold at
		// least one segmentation before serializing, and the write order must match
		// deserializeState.
		out.writeObject(segmList.get(0).getMultipleModelMethod());
		out.writeObject(getCombiningRule());
		out.writeBoolean(isShowAllRules());
	}

	@Override
	public void deserializeState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Reads in the same order serializeState wrote: method, combining rule, then the flag. The
		// segmentation list must already hold a first entry, because the method is restored into
		// it rather than creating one.
		segmList.get(0).setMultipleModelMethod((MULTIPLEMODELMETHOD) in.readObject());
		setCombiningRule( (String) in.readObject());
		setShowAllRules(in.readBoolean());
	}
	

}
