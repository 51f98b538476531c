package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.action.guide.AutoTitleAction;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponentImpl;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.KnnDataRow;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.interactivity.ChangeNeighborInteraction;
import com.qualara.vis.modelviewer.interactivity.ViewListener;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Specifies the KNN scatter plot view.
 */
@Copyright
public class KnnFeatureView extends View {

	/**
	 * Name of the resource with the KNN properties
	 */
	private static final String RESOURCE_KNN_PROPERTIES = "/com/qualara/vis/modelviewer/view/resource/knn.properties";

	/**
	 * Name of respond variable
	 */
	private static final String RESPOND_VARIABLE_NAME = "RespondValue";

	/**
	 * Name of point set
	 */
	private static final String POINTSOURCE_ID = "pointSource";

	/** The name of the variable with point IDs */
	public static final String ID_VARIABLE_NAME = "$$ID$$";

	/** The name of the variable with point labels */
	private static final String LABEL_VARIABLE_NAME = "Label";

	/** The name of the variable defining GOOD vs MISSORTED points */
	private static final String TYPE_VARIABLE_NAME = "Type";

	/** The name of the variable defining FOCAL vs NON-FOCAL points */
	private static final String FOCAL_VARIABLE_NAME = "Focal";

	/** The name of the variable defining the focal-case class */
	private static final String TYPE_LABEL_VARIABLE_NAME = "TypeLabel";

	/**
	 * Loads the KNN properties and turns off the preferences for the point
	 * variables.
	 */
	static {
		// A missing resource or a failed preference call is ignored, so class loading never fails
		// because of it. The view then runs with the default preferences.
		try {
			GraphboardPreferences.loadProperties(KnnFeatureView.class
					.getResourceAsStream(RESOURCE_KNN_PROPERTIES));
			// Each point helper variable is switched off under its own name in the preferences.
			// This must stay in step with the variable names that getMainSource writes.
			GraphboardPreferences.setBoolean(ID_VARIABLE_NAME, false);
			GraphboardPreferences.setBoolean(LABEL_VARIABLE_NAME, false);
			GraphboardPreferences.setBoolean(TYPE_VARIABLE_NAME, false);
			GraphboardPreferences.setBoolean(FOCAL_VARIABLE_NAME, false);
			GraphboardPreferences.setBoolean(RESPOND_VARIABLE_NAME, false);
			GraphboardPreferences.setBoolean(TYPE_LABEL_VARIABLE_NAME, false);
		} catch (Exception ex) {
			// Ignore failures to load the preferences.
		}
	}

	// Whether to show the footnote; set when there are no focal cases
	private boolean showFootNote;

	/**
	 * Constructs the view.
	 * 
	 * @param dataModel
	 */
	public KnnFeatureView(final DataModel dataModel) {

		super(ViewType.KNN_FEATURESPACE, dataModel);

		// The palettes are only available in edit mode.
		paletteBehavior.put("color",
				GraphboardToolBar.Behavior.ONLY_IN_EDIT_MODE);
		paletteBehavior.put("line",
				GraphboardToolBar.Behavior.ONLY_IN_EDIT_MODE);
		paletteBehavior.put("font",
				GraphboardToolBar.Behavior.ONLY_IN_EDIT_MODE);
		paletteBehavior.put("symbol",
				GraphboardToolBar.Behavior.ONLY_IN_EDIT_MODE);
		paletteBehavior.put("info",
				GraphboardToolBar.Behavior.ONLY_IN_EDIT_MODE);

		// This is evaluated once, at construction. A later change to the focal case list only
		// shows up in the footnote because FOCALCASELIST rebuilds the view and creates a new
		// instance.
		showFootNote = dataModel.getKnnDataModel().getFocalCaseIDs().isEmpty();
	}

	/**
	 * View should be constructed for Knn scatter plot.
	 * 
	 * @param dataModel
	 * 
	 * @return the view
	 */
	public static View makeView(final DataModel dataModel) {

		// A view is only offered when the KNN model has row data. getMainSource iterates
		// getRowMap() without a null check.
		if (dataModel.getKnnDataModel().getRowMap() == null) {
			return null;
		} else {
			return new KnnFeatureView(dataModel);
		}
	}

	@Override
	public List<Source> getSources(Locale locale) {
		final List<Source> result = new ArrayList<Source>();
		final Source mainSource = getMainSource(locale);
		result.add(mainSource);
		// The edge source is built from the same main source and is added second. The order of the
		// list follows main source first, then edges.
		result.add(getEdgeSource(mainSource));
		return result;
	}

