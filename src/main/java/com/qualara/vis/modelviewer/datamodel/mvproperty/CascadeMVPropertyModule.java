/*
 * Groups several property modules so that one list of values sets them all at once. Its choices
 * are the value lists given at construction and returned by getViewProperties, so MVPropertyPoller
 * steps through exactly those combinations when polling this module. setProperty hands element i
 * of a list to module i, while getProperty and getDefaultProperty both return the default list,
 * which setProperty never changes. The condition and palette methods throw
 * UnsupportedOperationException.
 */
package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Copyright
public class CascadeMVPropertyModule extends MVPropertyModule<ArrayList<Serializable>> {
	private MVPropertyModule[] modules;
	private List<Serializable> currentValueList;
	private List<List<Serializable>> valueListArray;

	public CascadeMVPropertyModule(View view, List<Serializable> defaultValueList,
	                               List<List<Serializable>> allValueListArray, MVPropertyModule... modules) {
		super(view, "CascadeMVPropertyModule", null, null, null);
		this.currentValueList = defaultValueList;
		this.valueListArray = allValueListArray;
		this.modules = modules;
	}

	@Override
	public ArrayList<Serializable> getDefaultProperty() {
		// The default list must be an ArrayList, or this cast throws ClassCastException.
		return (ArrayList<Serializable>) this.currentValueList;
	}

	@Override
	public ArrayList<Serializable> getProperty() {
		return (ArrayList<Serializable>) this.currentValueList;
	}

	@Override
	public ArrayList<Serializable>[] getViewProperties() {
		return valueListArray.toArray(new ArrayList[valueListArray.size()]);
	}

	@Override
	public void setProperty(ArrayList<Serializable> valueList) {
		// Null, empty or wrongly sized lists are ignored; for example, [a, b] with two modules
		// sets modules[0] to a and modules[1] to b, while [a] changes nothing.
		if (null == valueList || valueList.size() == 0) return;
		if (valueList.size() != modules.length) return;

		for (int i = 0; i < valueList.size(); i++) {
			Serializable value = valueList.get(i);
			modules[i].setProperty(value);
		}
	}

	@Override
	public <T> T getProperty(Class<T> clazz) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setCondition(Map<MVPropertyModule<Serializable>, Serializable> condition) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addCondition(MVPropertyModule<?> propertyModule, Serializable value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ViewCustomPaletteComponent> getPalettes() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPalettes(List<ViewCustomPaletteComponent> palettes) {
		throw new UnsupportedOperationException();
	}
}
