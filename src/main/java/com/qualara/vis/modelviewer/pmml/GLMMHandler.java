/*
 * Fills the data model's GLMM model from a GeneralRegressionModel element after the base handler
 * has located that element and read its attributes into a map. The base process call must run
 * first, because every attribute lookup here reads that map. The handler also returns early when
 * no supported model was found. It then sets, in order, the model ID, distribution, link function
 * and parameter, reference category, target with any trials setting, and finally the quality
 * measures. A missing distribution for an unsupported model type, or a link name that does not
 * match a non-nominal distribution, raises BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.PredictiveModelQuality;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonLinkFunction;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.modelEval.PredictiveModelQualityHandler;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

@Copyright
public class GLMMHandler extends GeneralRegressionModelElementHandler {
    public GLMMHandler(DataModel model) {
        super(model);
    }

    @Override
    public void process(Document xmlDocument) throws ModelViewerException {
        // When the document has no GeneralRegressionModel of a supported type, the base call
        // assigns nothing, and the null check below stops processing here.
        super.process(xmlDocument);

        if (generalRegressionModel == null) {
            return;
        }

        GLMMModel glmmModel = dataModel.getGLMMModel();

        glmmModel.setModelID(getModelID());

        String modelName = getAttribute(Attribute.algorithmName);
        // Only the algorithm name "GZLM" sets the reduce flag; "GLMM" or any other name leaves the
        // flag untouched.
        if (null != modelName && modelName.equals("GZLM")) {
            glmmModel.setReduceToGZ(true);
        }

        String distribution = getAttribute(Attribute.distribution);
        // Without a distribution attribute, the distribution is inferred from the model type:
        // multinomialLogistic gives nominal, ordinalMultinomial gives ordinal, and any other type
        // is rejected.
        if (null == distribution) {
            // for MLM
            String modelType = getAttribute(Attribute.modelType);
            if (modelType.equals("multinomialLogistic")) {
                glmmModel.setDistribution(CommonDistribution.multinomialNominal);
            } else if (modelType.equals("ordinalMultinomial")) {
                glmmModel.setDistribution(CommonDistribution.multinomialOrdinal);
            } else {
                throw new BadPMMLException(
                        "The distribution is missing while the model type is neither multinomial nominal nor multinomial ordinal");
            }
        } else {
            glmmModel.setDistribution(CommonDistribution.valueOf(distribution));
        }

        // Ordinal multinomial models take their link name from the cumulativeLink attribute; every
        // other distribution reads linkFunction.
        String linkFunction = glmmModel.getDistribution() == CommonDistribution.multinomialOrdinal ? getAttribute(Attribute.cumulativeLink)
                : getAttribute(Attribute.linkFunction);
        CommonLinkFunction clf = CommonLinkFunction.valueOf(glmmModel.getDistribution(), linkFunction);

        // A null result means the name did not match for this distribution; nominal multinomial
        // models then fall back to the generalized logit, while every other distribution fails.
        if (clf == null) {
            if (glmmModel.getDistribution() == CommonDistribution.multinomialNominal) {
                clf = CommonLinkFunction.GeneralizedLogit;
            } else {
                throw new BadPMMLException("Wrong link function: " + linkFunction);
            }
        }
        glmmModel.setLinkFunction(clf);

        if (clf == CommonLinkFunction.power) {
            // link parameter is only required when the link function is power
            glmmModel.setLinkParameter(getAttribute(Attribute.linkParameter));
        }

        glmmModel.setTargetReferenceCategory(getAttribute(Attribute.targetReferenceCategory));

        // Target resolution can fall back on the mining schema, so that schema must already be
        // stored on the data model for the fallback to find anything.
        setTarget(glmmModel);

        setModelQualitys(xmlDocument, glmmModel);
    }

    /**
     * Collects every PredictiveModelQuality element in the whole document, not only those under
     * the regression model. Each parsed result is filed under its target field. A null parse
     * result is skipped, and two entries for the same target are both passed to addModelQuality in
     * document order.
     */
    private void setModelQualitys(Document xmlDocument, GLMMModel glmmModel) throws BadPMMLException {
        NodeList nodeList = xmlDocument.getElementsByTagName("PredictiveModelQuality");
        PredictiveModelQuality predictiveModelQuality;
        for (int i = 0; i < nodeList.getLength(); i++) {
            predictiveModelQuality = new PredictiveModelQualityHandler().process(nodeList.item(i));
            if (predictiveModelQuality != null) {
                glmmModel.addModelQuality(predictiveModelQuality.getTargetField(), predictiveModelQuality);
            }
        }
    }

    /**
     * Takes the target name from the targetVariableName attribute, otherwise from the first mining
     * field whose usage type is target; when neither exists, no target is set. A trials variable
     * takes priority over a trials value. For example, with trialsVariable="n" and
     * trialsValue="10", the target is built from "n" with the flag false; the flag is true only
     * when the constant value is used.
     */
    private void setTarget(GLMMModel glmmModel) {
        String targetVariableName = getAttribute(Attribute.targetVariableName);
        String trialsVar = getAttribute(Attribute.trialsVariable);
        String trialsVal = getAttribute(Attribute.trialsValue);
        if (null == targetVariableName && null != dataModel.getMiningSchema()) {
            for (MiningField field : dataModel.getMiningSchema().values()) {
                if (null != field && field.getUsageType() == MiningField.FieldUsageType.target) {
                    targetVariableName = field.getName();
                    break;
                }
            }
        }
        if (null != targetVariableName) {
            if (null == trialsVar && null == trialsVal) {
                glmmModel.setTarget(GLMMTarget.createTarget(dataModel, targetVariableName));
            } else {
                // If the target field has trialsVar = a field, or trialsVar = a constant
                if (null != trialsVar) {
                    glmmModel.setTarget(GLMMTarget
                            .createTarget(dataModel, targetVariableName, trialsVar, Boolean.valueOf(false)));
                } else {
                    glmmModel
                            .setTarget(GLMMTarget.createTarget(dataModel, targetVariableName, trialsVal, Boolean.valueOf(true)));
                }
            }
        }
    }
}