	/**
	 * Returns the view specification
	 * 
	 * @param locale
	 * @return view specification
	 * @throws VisualizationException
	 */
	@Override
	public VisualizationSpecification getSpecification(final Locale locale)
			throws VisualizationException {

		final KnnModel knnModel = dataModel.getKnnDataModel();

		// Get specs for dimensions and replace where appropriate
		final VisualizationSpecification spec;
		// Any count other than 1 or 2, including 0 or more than 3, falls through to the 3D
		// template.
		if (knnModel.getNumberOfSelectedFeatures() == 1) {
			spec = ViewUtil.makeSpecFromResource(
					ViewTemplateID.KNNFeatureSpace_1D, null);
		} else if (knnModel.getNumberOfSelectedFeatures() == 2) {
			spec = ViewUtil.makeSpecFromResource(
					ViewTemplateID.KNNFeatureSpace_2D, null);
		} else {
			spec = ViewUtil.makeSpecFromResource(
					ViewTemplateID.KNNFeatureSpace_3D, null);
		}

		// Get the defined fields (mining schema)
		List<MiningField> fields = matchSelected(new ArrayList<MiningField>(
				dataModel.getMiningSchema().values()));

		// Get the point data source from the view specification.
		final DataSpecification dataSpec = (DataSpecification) spec
				.getSpecification(POINTSOURCE_ID);

		// Get the point element from the view specification.
		final ElementSpecification pointElementSpec = (ElementSpecification) spec
				.getSpecification("point");

		// Specify the source variable for x-
		if (knnModel.getNumberOfSelectedFeatures() >= 1) {
			// The fields list comes from matchSelected and is ordered like getUsedFeatures(). A
			// used feature with no mining field gives a null entry here.
			final DataField xDataField = dataModel.getDataField(fields.get(0)
					.getName());
			final SourceVariableSpecification xSourceVariable = new SourceVariableSpecification(
					xDataField.getName(), dataSpec, xDataField.isCategorical());
			xSourceVariable.setLabel(xDataField.getDisplayName());
			spec.addVariable(xSourceVariable);
			pointElementSpec.setX(xSourceVariable);
			dataModel.getFieldFormatHelper().configSourceVariableSpecification(
					xDataField.getName(), xSourceVariable);
		}

		// Specify the source variable for y-
		if (knnModel.getNumberOfSelectedFeatures() >= 2) {
			final DataField yDataField = dataModel.getDataField(fields.get(1)
					.getName());
			final SourceVariableSpecification ySourceVariable = new SourceVariableSpecification(
					yDataField.getName(), dataSpec, yDataField.isCategorical());
			ySourceVariable.setLabel(yDataField.getDisplayName());
			spec.addVariable(ySourceVariable);
			pointElementSpec.setY(ySourceVariable);
			dataModel.getFieldFormatHelper().configSourceVariableSpecification(
					yDataField.getName(), ySourceVariable);
		}

		if (knnModel.getNumberOfSelectedFeatures() >= 3) {
			final DataField zDataField = dataModel.getDataField(fields.get(2)
					.getName());
			final SourceVariableSpecification zSourceVariable = new SourceVariableSpecification(
					zDataField.getName(), dataSpec, zDataField.isCategorical());
			zSourceVariable.setLabel(zDataField.getDisplayName());
			spec.addVariable(zSourceVariable);
			pointElementSpec.setZ(zSourceVariable);
			dataModel.getFieldFormatHelper().configSourceVariableSpecification(
					zDataField.getName(), zSourceVariable);
		}

		// Apply automatic titles
		new AutoTitleAction(true).modify(spec);
		// The ChangeNeighborInteraction is retargeted only after the axis variables have been
		// added to the spec.
		ensureSwingInteractionHasCorrectTarget(ChangeNeighborInteraction.class,
				0, spec);

		// Set view title;
		ViewUtil.setViewTitle(spec, LabelPurposeType.TITLE, locale,
				"featureSpaceTitle");
		ViewUtil.setViewTitle(spec, LabelPurposeType.SUB_TITLE, locale,
				"featureSpaceSubTitle",
				knnModel.getNumberOfSelectedFeatures(), knnModel.getK());

		// Define the legend title
		final String colorName = knnModel.getResponseName();
		String title = KnnSpecUtilities.getDisplayName(dataModel, colorName);
		KnnSpecUtilities.setLegendTitle(spec, locale, title);

		// This runs before the legend labels and relabeling, so those steps see the final
		// categorical flags. It expects RespondValue and the from/to/expression variables to exist
		// in the template.
		updateVariableType(spec);

		// Define label
		KnnSpecUtilities.setLegendLabel(spec, locale);

		// Relabel variables
		KnnSpecUtilities.addRelabelingForSourceVariable(spec, dataModel);

		if (knnModel.getResponseName() != null) {
			PopupSpecification popupSpec = new PopupSpecification();
			// Tokens 1, 2 and 3 are the point label, the type label and the response value. The
			// point popup is added only when a response exists.
			String template = "$[1]$\n$[2]$: $[3]$";
			popupSpec
					.setTarget((ElementSpecification) spec
							.getSpecification("point"));
			popupSpec.setOutputTemplate(template);
			popupSpec.addTokenMapping(new TokenMappingSpecification(
					(VariableSpecification) spec
							.getSpecification("label"), "1"));
			popupSpec.addTokenMapping(new TokenMappingSpecification(
					(VariableSpecification) spec
							.getSpecification("typeLabel"), "2"));
			popupSpec.addTokenMapping(new TokenMappingSpecification(
					(VariableSpecification) spec
							.getSpecification(RESPOND_VARIABLE_NAME), "3"));
			spec.addInteraction(popupSpec);
		}

		// Get the edge popup (see EdgeSourceConstructor)
		final PopupSpecification edgePopup = (PopupSpecification) spec
				.getSpecification("edgePopup");
		if (edgePopup != null) {

			// Set the template for the edge filter popup.
			final String template = ModelViewerInternationalization
					.getLocalizedMessage("distance", locale);
			// The " = $[1]$" suffix is appended only when a non-empty localized text is found.
			// Otherwise the template's own edge popup text is kept.
			if ((template != null) && (template.length() > 0)) {
				edgePopup.setOutputTemplate(template + " = $[1]$");
			}
		}

		// Set footnote.
		if (showFootNote) {
			String footnote = ModelViewerInternationalization
					.getLocalizedMessage("featureViewFootnote", locale);
			new SetPageTitleAction(footnote, LabelPurposeType.FOOTNOTE)
					.modify(spec);
		}

		// Set a footnote when more features exist than are shown.
		final int originalNumFeatures = knnModel.getFeatureList().size();
		// Example: with 5 features in the model and 3 selected, this footnote reports 5.
		if (originalNumFeatures > knnModel.getNumberOfSelectedFeatures()) {
			String footnote = ModelViewerInternationalization
					.getLocalizedMessage("featureViewFootnoteProjection",
							new String[] { String
									.valueOf(originalNumFeatures) }, locale);
			new SetPageTitleAction(footnote, LabelPurposeType.SUB_SUB_FOOTNOTE)
					.modify(spec);
		}

		// Set the format of the respond value (Observed Value) label
		String responseName = dataModel.getKnnDataModel().getResponseName();
		if (responseName != null) {
			SourceVariableSpecification respondVariable = (SourceVariableSpecification) spec
					.getSpecification(RESPOND_VARIABLE_NAME);
			if (null != respondVariable) {
				dataModel.getFieldFormatHelper()
						.configSourceVariableSpecification(responseName,
								respondVariable);
			}
		}

		return spec;
	}

