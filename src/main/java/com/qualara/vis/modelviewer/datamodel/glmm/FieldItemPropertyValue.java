/*
 * Wraps a FieldItem with the DataModel needed to render it, so it can be passed on as an
 * MVPropertyValue. The display value is the item's display-mode name, and typed access returns the
 * item only when FieldItem is asked for.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
/**
 * This is used to encode FieldItem info for chart spec.
 * For InteractionFields, it cannot uniquely determine either type, or name/value, or display name/value
 *
 */
public class FieldItemPropertyValue implements MVPropertyValue {
	private static final long serialVersionUID = 1091577947121203099L;
	private final DataModel dataModel;
	private final FieldItem item;

	public FieldItemPropertyValue(DataModel dataModel, FieldItem item) {
		this.dataModel = dataModel;
		this.item = item;
	}

	@Override
	public String getDisplayValue(Locale loc) {
		return item.getName(dataModel, loc, true);
	}

	@Override
	public <V> V getValue(Class<V> clazz) {
		// Only an exact FieldItem class match returns the item; any other class, Object included,
		// yields null.
		if (FieldItem.class == clazz) {
			return (V) item;
		}
		return null;
	}

	/**
	 * Keeps the order of items and shares the one DataModel across every wrapper.
	 */
	public static List<FieldItemPropertyValue> buildValues(
			DataModel dataModel, List<FieldItem> items) {
		List<FieldItemPropertyValue> ret = new ArrayList<FieldItemPropertyValue>();
		for (FieldItem item : items) {
			ret.add(new FieldItemPropertyValue(dataModel, item));
		}
		return ret;
	}
}
