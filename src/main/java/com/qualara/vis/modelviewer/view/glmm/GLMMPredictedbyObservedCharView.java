/*
 * Shows the predicted-by-observed chart for a GLMM with a non-categorical target, reusing the
 * common chart view and adjusting its labels. makeView decides whether the view exists at all, and
 * construct supplies the target field and the training diagnostics that the base chart reads.
 * getSpecification relabels the x variable and the subtitle with the target name.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.variable.SetVariableLabelAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.PredictedbyObservedCharView;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import java.util.Locale;

/**
 * View class for a GLMM model whose target is not categorical;
 * it displays the predicted vs observed chart.
 */
@Copyright
public class GLMMPredictedbyObservedCharView extends PredictedbyObservedCharView {
	final private GLMMTarget glmmTarget;
	
	public static View makeView(DataModel dm) {
		GLMMModel model = dm.getGLMMModel();
		GLMMTarget target = model.getTarget();
		StatXML statXML = dm.getStatXML();
		// Returns null for a categorical target, when no StatXML is available, when training
		// diagnostics for the target field are missing, or when their "observedByPredicted"
		// bivariate data is empty, so callers must expect no view.
		if (target.isCategorical() || statXML == null) {
			return null;
		} else {
			String modelID = model.getModelID();
            ModelDiagnostics diagnostics = statXML.getPMMLModel(modelID).getModelDiagnostics(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName),
                    StatXMLConstants.DataUsageType.training);
            if (diagnostics == null){
            	return null;
            }
			return diagnostics.getMapBivariateData("observedByPredicted").size() > 0 ? new GLMMPredictedbyObservedCharView(dm, statXML, modelID) : null;
		}
	}
	
	GLMMPredictedbyObservedCharView(DataModel dataModel_, StatXML statXML_, String modelID_) {
		super(ViewType.GLMM_PREDICTED_OBSERVED_CHART, dataModel_, statXML_, modelID_);
		glmmTarget = dataModel_.getGLMMModel().getTarget();
	}
	
	@Override
	public VisualizationSpecification getSpecification(Locale locale_) throws VisualizationException {
		VisualizationSpecification vs = super.getSpecification(locale_);
		SetVariableLabelAction targetSVLA = new SetVariableLabelAction("x", glmmTarget.getDisplayName());
		// Labels are collected before the x-variable label action modifies the specification; only
		// subtitle labels are then rewritten.
		LabelSpecification [] ls = vs.findTrueDescendantsOfType(LabelSpecification.class);
		targetSVLA.modify(vs);
        for(LabelSpecification lab:ls){
        	if(lab.getLabelPurpose() == LabelPurposeType.SUB_TITLE){
        		// The first text of each subtitle becomes the localized "targets" message filled
        		// with the target display name.
        		lab.getTextSpecifications()[0].setText(ModelViewerInternationalization.getLocalizedMessage("targets", new String[]{glmmTarget.getDisplayName()}, locale_));
        	}
        }
		return vs;
	}
		
	@Override
	protected Boolean construct() { 
		// Fills the inherited targetField and modelDiagnostics from the GLMM target field and its
		// training-data diagnostics, and always reports success.
		targetField = dataModel.getField(glmmTarget.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName));
		modelDiagnostics = pModel.getModelDiagnostics(glmmTarget.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName), StatXMLConstants.DataUsageType.training);
	    return true;
	}
}
