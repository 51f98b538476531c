package com.qualara.vis.specification.element;

/** Stand-in for the visualization renderer: replaces its PositionModifierType enum (the values the model viewer uses). */
public enum PositionModifierType {
    DODGE
}