	/**
	 * The selected variable are in mining schema as well, while only limited
	 * data fields were chosen. This method matches these fields.
	 * 
	 * @param miningFields
	 *            , the list of fields in mining schema
	 * @return the list of selected fields (sorted accordingly)
	 */
	private List<MiningField> matchSelected(final List<MiningField> miningFields) {

		// The result holds one entry per used feature, in used-feature order. A used feature with
		// no mining field of the same name yields null.
		List<MiningField> rst = new ArrayList<MiningField>(dataModel
				.getKnnDataModel().getUsedFeatures().size());
		for (Feature usedFeature : dataModel.getKnnDataModel()
				.getUsedFeatures()) {
			MiningField miningField = null;
			for (MiningField mf : miningFields) {
				if (mf.getName().equals(usedFeature.getFeatureName())) {
					miningField = mf;
					break;
				}
			}
			rst.add(miningField);
		}
		return rst;
	}

	/**
	 * If certain variables are categorical but are set as number by default,
	 * then override this in this function. before the building of view
	 * specification
	 * 
	 * @param spec
	 *            the source variable specification
	 */
	private void updateVariableType(VisualizationSpecification spec) {

		// Update the response variable
		((SourceVariableSpecification) spec
				.getSpecification(RESPOND_VARIABLE_NAME))
				.setCategorical(dataModel.getKnnDataModel()
						.isResponseCategorical());

		// Update each att var
		final int nSize = dataModel.getKnnDataModel()
				.getNumberOfSelectedFeatures();
		// Index i maps to X, Y or Z through getAxis. Every index from 2 upward maps to Z, so only
		// three axes are distinct.
		for (int i = 0; i < nSize; i++) {
			String dim = getAxis(i);
			SourceVariableSpecification varSpec = (SourceVariableSpecification) spec
					.getSpecification("from" + dim);
			String var = dataModel.getKnnDataModel().getUsedFeatures().get(i)
					.getFeatureName();
			dataModel.getFieldFormatHelper().configSourceVariableSpecification(
					var, varSpec);
			varSpec = (SourceVariableSpecification) spec
					.getSpecification("to" + dim);
			dataModel.getFieldFormatHelper().configSourceVariableSpecification(
					var, varSpec);

			// The from, to and expression variables of one axis must share a categorical flag. The
			// flag is set explicitly either way so that template defaults do not survive.
			if (dataModel.getKnnDataModel().getUsedFeatures().get(i)
					.isCategorical()) {
				((SourceVariableSpecification) spec
						.getSpecification("from" + dim)).setCategorical(true);
				((SourceVariableSpecification) spec
						.getSpecification("to" + dim)).setCategorical(true);
				((VariableSpecification) spec
						.getSpecification("expressionVariable_"
								+ dim.toLowerCase())).setCategorical(true);
			} else {
				((SourceVariableSpecification) spec
						.getSpecification("from" + dim)).setCategorical(false);
				((SourceVariableSpecification) spec
						.getSpecification("to" + dim)).setCategorical(false);
				((VariableSpecification) spec
						.getSpecification("expressionVariable_"
								+ dim.toLowerCase())).setCategorical(false);
			}
		}
	}

