package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import java.util.List;
import java.util.Locale;

/**
 * iterate field factors in a FieldItem. Make it generic to reduce duplication.
 * 
 * @param <V>
 *            the container the parts are appended to
 */
@Copyright
abstract class FieldItemIterator<V> {
	final DataModel dataModel;
	final Locale locale;
	final boolean isDisplay;
	V container;

	FieldItemIterator(final DataModel dataModel, final Locale locale,
			final boolean isDisplay, V container) {
		this.dataModel = dataModel;
		this.locale = locale;
		this.isDisplay = isDisplay;
		this.container = container;
	}

	/**
	 * The single-value form wins over the single-name form; both skip the star and parenthesis
	 * layout below.
	 */
	void iterator(FieldItem item) {
		List<List<FieldFactor>> ffLists = item.getList();
		if (item.isShowingSingleValue()) {
			appendSingleValue(container, ffLists.get(0).get(0));
			return;
		}
		if (null != ffLists && ffLists.size() == 1
				&& null != ffLists.get(0) && ffLists.get(0).size() == 1) {
			appendSingleName(container, ffLists.get(0).get(0));
			return;
		}
		// factors are delimited by star, nested lists are enclosed in
		// parentheses.
		for (int i = 0; i < ffLists.size(); i++) {
			List<FieldFactor> ffList = ffLists.get(i);
			for (FieldFactor factor : ffList) {
				append(container, factor);
				// getPower() is unboxed, so every factor in a multi-factor item needs a non-null
				// power; a power of 0 or 1 prints the factor once.
				for (int t = 1; t < factor.getPower().intValue(); t++) {
					append(container, "*");
					append(container, factor);
				}
				// indexOf uses equals, so a duplicate factor earlier in the list can wrongly
				// suppress or add a star.
				if (ffList.indexOf(factor) != ffList.size() - 1) {
					append(container, "*");
				}
			}
			if (ffLists.indexOf(ffList) != ffLists.size() - 1) {
				append(container, "(");
			}
		}
		StringBuilder sb = new StringBuilder();
		// One closing parenthesis per opened one, i.e. size minus one; nothing is appended for a
		// single list.
		for (int i = 0; i < ffLists.size() - 1; i++) {
			sb.append(")");
		}
		if (sb.toString().length() > 0) {
			append(container, sb.toString());
		}
	}

	String getSingleValue(FieldFactor ff) {
		if (isDisplay) {
			return ff.getDisplayValue(dataModel, locale);
		} else {
			return ff.getValue();
		}
	}

	String getSingleName(FieldFactor ff) {
		String name = ff.getName(dataModel, locale, isDisplay);
		// Strips the brackets of a category factor, giving "name=value" instead of "[name=value]".
		if (ff.getValue() == null || !name.startsWith("[")
				|| !name.endsWith("]")) {
			return name;
		}
		return name.substring(1, name.length() - 1);
	}

	/**
	 * append str to the container.
	 * 
	 * @param container
	 * @param str
	 */
	abstract void append(V container, String str);

	/**
	 * append a factor
	 * 
	 * @param container
	 * @param obj
	 */
	abstract void append(V container, FieldFactor obj);

	/**
	 * append a single FieldFactor described by item name
	 * 
	 * @param container
	 * @param obj
	 */
	abstract void appendSingleName(V container, FieldFactor obj);

	/**
	 * append a single FieldFactor described by item value
	 * 
	 * 
	 * @param container
	 * @param obj
	 */
	abstract void appendSingleValue(V container, FieldFactor obj);
}
