/*
 * Builds the estimated-marginal-means section of the linear model viewer. makeView turns the
 * model's effects into at most ten EMMEANS charts, one for each bivariate data set whose observed
 * field names an effect, and wraps them in this combined view. getSpecification then stacks a
 * title, a target subtitle and a caption above the charts, or shows a message under a title when
 * no chart was made. The caption and the message both carry a significance level derived from the
 * model's confidence level. The subtitle lists target names collected from the same EMMEANS data
 * in the model diagnostics.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.statxml.BivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.EMMEANSView;
import com.qualara.vis.modelviewer.view.common.SimpleCombinedView;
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

/**
 * View for all the EMMEANS.
 */
@Copyright
public class EMMEANSViews extends SimpleCombinedView {

	//key of the EMMEANS bivariate data in the model diagnostics
	private static final String EMMEANS = "Emmeans"; //$NON-NLS-1$

	/**
	 * Being private, this constructor is reached only through makeView, so every instance holds
	 * exactly the charts that method selected.
	 */
	private EMMEANSViews(ViewType viewType, DataModel dataModel, List<View> views) {
		super(views, dataModel, viewType, true, true);
	}

	@SuppressWarnings("unchecked")
	public static View makeView(DataModel dataModel) {

		// The no-effect message is tested before the StatXML, so a model with no selected effect
		// gets the placeholder view even when it has no StatXML data.
		if(ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected) != null){
			return new ALMDummyView(ViewType.ALM_EMMEANS, dataModel, "ALMEmmeansNoEffectSelected", "ALMEmmeansTitle");  //$NON-NLS-1$//$NON-NLS-2$
		}

		List<View> views = new ArrayList<View>();
		StatXML statXML = dataModel.getStatXML();

		// With no StatXML the caller receives null rather than an empty combined view and must
		// handle that case.
		if (statXML == null) {
			return null;
		}

		List<ModelDiagnostics> modelDiagnostics = statXML.getPMMLModel(dataModel.getAlmModel().getModelID()).getModelDiagnostics();
		
		// The elements are expected to be ImmutableItem instances with Double values, because the
		// unchecked cast in the loop below relies on that.
		List<?> modelEffectItems = dataModel.getAlmModel().getEffects().getEffectItems();
		
		// Copying the effects into a new list lets the sort and reverse below reorder the copy
		// without touching the model's own list.
		List<ImmutableItem<Attribute.AttributeFormatable, Double>> focusedEffects = new ArrayList<ImmutableItem<Attribute.AttributeFormatable, Double>>();
		if(modelEffectItems != null){
			for(ImmutableItem<Attribute.AttributeFormatable, Double> item : (List<ImmutableItem<Attribute.AttributeFormatable, Double>>) modelEffectItems){
				focusedEffects.add(item);
			}
			// The list is sorted by the Sig attribute and then reversed, so charts follow the
			// reverse of the comparator's order on significance. A null effect list leaves this
			// empty, and no chart is made.
			ImmutableItem.sort(focusedEffects, CommonStatisticsAttribute.Sig, ImmutableItem.getDoubleComparator());
			Collections.reverse(focusedEffects);
		}

		Iterable<BivariateData> bivariateDatas = modelDiagnostics.get(0).getMapBivariateData(EMMEANS);
		if (bivariateDatas != null) {

			// Effects drive the outer loop, so chart order follows the sorted effects rather than
			// the order of the bivariate data. An effect that matches several data sets gets one
			// chart per match.
			for(ImmutableItem<Attribute.AttributeFormatable, Double> item : focusedEffects){
				String effect = item.getId();
				for(BivariateData bd : bivariateDatas){
					Iterable<Coordinates> coordinates = bd.getCoordinates();
					String eName = null;
					// If several coordinates are observed, the last one's field wins. A data set
					// with no observed coordinate keeps a null name and is skipped.
					for (final Coordinates coordinate : coordinates) {
						if (coordinate.getFeature() == Coordinates.CoordFeature.observed){
							eName = coordinate.getField();
						}
					}
					if(eName == null || !eName.equals(effect)){
						continue;
					}

					// Avoid displaying too many EMMEANS charts and slowing down behaviors.
					if(views.size() == 10){
						break;
					}
					// A chart is added only while fewer than ten exist. Once ten are held, each
					// later match breaks out of the inner loop at once, so the outer loop keeps
					// running but adds nothing.
					views.add(EMMEANSView.makeView(dataModel, bd));
				}
			}
		}

