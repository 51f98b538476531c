// Stand-in for the visualization renderer: replaces its BoundedLength, a length kept between a
// minimum and a maximum, written as "length,min,max".
package com.qualara.vis.specification;

public class BoundedLength extends Length {

    private final Length min;
    private final Length max;

    public BoundedLength(Length length, Length min, Length max) {
        super(length.getValue(), length.getUnit());
        this.min = min;
        this.max = max;
    }

    /** "12pt" gives a Length, "100%,100pt,150pt" a BoundedLength. */
    public static Length makeLength(String text) {
        String[] parts = text.split(",");
        if (parts.length == 1) {
            return new Length(text);
        }
        return new BoundedLength(new Length(parts[0]), new Length(parts[1]), parts.length > 2 ? new Length(parts[2]) : null);
    }

    @Override
    public String toString() {
        return super.toString() + "," + min + (max == null ? "" : "," + max);
    }
}
