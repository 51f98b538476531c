/*
 * Holds one segment's id, weight, algorithm name, active flag and tree model, plus a mining schema
 * that falls back to the tree model's own schema.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;

/**
 * @exclude
 * Segment information.
 * 
 *
 */
@Copyright
public class Segment {
	protected String  id;
	protected Double weight;
	private TreeModel treeModel;
	/**
	 * False until setActionModel(true) is called.
	 */
	private boolean isActiveModel = false;
	private String algorithmName = null;
	private MiningSchema miningSchema;

	public String getAlgorithmName() {
		return algorithmName;
	}
	public void setAlgorithmName(String algorithmName) {
		this.algorithmName = algorithmName;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	/**
	 * Sets the flag that isActiveModel reads.
	 */
	public void setActionModel( boolean active ) {
		this.isActiveModel = active;
	}
	public boolean isActiveModel(){
		return isActiveModel;
	}
	public TreeModel getTreeModel() {
		return treeModel;
	}

	public void setTreeModel(TreeModel treeModel) {
		this.treeModel = treeModel;
	}
	
	
	/**
	 * A schema set here takes precedence over the tree model's. With neither one present, the
	 * result is null. Setting null restores the fallback to the tree model.
	 */
	public MiningSchema getMiningSchema() {
		if (miningSchema != null) return miningSchema;
		if (treeModel != null) {
			return treeModel.getMiningSchema();
		}
		return null;		
	}
	
	public void setMiningSchema(MiningSchema miningSchema) {
		this.miningSchema = miningSchema;
	}

}
