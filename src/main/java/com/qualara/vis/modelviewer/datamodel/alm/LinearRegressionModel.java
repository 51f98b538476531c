/*
 * Gathers the parts of a linear model as plain fields that builders set one by one. Each field is
 * null until set, except confidenceLevel, which starts at "0.95". As a ModelProvider the class
 * implements the state serialization hooks, but both write and read nothing, so none of these
 * fields pass through those streams.
 */
package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ModelProvider;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * The linear model (ALM) data: target, model id, ANOVA effects, coefficients, predictors, the
 * build settings and the outliers. Filled by ALMHandler from the PMML and by ALMStatXMLBuilder
 * from the StatXML.
 */
@Copyright
public class LinearRegressionModel implements ModelProvider {

    /**
     * Kept as text, matching what setConfidenceLevel accepts; nothing here parses or range-checks
     * it, so a string such as "95" is stored as given.
     */
    private static final String DEFAULTCONFIDENCELEVEL = "0.95";

    private String target;
    private String modelID;
    private EffectsModel effects;
    private CoefficientsModel coefficients;
    /**
     * Stored as given; nothing here sorts it, so the increasing-importance order noted on the
     * getter depends on whoever sets the list.
     */
    private List<String> predictors;
    private Criteria criteria;
    private VarSelectionMethod varSelectionMethod;
    /**
     * Setting null replaces the default with null; the default is not restored.
     */
    private String confidenceLevel = DEFAULTCONFIDENCELEVEL;
    private OutliersModel outliersModel;
    private ModelStructureTargetInfo targetInfo;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public EffectsModel getEffects() {
        return effects;
    }

    public void setEffects(EffectsModel effects) {
        this.effects = effects;
    }

    public CoefficientsModel getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(CoefficientsModel coefficients) {
        this.coefficients = coefficients;
    }

    /**
     * Predictor names in increasing importance.
     */
    public List<String> getPredictors() {
        return predictors;
    }

    public void setPredictors(List<String> predictors) {
        this.predictors = predictors;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    public VarSelectionMethod getVarSelectionMethod() {
        return varSelectionMethod;
    }

    public void setVarSelectionMethod(VarSelectionMethod varSelectionMethod) {
        this.varSelectionMethod = varSelectionMethod;
    }

    /**
     * 0.95 unless the build settings give one.
     */
    public String getConfidenceLevel() {
        return confidenceLevel;
    }

    public void setConfidenceLevel(String confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public OutliersModel getOutliersModel() {
        return outliersModel;
    }

    public void setOutliersModel(OutliersModel outliersModel) {
        this.outliersModel = outliersModel;
    }

    public ModelStructureTargetInfo getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(ModelStructureTargetInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    /**
     * Writes nothing, so a restored viewer gets none of this data through the stream;
     * deserializeState must read nothing as well, or the stream positions would no longer match.
     */
    @Override
    public void serializeState(ObjectOutputStream out) throws IOException {
        // nothing to do here
    }

    @Override
    public void deserializeState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // nothing to do here
    }
}
