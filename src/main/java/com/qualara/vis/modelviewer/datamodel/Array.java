package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.FormatUtil;

/**
 * Provides access to Array node.
 */
@Copyright
public class Array {
	private final ArrayType type;

	protected char[] array;

	public static enum ArrayAttribute {
		type, n;
	}

	public static enum ArrayType {
		INT, REAL, STRING
	}

	public char[] getArray() {
		return array;
	}

	/**
	 * Storage and provider of Array info. Could be created by Array node Takes
	 * content of Array defined as String of tokens separated by 1 or more
	 * spaces
	 * 
	 * @param type
	 *            - String representation of type, expected value is int, real
	 *            or string, otherwise throws IllegalArgumentException
	 */
	public Array(String type) {
		// Matching is case sensitive, so "INT" or "Real" throw IllegalArgumentException.
		if ("int".equals(type)) {
			this.type = ArrayType.INT;
		} else if ("real".equals(type)) {
			this.type = ArrayType.REAL;
		} else if ("string".equals(type)) {
			this.type = ArrayType.STRING;
		} else {
			throw new IllegalArgumentException("Wrong type: " + type
					+ " (Type can only be: int, real, string)");
		}
	}

	/**
	 * Returns the Array type as String value.
	 * 
	 * @return int, real or string
	 */
	public String getTypeAsString() {
		if (ArrayType.INT == this.type) {
			return "int";
		} else if (ArrayType.REAL == this.type) {
			return "real";
		} else if (ArrayType.STRING == this.type) {
			return "string";
		}
		throw new IllegalStateException("This state should not be reached.");
	}

	public ArrayType getType() {
		return this.type;
	}

	/**
	 * Provides each token from array as string.
	 * 
	 * @return Array as array of String tokens
	 */
	public String[] toStringArray() {
		return FormatUtil.getArrayFromSpaceSeparatedString(new String(array));
	}

	public void setArrayContent(String content) {
		// Leading and trailing whitespace is removed. Inner runs of spaces are left for the
		// tokenizer to collapse.
		array = content.trim().toCharArray();
	}
	
	public int getNumberOfElements() {
		return FormatUtil.getArrayFromSpaceSeparatedString(new String(array)).length;
	}

	/**
	 * Gives Array as array of Integers when type-attribute is "int".
	 * 
	 * @return Array as array of Integers; throws IllegalStateException for
	 *         other types
	 */
	public int[] toIntArray() throws BadPMMLException {
		if (ArrayType.INT == this.type) {
			String[] strings = toStringArray();
			int[] retVal = new int[strings.length];
			try {
				for (int i = 0; i < retVal.length; i++) {
					// The "__MISSING__" token becomes 0, so it cannot be told apart from a real
					// zero value.
					if ("__MISSING__".equals(strings[i])) {
						retVal[i] = 0; // @TODO find a good Value for __MISSING__
					} else {
						retVal[i] = Integer.parseInt(strings[i]);
					}
				}
			} catch (NumberFormatException e) {
				throw new BadPMMLException(e);
			}
			return retVal;
		}
		throw new IllegalStateException(
				"Try to get a Int Array from an Array which type is not"
						+ ArrayType.INT.name() + ".");
	}

	/**
	 * Gives Array as array of Double when type-attribute is "real".
	 * 
	 * @return Array as array of Double; throws IllegalStateException for
	 *         other types
	 */
	public double[] toDoubleArray() throws BadPMMLException {
		if (ArrayType.REAL == this.type) {
			String[] strings = toStringArray();
			double[] retVal = new double[strings.length];
			try {
				for (int i = 0; i < retVal.length; i++) {
					if ("__MISSING__".equals(strings[i])) {
						// The "__MISSING__" token becomes NaN. Compare it with Double.isNaN rather
						// than ==.
						retVal[i] = Double.NaN; // @TODO find a good Value for __MISSING__
					} else {
						retVal[i] = Double.parseDouble(strings[i]);
					}
				}
			} catch (NumberFormatException e) {
				throw new BadPMMLException(e);
			}
			return retVal;
		}
		throw new IllegalStateException(
				"Try to get a Double Array from an Array which type is not"
						+ ArrayType.REAL.name() + ".");
	}
}
