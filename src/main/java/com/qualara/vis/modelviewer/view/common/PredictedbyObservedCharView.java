/*
 * Shows a model's observed target values against its predicted values as a square scatter plot,
 * with each point's transparency driven by a frequency count. getSources first asks the subclass's
 * construct hook whether to build data, then getSource reads the observed, statistic and frequency
 * coordinates from modelDiagnostics into a three-column array source and records the shared value
 * range in min and max. getSpecification and getSpecificationForThumbnail load a point template,
 * and customizeSpecification binds variables, styles points and arranges titles and legend.
 * setSameRatio then gives both axes the recorded range, so getSources must run before either
 * specification method.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.coordinate.AddSameRatioCoordinatesAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.action.variable.SetVariableLabelAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.BivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.Formatter;
import com.qualara.vis.modelviewer.util.format.SpecificationFormatter;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.SameRatioCoordinateSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

@Copyright
public abstract class PredictedbyObservedCharView extends View {
	
	/**
	 * Must match the source id given to DefineSourceVariableAction in customizeSpecification,
	 * which is how the frequency variable finds the column built in getSource.
	 */
	private static final String DATASOURCE_ID = "PointSource";
	private static final String VARIABLE_FREQUENCY_SOURCENAME = "Frequency";
	private static final String VARIABLE_FREQUENCY_ID = "frequency";
	/**
	 * Key into the bivariate data map of modelDiagnostics; getSource and customizeSpecification
	 * both read only the first entry under it.
	 */
	protected static final String BIVARIATEDATANAME = "observedByPredicted";

	protected StatXML statXML;
	protected PMMLModel pModel;
	protected Field targetField;
	protected ModelDiagnostics modelDiagnostics;
	/**
	 * Written by getSource and read by setSameRatio; they are still null if getSpecification is
	 * called before getSources.
	 */
	private String min;
	private String max;
	
	/**
	 * Only statXML and pModel are set here; modelDiagnostics and targetField are dereferenced by
	 * getSource and customizeSpecification, so they have to be assigned before those run.
	 */
	public PredictedbyObservedCharView(ViewType viewType, DataModel dataModel,
			StatXML statXML, String mdlName) {
		super(viewType, dataModel);
		this.statXML = statXML;
		pModel = this.statXML.getPMMLModel(mdlName);
	}
	
	/** Common for all sub views **/	
	@Override
	public List<Source> getSources(Locale locale)
			throws VisualizationException {
		List<Source> sources = new ArrayList<Source>();
		// When construct returns false the list comes back empty and min and max are left
		// unchanged.
		Boolean make = construct();
		if (make) {
			Source pmmlSrc = getSource(locale);
			sources.add(pmmlSrc);
		}
		return sources;
	}
	
	
	/**
	 * Fills column 0 (x) from observed coordinates and column 1 (y) from statistic coordinates,
	 * both formatted with the target field's formatter, and column 2 from the frequency
	 * coordinates as raw strings. A feature that is absent leaves its column null.
	 */
	private Source getSource(Locale locale) throws BadPMMLException{
		// source
		String[] variableNames = new String[] {"x", "y", VARIABLE_FREQUENCY_SOURCENAME};
		String[][] data = new String[variableNames.length][];
		double minData, maxData, oMin, sMin, oMax, sMax;
		// Starting every bound at 0 means a missing or empty column pulls 0 into the range:
		// observed values 5..9 with no statistic values give min 0.0 and max 9.0.
		minData = maxData = oMin = sMin = oMax = sMax = 0.0;
		List<Coordinates> coordinates = modelDiagnostics.getMapBivariateData(BIVARIATEDATANAME).get(0).getCoordinates();
		
		SpecificationFormatter formatter = dataModel.getFormatterFactory().getFormatter(targetField.getName(), SourceVariableSpecification.class);
		
		for (Coordinates coord : coordinates) {
			// The formatted copy is taken before Arrays.sort reorders doubleArray, so x, y and
			// frequency rows stay aligned; the sort only serves to read the smallest and largest
			// values.
			if (coord.getFeature()== Coordinates.CoordFeature.observed){
				double[] doubleArray = coord.getArray().toDoubleArray();
				data[0] = getFormattedArray(formatter, doubleArray);
				if(doubleArray.length>0){
					Arrays.sort(doubleArray);
					oMin = doubleArray[0];
					oMax = doubleArray[doubleArray.length-1];
				}				
			} else if(coord.getFeature()== Coordinates.CoordFeature.statistic){
				double[] doubleArray = coord.getArray().toDoubleArray();
				data[1] = getFormattedArray(formatter, doubleArray);
				if(doubleArray.length>0){
					Arrays.sort(doubleArray);
					sMin = doubleArray[0];
					sMax = doubleArray[doubleArray.length-1];
				}					
			} else if(coord.getFeature()== Coordinates.CoordFeature.frequency){
				data[2] = (coord.getArray()).toStringArray();
			}
		}
		
		// The range covers both axes: observed 2..5 and statistic 3..8 give min "2.0" and max
		// "8.0", which setSameRatio later applies to every dimension.
		minData = oMin < sMin ? oMin : sMin;
		maxData = oMax < sMax ? sMax : oMax;
		min = Double.toString(minData);
		max = Double.toString(maxData);
		
		// create source
		return new ArraySource(variableNames, data, DATASOURCE_ID);
	}
	
	/**
	 * Each value is turned into text with String.valueOf before formatting, so 3.0 reaches the
	 * formatter as "3.0"; an empty input gives an empty array.
	 */
	private String[] getFormattedArray(Formatter formatter, double[] originalArray){
		Vector<String> formatedArray = new Vector<String>();
		for(double value: originalArray){
			formatedArray.add(formatter.format(String.valueOf(value)));
		}
		return formatedArray.toArray(new String[formatedArray.size()]);
	}

	@Override
	public VisualizationSpecification getSpecification(
			Locale locale) throws VisualizationException {
		VisualizationSpecification specification = makeSpecification(locale);
		customizeSpecification(specification, false, locale);
		return specification;
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(
			Locale locale) throws VisualizationException {
		VisualizationSpecification specification = makeSpecification(locale);
		customizeSpecification(specification, true, locale);
		// The thumbnail shares the full customization, including same-ratio axes and legend
		// removal, and only afterwards drops every axis specification.
		ViewUtil.removeSpecification(specification, AxisSpecification.class);
		return specification;
	}
	
	
	abstract protected Boolean construct();
	
	private VisualizationSpecification makeSpecification(Locale locale) throws VisualizationException {
		// The locale parameter is not used; every call returns a new specification built from the
		// Point2d template.
		return ViewUtil.makeSpecFromResource(ViewTemplateID.Point2d, null);
	}

	/**
	 * Applies data actions first and only then looks up the variables they created, so the order
	 * of the two blocks below matters. isThumbnail chooses between adding the title frames and
	 * simply removing the legend.
	 */
	private void customizeSpecification(
			VisualizationSpecification specification, boolean isThumbnail, Locale locale) throws VisualizationException {
		// get various graph features
		GraphSpecification graph = ActionHelper
				.getDefaultTargetGraph(specification);
		ElementSpecification pointElement = ActionHelper
				.getDefaultTargetElement(graph);
		
		IntervalDomainSpecification frequencyIntervalDomainSpec = new IntervalDomainSpecification();
		StyleSpecification elementStyle = new StyleSpecification();
		
		// -- Data --
		// specify variable names
		DefineSourceVariableAction defineSourceVariableAct = 
			new DefineSourceVariableAction(
				VARIABLE_FREQUENCY_SOURCENAME, 
				Boolean.FALSE, 
				DATASOURCE_ID, 
				VARIABLE_FREQUENCY_ID);
		SetVariableLabelAction setVarFrequencyLabelAction = new SetVariableLabelAction(
				VARIABLE_FREQUENCY_ID, 
				ModelViewerInternationalization.getLocalizedMessage(
					"NNObservedChartCount", locale)); 
		SetVariableLabelAction setVariableLabelActionX = new SetVariableLabelAction("x", targetField.getDisplayName());
		SetVariableLabelAction setVariableLabelActionY = new SetVariableLabelAction("y",
				ModelViewerInternationalization.getLocalizedMessage("NNObservedChartPredictedValue", locale));	
		
		CompositeAction specifyDataAction = new CompositeAction(
			new SpecificationAction[] {
				defineSourceVariableAct,
				setVarFrequencyLabelAction,
				setVariableLabelActionX,
				setVariableLabelActionY});
		
		// Maps the frequency variable onto point transparency, so rows with larger counts draw
		// more strongly.
		SetAestheticAction transparencyAestheticAct = 
			new SetAestheticAction(AestheticType.TRANSPARENCY, VARIABLE_FREQUENCY_ID, true);

		// The lookups of "x", "y" and the frequency variable below depend on this modify call
		// having defined and labelled them.
		new CompositeAction(new SpecificationAction[] {
			specifyDataAction, 
			transparencyAestheticAct}).modify(specification);

		// -- Display --
		SourceVariableSpecification xFieldInfo = (SourceVariableSpecification) 
			ActionHelper.getVariableByID(specification, "x");
		SourceVariableSpecification yFieldInfo = (SourceVariableSpecification) 
			ActionHelper.getVariableByID(specification, "y");
		SourceVariableSpecification frequencyInfo = (SourceVariableSpecification) 
			ActionHelper.getVariableByID(specification, VARIABLE_FREQUENCY_ID);
		// Takes the first transparency aesthetic under the point element; the template is expected
		// to contain at least one, otherwise indexing fails.
		TransparencyAestheticSpecification transparencyAesthetic = 
			(pointElement
					.findTrueDescendantsOfType(TransparencyAestheticSpecification.class))[0];
		
		BivariateData dataObj = modelDiagnostics.getMapBivariateData(BIVARIATEDATANAME).get(0);
		dataModel.getFieldFormatHelper().configSourceVariableSpecification(targetField.getName(), xFieldInfo);
		dataModel.getFieldFormatHelper().configSourceVariableSpecification(targetField.getName(), yFieldInfo);
		
		// Categorical should be false
		xFieldInfo.setCategorical(false);	
		yFieldInfo.setCategorical(false);
		// Frequency always starts from zero
		frequencyIntervalDomainSpec.addDomainInterval(new RangeSpecification(new DataValue(0.0),null));
		frequencyInfo.setDomain(frequencyIntervalDomainSpec);
	
		transparencyAesthetic.setLow(new Double(.0)); // no freq => no color
		elementStyle.setSize(new Length(15, UnitType.PX));
		elementStyle.setColor(ColorNaming.toColor("#2b3a96")); // default color
		pointElement.setStyle(elementStyle);
		
		// Set the upper and lower margin to 3%.
		for(DimensionSpecification dim : graph.getCoordinatesSpecifications()[0].getDimensionSpecifications()){
			dim.setLowerMargin(new Length("3%"));
			dim.setUpperMargin(new Length("3%"));
		}
		
		if (!isThumbnail) {		
			// With a total frequency under 100 the legend is removed; when counts are absent the
			// legend stays.
			if (dataObj.getCounts() != null && dataObj.getCounts().getTotalFreq() < 100) {
				LegendSpecification legend = specification
						.findTrueDescendantsOfType(LegendSpecification.class)[0];
				legend.getParent().remove(legend);
			}			
			// Create a title for the graph
			String title = ModelViewerInternationalization.getLocalizedMessage("NNObservedChartTitle", locale);
			String targetName = targetField.getDisplayName();
			String subTitle = ModelViewerInternationalization.getLocalizedMessage("targets", 
					new String[] { targetName }, locale); 
			// The subtitle is attached above the graph and the title above the subtitle, giving
			// the two-line heading.
			LabelFrameSpecification subLabel = ViewUtil.addLabel(specification, graph, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, subTitle, null, false);
		 	LabelFrameSpecification topLabel = ViewUtil.addLabel(specification, subLabel, LocationPartType.TOP, LabelPurposeType.TITLE, title, null, false);
		 	
			ViewUtil.stripLegendContainer(specification);

			// The right frame might be a legend or a container frame with legend,
			// label and line information for Grouping. We need to find the real
			// one.
			FrameSpecification attachedFrame = findAttachedToFrame(graph, LocationPartType.RIGHT);
			
			// Combine the two title labels into a ContainerFrameSpecification
			ContainerFrameSpecification labelContainer = ViewUtil.packFramesInContainer(true, true, topLabel, subLabel);
			ContainerFrameSpecification containerTitle2 = ViewUtil.packFramesInContainer(false, false, graph, attachedFrame);
			
			// add label to the top of the container
			graph.remove(graph.getLocation(LocationPartType.TOP));
			containerTitle2.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, labelContainer, true));
			specification.addFrame(labelContainer);
			// add new container to the root container of the specification
			specification.addFrame(containerTitle2);
			
		} else {
			//For thumbnail, remove legend
			LegendSpecification legend = specification
					.findTrueDescendantsOfType(LegendSpecification.class)[0];
			legend.getParent().remove(legend);
		}
		// Runs last because it replaces the axis domains and coordinates set up by the template
		// and earlier steps.
		setSameRatio(specification);
	}
	
	/**
	 * Gives both axes the same interval from min to max, centred same-ratio coordinates and a
	 * square cell, so a perfect prediction lies on the diagonal.
	 */
	private void setSameRatio(VisualizationSpecification specification)
			throws VisualizationException {
		// get various graph features
		GraphSpecification graph = ActionHelper
				.getDefaultTargetGraph(specification);
		
		IntervalDomainSpecification domain = new IntervalDomainSpecification();
		
		SpecificationFormatter formatter = dataModel.getFormatterFactory().getFormatter(targetField.getName(), IntervalDomainSpecification.class);
		// min and max come from the last getSource call; the target field's formatter turns them
		// into the domain bounds.
		formatter.configSpecification(domain, min, max);
		
		AddSameRatioCoordinatesAction ratioAction = new AddSameRatioCoordinatesAction();
		ratioAction.modify(specification);

		SameRatioCoordinateSpecification rationCoord = (
				specification.findTrueDescendantsOfType(SameRatioCoordinateSpecification.class))[0];
		rationCoord.setCentered(true);
		
		// Every dimension receives the same domain object, so x and y span identical ranges with
		// rounded ends.
		for (DimensionSpecification dim : graph.getCoordinatesSpecifications()[0].getDimensionSpecifications()) {
			dim.setDomain(domain);
			dim.setNiceLowerMapping(true);
			dim.setNiceUpperMapping(true);
		}
		
		FacetLayoutSpecification flatSpec = new FacetLayoutSpecification();
		// Aspect ratio 1 keeps the plotting cell square, matching the same-ratio coordinates.
		flatSpec.setCellAspectRatio(1);
		graph.setFacetLayoutChild(flatSpec);
		
	}
	
	// find the frame attached to 'to' target on the side of 'side'
	private FrameSpecification findAttachedToFrame(FrameSpecification to, LocationPartType side) {
		// Returns whatever frame the location on the given side is attached to; the graph needs a
		// location on that side or this call fails.
		return to.getLocation(side).getAttachedTo();
	}
}
