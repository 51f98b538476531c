package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.Optype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Represents a field item or random effect construct following GLMM format.
 * 
 */
@Copyright
public class FieldItem implements Serializable {

	private static final long serialVersionUID = 3768824157280525319L;
	private final String id;
	private final List<List<FieldFactor>> list;
	// If true, it means this FieldItem consists of one FieldFactor which is
	// shown by its value.
	// see getName method in FieldItem for details
	private final boolean showingSingleValue;

	/**
	 * 
	 * @param id
	 *            string representation of id
	 * @param list
	 *            representation of list of fields, e.g. effect field or random
	 *            effect field. Each inner list and the outer list are wrapped
	 *            as unmodifiable lists, so that the caller of the returned
	 *            list will not be able to change it
	 * @param allowSingleValue
	 *            if set and the list consists of one FieldFactor, this
	 *            FieldItem will display its value
	 */
	FieldItem(String id, List<List<FieldFactor>> list, boolean allowSingleValue) {
		// showingSingleValue needs both the flag and exactly one inner list holding exactly one
		// factor.
		if (allowSingleValue && null != list && list.size() == 1
				&& null != list.get(0) && list.get(0).size() == 1) {
			this.showingSingleValue = true;
		} else {
			this.showingSingleValue = false;
		}

		this.id = id;

		// A null list passes the check above but fails here with a NullPointerException, so
		// callers must pass a non-null list.
		List<List<FieldFactor>> outList = new ArrayList<List<FieldFactor>>();
		for (List<FieldFactor> f : list) {
			// Inner lists are wrapped, not copied, so later changes to the caller's lists still
			// show through.
			List<FieldFactor> inList = Collections.unmodifiableList(f);
			outList.add(inList);
		}
		this.list = Collections.unmodifiableList(outList);
	}

	public String getId() {
		return id;
	}

	public String getTypeString(DataModel model) {
		String defaultType = Optype.TypeValue.continuous.name();
		// Both branches of this check reduce to the single-factor shape, so any single-factor item
		// reports its field's optype.
		if (showingSingleValue
				|| (null != list && list.size() == 1 && null != list.get(0) && list
						.get(0).size() == 1)) {
			Field f = model.getField(list.get(0).get(0).getField());
			// An unknown field or a missing optype surfaces as an exception and falls back to
			// "continuous".
			try {
				return f.getOptypeAsObject().getOptype().name();
			} catch (Exception e) {
				return defaultType;
			}
		}
		// Any item with more than one factor or more than one nesting level is typed as an
		// interaction.
		return "interaction";
	}

	/**
	 * If a FieldItem consists of only one FieldFactor and was created with
	 * single values allowed, this FieldFactor will be displayed as a single
	 * value.
	 */
	boolean isShowingSingleValue() {
		return this.showingSingleValue;
	}

	boolean isSingleValue() {
		return (null != list && list.size() == 1 && null != list.get(0) && list
				.get(0).size() == 1);
	}

	public List<List<FieldFactor>> getList() {
		return list;
	}

	/**
	 * 
	 * @param dataModel
	 * @param locale
	 *            can be null
	 * @param isDisplay
	 */
	public String getName(final DataModel dataModel, final Locale locale,
			final boolean isDisplay) {
		StringBuilder sb = new StringBuilder();
		new FieldItemIterator<StringBuilder>(dataModel, locale, isDisplay, sb) {
			@Override
			void append(StringBuilder sb, String str) {
				sb.append(str);
			}

			@Override
			void append(StringBuilder sb, FieldFactor factor) {
				sb.append(factor.getName(this.dataModel, this.locale, this.isDisplay));
			}

			@Override
			void appendSingleName(StringBuilder sb, FieldFactor f) {
				append(sb, this.getSingleName(f));
			}

			@Override
			void appendSingleValue(StringBuilder sb, FieldFactor f) {
				append(sb, this.getSingleValue(f));
			}
		}.iterator(this);
		return sb.toString();
	}

	public JComponent getLabelComponent(final DataModel dataModel,
			Locale locale) {
		LabelComponentBuilder sb = new LabelComponentBuilder();
		// Labels always use internal names (isDisplay false); each factor's Field is appended
		// after its text when it can be resolved.
		new FieldItemIterator<LabelComponentBuilder>(dataModel, locale, false, sb) {
			@Override
			void append(LabelComponentBuilder sb, String str) {
				sb.append(str);
			}

			@Override
			void append(LabelComponentBuilder sb,
					FieldFactor factor) {
				sb.append(factor.getName(this.dataModel, this.locale, this.isDisplay));
				Field field = this.dataModel.getField(factor.getField());
				if (field != null) {
					sb.append(field);
				}
			}

			@Override
			void appendSingleName(LabelComponentBuilder sb,
					FieldFactor f) {
				append(sb, this.getSingleName(f));
				Field field = this.dataModel.getField(f.getField());
				if (field != null) {
					sb.append(field);
				}
			}

			@Override
			void appendSingleValue(LabelComponentBuilder sb,
					FieldFactor f) {
				// A single value gets no Field appended, unlike a single name.
				append(sb, this.getSingleValue(f));
			}
		}.iterator(this);
		return sb.getComponent();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FieldItem)) {
			return false;
		} else {
			FieldItem other = (FieldItem) obj;
			// id is dereferenced without a null check here and in hashCode, so id must not be
			// null.
			if (other.showingSingleValue != this.showingSingleValue) {
				return false;
			}
			if (!other.id.equals(this.id)) {
				return false;
			}
			if (other.list.size() != this.list.size()) {
				return false;
			}
			for (int i = 0; i < this.list.size(); i++) {
				List<FieldFactor> fs1 = this.list.get(i);
				List<FieldFactor> fs2 = other.list.get(i);
				if (fs1.size() != fs2.size()) {
					return false;
				}
				for (int j = 0; j < fs1.size(); j++) {
					if (!fs1.get(j).equals(fs2.get(j))) {
						return false;
					}
				}
			}
			return true;
		}
	}

	@Override
	public int hashCode() {
		int ret = 17;
		ret = ret * 37 + this.id.hashCode();
		// The flag takes part in the hash because equals compares it.
		ret = ret * 37 + new Boolean(this.showingSingleValue).hashCode();
		// The inner-list structure is not hashed, only the factors in order; equals still tells
		// the lists apart.
		for (int i = 0; i < this.list.size(); i++) {
			List<FieldFactor> fs = this.list.get(i);
			for (int j = 0; j < fs.size(); j++) {
				ret = ret * 37 + fs.get(j).hashCode();
			}
		}
		return ret;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// No data model is needed because the FieldFactor.toString overrides never look one up.
		new FieldItemIterator<StringBuilder>(null, null, false, sb) {
			@Override
			void append(StringBuilder sb, String str) {
				sb.append(str);
			}

			@Override
			void append(StringBuilder sb, FieldFactor fieldFactor) {
				sb.append(fieldFactor.toString());
			}

			@Override
			void appendSingleName(StringBuilder sb, FieldFactor f) {
				append(sb, f);
			}

			@Override
			void appendSingleValue(StringBuilder sb, FieldFactor f) {
				append(sb, f);
			}
		}.iterator(this);
		return sb.toString();
	}
}
