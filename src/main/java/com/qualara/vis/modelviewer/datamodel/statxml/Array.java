package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.modelviewer.util.FormatUtil;

/**
 * Describes an array of name value pairs where the names and values are integers
 * reals, or strings. The array can be used to provide maps on many different scales:
 * for nominal data, ordinal data, rank data, or data providing some other indexing
 * scale.
 * 
 */
@Copyright
public class Array {

    /* attributes */
    private NonNegativeInteger n;
    @Required
    private ArrayType type;
    /**
     * Holds the trimmed text of the element as characters, not parsed values; parsing happens on
     * each call to the converters below.
     */
    protected char[] arrayContent;

    /**
     * Obtain the n attribute: number of values in the array.
     */
    public NonNegativeInteger getN() {
        return this.n;
    }

    /**
     * Set the n attribute: number of values in the array.
     */
    public void setN(NonNegativeInteger value) {
        this.n = value;
    }

    /**
     * Obtain the type attribute: type the array.
     */
    public ArrayType getType() {
        return this.type;
    }

    /**
     * Set the type attribute: type the array.
     */
    public void setType(ArrayType type) {
        this.type = type;
    }

    /**
     * Get core value in array, or List of array items.
     */
    public char[] getArray() {
        return this.arrayContent;
    }

    /**
     * Get core value in array, or List of array items.
     */
    public char[] getArrayContent() {
        return this.arrayContent;
    }

    /**
     * Set the content of array.
     */
    public void setArrayContent(String arrayContent) {
        // Leading and trailing whitespace is dropped here, so a null argument throws
        // NullPointerException and an all-blank string leaves an empty array.
        this.arrayContent = arrayContent.trim().toCharArray();
    }

    /**
     * Get the Array Type name as string
     */
    public String getTypeAsString() {

        // A null type falls through to the IllegalStateException, so the type must be set before
        // this is called.
        if (ArrayType.INT == this.type)
            return "int";
        else if (ArrayType.REAL == this.type)
            return "real";
        else if (ArrayType.STRING == this.type)
            return "string";
        else
            throw new IllegalStateException("This state should not be reached.");
    }

    /**
     * Convert the content of array to a string array
     */
    public String[] toStringArray() {
        // The string is re-split on every call; for content "1 2 3" this returns three strings.
        return FormatUtil.getArrayFromSpaceSeparatedString(new String(this.arrayContent));
    }

    public int getNumberOfElements() {
        // Splits the content again just to count it, so it can differ from the declared n
        // attribute if the two disagree.
        return FormatUtil.getArrayFromSpaceSeparatedString(new String(this.arrayContent)).length;
    }

    /**
     * Convert the content of array to an int array, if the array type is not INT,
     * throw an IllegalStateException
     */
    public int[] toIntArray() throws BadPMMLException {
        if (ArrayType.INT == this.type) {
            String[] strings = this.toStringArray();
            int[] ints = new int[strings.length];
            try {
                for (int i = 0; i < ints.length; i++) {
                    // A "__MISSING__" token becomes 0, which cannot be told apart from a real zero
                    // in the result.
                    if ("__MISSING__".equals(strings[i]))
                        ints[i] = 0;
                    else
                        ints[i] = Integer.parseInt(strings[i]);
                }
                return ints;
            }
            catch (NumberFormatException e) {
                // Any token that is not a valid int, including one outside the int range, turns
                // the whole conversion into a BadPMMLException.
                throw new BadPMMLException(e);
            }
        }
        else
            throw new IllegalStateException("Try to get a Int Array from an Array which type is not"
                    + ArrayType.INT.name() + ".");
    }

    /**
     * Convert the content of array to a double array, if the array type is
     * not REAL, throw an IllegalStateException
     */
    public double[] toDoubleArray() throws BadPMMLException {
        if (ArrayType.REAL == this.type) {
            String[] strings = this.toStringArray();
            double[] doubles = new double[strings.length];
            try {
                for (int i = 0; i < doubles.length; i++) {
                    // Missing entries become NaN, so callers must test with Double.isNaN rather
                    // than equality.
                    if ("__MISSING__".equals(strings[i]))
                        doubles[i] = Double.NaN;
                    else
                        doubles[i] = Double.parseDouble(strings[i]);
                }
                return doubles;
            }
            catch (NumberFormatException e) {
                throw new BadPMMLException(e);
            }
        }
        else
            throw new IllegalStateException("Try to get a Double Array from an Array which type is not"
                    + ArrayType.REAL.name() + ".");
    }

    public static enum ArrayType {
        INT, REAL, STRING
    }
    /**
     * The lower-case constant names match the attribute names type and n, so they must not be
     * renamed.
     */
    public static enum ArrayAttribute {
        type, n
    }
}
