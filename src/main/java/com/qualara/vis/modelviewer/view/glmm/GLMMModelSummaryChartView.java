/*
 * Supplies the model quality chart with the GLMM's classification accuracy on training data.
 * construct reads that accuracy from the StatXML model diagnostics for the target field and stores
 * it as the chart's single value.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.view.common.AbstractModelSummaryQualityView;

import java.util.Locale;

@Copyright
class GLMMModelSummaryChartView extends AbstractModelSummaryQualityView {

    GLMMModelSummaryChartView(DataModel model) {
	super(null, model);
    }

    @Override
    public void construct(Locale language) throws VisualizationException {

	GLMMModel glmmModel = this.dataModel.getGLMMModel();
	StatXML statXML = this.dataModel.getStatXML();
	GLMMTarget target = this.dataModel.getGLMMModel().getTarget();
	Double accuracy = statXML.getPMMLModel(glmmModel.getModelID())
		.getModelDiagnostics(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName),
			StatXMLConstants.DataUsageType.training)
		.getStatisticMap().get(StatXMLConstants.StatisticName.classificationAccuracy);

	// The axis spans 0 to 1 and widens only when the accuracy falls outside that range. Example:
	// 0.82 gives 0 to 1, and 1.3 gives 0 to 1.3.
	this.min = accuracy.doubleValue() < 0 ? accuracy.doubleValue() : 0;
	this.max = accuracy.doubleValue() > 1 ? accuracy.doubleValue() : 1;

	// Clearing first means repeated construct calls leave exactly one entry, under the key row.
	this.values.clear();
	this.values.put("row", accuracy);
    }
}
