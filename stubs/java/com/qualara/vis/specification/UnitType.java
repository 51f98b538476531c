// Stand-in for the visualization renderer: replaces its UnitType enum (units of a Length).
package com.qualara.vis.specification;

public enum UnitType {
    PERCENT, PT, PX
}
