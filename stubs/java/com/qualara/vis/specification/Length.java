// Stand-in for the visualization renderer: replaces its Length, a number with a unit, written as
// "12pt", "5px" or "50%".
package com.qualara.vis.specification;

public class Length {

    public static final Length ZERO = new Length(0, UnitType.PX);
    public static final Length PERCENT_ZERO = new Length(0, UnitType.PERCENT);
    public static final Length PERCENT_100 = new Length(100, UnitType.PERCENT);

    private final double value;
    private final UnitType unit;

    public Length(double value, UnitType unit) {
        this.value = value;
        this.unit = unit;
    }

    public Length(String text) {
        String t = text.trim();
        UnitType u = UnitType.PX;
        if (t.endsWith("%")) {
            u = UnitType.PERCENT;
            t = t.substring(0, t.length() - 1);
        } else if (t.endsWith("pt") || t.endsWith("px")) {
            u = t.endsWith("pt") ? UnitType.PT : UnitType.PX;
            t = t.substring(0, t.length() - 2);
        }
        this.value = Double.parseDouble(t.trim());
        this.unit = u;
    }

    public double getValue() {
        return value;
    }

    public UnitType getUnit() {
        return unit;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Length && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        String n = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        return n + (unit == UnitType.PERCENT ? "%" : unit == UnitType.PT ? "pt" : "px");
    }
}
