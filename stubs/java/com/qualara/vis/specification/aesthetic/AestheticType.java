// Stand-in for the visualization renderer: replaces its AestheticType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.aesthetic;

public enum AestheticType {
    COLOR, LABEL, SHAPE, TRANSPARENCY
}
