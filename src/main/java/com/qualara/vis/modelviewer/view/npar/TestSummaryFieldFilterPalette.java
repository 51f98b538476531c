/*
 * Swing palette holding a combo box that filters the hypothesis-test summary by field. The items
 * are a show-all entry plus each DataField named as a field parameter by any hypothesis_test
 * algorithm, with duplicates removed and sorted. Picking an item writes the field index, or null
 * for show all, into the NparModel and fires NPAR_FIELDFILTER_CHANGE, but only when the value
 * actually changes. update() pushes the model's current filter back into the combo box.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;

@Copyright
public class TestSummaryFieldFilterPalette extends ViewCustomPaletteComponent {

	/**
	 * Static and reassigned by every build(), so ItemComparator and update() compare against the
	 * text of the most recently built palette.
	 */
	private static String ALL;
	private JComboBox box;

	public TestSummaryFieldFilterPalette(DataModel dataModel) {
		super(dataModel, ModelViewerInternationalization.getLocalizedMessage("fieldFilterPaletteName", dataModel.getUiLocale()));
		build();
	}

	private void build() {
		// Must be set before makeBox(), because getAllFields() adds ALL and the comparator sorts
		// on it.
		ALL = "--" + ModelViewerInternationalization.getLocalizedMessage("NPARFieldFilterShowAll", this.dataModel.getUiLocale()) + "--";
		JLabel fieldFilterLabel = new JLabel(ModelViewerInternationalization.getLocalizedMessage("HypothesisTestSummaryViewFieldFilter", this.dataModel.getUiLocale()));
		add(fieldFilterLabel);

		JComboBox fieldFilterComboBox = makeBox();
		add(fieldFilterComboBox);

		ModelViewerInternationalization.makeComponentAccessible(fieldFilterComboBox, fieldFilterLabel, "HypothesisTestSummaryViewFieldFilter", this.dataModel.getUiLocale());

	}

	private JComboBox makeBox() {
		List<Object> allFields = getAllFields();
		this.box = new JComboBox(allFields.toArray(new Object[allFields.size()]));
		this.box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selectedItem = TestSummaryFieldFilterPalette.this.box.getSelectedItem();
				Integer oldIndex = TestSummaryFieldFilterPalette.this.dataModel.getNparModel().getFieldFilterIndex();
				int newIndex=0;
				// Any item that is not a DataField is the "show all" entry.
				if (!(selectedItem instanceof DataField)) {
					// Selecting show all while no filter is active returns early and fires no
					// event.
					if (oldIndex == null) {
						return;
					}
					TestSummaryFieldFilterPalette.this.dataModel.getNparModel().setFieldFilterIndex(null);
				} else {
					newIndex = Integer.parseInt(((DataField)selectedItem).getIndex());
					// Reselecting the field already filtered on also returns early, so listeners
					// only hear real changes.
					if ((oldIndex != null) && (oldIndex.intValue() == newIndex)) {
						return;
					}
					TestSummaryFieldFilterPalette.this.dataModel.getNparModel().setFieldFilterIndex(Integer.valueOf(newIndex));
				}

				TestSummaryFieldFilterPalette.this.dataModel.fireDataModelChange(DataModelChangeType.NPAR_FIELDFILTER_CHANGE);
			}
		});
		return this.box;
	}

	public void update() {
		Integer selectedFieldIndex = this.dataModel.getNparModel().getFieldFilterIndex();
		if (selectedFieldIndex == null)
			this.box.setSelectedItem(ALL);
		else {
			// Looks the field up by the stored index; the boolean argument matches the one used
			// when the items were built.
			this.box.setSelectedItem(this.dataModel.getDataField(selectedFieldIndex.toString(),true));
		}
	}

	private List<Object> getAllFields() {
		// The HashSet removes fields named by more than one algorithm, assuming DataField equality
		// matches repeated lookups; sorting afterwards restores a stable order.
		Set<Object> set = new HashSet();
		set.add(ALL);
		List<Algorithm> algorithms = this.dataModel.getNparModel().getAlgorithms(Algorithm.AlgorithmType.hypothesis_test);
		if ((null == algorithms) || (algorithms.size() == 0)) {
			// Returns null, not a list holding only ALL, when there are no hypothesis_test
			// algorithms.
			return null;
		}

		for (Algorithm alg : algorithms) {
			List<String> fis = alg.getFieldParameterValueList();
			if ((null == fis) || (fis.size() <= 0)) {
				continue;
			}
			for (String fi : fis) {
				// Field parameters with no matching DataField are skipped.
				DataField df = this.dataModel.getDataField(fi,true);
				if (null != df) {
					set.add(df);
				}
			}
		}
		List<Object> list = new ArrayList();
		list.addAll(set);
		Collections.sort(list, new ItemComparator());
		return list;
	}

	private static class ItemComparator implements Comparator<Object> {
		public int compare(Object first, Object second) {
			String str1 = first.toString();
			String str2 = second.toString();
			// ALL sorts before everything; the rest sort by toString text, for example "Age"
			// before "Income".
			if (str1.equals(TestSummaryFieldFilterPalette.ALL)) {
				return -1;
			}
			if (str2.equals(TestSummaryFieldFilterPalette.ALL)) {
				return 1;
			}

			return str1.compareTo(str2);
		}
	}
}
