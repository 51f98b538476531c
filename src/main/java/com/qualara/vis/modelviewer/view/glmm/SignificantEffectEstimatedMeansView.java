/*
 * Builds the combined estimated-means view for the significant effects of a GLMM model, one sub
 * view per "Emmeans" data group in the training diagnostics of the first PMML model for the target
 * field. makeView returns null when there is no statistical XML, no effect items, or a missing or
 * multinomial distribution, and returns a message view when no groups are found. A palette toggle
 * holds whether confidence margins are shown, and getSpecification copies that state into the sub
 * views before stacking a title, subtitle and caption above the layout. Thumbnails show only the
 * first sub view.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.component.palette.ToggleButtonPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.glmm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ToggleButtonModule;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.EMMEANSView;
import com.qualara.vis.modelviewer.view.common.MessageView;
import com.qualara.vis.modelviewer.view.common.SimpleCombinedView;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * This class represents a combined view of the estimated means for the significant effects.
 *
 */
@Copyright
public class SignificantEffectEstimatedMeansView extends SimpleCombinedView {

	/**
	 * Description under which the estimated-means data groups are looked up in the training
	 * diagnostics of the statistical XML.
	 */
	private static final String DESCRIPTION_MULTIVARIATEDATA_EMMEANS = "Emmeans";
	/**
	 * Create the View and its sub views.
	 *
	 * @param dataModel
	 *            The DataModel for the View.
	 * @return the constructed View
	 */
	public static View makeView(DataModel dataModel) {
		StatXML statXML = dataModel.getStatXML();
		// without the statistical xml no view can be constructed
		if (null == statXML) {
			return null;
		}

		// Both the distribution and the effects model come from the GLMM model; the effects model
		// must list at least one effect item, otherwise no view is built and the caller receives
		// null.
		CommonDistribution distribution = dataModel.getGLMMModel().getDistribution();
		EffectsModel effectsModel = dataModel.getGLMMModel().getEffetsModel();
		if(effectsModel == null || effectsModel.getEffectItems() == null ||effectsModel.getEffectItems().size()== 0)
		{
			return null;
		}

		// An unknown distribution and multinomial targets, nominal or ordinal, also yield null
		// rather than a view.
		if (null == distribution || 
				distribution == CommonDistribution.multinomialNominal || 
				distribution == CommonDistribution.multinomialOrdinal) {
			return null;
		}
	
		// estimated means data groups of the training diagnostics
		List<DataGroup> groups = (statXML.getPmmlModels().get(0))
				.getModelDiagnostics(dataModel.getGLMMModel().getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName), StatXMLConstants.DataUsageType.training)
				.getDataGroups(DESCRIPTION_MULTIVARIATEDATA_EMMEANS);

		// With no estimated-means groups, a message view takes the place of the chart, its text
		// filled with the formatted significance level and its subtitle with the target's display
		// name. An empty but non-null list passes this check and yields a combined view with no
		// sub views.
		if(null == groups){
			MessageView view = new MessageView(ViewType.GLMM_FIXED_ESTIMATEDMEANS,dataModel,"GLMMEstimatedMeansSignificantEffectsConfidenceNoViewMessage",
					new String[]{getFormattedSigLevel(dataModel,dataModel.getOutputLanguage())},"GLMMViewSignificantEMeans",null);
			view.setI18key_subtitle("Common_TargetInTitle");
			view.setParam_subtitle(new String[]{dataModel.getGLMMModel().getTarget().getDisplayName()});
			return view;
		}
		