	/**
	 * Get the axis from the ith variable
	 * 
	 * @param i
	 *            the index of variable
	 * @return the axis name
	 */
	private String getAxis(int i) {
		switch (i) {
		case 0:
			return "X";
		case 1:
			return "Y";
		default:
			return "Z";
		}
	}

	private Source getMainSource(Locale locale) {
		KnnModel knnModel = dataModel.getKnnDataModel();
		final List<String> varNames = new ArrayList<String>();
		// Columns 0 to 4 are fixed in this order: label, type, focal, response, type label. The
		// row loop writes each column by that index, and feature columns start at 5.
		varNames.add(LABEL_VARIABLE_NAME);
		varNames.add(TYPE_VARIABLE_NAME);
		varNames.add(FOCAL_VARIABLE_NAME);
		varNames.add(RESPOND_VARIABLE_NAME);
		varNames.add(TYPE_LABEL_VARIABLE_NAME);
		final List<Feature> featureList = knnModel.getFeatureList();

		for (Feature usedA : featureList) {
			varNames.add(usedA.getFeatureName());
		}

		@SuppressWarnings("unchecked")
		final List<String>[] varValues = new ArrayList[varNames.size()];
		for (int i = 0; i < varValues.length; i++) {
			varValues[i] = new ArrayList<String>();
		}
		String unobtainedResultLabel = ModelViewerInternationalization
				.getLocalizedMessage("labelForObservedVariable", locale);
		for (KnnDataRow row : knnModel.getRowMap().values()) {
			varValues[0].add(row.getLabel());
			// Training rows get "0" and every other set gets "1".
			varValues[1].add(row.getType().equals(DataModel.DataSet.TRAINING_SET) ? "0"
					: "1");
			varValues[2].add(row.getFocal());

			if (null == knnModel.getResponseName()) {
				// With no response name, an empty string keeps the column the same length as the
				// others.
				varValues[3].add("");
			} else {
				String responseValue = row.getDataMap().get(
						knnModel.getResponseName());
				varValues[3].add(dataModel.getFieldFormatHelper()
						.formatGraphSource(knnModel.getResponseName(),
								responseValue));
			}

			// Every row gets the same localized label for the type-label column.
			varValues[4].add(unobtainedResultLabel);

			int j = 5;
			for (Feature usedA : featureList) {
				final String name = usedA.getFeatureName();
				final String value = row.getDataMap().get(name);
				varValues[j++].add(dataModel.getFieldFormatHelper()
						.formatGraphSource(name, value));
			}
		}
		// Each column list holds exactly one value per row, so its size equals getRowMap().size().
		String[][] varList = new String[varValues.length][knnModel.getRowMap()
				.size()];
		for (int i = 0; i < varList.length; i++) {
			varList[i] = varValues[i].toArray(new String[varValues[i].size()]);
		}
		ArraySource rst = new ArraySource(
				varNames.toArray(new String[varNames.size()]), varList,
				POINTSOURCE_ID);
		// A categorical response becomes a SET variable and any other response a NUMBER variable.
		// Features follow the same rule based on their own flag.
		rst.setVariableType(RESPOND_VARIABLE_NAME, dataModel
				.getKnnDataModel().isResponseCategorical() ? VariableType.SET
				: VariableType.NUMBER);
		for (Feature usedA : dataModel.getKnnDataModel().getFeatureList()) {
			rst.setLabel(usedA.getFeatureName(), usedA.getDisplayName());
			rst.setVariableType(usedA.getFeatureName(),
					usedA.isCategorical() ? VariableType.SET
							: VariableType.NUMBER);
		}
		return rst;
	}

