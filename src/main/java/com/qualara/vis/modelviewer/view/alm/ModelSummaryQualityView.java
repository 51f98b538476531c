/*
 * Shows the model summary as a quality bar for the adjusted R square. construct fills the base
 * class's value map and range from the accuracy value. getSpecification adds a popup to the base
 * chart that prints that value with three decimals. When there is no accuracy value and the model
 * carries the perfect-fit message, both the full view and the thumbnail are replaced by a plain
 * message label built by makeMessageSpecification.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.AbstractModelSummaryQualityView;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.Locale;

/**
 * View with quality chart for visualizing model summary
 */
@Copyright
class ModelSummaryQualityView extends AbstractModelSummaryQualityView {

	/**
	 * A null value means there is no accuracy value. construct then draws zero, and if the
	 * perfect-fit message is also present both specs show only that message.
	 */
	private final Double accuracyValue;
	
	/**
	 * Constructor.
	 *
	 * @param dataModel  Model data for the plugin.
	 * @param accuracyValue Accuracy value for the view.(null if there is no accuracy value)
	 */	
	ModelSummaryQualityView(DataModel dataModel, Double accuracyValue) {
		super(ViewType.ALM_MODELSUMMARY, dataModel);		
		this.accuracyValue = accuracyValue;
	}	
	
	/**
	 * Get viz spec here
	 * @throws VisualizationException 
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		if(this.accuracyValue == null && ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.PerfectFit) != null){
			return makeMessageSpecification(ModelSummaryView.getI18nString("PerfectFit2", locale)); //$NON-NLS-1$
		}

		VisualizationSpecification viz = super.getSpecification(locale);

		// The popup reads the "backgroundquality" variable and is targeted at the second interval
		// element found in the base chart.
		PopupSpecification popup = new PopupSpecification((VariableSpecification) viz.getSpecification("backgroundquality")); //$NON-NLS-1$
		IntervalSpecification[] aspecification = viz.findTrueDescendantsOfType(IntervalSpecification.class);
		IntervalSpecification elem = aspecification[1];
		popup.setTarget(elem);
		// The template shows the localized label, then "=", then token 1. That token's value comes
		// from the first source variable found in the spec.
		String tooltipTemplate = ModelSummaryView.getI18nString("Adjusted R square", locale) +"=$[1]$"; //$NON-NLS-1$ //$NON-NLS-2$
		popup.setOutputTemplate(tooltipTemplate);
		TokenMappingSpecification tokenSpec = popup.getTokenMappings()[0];
		SourceVariableSpecification[] sources = viz.findTrueDescendantsOfType(SourceVariableSpecification.class);	
		tokenSpec.setVariable(sources[0]);
		// The value is formatted with exactly three fraction digits, at most one integer digit and
		// no required integer digit.
		FormatSpecification format = new FormatSpecification();
		format.setMaximumFractionDigits(3);
		format.setMinimumFractionDigits(3);
		format.setMaximumIntegerDigits(1);
		format.setMinimumIntegerDigits(0);
		tokenSpec.setFormatChild(format);
		viz.addInteraction(popup);	
		
		return viz;
	}
	
	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
		if(this.accuracyValue == null && ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.PerfectFit) != null){
			return getSpecification(locale);
		}		
		return super.getSpecificationForThumbnail(locale);
	}
	
	/**
	 * Fills the values with the accuracy value, raising the maximum when it exceeds 1.
	 */	
	@Override
	public void construct(Locale locale) throws VisualizationException {

		// Range and values are reset on every call, so rebuilding never keeps an earlier value.
		// The range stays 0 to 1 unless the accuracy exceeds 1; for example, 1.25 raises max to
		// 1.25, while a negative value leaves min at 0.
		min = 0d;
		max = 1d;
		values.clear();

		if(this.accuracyValue == null){
			values.put("row", 0d); //$NON-NLS-1$
		}else{
			values.put("row", accuracyValue); //$NON-NLS-1$

			if(this.accuracyValue > 1){
				max = accuracyValue;
			}	
		}		
	}
	
	/**
	 * Builds a stand-alone spec: one container frame holding one label with the message, styled
	 * with a 10pt font and 10px padding.
	 */
	protected static VisualizationSpecification makeMessageSpecification(String message) {
		VisualizationSpecification viz = new VisualizationSpecification();
		ContainerFrameSpecification containerFrame = new ContainerFrameSpecification();
		LabelFrameSpecification labelFrame = new LabelFrameSpecification(message);
		StyleSpecification ss = new StyleSpecification();
		Length defaultFontSize = new Length("10pt"); //$NON-NLS-1$
		ss.setFontSize(defaultFontSize);
		Length defaultLabelPadding = new Length("10px"); //$NON-NLS-1$
		ss.setPadding(defaultLabelPadding);
		labelFrame.getLabelChild().setStyle(ss);
		containerFrame.addFrame(labelFrame);
		viz.addFrame(containerFrame);
		return viz;
	}	
}
