/*
 * Supplies the target-variable panel of the linear regression structure view. makeView takes the
 * first training-data "TargetHistogram" entry for the model's target from the StatXML diagnostics
 * and passes it, with a normal distribution, to the shared target-view base. The remaining
 * overrides read the target name from the regression model and get the field's display name, type
 * and tooltip through the data model, so that field must exist there.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.datamodel.alm.LinearRegressionModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetView;

import java.util.List;
import java.util.Locale;

@Copyright
public class ALMTargetView extends ModelStructureTargetView {
    public static ModelStructureTargetInfo makeView(final DataModel dataModel) {
        StatXML statXML = dataModel.getStatXML();
        LinearRegressionModel almModel = dataModel.getAlmModel();

        // The model ID picks the PMML model and the target name picks its training diagnostics.
        // The get(0) call below needs at least one histogram entry, because List.get on an empty
        // list throws IndexOutOfBoundsException.
        List model = statXML.getPMMLModel(almModel.getModelID()).getModelDiagnostics(almModel.getTarget(),
                StatXMLConstants.DataUsageType.training).getMapUnivariateData("TargetHistogram");
        // The raw list element is cast to UnivariateData, and the distribution is fixed to normal
        // for every regression target.
        ALMTargetView targetView = new ALMTargetView(dataModel, (UnivariateData) model.get(0), CommonDistribution.normal);
        return targetView;
    }

    ALMTargetView(final DataModel model, UnivariateData univariateData, CommonDistribution distribution) {
        super(ViewType.ALM_TARGET, model, univariateData, distribution);
    }

    @Override
    public String getTargetTooltip(Locale locale) {
        // parameter1 and parameter2 are inherited fields that construct fills. They are read only
        // after this guard, so the first tooltip call may trigger construct.
        if (parameter1 == null || parameter2 == null) {
            construct(locale);
        }

        StringBuilder builder = new StringBuilder();
        // The value is the target field name, used to look up the field. The result looks like the
        // field tooltip followed by Mean=<m>, a newline, StdDev=<s>, a newline, N=<n>. Labels use
        // the caller's locale, values use the data model's output locale, and N is the inherited
        // targetCount boxed as a Double.
        String modelID = dataModel.getAlmModel().getTarget();

        builder.append(ALMFormatUtil.getFieldNameTooltip(dataModel.getField(modelID)));
        builder.append(CommonStatisticsAttribute.Mean.getDisplayName(locale));
        builder.append("=");
        builder.append(CommonStatisticsAttribute.Mean.getAttributeValueLabel(parameter1, dataModel.getOutputLocale()));
        builder.append("\n");
        builder.append(CommonStatisticsAttribute.StdDev.getDisplayName(locale));
        builder.append("=");
        builder.append(CommonStatisticsAttribute.StdDev.getAttributeValueLabel(parameter2, dataModel.getOutputLocale()));
        builder.append("\n");
        builder.append(CommonStatisticsAttribute.N.getDisplayName(locale));
        builder.append("=");
        builder.append(CommonStatisticsAttribute.N.getAttributeValueLabel(Double.valueOf(targetCount), dataModel.getOutputLocale()));
        return builder.toString();
    }

    @Override
    public String getTargetName(Locale locale) {
        return dataModel.getAlmModel().getTarget();
    }

    @Override
    public String getTargetDisplayName(Locale locale) {
        String targetName = dataModel.getAlmModel().getTarget();
        return dataModel.getField(targetName).getDisplayName();
    }

    @Override
    public FieldShowingTypeProvider.FieldShowingType getTargetType() {
        String targetName = dataModel.getAlmModel().getTarget();
        return dataModel.getField(targetName).getType();
    }
}