	/**
	 * Method usable only when DataModel has been connected to the ViewUpdater
	 * so that rebuilds can be invoked when important DataModel changes occur.
	 * 
	 * This view should be rebuilt when the number of neighbors changes.
	 * 
	 * @param changeType
	 *            the type of change to the view's data model
	 * 
	 * @return the needed rebuild or null if no rebuild is needed
	 */
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {

		// A change of K, of the focal cases or of an additional source alters the points or edges,
		// so the view is fully rebuilt for each of them.
		if (changeType == DataModelChangeType.K) {
			return RebuildMethod.NORMAL;
		} else if (changeType == DataModelChangeType.FOCALCASELIST) {
			return RebuildMethod.NORMAL;
		} else if (changeType == DataModelChangeType.ADDITIONALSOURCE) {
			return RebuildMethod.NORMAL;
		} else {
			return super.needsRebuildForChange(changeType);
		}
	}

	private Source getEdgeSource(Source original) {
		try {
			final List<Feature> usedA = dataModel.getKnnDataModel()
					.getUsedFeatures();
			String axisX = null;
			String axisY = null;
			String axisZ = null;
			// Unused axes stay null, so the edge source is given only as many axis names as there
			// are selected features, up to three.
			if (dataModel.getKnnDataModel().getNumberOfSelectedFeatures() > 0) {
				axisX = usedA.get(0).getFeatureName();
			}
			if (dataModel.getKnnDataModel().getNumberOfSelectedFeatures() > 1) {
				axisY = usedA.get(1).getFeatureName();
			}
			if (dataModel.getKnnDataModel().getNumberOfSelectedFeatures() > 2) {
				axisZ = usedA.get(2).getFeatureName();
			}
			return new EdgeSourceConstructor(dataModel, axisX, axisY, axisZ,
					dataModel.getKnnDataModel().getK()).getEdgeSource();
		} catch (VisualizationException ex) {
			// getSources cannot throw a checked exception, so the failure is wrapped in a runtime
			// exception.
			throw new VisualizationRuntimeException(ex);
		}
	}

	// Returns a listener that selects the clicked point as focal case.
	@Override
	public ViewListener getViewListener(ModelViewerUIComponentImpl cmp) {

		// The listener is created once and reused on later calls.
		if (listener == null) {

			listener = new ViewListener(this, cmp) {
				@Override
				public void mouseClicked(final MouseEvent ev) {
					// In edit mode, just return.
					if (cmp.getGraphboard(true).isEditEnabled()) {
						return;
					}

					// Obtain the hit information.
					computeHitInfos(ev.getPoint());
					final HitInfo[] hitInfo = getHitInfo();
					if ((hitInfo == null) || (hitInfo.length == 0)) {
						return;
					}

					final HitInfo info = hitInfo[0];
					if (info.getContainingGraph() == null) {
						return;
					}

					final KnnModel kModel = KnnFeatureView.this.getDataModel().getKnnDataModel();

					// Cancel all focal cases when control key is not pressed.
					if (!ev.isControlDown()) {
						// Without Ctrl the selection replaces the previous focal cases. With Ctrl
						// the clicked point is added to them.
						for (KnnDataRow row : kModel.getRowMap().values()) {
							if (row.getFocal().equals("1")) {
								row.setFocal("0");
							}
						}
					}

					if (info.getSpecification() instanceof PointSpecification) {

						final int[] cases = info.getCases();

						if ((cases != null) && (cases.length >= 1)) {
							final int idx = cases[0];
							int index = 0;
							// The hit case index is taken as a position in the row map's iteration
							// order. This matches only because getMainSource built the point
							// columns in that same order.
							for (KnnDataRow row : kModel.getRowMap().values()) {
								if (index == idx) {
									row.setFocal("1");
									break;
								}
								index++;
							}
						}
					}

					// Notify the data model of the state change.
					KnnFeatureView.this.dataModel
							.fireDataModelChange(DataModelChangeType.FOCALCASELIST);
				}
			};
		}

		return listener;
	}
}
