/*
 * Supplies predictor importance rows taken from the importance values stored on MiningSchema
 * fields. Each row needs a mining field that maps to a data field and carries an importance;
 * target fields are instead collected into the inherited targets list. The view counts as
 * available only when a schema exists and at least one row can be built. The title switches to a
 * variable importance title when the flag is set, and thumbnails drop the animation and hide label
 * and axis styles.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.AnimationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
/**
 * A view type to display predictor importance values set in MiningSchema.
 */
public class MiningSchemaPredictorImportanceView extends PredictorImportanceView2 {
	private boolean showVariableImportance;

	public static PredictorImportanceView2 makeView(
			final ViewType viewType,
			final DataModel dataModel,
			final boolean axisFlipped,
			final boolean showVariableImportance) {
		return new MiningSchemaPredictorImportanceView(viewType, dataModel, axisFlipped, showVariableImportance);
	}

	protected MiningSchemaPredictorImportanceView(
			final ViewType viewType,
			final DataModel dataModel,
			final boolean axisFlipped,
			final boolean showVariableImportance) {
		super(viewType, dataModel);
		this.showVariableImportance = showVariableImportance;
	}

	@Override
	protected List<String[]> getRowList(
			final Locale locale)
			throws VisualizationException {
		// Targets are cleared on every call because isAvailable also calls this method, so
		// repeated calls do not pile up duplicates.
		targets.clear();
		final ArrayList<String[]> result = new ArrayList<String[]>();
		// Row order follows the iteration order of the schema's values.
		for (final MiningField miningField : getMiningSchema().values()) {
			final String miningFieldName = miningField.getName();

			final Field dataField = dataModel.getField(miningFieldName);
			if (dataField == null) {
				continue; // no such Data Field in MiningSchema
			}
			// The target check comes before the importance check, so targets are recorded even
			// without an importance and never appear as rows.
			if (miningField.getUsageType() == MiningField.FieldUsageType.target) {
				targets.add(dataField);
				continue;
			}

			final Double importance = miningField.getImportance();
			if (importance == null) {
				continue; // no importance found in this MiningField
			}

			final String displayName = dataField.getDisplayName();
			// Each row is name, display name and importance text; an importance of 0.25 becomes
			// "0.25".
			result.add(new String[] { dataField.getName(), displayName, Double.toString(importance.doubleValue()) });
		}

		return result;
	}

	@Override
	public boolean isAvailable() {
		if (dataModel.getMiningSchema() == null) {
			return false;
		}
		try {
			// Try getting Rows. If succeed, data is qualified
			final List<String[]> list = getRowList(Locale.US);
			if ((list == null || list.size() == 0)) {
				return false;
			} else {
				return true;
			}
		} catch (final VisualizationException e) {
			return false;
		}

	}

	protected MiningSchema getMiningSchema() {
		return dataModel.getMiningSchema();
	}

	@Override
	protected String getTitle(
			final Locale locale) {
		if (showVariableImportance) {
			return ModelViewerInternationalization.getLocalizedMessage("variableImportanceViewTitle",locale);
		} else {
			return super.getTitle(locale);
		}
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(
			final Locale locale)
			throws VisualizationException {
				final VisualizationSpecification spec = super.getSpecificationForThumbnail(locale);
				// Removes the first animation specification found; if there is none, indexing into
				// the empty array throws.
				spec.remove(spec.findTrueDescendantsOfType(AnimationSpecification.class)[0]);
				ViewUtil.hide(spec, "labelStyle");
				ViewUtil.hide(spec, "labelStyle2");
				ViewUtil.hide(spec, "labelStyle4");
				ViewUtil.hide(spec, "labelStyle5");
				ViewUtil.hide(spec, "axisStyle");
				ViewUtil.hide(spec, "axisStyle2");
				return spec;
			}

	@Override
	protected String getNoViewMessageResourceKey() {
		// Resource key used when no view can be shown.
		return "noImportance";
	}
}
