/*
 * Holds three settable properties of a tree model: an algorithm name string, a MININGFUNCTION
 * value and a MiningSchema. Each is null until its setter is called.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;

/***
 * This class defines what a PMML tree model should have
 */
@Copyright
public class TreeModel {
    private String algorithmName;
    private MININGFUNCTION functionName;
    private MiningSchema miningSchema;

    public String getAlgorithmName() {
        return algorithmName;
    }

    /**
     * Stored as given, without validation, so null or any text is accepted.
     */
    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public MININGFUNCTION getFunctionName() {
        return functionName;
    }

    public void setFunctionName(MININGFUNCTION functionName) {
        this.functionName = functionName;
    }

    public MiningSchema getMiningSchema() {
        return miningSchema;
    }

    public void setMiningSchema(MiningSchema miningSchema) {
        this.miningSchema = miningSchema;
    }
}
