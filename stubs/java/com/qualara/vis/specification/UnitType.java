package com.qualara.vis.specification;

/** Stand-in for the visualization renderer: replaces its UnitType enum (units of a Length). */
public enum UnitType {
    PERCENT, PT, PX
}
