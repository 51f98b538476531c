/*
 * Keeps one MVPropertyModule per index value of an attribute, all for the same view type and data
 * model. Each child's id is the attribute's string followed by the index value's string, and its
 * value from the map becomes the child's default, with no choice array. Reads and writes by index
 * go to that child's stored property; for an index absent from the constructor map, getValue and
 * getPropertyValue return null and putValue does nothing.
 */
package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.interactivity.ViewCustomController;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/*
 * holds one property module per index value of an attribute
 */
@Copyright
public class MVAttributePropertyModule<K extends Attribute.AttributeFormatable, V extends Serializable & Comparable<V>> {
	private final ViewType viewType;
	private final K attribute;
	private final Map<Object, MVPropertyModule<V>> moduleMap;

	public MVAttributePropertyModule(ViewType viewType, DataModel dataModel, K attribute, Map<Object, V> values, Class<V> clazz) {
		this.viewType = viewType;
		this.attribute = attribute;

		// A null index in the values map throws NullPointerException during construction.
		this.moduleMap = new Hashtable<>();

		if (values != null && values.size() > 0) {
			for (Map.Entry<Object, V> entry : values.entrySet()) {
				Object indexValue = entry.getKey();
				MVPropertyModule<V> propertyModule = new MVPropertyModule<V>(viewType, dataModel,
						attribute.toString() + indexValue.toString(), null, entry.getValue(), clazz);
				this.moduleMap.put(indexValue, propertyModule);
			}
		}
	}

	public MVAttributePropertyModule(View view, K attribute, Map<Object, V> values, Class<V> clazz) {
		this(view.getType(), view.getDataModel(), attribute, values, clazz);
	}

	public <T> T getPropertyValue(Object indexValue, Class<T> clazz) {
		if (moduleMap.get(indexValue) == null) {
			return null;
		} else {
			return moduleMap.get(indexValue).getProperty(clazz);
		}
	}

	public V getValue(Object indexValue) {
		if (moduleMap.get(indexValue) == null) {
			return null;
		} else {
			return moduleMap.get(indexValue).getProperty();
		}
	}

	public V getDefaultValue(Object indexValue) {
		// The index must be a key of the constructor's values map.
		return moduleMap.get(indexValue).getDefaultProperty();
	}

	public void putValue(Object indexValue, V value) {
		if (moduleMap.get(indexValue) == null) {
			return;
		} else {
			moduleMap.get(indexValue).setProperty(value);
		}
	}

	public ViewType getViewType() {
		return viewType;
	}

	public K getAttribute() {
		return attribute;
	}

	public ViewCustomController makeController(View view, VisualizationComponent component, String algorithm,
			String plugin, DataModelChangeType changeType) {
		return null;
	}

	public List<ImmutableItem<K, V>> filter(List<ImmutableItem<K, V>> items, Comparator<V> comparator) {
		List<ImmutableItem<K, V>> filterItems = new ArrayList<>();
		// Uses the values stored under the index values false and true as the range bounds passed
		// to ImmutableItem.filter.
		V begin = this.getValue(false);
		V end = this.getValue(true);
		return ImmutableItem.filter(items, this.getAttribute(), begin, end, comparator);
	}
}