		return new EMMEANSViews(ViewType.ALM_EMMEANS, dataModel, views);
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		String title = ModelViewerInternationalization.getLocalizedMessage("ALMEmmeansTitle", locale); //$NON-NLS-1$

		VisualizationSpecification vizSpec;

		// With charts, header labels are layered onto the combined spec from the superclass.
		// Without charts, a message spec is built from scratch and given a title.
		if (views.size() > 0) {
			vizSpec = super.getSpecification(locale);
			
			// The collected names are the message arguments of the "targets" string. For example,
			// two distinct target fields give a subtitle built from both display names.
			Object[] targets = getTargets(dataModel);
			
			String sigLvlValStr = getFormattedLevelValue(locale);
			String target = ModelViewerInternationalization.getLocalizedMessage("targets", targets, locale); //$NON-NLS-1$

			String caption = ModelViewerInternationalization.getLocalizedMessage("ALMEmmeansTitleCaption", new String[]{sigLvlValStr}, locale); //$NON-NLS-1$
			
			LabelFrameSpecification c = ViewUtil.addLabel(vizSpec, null, LocationPartType.TOP, LabelPurposeType.SUB_SUB_TITLE, caption, null, false);
			LabelFrameSpecification st = ViewUtil.addLabel(vizSpec, c, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, target, null, false);
			LabelFrameSpecification t = ViewUtil.addLabel(vizSpec, st, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, false);
			
			// header container - c, st, t
			ContainerFrameSpecification headerContainer = ViewUtil.packFramesInContainer(true, true, c, st, t);

			// Attaching the top of the spec's first frame to the header container ties the charts'
			// position to the header. The container itself is added to the spec only after that.
			FrameSpecification[] frameSpecifications = vizSpec.getFrameSpecifications();
			FrameSpecification frameSpec = frameSpecifications[0];
			LocationSpecification topLoc = frameSpec.getLocation(LocationPartType.TOP);
			topLoc.setAttachedTo(headerContainer);
			vizSpec.addFrame(headerContainer);
		} else {
			// In the no-chart case the message itself carries the significance level. The title is
			// then placed on top of the first label found in the new spec.
			String mainViewContainer = ModelViewerInternationalization.getLocalizedMessage("ALMEmmeans", new String[]{getFormattedLevelValue(locale)}, locale); //$NON-NLS-1$
			vizSpec = makeNoViewSpecification(mainViewContainer);

			LabelFrameSpecification[] descendantsOfType = vizSpec.findDescendantsOfType(LabelFrameSpecification.class);
			LabelFrameSpecification lframe = descendantsOfType[0];
			LabelFrameSpecification t = ViewUtil.addLabel(vizSpec, lframe, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, false);
			
			ContainerFrameSpecification tc = ViewUtil.packFramesInContainer(true, true, t);
			ContainerFrameSpecification cc = ViewUtil.packFramesInContainer(true, true, lframe);

			//Remove the top location of the message label
			lframe.remove(lframe.getLocation(LocationPartType.TOP));

			//Fix the location to compute the size
			LocationSpecification w = new LocationSpecification(LocationPartType.WIDTH);
			// Width and height are both set to size to content, so the message label takes its
			// size from its text once its top location is gone.
			LocationSpecification h = new LocationSpecification(LocationPartType.HEIGHT);
			w.setSizeToContent();
			h.setSizeToContent();
			lframe.addLocation(w);
			lframe.addLocation(h);
			// The title gets a clone of the width location, so both labels size their width to
			// content without sharing one location object.
			t.addLocation((LocationSpecification)w.clone());
			
			// The message container's top is attached to the title container, which keeps the
			// message under the title.
			cc.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, tc, true));

			vizSpec.addFrame(tc);
			vizSpec.addFrame(cc);
		}

		return vizSpec;
	}
	
	/**
	 * Formats the significance level with the data model's output locale, for use in both the
	 * caption and the no-chart message.
	 */
	private String getFormattedLevelValue(Locale locale){
		Double sigLvlVal = getSigLevelValue();
		return FormatUtil.getFormattedValue(dataModel.getOutputLocale(), sigLvlVal, 0, 0, 2, 2);
	}
	
	/**
	 * Converts the confidence level into a significance level as one minus its value; for example,
	 * "0.95" gives 0.05 up to floating-point rounding. A string that fails to parse as a number
	 * falls back to 0.05.
	 */
	private Double getSigLevelValue(){
		String sigLvlStr = this.dataModel.getAlmModel().getConfidenceLevel();
		Double temp = 0.05;
		Double ret = temp;
		try{
			temp = Double.parseDouble(sigLvlStr);
			temp = 1.0 - temp;
			ret = temp;
		}catch (NumberFormatException e) {
			ret = temp;
		}
		return ret;
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
		// Only the first chart stands for the whole section in the thumbnail. A chart with more
		// than 50 categories returns its own thumbnail unchanged, and any other chart's thumbnail
		// is converted to embedded form using that chart's sources.
		if(views.size() > 0){
			View view = views.get(0);
			if(view instanceof EMMEANSView
					&& ((EMMEANSView)view).isHasMoreThan50Category()){
				return view.getSpecificationForThumbnail(locale);
			}
			VisualizationSpecification thumbnail = view.getSpecificationForThumbnail(locale);
			ConvertToEmbeddedAction convertToEmbeddedAction = new ConvertToEmbeddedAction(view.getSources(locale));
			convertToEmbeddedAction.modifyWhole(thumbnail);
			return thumbnail;
		}else{
			// The empty thumbnail uses the "ALMEmmeans" message without the level argument, unlike
			// the full no-chart view.
			String mainViewName = ModelViewerInternationalization.getLocalizedMessage("ALMEmmeans", locale); //$NON-NLS-1$
			return makeNoViewSpecification(mainViewName);
		}
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}


	/**
	 * Collects target display names from every non-observed coordinate across all diagnostics
	 * entries. Duplicates are dropped and first-seen order is kept. With no StatXML it returns an
	 * empty array, so the subtitle gets no target names.
	 */
	private Object [] getTargets(DataModel dataModel){
		StatXML statXML = dataModel.getStatXML();
		List<String> targets = new ArrayList<String>();
		if (statXML == null) {
			return new String[0];
		}

		List<ModelDiagnostics> modelDiagnostics = statXML.getPMMLModel(dataModel.getAlmModel().getModelID()).getModelDiagnostics();
		
		for(final ModelDiagnostics md : modelDiagnostics){
			Iterable<BivariateData> bivariateDatas = md.getMapBivariateData(EMMEANS);
			for(BivariateData bd : bivariateDatas){
				Iterable<Coordinates> coordinates = bd.getCoordinates();
				for (final Coordinates coordinate : coordinates) {
					Coordinates.CoordFeature feature = coordinate.getFeature();

					// "observed" is not a target
					if (feature == Coordinates.CoordFeature.observed) {
						continue;
					}

					String targetName = coordinate.getField();
					if (targetName == null) {
						// No target field given, so use the model target.
						targetName = dataModel.getAlmModel().getTarget();
					}
					// Names, whether given or the model-target fallback, are mapped to display
					// names before the duplicate check, so two fields with the same display name
					// appear once.
					targetName = dataModel.getField(targetName).getDisplayName();
					if(!targets.contains(targetName))
						targets.add(targetName);
				}
			}
		}
		Object [] targetsArray = targets.toArray();

		return targetsArray;
	}
}
