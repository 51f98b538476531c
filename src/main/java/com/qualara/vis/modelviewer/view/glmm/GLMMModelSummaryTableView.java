/*
 * Builds the GLMM model summary table and decorates it with a title, a likelihood footnote and
 * optional message footnotes. The constructor reads the training-data diagnostics for the target
 * field into sxStatMap once. getStructuredTable then lays out the rows from the model, and
 * getCellValue and getCellTooltip format those rows by node name when the table is rendered.
 * customizeTable adds the title, caption and right-aligned rows unless a thumbnail is being built,
 * which hasDecoration signals. Whether AICC and BIC are both absent (perfectfit), together with
 * model messages 8 and 11, decides when criterion cells show "." and which footnotes appear.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTableAttribute;
import com.qualara.vis.modelviewer.datamodel.TableBaseNode;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonLinkFunction;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.StructuredTableView;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.AffixSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.TextPositionType;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.Locale;
import java.util.Map;

@Copyright
class GLMMModelSummaryTableView extends StructuredTableView {
	/**
	 * Each name is stored on a row when the row is built and compared again in getCellValue and
	 * getCellTooltip, so renaming a constant changes both sides.
	 */
	private enum ModelSummaryTableNode {
		ModelSummary, 	
		Target, 
		Events, 
		Trials, 
		MeasurementLevel,
		ProbabilityDist,
		LinkFunction,	
		InfoCriterion,
		AkaikeCorrected,
		Bayesian,
	}
	private final GLMMModel glmmModel;
	private final GLMMTarget target;
	/**
	 * Statistics from the training-data diagnostics of the target field, read once in the
	 * constructor and used by the criterion rows and the likelihood caption.
	 */
	private final Map<StatXMLConstants.StatisticName,Double> sxStatMap;
	
	/**
	 * Cleared only while a thumbnail is being customized, so that customizeTable skips the title,
	 * caption and cell alignment during that call.
	 */
	private Boolean hasDecoration = true;
	private Boolean perfectfit = false;

	GLMMModelSummaryTableView(DataModel model_) {
		super(null, model_);
		glmmModel = model_.getGLMMModel();
		StatXML statXML = model_.getStatXML();
		target = glmmModel.getTarget();
		sxStatMap = statXML.getPMMLModel(glmmModel.getModelID()).getModelDiagnostics(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName), StatXMLConstants.DataUsageType.training).getStatisticMap();
		// True only when neither AICC nor BIC is in the diagnostics; if message 8 is also present,
		// both criterion cells become "." and message 8 is added as a footnote.
		perfectfit = !sxStatMap.containsKey(StatXMLConstants.StatisticName.AICC)
						&& !sxStatMap.containsKey(StatXMLConstants.StatisticName.BIC);

	}

	@Override
	protected StructuredTable getStructuredTable(Locale locale_) {
		// Rows in order: target, a measurement level row only for the two multinomial
		// distributions, probability distribution, link function, then the information criteria
		// sub-table.
		StructuredTable st = new StructuredTable(ModelSummaryTableNode.ModelSummary.name());
		st.add(createSTTarget());
		if(createSTMeasurementLevel(locale_) != null){
			st.add(createSTMeasurementLevel(locale_));
		}
		st.add(createSTProbablityDist(locale_));
		st.add(createSTLinkFun(locale_));
		st.add(createSTInfoCriterion(locale_));
		return st;
	}

	@Override
	protected String getCellValue(StructuredTableAttribute sta,Locale locale_) {
		String name = sta.getName();
		String value = sta.getValue();
		// A numeric trials count is formatted with both digit arguments set to 0; a trials field
		// name is shown as it is.
		if(name == ModelSummaryTableNode.Trials.name() && target.isNumericalTrials()){
			return FormatUtil.getFormattedValue(locale_, value, 0, 0);
		}
		else if (name == ModelSummaryTableNode.AkaikeCorrected.name()) {
			// When the statistic is missing, the stored value is the text "null" (see
			// createSTInfoCriterion); message 8 together with perfectfit replaces it with ".".
			if( GLMMMessages.hasMessage(dataModel, 8) && perfectfit)
				return ".";
			return CommonStatisticsAttribute.AICC.getAttributeValueLabel(value, locale_);
		}else if (name == ModelSummaryTableNode.Bayesian.name()) {
			// BIC also shows "." whenever message 11 is present, matching the superscript "a"
			// marker and footnote that addCaption adds for message 11.
			if((GLMMMessages.hasMessage(dataModel, 8) && perfectfit)
					|| GLMMMessages.hasMessage(dataModel, 11))
				return ".";
			return CommonStatisticsAttribute.BIC.getAttributeValueLabel(value, locale_);
		}
		return value;
	}
	
	@Override
	protected String getCellTooltip(StructuredTableAttribute sta, Locale locale_) {
		// Only the two criterion rows get a tooltip; every other row returns null.
		if (sta.getName().equals(ModelSummaryTableNode.AkaikeCorrected.name())) {
			return GLMMModelSummaryView.getI18nString("Akaike Information Criterion", null, locale_);
		} else if (sta.getName().equals(ModelSummaryTableNode.Bayesian.name())) {
			return GLMMModelSummaryView.getI18nString("Bayesian Information Criterion", null, locale_);
		} else {
			return null;
		}
	}
	
	@Override
	protected void customizeTable(VisualizationSpecification vs_, Locale locale_) throws VisualizationException {
		// The base customization runs first, so the title, footnotes and alignment are applied on
		// top of its table.
		super.customizeTable(vs_, locale_);
		if(hasDecoration) {
			addTitle(vs_, locale_);
			addCaption(vs_, locale_);
			customizeNumericalCell(vs_, locale_);
		}
	}	
	@Override
	protected void customizeTableForThumbnail(VisualizationSpecification vs_, Locale locale_) throws VisualizationException {
		// hasDecoration is set back to true after the base thumbnail customization returns, so
		// later full renders are decorated again.
		hasDecoration = false;
		super.customizeTableForThumbnail(vs_, locale_);
		hasDecoration = true;
	}
	private void addTitle(VisualizationSpecification vs_, Locale locale_) throws VisualizationException {
		String title = ViewType.GLMM_MODEL_SUMMARY.getLocalizedName(locale_);
		// getI18nString strips spaces from the key, giving "GLMMMSTargetIs", and fills it with the
		// target display name.
		String subTitle = GLMMModelSummaryView.getI18nString("Target Is", new String[]{target.getDisplayName()}, locale_);
		addTitleAndSubtitle(vs_, title, subTitle , false);
	}
	
	private void addCaption(VisualizationSpecification vs_, Locale locale_) {
		// The value is formatted in the data model's output locale, while the surrounding sentence
		// uses the requested locale.
		String likelihoodValue = CommonStatisticsAttribute.likelihood.getAttributeValueLabel(sxStatMap.get(StatXMLConstants.StatisticName.minus2LogLikelihood), dataModel.getOutputLocale());		
		// When checkLikelihoodType is true the key becomes "GLMMMS2logLikelihood"; when false it
		// becomes "GLMMMS2logPseudoLikelihood", because spaces are removed from the key.
		String minus2LL = GLMMModelSummaryView.getI18nString((checkLikelihoodType())?"2 log Likelihood":"2 log Pseudo Like lihood", new String[]{likelihoodValue}, locale_);
		GraphSpecification gs = ActionHelper.getDefaultTargetGraph(vs_);
		TextSpecification ts = new TextSpecification(minus2LL);
		// The frame returned for this first footnote becomes the parent of the message footnotes
		// below, so they stack under the likelihood line.
		FrameSpecification footnote = ViewUtil.addFootNote(vs_, TextAlignmentType.LEFT, gs, ts);
		if(GLMMMessages.hasMessage(dataModel, 8) && perfectfit){
			ts = new TextSpecification(GLMMMessages.getFormattedMessage(dataModel, 8));
			ViewUtil.addFootNote(vs_, TextAlignmentType.LEFT, footnote, ts);
		}
		if(GLMMMessages.hasMessage(dataModel, 11)){
			// Message 11 marks one row with a superscript "a" affix and adds a footnote that
			// begins with the same superscript "a", followed by the message text.
			FormatSpecification fmts = new FormatSpecification();
			IntersectSpecification intersect = new IntersectSpecification();
			UnionSpecification union = new UnionSpecification();
			LabelingSpecification labelSpec = FacetTableUtil.findLabelingSpecification(gs, 0);
			ts = new TextSpecification("a");
			// The marked row value is dim0_3 for a single target and dim0_4 otherwise.
			String [] dim1 = target.isSingleTarget()?new String[]{"dim0_3"}:new String[]{"dim0_4"};
			
			AffixSpecification as = new AffixSpecification("a", true, TextPositionType.SUPERSCRIPT);
			fmts.addAffix(as);
			WhereSpecification ws = new WhereSpecification((VariableSpecification)vs_.getSpecification("row"), dim1);
			intersect.addWhere(ws);
			union.addIntersect(intersect);
			FacetTableUtil.setCellProperties(gs, union, fmts, labelSpec);
			ts.setPosition(TextPositionType.SUPERSCRIPT);
			ViewUtil.addFootNote(vs_, TextAlignmentType.LEFT, footnote, ts, new TextSpecification(GLMMMessages.getFormattedMessage(dataModel, 11)));
		}
	}
	private void customizeNumericalCell(VisualizationSpecification vs_, Locale locale_) {
		GraphSpecification gs = ViewUtil.findGraphSpecification(vs_, 0);
		UnionSpecification union = new UnionSpecification();
		IntersectSpecification intersect = new IntersectSpecification();
		StyleSpecification style = new StyleSpecification();
		
		// Two row values get right alignment: dim0_4 and dim0_5 by default, or dim0_3 and dim0_4
		// for a single target whose distribution is neither multinomial kind.
		String [] dim = new String [] {"dim0_4","dim0_5"};
		if(target.isSingleTarget() && glmmModel.getDistribution() != CommonDistribution.multinomialNominal && glmmModel.getDistribution() != CommonDistribution.multinomialOrdinal){
			dim = new String[]{"dim0_3", "dim0_4"};
		}
		WhereSpecification ws = new WhereSpecification((VariableSpecification)vs_.getSpecification("row"), dim);
		intersect.addWhere(ws);
		union.addIntersect(intersect);
		
		style.setTextAlignment(TextAlignmentType.RIGHT);
		FacetTableUtil.setCellProperties(gs, union, style, false, FacetTableUtil.findLabelingSpecification(gs, 0));
	}
	
	private TableBaseNode createSTTarget() {

		Field targetField = dataModel.getField(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName));
		TableBaseNode node;
		// A single target is one row holding the field display name; any other target becomes a
		// Target sub-table with Events and Trials rows.
		if (target.isSingleTarget()) {
			node = new StructuredTableAttribute(ModelSummaryTableNode.Target.name(), 
					targetField.getDisplayName());
		} else {
			node = new StructuredTable(ModelSummaryTableNode.Target.name());
			((StructuredTable)node).add(new StructuredTableAttribute(ModelSummaryTableNode.Events.name(),targetField.getDisplayName()));
			if (target.isNumericalTrials()) {
				// Trials comes either from a fixed number stored on the target or from the display
				// name of the trials field.
				String numTrials = target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TrialsNum);
				((StructuredTable)node).add(new StructuredTableAttribute(ModelSummaryTableNode.Trials.name(),numTrials));
			} else {
				Field field = dataModel.getField(target.getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TrialsFieldName));
				((StructuredTable)node).add(new StructuredTableAttribute(ModelSummaryTableNode.Trials.name(), field.getDisplayName()));
			}
		}
		return node;
	}
	
	private TableBaseNode createSTProbablityDist(Locale locale_) {
		CommonDistribution dist = glmmModel.getDistribution();
		return new StructuredTableAttribute(ModelSummaryTableNode.ProbabilityDist.name(), dist.getDisplayValue(locale_));
	}
	private TableBaseNode createSTMeasurementLevel(Locale locale_) {
		CommonDistribution dist = glmmModel.getDistribution();
		// Only the two multinomial distributions yield a row; every other distribution returns
		// null, and getStructuredTable then leaves the row out.
		switch (dist) {
		case multinomialNominal:
			return new StructuredTableAttribute(ModelSummaryTableNode.MeasurementLevel.name(), 
					ModelViewerInternationalization.getLocalizedMessage("CommonMeasurementLevelNominal",locale_));

		case multinomialOrdinal:
			return new StructuredTableAttribute(ModelSummaryTableNode.MeasurementLevel.name(), 
					ModelViewerInternationalization.getLocalizedMessage("CommonMeasurementLevelOrdinal",locale_));
		default:
			return null;
		}
	}
	private TableBaseNode createSTLinkFun(Locale locale_) {
		CommonLinkFunction linkFun = glmmModel.getLinkFunction();
		if (linkFun == CommonLinkFunction.power) {
			String param = glmmModel.getLinkParameter();
			// A power parameter with a decimal point, such as "0.5", is formatted with the 3,3
			// digit arguments in the requested locale; one without, such as "2", uses the integer
			// formatting arguments in the output locale.
			String formattedParam = (param.indexOf(".") != -1)?FormatUtil.getFormattedValue(locale_, param,3, 3)
					:FormatUtil.getFormattedValue(dataModel.getOutputLocale(), param, 1, Integer.MAX_VALUE, 0, 0);
			return new StructuredTableAttribute(ModelSummaryTableNode.LinkFunction.name(), linkFun.getDisplayValue(locale_,formattedParam));
		}
		return new StructuredTableAttribute(ModelSummaryTableNode.LinkFunction.name(), linkFun.getDisplayValue(locale_));
	}
	private TableBaseNode createSTInfoCriterion(Locale locale_) {

		StructuredTable st = new StructuredTable(ModelSummaryTableNode.InfoCriterion.name());
		// String.valueOf turns a missing statistic into the text "null", which getCellValue either
		// replaces with "." or passes to the label formatter.
		st.add(new StructuredTableAttribute(ModelSummaryTableNode.AkaikeCorrected.name(), String.valueOf(sxStatMap.get(StatXMLConstants.StatisticName.AICC))));
		st.add(new StructuredTableAttribute(ModelSummaryTableNode.Bayesian.name(), String.valueOf(sxStatMap.get(StatXMLConstants.StatisticName.BIC))));
		return st;
	}

	/**
	 * Decides the caption wording: true when isReduceToGZ holds or for a normal distribution with
	 * identity link, and false (pseudo likelihood) otherwise.
	 */
	private Boolean checkLikelihoodType() {
		if (glmmModel.isReduceToGZ()) {	        	
			return true;
		}
		boolean isLog = false;
		CommonDistribution dt = glmmModel.getDistribution();
		CommonLinkFunction lt = glmmModel.getLinkFunction();
		if (CommonDistribution.normal == dt && CommonLinkFunction.identity == lt) {
			isLog = true;
		}
		return isLog;
	}
}
