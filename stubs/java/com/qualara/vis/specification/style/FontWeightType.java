// Stand-in for the visualization renderer: replaces its FontWeightType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.style;

public enum FontWeightType {
    BOLD
}
