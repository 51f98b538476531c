/*
 * A property module that also builds a ComboBoxPalette offering its choices. The palette goes into
 * the inherited palettes list, and customizeCustomPaletteComponents later collects it from there.
 */
package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.component.palette.DefaultViewPropertyValueRender;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;

import java.io.Serializable;

import javax.swing.DefaultListCellRenderer;

@Copyright
public class ComboBoxModule<V extends Serializable> extends MVPropertyModule<V> {
	public ComboBoxModule(ViewType viewType, DataModel dataModel, Serializable id, V[] viewProperties,
			V defaultProperty, Class<V> clazz, ComboBoxPalette.ComboBoxLabelRKey overallLabelKey) {

		super(viewType, dataModel, id, viewProperties, defaultProperty, clazz);
		// Without an explicit renderer, a palette is built only when the default is an
		// MVPropertyValue, rendered by DefaultViewPropertyValueRender; other default types get no
		// palette from this constructor.
		if (defaultProperty instanceof MVPropertyValue) {
			buildPalette(overallLabelKey, new DefaultViewPropertyValueRender<>(dataModel));
		}
	}

	public ComboBoxModule(ViewType viewType, DataModel dataModel, Serializable id, V[] viewProperties, V defaultProperty,
			Class<V> clazz, ComboBoxPalette.ComboBoxLabelRKey overallLabelKey, DefaultListCellRenderer render) {

		super(viewType, dataModel, id, viewProperties, defaultProperty, clazz);
		// Always tries to build a palette with the given renderer, whatever the type of the
		// default.
		buildPalette(overallLabelKey, render);
	}

	public ComboBoxModule(View view, Serializable id, V[] viewProperties, V defaultProperty,
			Class<V> clazz, ComboBoxPalette.ComboBoxLabelRKey overallLabelKey) {
		this(view.getType(), view.getDataModel(), id, viewProperties, defaultProperty, clazz, overallLabelKey);
	}

	private void buildPalette(ComboBoxPalette.ComboBoxLabelRKey overallLabelKey, DefaultListCellRenderer render) {
		// When there are no choices (a null or empty array), no palette is added, so the module
		// contributes none.
		if ((viewProperties != null) && (viewProperties.length > 0)) {
			ComboBoxPalette paletteComponent = new ComboBoxPalette(dataModel, overallLabelKey, this, render);
			palettes.add(paletteComponent);
		}
	}
}
