/*
 * Wraps an int known to be zero or greater; the private constructor leaves parse as the only way
 * to build one.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class NonNegativeInteger {

    private final int value;

    private NonNegativeInteger(int v) {
        this.value = v;
    }

    public static NonNegativeInteger parse(String value) {
        // Non-numeric or out-of-range text fails here with NumberFormatException, and a negative
        // value fails below with the same type.
        int v = Integer.parseInt(value);
        if (v < 0) {
            throw new NumberFormatException("The value is negative!");
        }
        return new NonNegativeInteger(v);
    }

    public int getValue() {
        return value;
    }

}
