/*
 * Builds the target-node view of a GLMM model-structure diagram, supplying the target's names,
 * tooltip, field type and chart specification to the shared target-view base class. The static
 * factory reads the target distribution from the training diagnostics of the model's target field
 * and passes it, with the model's distribution, to the constructor. Every accessor re-reads the
 * target from the data model. The chart specification starts from the base class's version and is
 * then adjusted for binomial multi-value targets and sorted by the field's value order.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.variable.SetVariableSortAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetView;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.List;
import java.util.Locale;

@Copyright
public class GLMMTargetView extends ModelStructureTargetView {

    /**
     * Resolves the PMML model by the GLMM model's ID, asks for its training-usage diagnostics
     * keyed by the target field name, and takes the "TargetDistribution" univariate data; only the
     * first entry of that list feeds the view.
     */
    public static ModelStructureTargetInfo makeView(DataModel dataModel) {
        StatXML statxml = dataModel.getStatXML();
        GLMMModel glmmModel =  dataModel.getGLMMModel();

        List<UnivariateData> datas = statxml.getPMMLModel(glmmModel.getModelID())
            .getModelDiagnostics(
                glmmModel.getTarget().getTargetAttribute(
                    GLMMTarget.GLMMTargeAttribute.TargetFieldName), StatXMLConstants.DataUsageType.training).getMapUnivariateData("TargetDistribution");
        return new GLMMTargetView(dataModel, datas.get(0), glmmModel.getDistribution());
    }

    protected GLMMTargetView(DataModel dataModel, UnivariateData diagData, CommonDistribution distribution) {
        super(ViewType.GLMM_TARGET, dataModel, diagData, distribution);
    }

    @Override
    public String getTargetDisplayName(Locale locale) {
        return dataModel.getGLMMModel().getTarget().getDisplayName();
    }

    @Override
    public String getTargetName(Locale locale) {
        return dataModel.getGLMMModel().getTarget().getName();
    }

    @Override
    public String getTargetTooltip(Locale locale) {
        // Builds one line per part: the name, the display name only when it is non-null and
        // differs from the name, then the distribution and link lines from GLMMUtil, which end
        // with their own newline.
        StringBuilder toolTip = new StringBuilder();
        String name = dataModel.getGLMMModel().getTarget().getName();
        toolTip.append(name);
        toolTip.append("\n");
        String displayName = dataModel.getGLMMModel().getTarget().getDisplayName();
        if (displayName != null && !displayName.equals(name)) {
            toolTip.append(displayName);
            toolTip.append("\n");
        }
        toolTip.append(GLMMUtil.getDistriAndLinkLabel(dataModel, locale));
        return toolTip.toString();
    }

    @Override
    public FieldShowingTypeProvider.FieldShowingType getTargetType() {
        // The type comes from the data-model field whose name matches the target field attribute,
        // not from the target object itself.
        String targetFieldName = dataModel.getGLMMModel().getTarget()
            .getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
        return dataModel.getField(targetFieldName).getType();
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = super.getSpecification(locale);
        // The "barValue" variable is needed by both the binomial branch and the sort below, so it
        // is fetched before either.
        SourceVariableSpecification varSpecification = (SourceVariableSpecification) spec
            .getSpecification("barValue");
        // A binomial target that is not a single target is charted as categorical, with its
        // "Event" and "NonEvent" values given localized labels and the major tick marks shown.
        if (distribution == CommonDistribution.binomial
            && !dataModel.getGLMMModel().getTarget().isSingleTarget()) {
            varSpecification.setCategorical(true);
            FormatSpecification format = new FormatSpecification();

            format.addRelabeling(new RelabelSpecification(
                "Event", ModelViewerInternationalization
                    .getLocalizedMessage("GLMMTagetEventLabel", locale)));
            format.addRelabeling(new RelabelSpecification(
                "NonEvent", ModelViewerInternationalization
                    .getLocalizedMessage("GLMMTagetNonEventLabel", locale)));
            varSpecification.setDisplayFormatChild(format);

            StyleSpecification styleSpec = (StyleSpecification) spec
                .getSpecification("majorTicksStyle");
            styleSpec.setVisible(true);
        }
        //sort
        String fieldName = dataModel.getGLMMModel().getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
        Field f = dataModel.getField(fieldName);
        // Sorting uses the field's own value list as the category order, e.g. values [low, mid,
        // high] keep that order on the axis; a missing field or empty list leaves the base order
        // untouched.
        if(f!=null && f.getValues().size()>0){
            SetVariableSortAction sort = new SetVariableSortAction(varSpecification.getId(),f.getValues().toArray(new String[f.getValues().size()]));
            sort.modify(spec);
        }
        return spec;
    }

}
