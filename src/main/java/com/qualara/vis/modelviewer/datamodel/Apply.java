package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.util.FormatUtil;

import java.util.Locale;

/**
 * Stores Apply node with child ApplyConstant and ApplyFieldRef nodes of a
 * parent Apply node
 */
@Copyright
public class Apply {
	private final String function;
	private Apply left;
	private Apply right;
	private String field;
	private Double constant;

	public Apply(String function) {
		this.function = function;
	}

	public Apply getLeft() {
		return left;
	}

	public void setLeft(Apply left) {
		this.left = left;
	}

	public Apply getRight() {
		return right;
	}

	public void setRight(Apply right) {
		this.right = right;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Double getConstant() {
		return constant;
	}

	/**
	 * Throws NumberFormatException for a non-numeric input and NullPointerException for null.
	 */
	public void setConstant(String constant) {
		this.constant = Double.parseDouble(constant);
	}

	/**
	 * Builds the string representation of recursive Apply tree. Converts each
	 * Apply's subtree into String, formats constant values with FormatUtil
	 * and converts field names into their original names by the
	 * OriginalFieldNameProvider object.
	 * 
	 * @param originalFieldNameProvider
	 *            to get the original field names
	 * @return string representation of Apply tree
	 */
	public String toExpression(
			OriginalFieldNameProvider originalFieldNameProvider, Locale locale) {
		// Both children must be set for an infix join. A node with only one child, or a leaf that
		// lacks its field or constant, renders as "".
		if (null != left && null != right) {
			return "("
					+ left
							.toExpression(originalFieldNameProvider, locale) + function + "\n" + right
					.toExpression(originalFieldNameProvider, locale) + ")";
		} else if (null != this.field && null != this.constant) {
			// The constant is printed with exactly two decimals, for example 1.5 becomes "1.50",
			// and it comes before the function symbol.
			return "("
					+ FormatUtil.getFormattedValue(
							locale, constant, 2, 2)
							+ function + originalFieldNameProvider.getFieldOriginalName(field) + ")";
		} else {
			return ""; 
		}
	}

	public static enum ApplyAttribute {
		function;
	}
}
