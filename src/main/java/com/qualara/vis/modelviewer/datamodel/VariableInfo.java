/*
 * Describes one variable through plain properties: a name, an ordered list of actions, a
 * ClassOfField, a predictive power and a usage type string. Apart from the action list, each
 * property is set only through its setter.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class VariableInfo {
    private String variableName;
    /**
     * Created eagerly, so it is never null. getActions returns this live list, so changes made to
     * the returned list change this object.
     */
    private List<Action> actions = new ArrayList<Action>();
    private ClassOfField classOfField;
    /**
     * Reads 0.0 until setPredictivePower is called.
     */
    private double predictivePower;
    private String usageType;

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public List<Action> getActions() {
        return actions;
    }

    public void addAction(Action action) {
        // Appends in call order, with no check for null or duplicate actions.
        this.actions.add(action);
    }

    public ClassOfField getClassOfField() {
        return classOfField;
    }

    public void setClassOfField(ClassOfField classOfField) {
        this.classOfField = classOfField;
    }

    public double getPredictivePower() {
        return predictivePower;
    }

    public void setPredictivePower(double predictivePower) {
        this.predictivePower = predictivePower;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }
}
