// Stand-in for the visualization renderer: replaces its PositionModifierType enum (the values the
// model viewer uses).
package com.qualara.vis.specification.element;

public enum PositionModifierType {
    DODGE
}
