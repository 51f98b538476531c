/*
 * Builds the one-sample runs test chart from a template, filling it from the RunsParameters
 * structured table of the selected algorithm. The chart is built only when the Mean, StdDev and
 * ObservedRunNumber attributes are all present and non-empty; otherwise a placeholder no-view
 * specification is returned. The template must hold the elements named by the ID constants, and
 * each lookup casts them to a concrete specification type.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;

import java.util.List;
import java.util.Locale;

/**
 * The Runs Test View.
 *
 */
@Copyright
public class OneSampleRunsView extends View{
	/**
	 * Identifiers of elements inside the runs test template; each lookup below casts its result,
	 * so a template element of another type would fail with a ClassCastException.
	 */
	private static String ID_LABEL_title = "title";
	private static String ID_DOMAIN = "xDomain";
	private static String ID_LINEGUIDE = "lineGuide";
	private static String ID_MEANLINEGUIDE = "meanGuide";
	private static String ID_ELEMENT = "element";
	private static String ID_LABEL_tooFewRuns = "tooFewRunsLabel";
	private static String ID_LABEL_tooManyRuns = "tooManyRunsLabel";	
	
	public OneSampleRunsView(DataModel dataModel) {
		super(ViewType.NPAR_ONESAMPLETEST, dataModel);
		
	}

	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		// No data source is supplied: the chart is drawn from the template and the values written
		// into it by getSpecification.
		return null;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		VisualizationSpecification visSpec = null;
		
		Algorithm algorithm = dataModel.getNparModel().getSelectedAlgorithm();
		StructuredTable structuredTable = algorithm.getStructuredTables().get("RunsParameters");
		if (null != structuredTable) {
			String mean = structuredTable.getAttributeValueByName("Mean");
			String stdDev = structuredTable.getAttributeValueByName("StdDev");
			String observedRunNumber = structuredTable.getAttributeValueByName("ObservedRunNumber");
			
			// Each attribute is checked for both null and empty text before any of them is parsed
			// or written into the template.
			if (null != mean && !mean.equals("") && null != stdDev && !stdDev.equals("") && null != observedRunNumber && !observedRunNumber.equals("")) {
				visSpec = ViewUtil.makeSpecFromResource(ViewTemplateID.NPAROneSampleRunsTest, null);
				LabelSpecification title = (LabelSpecification)visSpec.getSpecification(ID_LABEL_title);
				title.getTextSpecifications()[0].setText(ModelViewerInternationalization.getLocalizedMessage("OneSampleRunsViewTitle", locale));
				IntervalDomainSpecification xDomain = (IntervalDomainSpecification)visSpec.getSpecification(ID_DOMAIN);
				RangeSpecification rangeSpec = (RangeSpecification)xDomain.getChildren()[0];
				// The x range ends at twice the mean, truncated to an int, so a mean of 7.6 gives
				// a maximum of 15 and the mean sits near the middle of the axis.
				rangeSpec.setMax(new DataValue((int)(2 * Double.parseDouble(mean))));
				
				ElementSpecification lineSpec = (ElementSpecification)visSpec.getSpecification(ID_ELEMENT);
				DistributionStatisticSpecification distributionSpec = (DistributionStatisticSpecification)lineSpec.getStatistics()[0];
				
				// The template's distribution statistic takes the mean and standard deviation as
				// double values, which shape the reference curve for run counts.
				distributionSpec.setParameter(new DataValue(mean, DataValueType.DOUBLE));
				distributionSpec.setSecondaryParameter(new DataValue(stdDev, DataValueType.DOUBLE));
				
				LineGuideSpecification lineGuide = (LineGuideSpecification)visSpec.getSpecification(ID_LINEGUIDE);
				// Marks the observed number of runs and inserts that same number into the guide's
				// localized label.
				lineGuide.setX(new DataValue(observedRunNumber));
				lineGuide.getLabelSpecifications()[0].getTextSpecifications()[0].setText(ModelViewerInternationalization.getLocalizedMessage("OneSampleRunsViewObserveRunNumber", new String[]{observedRunNumber}, locale));
				
				// A second guide marks the mean, at the same value used for the distribution
				// parameter.
				lineGuide = (LineGuideSpecification)visSpec.getSpecification(ID_MEANLINEGUIDE);
				lineGuide.setX(new DataValue(mean));
				
				LabelSpecification tooFewRuns = (LabelSpecification)visSpec.getSpecification(ID_LABEL_tooFewRuns);
				LabelSpecification tooManyRuns = (LabelSpecification)visSpec.getSpecification(ID_LABEL_tooManyRuns);
				tooFewRuns.getTextSpecifications()[0].setText(ModelViewerInternationalization.getLocalizedMessage("OneSampleRunsTooFewRuns", locale));
				tooManyRuns.getTextSpecifications()[0].setText(ModelViewerInternationalization.getLocalizedMessage("OneSampleRunsTooManyRuns", locale));
			}
		}
		
		// Reached when the table is missing or any of the three attributes is null or empty.
		if (null == visSpec) {
			visSpec = makeNoViewSpecification("No Runs View"); 
		}
		
		return visSpec;
	}
}
