package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * PMML <code>Interval</code>. The closure must be one of the PMML names; a missing margin stays
 * null and means the interval is open on that side.
 */
@Copyright
public class Interval {
	private final Closure closure;
	private Double leftMargin;
	private Double rightMargin;

	/**
	 * @throws IllegalArgumentException when the closure is null or not a PMML closure name
	 */
	public Interval(String closure) {
		if (null == closure) {
			throw new IllegalArgumentException("Interval doesn't have 'closure' attribute.");
		}
		// Enum valueOf is case-sensitive; any other text throws IllegalArgumentException.
		this.closure = Closure.valueOf(closure);
	}

	/**
	 * @throws NumberFormatException (an IllegalArgumentException) when the text is not a number
	 */
	public void setLeftMargin(String leftMargin) {
		this.leftMargin = null == leftMargin ? null : Double.valueOf(leftMargin);
	}

	public void setRightMargin(String rightMargin) {
		// Same parsing as setLeftMargin: a bad number throws NumberFormatException.
		this.rightMargin = null == rightMargin ? null : Double.valueOf(rightMargin);
	}

	/**
	 * The interval in bracket notation with margins formatted for the locale, e.g. "(1, 5.5]"; a
	 * missing margin shows as -\u221e or +\u221e.
	 */
	public String getIntervalValue(Locale locale) {
		boolean leftOpen = closure == Closure.openClosed || closure == Closure.openOpen;
		boolean rightOpen = closure == Closure.openOpen || closure == Closure.closedOpen;
		NumberFormat format = null == locale ? NumberFormat.getNumberInstance() : NumberFormat.getNumberInstance(locale);
		// At most six decimals and no minimum, e.g. 0.1234567 shows as 0.123457 and 5.0 as 5.
		format.setMaximumFractionDigits(6);
		StringBuilder sb = new StringBuilder();
		sb.append(leftOpen ? '(' : '[');
		// A missing margin still takes the closure's bracket, e.g. "[-∞, 5]" for closedClosed.
		sb.append(null == leftMargin ? "-\u221e" : format.format(leftMargin));
		sb.append(", ");
		sb.append(null == rightMargin ? "+\u221e" : format.format(rightMargin));
		sb.append(rightOpen ? ')' : ']');
		return sb.toString();
	}

	public enum Closure {
		openClosed, openOpen, closedOpen, closedClosed
	}

	public enum IntervalAttribute {
		closure, leftMargin, rightMargin
	}
}
