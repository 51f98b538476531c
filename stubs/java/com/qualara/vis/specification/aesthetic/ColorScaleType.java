// Stand-in for the visualization renderer: replaces its ColorScaleType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.aesthetic;

public enum ColorScaleType {
    BIPOLAR_LIGHTGRAY
}
