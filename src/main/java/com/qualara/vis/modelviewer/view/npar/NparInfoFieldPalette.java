/*
 * Builds a palette with a label and a combo box listing the given fields, each shown by its
 * display name. Picking an entry stores that field as the nonparametric model's selected field and
 * fires NPAR_CHANGE_FIELDINFO so dependent views can react. The model's current selection is read
 * into the combo box once, at construction.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Palette with a labeled combo box for selecting the field whose info is shown.
 */
@Copyright
public class NparInfoFieldPalette extends ViewCustomPaletteComponent {
	
	public NparInfoFieldPalette(DataModel dataModel ,List<DataField> filteredFields) {
		super(dataModel, ModelViewerInternationalization.getLocalizedMessage("fieldPaletteName", dataModel.getUiLocale()));
		setName(ModelViewerInternationalization.getLocalizedMessage("fieldPaletteName", dataModel.getUiLocale()));
		
		//create label and combo box
		JLabel label = new JLabel(ModelViewerInternationalization.getLocalizedMessage("fieldPaletteLabel", new String[] {": "}, dataModel.getUiLocale()));
		// The combo box is fully built (items, selection, action) before it is linked to its label
		// for accessibility.
		JComboBox comobox = makeComboBox(filteredFields);
		ModelViewerInternationalization.makeComponentAccessible(comobox, label, "fieldPalette", dataModel.getUiLocale());

		add(label);
		add(comobox);
	}

	@SuppressWarnings("serial")
	private JComboBox makeComboBox(List<DataField> filteredFldList){
		final JComboBox comoboxPal = new JComboBox();
		final NparModel nparModel = dataModel.getNparModel();
		
		//set the renderer
		comoboxPal.setRenderer(new InfoFieldPaletteListCellRenderer());
		
		//add items for the combobox
		DefaultComboBoxModel model = new DefaultComboBoxModel(filteredFldList.toArray());
		// The items must be in place before the selection is set: on a non-editable JComboBox,
		// selecting an item that is not in the list is ignored.
		comoboxPal.setModel(model);
		
		//set selection
		comoboxPal.setSelectedItem(nparModel.getSelectedField());
		
		// The action is attached only after the initial selection is set, so that setSelectedItem
		// above fires no NPAR_CHANGE_FIELDINFO event while the palette is being built.
		comoboxPal.setAction(new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				// The model is fetched again from dataModel on each action rather than using the
				// captured nparModel local.
				NparModel model = dataModel.getNparModel();
				model.setSelectedField((DataField)comoboxPal.getSelectedItem());
				dataModel.fireDataModelChange(DataModelChangeType.NPAR_CHANGE_FIELDINFO);
			}
		});		
		return comoboxPal;
	}

	/*
	 * This is the cell render for infoFieldPal
	 */
	final class InfoFieldPaletteListCellRenderer extends DefaultListCellRenderer{
		
		@Override
		public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list,
				Object value, int index, boolean isSelected, boolean cellHasFocus) {
			
			// The superclass sets up the selection colours and focus; only the text is then
			// replaced by the field's display name. A null value, such as an empty list, keeps the
			// superclass's text.
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
			
			DataField field = (DataField)value;
			if (field != null) {
				label.setText(field.getDisplayName());
			}
			return label;
		}
	}
	
}