		// One sub view per data group, in the order the diagnostics list them.
		List<View> subViews = new ArrayList<View>(groups.size());
		for (DataGroup dataGroup : groups) {
			View current = GLMMEMMEANSView.makeView(dataModel,dataGroup);
			subViews.add(current);
		}	
		return new SignificantEffectEstimatedMeansView(dataModel, subViews);
		
	}

	//Formats the significance level of the model
	private static String getFormattedSigLevel(DataModel model, Locale locale) {
		return FormatUtil.getFormattedValue(model.getOutputLocale(), Double.valueOf(model.getGLMMModel().getSignificantLevel()), 0, 1, 2, 2);
	}


	/**
	 * Palette toggle whose Boolean property decides whether the sub views draw confidence margins;
	 * it starts as true, so margins show on the first rendering.
	 */
	private ToggleButtonModule confidencePushButton;

	/**
	 * Creates a new View with the given DataModel, containing the given sub views.
	 *
	 * @param dataModel	The data model
	 * @param subViews	The sub views
	 */
	protected SignificantEffectEstimatedMeansView(DataModel dataModel, List<View> subViews) {
		super(subViews, dataModel, ViewType.GLMM_FIXED_ESTIMATEDMEANS,  true,  true );

		//Hide confidence margins on the sub views
		for(View  view : subViews) {
			// Only EMMEANSView sub views are touched, and this false holds only until the next
			// getSpecification call overwrites it from the toggle.
			if(view instanceof EMMEANSView)
				((EMMEANSView)view).setShowConfMargin(false);
		}
		// The property name "confidence" and the label key tie this button to the palette;
		// customizeCustomPaletteComponents offers it as the view's only palette entry.
		confidencePushButton = new ToggleButtonModule(this, "confidence", Boolean.valueOf(true), ToggleButtonPalette.ToggleButtonLabelRKey.CommonViewConfidenceLabel);
	}
	

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// The toggle state is copied into each EMMEANSView sub view before the combined
		// specification is built, so the margins follow the button and not the constructor's
		// initial false.
		for(View  view : super.views) {
			if(view instanceof EMMEANSView)
				((EMMEANSView)view).setShowConfMargin(confidencePushButton.getProperty().booleanValue());
		}
		
		VisualizationSpecification spec = super.getSpecification(locale);
		
		// The title is the localized view name, the subtitle names the target, and the caption
		// carries the significance level.
		String s = ModelViewerInternationalization.getLocalizedMessage("GLMMViewSignificantEMeans", locale);
		String p = ModelViewerInternationalization.getLocalizedMessage("Common_TargetInTitle", new String[]{dataModel.getGLMMModel().getTarget().getDisplayName()}, locale);
		// Add title and caption.
		String captionString = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansSignificantEffectsCaption", new String[]{getFormattedSigLevel(dataModel, locale)}, locale);
		// The caption is placed first with no anchor, then the subtitle is attached above the
		// caption and the title above the subtitle, giving title, subtitle, caption from the top
		// down; all three are then packed into one container.
		LabelFrameSpecification caption = ViewUtil.addLabelAsTitleCaption(spec, null, LocationPartType.TOP, captionString);
		LabelFrameSpecification subtitle = ViewUtil.addLabel(spec, caption, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, p, null, false);
		LabelFrameSpecification title = ViewUtil.addLabel(spec, subtitle, LocationPartType.TOP, LabelPurposeType.TITLE, s, null, false);
		
		//Build title and caption container for first container
		ContainerFrameSpecification titleCaptionContainer = ViewUtil.packFramesInContainer(true, true, title, subtitle, caption);

		// Layout
		ContainerFrameSpecification firstContainer = spec.findDescendantsOfType(ContainerFrameSpecification.class)[1];
		// The second ContainerFrameSpecification found in the specification (index 1) receives the
		// title container at its top, reusing an existing TOP location or creating one when none
		// exists.
		LocationSpecification loc = firstContainer.getLocation(LocationPartType.TOP);
		if (null == loc) {
			loc = new LocationSpecification(LocationPartType.TOP);
			firstContainer.addLocation(loc);
		}
		loc.setAttachedTo(titleCaptionContainer);
		// The container is also added as a frame of the specification, next to the location that
		// attaches it.
		spec.addFrame(titleCaptionContainer);
		return spec;
		
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale ) throws VisualizationException {
		// The thumbnail shows only the first sub view, converted to an embedded form using that
		// sub view's sources; with no sub views, as after an empty group list, a no-view
		// specification with the localized ALMEmmeans message is returned.
		if (super.views.size() > 0) {
			View child = super.views.get(0);
			VisualizationSpecification spec = child.getSpecificationForThumbnail(locale);
			ConvertToEmbeddedAction action = new ConvertToEmbeddedAction(child.getSources(locale));
			action.modifyWhole(spec);
			return spec;
		} else {
			return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("ALMEmmeans", locale));
		}
	}

	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
		// The incoming list is cleared first, so the confidence toggle is the only palette
		// component this view offers.
		components.clear();
		components= confidencePushButton.customizeCustomPaletteComponents(components);
		return components;
	}
	
	@Override
	public ComponentNavigation.Method getMethod() {
		// Sub views are navigated by scrolling.
		return ComponentNavigation.Method.SCROLL;
	}
}
