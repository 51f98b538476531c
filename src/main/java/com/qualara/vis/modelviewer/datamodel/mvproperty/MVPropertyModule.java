/*
 * Binds one view property to storage in the data model's view properties, keyed by view type plus
 * id, so modules built with equal view type and id read and write the same entry. getProperty
 * falls back to the default while nothing is stored, and storing null removes the entry again.
 * Modules can depend on other modules through conditions, and they carry palette components that
 * customizeCustomPaletteComponents updates and merges into a caller's list.
 */
package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Copyright
public class MVPropertyModule<V extends Serializable> {

	protected final ViewType viewType;
	protected final MVPropertyKey key;
	protected final DataModel dataModel;
	protected final V defaultProperty;
	protected final V[] viewProperties;
	protected final Class<V> clazz;
	// create Map with conditions
	protected final Map<MVPropertyModule<?>, Serializable> conditionMap;
	protected List<ViewCustomPaletteComponent> palettes;

	public MVPropertyModule(ViewType viewType, DataModel dataModel, Serializable id, V[] viewProperties,
							V defaultProperty, Class<V> clazz) {
		this.viewType = viewType;
		this.dataModel = dataModel;
		this.viewProperties = viewProperties;
		this.defaultProperty = defaultProperty;
		this.clazz = clazz;
		this.key = new MVPropertyKey(viewType, id);
		this.palettes = new ArrayList<>();
		this.conditionMap = new HashMap<MVPropertyModule<?>, Serializable>();
	}

	public MVPropertyModule(View view, Serializable id, V[] viewProperties, V defaultProperty,
							Class<V> clazz) {
		this(view.getType(), view.getDataModel(), id, viewProperties, defaultProperty, clazz);
	}

	/**
	 * Pass null to get a new list; the returned list is the one to use. Each non-null palette is
	 * updated even if it is already present, but added only once.
	 */
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> palettes) {
		if (null == palettes) {
			palettes = new ArrayList<>();
		}

		for (ViewCustomPaletteComponent palette : this.palettes) {
			if (palette != null) {
				palette.update();
				if (!palettes.contains(palette))
					palettes.add(palette);
			}
		}
		return palettes;
	}

	public <T> T getProperty(Class<T> clazz) {
		// A class other than the module's own skips the default fallback and may return null; a
		// matching class goes through getProperty().
		if (this.clazz == clazz) {
			return (T)this.getProperty();
		} else {
			return this.dataModel.getViewProperties().get(this.key, clazz);
		}
	}

	public V getProperty() {
		V v = this.dataModel.getViewProperties().get(this.key, this.clazz);
		return v == null ? this.defaultProperty : v;
	}

	public void setProperty(V property) {
		this.dataModel.getViewProperties().put(this.key, property);
	}

	public V[] getViewProperties() {
		return viewProperties;
	}

	public ViewType getViewType() {
		return viewType;
	}

	public void setCondition(Map<MVPropertyModule<Serializable>, Serializable> condition) {
		this.conditionMap.clear();
		if (condition == null || condition.size() == 0)
			return;
		this.conditionMap.putAll(condition);
	}

	public void addCondition(MVPropertyModule<?> propertyModule, Serializable value) {
		this.conditionMap.put(propertyModule, value);
	}

	/**
	 * Satisfied when every condition module is itself satisfied and its current value equals the
	 * required value; with no conditions it is always satisfied. Example: a condition {m -> "bar"}
	 * fails while m holds "line".
	 */
	public boolean isSatisfled() {
		if (this.conditionMap.size() == 0)
			return true;
		Set<MVPropertyModule<?>> keySet = this.conditionMap.keySet();
		for (MVPropertyModule<?> propertyModule : keySet) {
			if (!propertyModule.isSatisfled())
				return false;
			if (!propertyModule.getProperty().equals(this.conditionMap.get(propertyModule)))
				return false;
		}
		return true;
	}

	public V getDefaultProperty() {
		return defaultProperty;
	}

	public List<ViewCustomPaletteComponent> getPalettes() {
		return palettes;
	}

	public void setPalettes(List<ViewCustomPaletteComponent> palettes) {
		this.palettes = palettes;
	}
}
