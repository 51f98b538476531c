/*
 * Static helpers for the GLMM views: labels for the target's reference category, distribution and
 * link function, the list of effect names, covariance footnotes for random, residual and fixed
 * effects, title layout for a specification, and a threshold test for coefficients. Most values
 * come from the GLMM model or from parameters in the StatXML build settings. The footnote builders
 * all call getRandomSpecsAttribute, which sends a negative effect index to the residual parameters
 * and any other index to the indexed entry of the "RandomSpecs" list. Each footnote is a
 * covariance-structure line followed by a subject line joined with "*".
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonLinkFunction;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.glmm.CoefficientsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.CovarianceParameterSingleModel;
import com.qualara.vis.modelviewer.datamodel.glmm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.glmm.RandomSpecsAttribute;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Value;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Copyright
class GLMMUtil {

    /**
     * Returns the enum constant name of the field's optype.
     */
    static String getTypeString(Field f) {
        return f.getOptypeAsObject().getOptype().name();
    }

    /**
     * Puts a subtitle above the graph and a title above the subtitle, packs both labels into one
     * container and the graph into another, then anchors the graph container at the top of the
     * label container and adds both containers to the specification.
     */
    static void setTitle(VisualizationSpecification spec, String title, String subTitle, Locale locale)
        throws VisualizationException {
        // Without a default target graph the first label frame found takes its place; if neither
        // exists, graphFrame stays null when passed to addLabel.
        FrameSpecification graphFrame = ActionHelper.getDefaultTargetGraph(spec);
        if (graphFrame == null) { // no target graph - fall back to the first label
            LabelFrameSpecification[] labels = spec.findDescendantsOfType(LabelFrameSpecification.class);
            if (labels != null && labels.length > 0) {
                graphFrame = labels[0];
            }
        }

        LabelFrameSpecification subLabel = ViewUtil.addLabel(spec, graphFrame, LocationPartType.TOP,
            LabelPurposeType.SUB_TITLE, subTitle, null, false);

        // The title is placed relative to the subtitle label rather than the graph, so the order
        // reads title, subtitle, graph.
        LabelFrameSpecification titleLabel = ViewUtil.addLabel(spec, subLabel, LocationPartType.TOP,
            LabelPurposeType.TITLE, title, null, false);
        // create container for them
        ContainerFrameSpecification contain = ViewUtil.packFramesInContainer(true, true, titleLabel, subLabel);
        ContainerFrameSpecification graphContain = ViewUtil.packFramesInContainer(true, true, graphFrame);

        // The graph's TOP location is dropped so that its vertical placement comes from the top
        // anchor set on its container below.
        graphFrame.remove(graphFrame.getLocation(LocationPartType.TOP));

        LocationSpecification width = new LocationSpecification(LocationPartType.WIDTH);
        width.setSizeToContent();
        LocationSpecification height = new LocationSpecification(LocationPartType.HEIGHT);
        height.setSizeToContent();
        graphFrame.addLocation(width);
        graphFrame.addLocation(height);
        // The title gets a clone because the width instance is already attached to the graph
        // frame.
        titleLabel.addLocation((LocationSpecification) width.clone());
        graphContain.addLocation(
            ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, contain, true));
        // add container
        spec.addFrame(contain);
        spec.addFrame(graphContain);
    }

    /**
     * The model's own reference category wins; otherwise the build settings supply
     * "TargetReferenceValue" only when "CustomTargetReference" parses as true
     * (Boolean.parseBoolean, so "TRUE" counts and any other text does not); otherwise null.
     */
    static String getReferenceValue(DataModel dataModel) {
        String reference = dataModel.getGLMMModel().getTargetReferenceCategory();
        if (reference != null) {
            return reference;
        }
        BuildSettings settings = dataModel.getStatXML().getBuildSettings();
        Parameter customTargetRef = settings.getParameter("CustomTargetReference");
        if (customTargetRef != null && Boolean.parseBoolean(customTargetRef.getValue())) {
            return settings.getParameter("TargetReferenceValue").getValue();
        }
        return null;
    }

    /**
     * Returns null when there is no reference value, else the localized prefix followed by the
     * value's label for the target field.
     */
    static String getReferenceValueLabel(DataModel dataModel, Locale locale) {
        String value = getReferenceValue(dataModel);
        if (value == null)
            return null;
        String label = dataModel.getFieldValueLabel(dataModel.getGLMMModel().getTarget().getTargetAttribute(
            GLMMTarget.GLMMTargeAttribute.TargetFieldName), value);
        return ModelViewerInternationalization.getLocalizedMessage(
            "GLMMReferenceCategoryLabel", locale) + label;
    }

    /**
     * Produces two newline-terminated lines: the localized distribution label with the
     * distribution's display value, and the link-function label with the link's display value.
     */
    static String getDistriAndLinkLabel(DataModel dataModel, Locale locale) {
        StringBuilder toolTip = new StringBuilder();
        toolTip.append(ModelViewerInternationalization.getLocalizedMessage(
            "GLMMDistributionLabel", locale));
        GLMMModel gmodel = dataModel.getGLMMModel();
        toolTip.append(gmodel.getDistribution().getDisplayValue(locale));
        toolTip.append("\n");
        toolTip.append(ModelViewerInternationalization.getLocalizedMessage(
            "GLMMDLinkFunctionLabel", locale));
        // Only the power link takes a parameter; the raw power string picks the format call, e.g.
        // "0.5" contains a decimal point and uses the (3, 3) call, while "2" uses the (1,
        // Integer.MAX_VALUE, 0, 0) call, and the result fills the link's display text.
        if (dataModel.getGLMMModel().getLinkFunction() == CommonLinkFunction.power) {
            String power = dataModel.getGLMMModel().getLinkParameter();
            String formattedPower = power.indexOf(".") != -1?FormatUtil.getFormattedValue(dataModel.getOutputLocale(), power,
                3,
                3):FormatUtil.getFormattedValue(dataModel.getOutputLocale(), power, 1, Integer.MAX_VALUE, 0, 0);
            String pLink = gmodel.getLinkFunction().getDisplayValue(locale, formattedPower);
            toolTip.append(pLink);
        } else {
            toolTip.append(dataModel.getGLMMModel().getLinkFunction().getDisplayValue(locale));
        }
        toolTip.append("\n");
        return toolTip.toString();
    }

    /**
     * Returns an empty list when the model has no effects model.
     */
    static List<String> getEffects(DataModel dataModel, Locale locale) {
        List<String> names = new ArrayList<String>();
        EffectsModel model = dataModel.getGLMMModel().getEffetsModel();
        if (model == null) {
            return names;
        }
        // With no effect items, field items are looked up by the string IDs "0" to "n-1" and any
        // missing ID is skipped; with effect items, names follow the effect item order, each
        // looked up by that item's ID.
        if (model.getEffectItems() == null || model.getEffectItems().size() == 0) {
            for (int i = 0; i < model.getNumberOfFieldItems(); i++) {
                FieldItem item = model.getFieldItems(i + "");
                if(item!=null) {
                    names.add(item.getName(dataModel, locale, false));
                }
            }
        } else {
            for (ImmutableItem it : model.getEffectItems()) {
                FieldItem fe = model.getFieldItems(it.getId());
                names.add(fe.getName(dataModel, locale, false));
            }
        }
        return names;
    }

    /**
     * Reads one attribute of a random-effect specification; a negative index means the residual
     * specification instead.
     */
    static List<String> getRandomSpecsAttribute(DataModel dataModel, int index, RandomSpecsAttribute attr) {
        List<String> vs = null;
        if (index < 0) {
            return getResidualSpecsAttribute(dataModel, attr);
        }
        BuildSettings setting = dataModel.getStatXML().getBuildSettings();
        Parameter param = setting.getParameter("RandomSpecs");
        // An absent "RandomSpecs" parameter, list value or structure list yields an empty list
        // rather than null.
        if (param == null || param.getListValue() == null || param.getListValue().getStructureValue() == null) {
            return Collections.emptyList();
        }
        List<StructuredValue> randomSpecs = param.getListValue().getStructureValue();
        // Guards the index: with two specs, index 2 gives 1 < 2 and returns an empty list.
        if (randomSpecs.size() - 1 < index) {
            return Collections.emptyList();
        }
        StructuredValue spec = randomSpecs.get(index);
        // 1st: Attribute / 2nd: List Value
        Attribute attcv = spec.getMapAttr().get(attr.name());
        if (attcv == null) {
            return Collections.emptyList();
        }
        vs = attr.getAttributes(attcv);
        return vs;
    }

    /**
     * Covariance type comes from "ResidualCovarianceType" as a one-element list; subject fields
     * come from the first list value of the "Fields" attribute of "ResidualSubjectSpec".
     */
    static List<String> getResidualSpecsAttribute(DataModel dataModel, RandomSpecsAttribute attr) {
        List<String> vs = null;
        switch (attr) {
            case CovarianceType: {
                vs = Collections.singletonList(dataModel.getStatXML()
                    .getBuildSettings()
                    .getParameter("ResidualCovarianceType")
                    .getValue());
            }
            break;
            case SubjectSpec: {
                Parameter param = dataModel.getStatXML().getBuildSettings().getParameter(
                    "ResidualSubjectSpec");
                if (param == null) {
                    return Collections.emptyList();
                }
                // 1st: Attribute / 2nd: List Value
                Attribute attcv = param.getStructuredValue().getMapAttr()
                    .get("Fields");
                vs = new ArrayList<String>();
                for (Value v : attcv.getListValue().get(0).getValueOb()) {
                    vs.add(v.getValue());
                }
            }
            break;
        }
        // Any attribute without a case leaves vs null and so yields an empty list.
        if (vs == null) {
            return Collections.emptyList();
        }
        return vs;
    }

    /**
     * The first covariance-type entry selects the localized key "GLMMERCCSType" plus that type,
     * which fills the structure line.
     */
    static String getCovarianceFootnotes(DataModel dataModel, int effectindex, Locale locale) {
        String csType = getRandomSpecsAttribute(dataModel, effectindex, RandomSpecsAttribute.CovarianceType)
            .get(0);
        List<String> vs = getRandomSpecsAttribute(dataModel, effectindex, RandomSpecsAttribute.SubjectSpec);
        String csTypeValue = ModelViewerInternationalization.getLocalizedMessage(
            "GLMMERCCSType" + csType, locale);
        String structure = ModelViewerInternationalization.getLocalizedMessage(
            "GLMMERCCovarianceStructure", new String[] { csTypeValue }, locale);
        StringBuilder footnotes = new StringBuilder();
        footnotes.append(structure);
        footnotes.append("\n");
        // An empty subject list adds the "none" line only when the model is not reduced to GZ;
        // otherwise the footnote ends after the structure line.
        if (vs == null || vs.size() == 0) {
            if(!dataModel.getGLMMModel().isReduceToGZ()){
                footnotes.append(ModelViewerInternationalization.getLocalizedMessage(
                   "GLMMERCSubjectSpecificationNone", locale));
            }
        } else {
            // Subject fields are joined with "*", e.g. [school, class] becomes "school*class".
            StringBuilder value = new StringBuilder();
            value.append(vs.get(0));
            for (int i = 1; i < vs.size(); i++) {
                value.append("*");
                value.append(vs.get(i));
            }
            footnotes.append(ModelViewerInternationalization.getLocalizedMessage(
                "GLMMERCSubjectSpecification", new String[] { value.toString() },
                locale));

        }
        return footnotes.toString();
    }


      /**
       * Same footnote as getCovarianceFootnotes, with an extra line inserted between structure and
       * subject lines when the covariance is a Kronecker product.
       */
      static String getKPCCovarianceFootnotes(DataModel dataModel, int effectindex, Locale locale,CovarianceParameterSingleModel kpModel) {
		  String csType = getRandomSpecsAttribute(dataModel, effectindex, RandomSpecsAttribute.CovarianceType)
			  .get(0);
		  List<String> vs = getRandomSpecsAttribute(dataModel, effectindex, RandomSpecsAttribute.SubjectSpec);
		  String csTypeValue = ModelViewerInternationalization.getLocalizedMessage(
			  "GLMMERCCSType" + csType, locale);
		  String structure = ModelViewerInternationalization.getLocalizedMessage(
			  "GLMMERCCovarianceStructure", new String[] {csTypeValue}, locale);
		  StringBuilder footnotes = new StringBuilder();
		  footnotes.append(structure);
		  footnotes.append("\n");
		  if(kpModel.isKroneckerProdCov()){
			  // The extra line's message key ends with the residual covariance type, and its
			  // single argument is the second Kronecker effect name (index 1).
			  String residType = dataModel.getStatXML().getBuildSettings().getParameter("ResidualCovarianceType").getValue();
			  Object[] rpl =new Object[1];
			  rpl[0]=kpModel.getKroneckerProdCovEffectNames()[1];
			  footnotes.append(ModelViewerInternationalization.getLocalizedMessage(
				  "GLMMKPCovTabViewFootnote" + residType, rpl, locale));
			  footnotes.append("\n");
		  }
		  if (vs == null || vs.size() == 0) {
			  if(!dataModel.getGLMMModel().isReduceToGZ()) {
				  footnotes.append(ModelViewerInternationalization.getLocalizedMessage(
					  "GLMMERCSubjectSpecificationNone", locale));
			  }
		  } else {
			  StringBuilder value = new StringBuilder();
			  value.append(vs.get(0));
			  for (int i = 1; i < vs.size(); i++) {
				  value.append("*");
				  value.append(vs.get(i));
			  }
			  footnotes.append(ModelViewerInternationalization.getLocalizedMessage(
				  "GLMMERCSubjectSpecification", new String[] {value.toString()},
				  locale));

		  }
		  return footnotes.toString();
	  }

    /**
     * Fixed effects always report the "UN" covariance type; only the subject specification is read
     * from the random specs for the given index.
     */
    static String getFixedCovarianceFootnotes(DataModel dataModel, int effectindex, Locale locale) {
        List<String> vs = getRandomSpecsAttribute(dataModel, effectindex, RandomSpecsAttribute.SubjectSpec);
        String csType = "UN";
        String csTypeValue = ModelViewerInternationalization.getLocalizedMessage(
            "GLMMERCCSType" + csType, locale);
        String structure = ModelViewerInternationalization.getLocalizedMessage(
            "GLMMERCCovarianceStructure", new String[] { csTypeValue }, locale);
        StringBuilder footnotes = new StringBuilder();
        footnotes.append(structure);
        footnotes.append("\n");
        if (vs == null || vs.size() == 0) {
            if(!dataModel.getGLMMModel().isReduceToGZ()){
                footnotes.append(ModelViewerInternationalization.getLocalizedMessage(
                    "GLMMERCSubjectSpecificationNone", locale));
            }
        } else {
            StringBuilder value = new StringBuilder();
            value.append(vs.get(0));
            for (int i = 1; i < vs.size(); i++) {
                value.append("*");
                value.append(vs.get(i));
            }
            footnotes.append(ModelViewerInternationalization.getLocalizedMessage(
                "GLMMERCSubjectSpecification", new String[] { value.toString() },
                locale));

        }
        return footnotes.toString();
    }

    /**
     * Only an ordinal multinomial distribution has thresholds; the item counts as one when the
     * coefficients model's threshold list contains it by indexOf, so an empty or null list gives
     * false.
     */
    @SuppressWarnings("rawtypes")
    static boolean isThreshold(DataModel dataModel,CoefficientsModel model,ImmutableItem<com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable, Double> item){
        if(dataModel.getGLMMModel().getDistribution()!=CommonDistribution.multinomialOrdinal){
            return false;
        }
        if(model.getThreshodItems()==null||model.getThreshodItems().size()==0){
            return false;
        }
        return model.getThreshodItems().indexOf(item)>=0;
    }

}
