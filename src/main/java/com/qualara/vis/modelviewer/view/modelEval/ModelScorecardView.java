/*
 * Builds a model scorecard as a fixed table comparing two models, numbered 1 and 2, on algorithm,
 * use, accuracy, performance and financial measures, with localized group labels. getSources fills
 * one ArraySource with rows of column, sub-column, model number, value and colour tag, and also
 * fills checkBoxMap with pre-selected check boxes. getSpecification turns the SimpleTable template
 * into a styled table with one row axis hidden. getUserController hands checkBoxMap to a single
 * lazily built cell controller, so the check boxes it shows are those put in by the most recent
 * getSources call.
 */
package com.qualara.vis.modelviewer.view.modelEval;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.interactivity.TableCellComponentController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

@Copyright
public class ModelScorecardView extends View {

	/**
	 * Field names shared by the header array and, presumably, the table template; each row array
	 * must list its values in the order given by the header.
	 */
	private static final String SOURCE_NAME = "tableSource";
	private static final String ROW = "row";
	private static final String COLUMN = "column";
	private static final String COLUMN1 = "column1";
	private static final String VALUE = "value";
	private static final String COLOR = "color";

	private static final String I18n_TableHeader_Accuracy = "ME_ModelScorecardView_Accuracy";
	private static final String I18n_TableHeader_Performance = "ME_ModelScorecardView_Performance";
	private static final String I18n_TableHeader_Financial = "ME_ModelScorecardView_Financial";
	private static final String I18n_TableHeader_Measure = "ME_ModelScorecardView_Measure";
	private static final String I18n_TableHeader_Algorithm = "ME_ModelScorecardView_Algorithm";
	private static final String I18n_TableHeader_Use = "ME_ModelScorecardView_Use";
	@SuppressWarnings("unused")
	private static final String I18n_TableHeader_Partition = "ME_ModelScorecardView_Partition";

	/**
	 * Colour tags written as plain strings into the color field through name(), so the source
	 * holds "above" or "below".
	 */
	private enum ColorValue {
		above, below
	}

	public static ModelScorecardView makeView(DataModel dm) {
		return new ModelScorecardView(dm);
	}

	/**
	 * Keyed by autoboxed Integer values; each getSources call puts new check boxes under the same
	 * keys, replacing the earlier ones.
	 */
	private Map<Object, JComponent> checkBoxMap = new HashMap<Object, JComponent>();
	/**
	 * Null until the first getUserController call, then a one-element list reused on every later
	 * call.
	 */
	private List<Controller> userControllers;

	protected ModelScorecardView(DataModel dataModel) {
		super(ViewType.ME_ModelScorecard, dataModel);
	}

	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		String alghLabel = ModelViewerInternationalization.getLocalizedMessage(I18n_TableHeader_Algorithm, locale);
		String useLabel = ModelViewerInternationalization.getLocalizedMessage(I18n_TableHeader_Use, locale);
		String measureLabel = ModelViewerInternationalization.getLocalizedMessage(I18n_TableHeader_Measure, locale);
		String accuracyValue = ModelViewerInternationalization.getLocalizedMessage(I18n_TableHeader_Accuracy, locale);
		String performanceValue = ModelViewerInternationalization.getLocalizedMessage(I18n_TableHeader_Performance,
				locale);
		String financialValue = ModelViewerInternationalization.getLocalizedMessage(I18n_TableHeader_Financial, locale);

		// Each row is grouped by column and column1, then identified within the group by the row
		// number; for example {accuracy, measure, "1", "0.8"} places 0.8 under accuracy for model
		// 1.
		String[] header = { COLUMN, COLUMN1, ROW, VALUE, COLOR };
		List<String[]> rowData = new ArrayList<String[]>();
		rowData.add(new String[] { alghLabel, "", "1", "CHAID", ColorValue.above.name() });
		rowData.add(new String[] { alghLabel, "", "2", "Logistic", ColorValue.above.name() });

		// Use rows carry empty values because their cells are shown through the check boxes stored
		// in checkBoxMap.
		rowData.add(new String[] { useLabel, "", "1", "", ColorValue.above.name() });
		JCheckBox checkBox2 = new JCheckBox();
		checkBox2.setSelected(true);
		checkBoxMap.put(2, checkBox2);
		rowData.add(new String[] { useLabel, "", "2", "", ColorValue.above.name() });
		JCheckBox checkBox3 = new JCheckBox();
		checkBox3.setSelected(true);
		checkBoxMap.put(3, checkBox3);

		rowData.add(new String[] { accuracyValue, measureLabel, "1", "0.8", ColorValue.above.name() });
		rowData.add(new String[] { accuracyValue, measureLabel, "2", "0.79", ColorValue.above.name() });
		rowData.add(new String[] { performanceValue, measureLabel, "1", "3.0", ColorValue.above.name() });
		rowData.add(new String[] { performanceValue, measureLabel, "2", "2.0", ColorValue.above.name() });
		rowData.add(new String[] { financialValue, measureLabel, "1", "3.0", ColorValue.above.name() });
		// Only this cell is tagged below; every other row is tagged above.
		rowData.add(new String[] { financialValue, measureLabel, "2", "0.05", ColorValue.below.name() });

		List<Source> sources = new ArrayList<Source>(1);
		sources.add(new ArraySource(header, rowData, SOURCE_NAME));

		return sources;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		// Styling and axis hiding change the spec in place, so they must run after it is built and
		// before it is returned.
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.SimpleTable, null);
		ViewUtil.applyStyle(spec, ViewStyleID.Table);
		FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);
		return spec;
	}

	@Override
	public List<Controller> getUserController(Locale locale, Graphboard gb) {
		TableCellComponentController controller;
		// The graphboard is only read on the first call; later calls reuse the existing controller
		// even if given a different graphboard.
		if (null == userControllers) {
			userControllers = new ArrayList<Controller>(1);
			controller = new TableCellComponentController(this, gb.getVisualizationComponent());
			userControllers.add(controller);
		} else {
			// The cast holds because only the branch above ever adds to this list, and it always
			// adds a TableCellComponentController.
			controller = (TableCellComponentController) userControllers.get(0);
		}
		// Passed on every call so the controller sees the current check boxes after getSources has
		// run again.
		controller.setComponentMap(checkBoxMap);
		controller.setFillCell(TableCellComponentController.SizeStrategy.preferred);
		return userControllers;
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		// Navigation method this view reports through getMethod: SCROLL.
		return ComponentNavigation.Method.SCROLL;
	}
}
