package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonClassificationViewStyle;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.ClassificationTableView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Locale;

/**
 * Specifies the facet table for a categorical response K-Nearest Neighbors
 * classification.
 */
@Copyright
public class KnnClassificationTableView extends ClassificationTableView {

	/**
	 * Constructs the view.
	 * 
	 * @param dataModel
	 */
	public KnnClassificationTableView(final DataModel dataModel) {
		super(ViewType.KNN_CLASSIFICATION_TABLE, dataModel);

	}

	/**
	 * View should be constructed for a categorical response.
	 * 
	 * @param dataModel
	 * 
	 * @return the view
	 */
	public static View makeView(final DataModel dataModel) {

		// Returns null when there is no response name, when the response is not categorical, or
		// when there are no confusion matrix tables, because none of these cases gives a
		// classification table to show.
		if (dataModel.getKnnDataModel().getResponseName() == null
				|| !dataModel.getKnnDataModel().isResponseCategorical()
				|| dataModel.getKnnDataModel().getConfusionMatrixTables() == null) {
			return null;
		} else {
			return new KnnClassificationTableView(dataModel);
		}
	}

	@Override
	protected boolean construct(final Locale locale) {

		// The superclass result is kept, and construction is forced to true only when the response
		// exists and is categorical. Otherwise the superclass outcome is returned unchanged.
		boolean constructed = super.construct(locale);

		if (null != dataModel.getKnnDataModel().getResponseName()
				&& dataModel.getKnnDataModel().isResponseCategorical()) {

			final KnnModel knnModel = dataModel.getKnnDataModel();

			// Initialize the data structures.
			tableStyle = CommonClassificationViewStyle.Normal;
			training = ModelViewerInternationalization.getLocalizedMessage(
					"partitionTraining", locale);
			holdout = ModelViewerInternationalization.getLocalizedMessage(
					"partitionHoldout", locale);
			// The tables come straight from the KNN model, so makeView's null check on them is
			// what keeps this field from being null here.
			classificationTables = knnModel.getConfusionMatrixTables();
			observedField = knnModel.getResponseName();

			// Indicate successful construction.
			constructed = true;
		}

		return constructed;
	}

	/**
	 * Determines if the view needs to be rebuilt when a data model change of
	 * type changeType occurs.
	 * 
	 * @param changeType
	 *            the type of change to the view's data model
	 * 
	 * @return the needed rebuild or null if no rebuild is needed
	 */
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {

		// An additional source changes the confusion tables, so the view is rebuilt in full. Every
		// other change type is left to the superclass rule.
		if (changeType == DataModelChangeType.ADDITIONALSOURCE) {
			return RebuildMethod.NORMAL;
		} else {
			return super.needsRebuildForChange(changeType);
		}
	}

	/**
	 * Customizes the table specification.
	 * 
	 * @param tableSpec
	 *            the table specification
	 * @param locale
	 *            the client locale
	 * @throws VisualizationException
	 */
	@Override
	protected void customizeTable(VisualizationSpecification tableSpec,
			final Locale locale) throws VisualizationException {

		// The superclass customization runs first so that the title and row dimension text set
		// below are not overwritten by it.
		super.customizeTable(tableSpec, locale);

		final GraphSpecification facetTableGraphSpec = ViewUtil
				.findGraphSpecification(tableSpec, 0);

		// Set the titles for the view.
		ViewUtil.setViewTitle(tableSpec, LabelPurposeType.TITLE, locale,
				"classificationTableTitle");

		// Set the title of the row dimension to Observed + correct response
		// value.
		final String correctResponseValue = ModelViewerInternationalization
				.getLocalizedMessage("partitionCornet", locale);
		// The row dimension heading takes the localized correct-response text at dimension 2. The
		// final true flag is passed through unchanged to FacetTableUtil.
		FacetTableUtil.setRowDimensionText(facetTableGraphSpec,
				correctResponseValue, 2, true);
	}
}
