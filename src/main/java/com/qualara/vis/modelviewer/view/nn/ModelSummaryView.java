package com.qualara.vis.modelviewer.view.nn;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.AbstractedCombinedView;
import com.qualara.vis.modelviewer.view.CombineVisualizationAction;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The combined view which includes two component views, the
 * {@link ModelSummaryTableView} and the {@link ModelSummaryQualityView}.
 **/
@Copyright
public class ModelSummaryView
		extends AbstractedCombinedView {

	/**
	 * The quality of model summary view attached embedded to the model summary
	 * table.
	 */
	View graphView;

	/**
	 * The model summary table based view.
	 */
	View tableView;

	/**
	 * The main string prefix for resource bundle.
	 */
	static final String RESOURCEKEYPREFIX = "NNMS";

	/**
	 * The static constructor
	 * 
	 * @param dataModel
	 *            the data model
	 * @return the static instance of the combined
	 * 
	 *         model summary table based view, or null if the data model has
	 *         no StatXML
	 */
	public static ModelSummaryView makeView(DataModel dataModel) {
		// Without StatXML neither component view can read the PMML model, so no combined view is
		// built and callers must handle null.
		if (dataModel.getStatXML() != null) {
			ModelSummaryTableView tableInstance = ModelSummaryTableView
					.makeView(dataModel);
			ModelSummaryQualityView graphInstance = ModelSummaryQualityView
					.makeView(dataModel);
			return new ModelSummaryView(dataModel, tableInstance, graphInstance);
		} else {
			return null;
		}
	}

	/**
	 * Construct the <code>ModelSummaryView</code>.
	 * 
	 * @param dataModel
	 *            the data model
	 * @param tableView
	 *            the model summary table based view
	 * @param graphView
	 *            the quality of model summary view
	 */
	private ModelSummaryView(DataModel dataModel, View tableView,
			View graphView) {
		// List order puts the table first and the quality graph second; with LASTCONTAINER the
		// graph is attached to the last container.
		super(ViewType.NN_MODELSUMMARY, dataModel, Arrays.asList(new View[] {
			tableView, graphView }),
				CombineVisualizationAction.AttachedStrategy.LASTCONTAINER);
		this.tableView = tableView;
		this.graphView = graphView;
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(
			Locale locale) throws VisualizationException {
		// The thumbnail shows only the quality graph, with its sources embedded into the
		// specification so it can be drawn apart from the combined view.
		List summarySources = graphView.getSources(locale);
		VisualizationSpecification visSpec = graphView
				.getSpecificationForThumbnail(locale);

		new ConvertToEmbeddedAction(summarySources)
				.modifyWhole(visSpec);
		return visSpec;
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Spaces are removed before the prefix is added, so "Hidden Layer 1 Neurons" looks up
	 * "NNMSHiddenLayer1Neurons".
	 */
	static String getI18nString(String property, Locale locale) {
		property = property.replaceAll(" ", "");
		return ModelViewerInternationalization.getLocalizedMessage(
				RESOURCEKEYPREFIX + property, locale);
	}
}
